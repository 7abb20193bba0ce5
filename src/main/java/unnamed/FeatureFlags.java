package unnamed;

/**
 * The build-variant (OEM/channel) code of this build. A build has exactly one code, set at start
 * from the "version" string resource (AppUtils.setVersionCode); every check below compares
 * against it. 300 is the self-sold edition with the 14-day trial.
 *
 * Groups, as ResourceCompat.getVersionGroup reads them: 100-111 and 120 are project 100, 200-233
 * project 200, 999 debug, anything else the self-sold family "300". Within that family 310 (Google
 * Play, no serial) runs its own flow, so a check for 300 matches the family without 310.
 */
public final class FeatureFlags {
    public static int versionCode = 300;

    private FeatureFlags() {
    }

    private static boolean matches(int code) {
        if (code == 300) {
            return versionCode == 215 || versionCode != 310 && versionCode != 999 && !isProject100()
                    && !(versionCode >= 200 && versionCode <= 233);
        }
        return versionCode == code;
    }

    public static boolean isEnabled(int code) {
        return matches(code);
    }

    public static boolean isFeature(int code) {
        return matches(code);
    }

    public static boolean isFeatureEnabled(int code) {
        return matches(code);
    }

    public static boolean isChannel(int code) {
        return matches(code);
    }

    public static boolean hasFlag(int code) {
        return matches(code);
    }

    public static boolean isSet(int code) {
        return matches(code);
    }

    public static boolean hasChannel(int code) {
        return matches(code);
    }

    public static boolean isFeatureAvailable(int code) {
        return matches(code);
    }

    /** Serial-activated OEM builds (100-111) and the Compose flavour 120. */
    public static boolean isProject100() {
        return versionCode >= 100 && versionCode <= 111 || versionCode == 120;
    }

    /** Carrier builds 200-233; 215 (Tapnow) runs its own flow. */
    public static boolean isProject200() {
        return versionCode >= 200 && versionCode <= 233 && versionCode != 215;
    }

    /** OEM5 (101) and oem5kms (102) carry the serial of the old app over on first run. */
    public static boolean isInheritOldSn() {
        return versionCode == 101 || versionCode == 102;
    }

    /** The self-sold family without Play: 14-day trial, then a serial. */
    public static boolean isLegacyFlow() {
        return matches(300) && versionCode != 215;
    }

    public static boolean isLegacy() {
        return isLegacyFlow();
    }

    /**
     * Builds whose main screen rechecks the serial on every resume and hides the trial-days tip;
     * the 300 edition keeps its trial gate in the splash and the auth screen instead.
     */
    public static boolean isTrial() {
        return versionCode == 320;
    }

    public static boolean isPremium() {
        return matches(300);
    }

    /** oem5kms, the build with the draggable home screen (ListFragment). */
    public static boolean isStandard() {
        return versionCode == 102;
    }

    public static boolean isOem5kms() {
        return versionCode == 102;
    }

    public static boolean isSpecialBuild() {
        return versionCode == 101;
    }

    /** Google Play, the build with the VPN switch and the Play subscription. */
    public static boolean isDefaultEdition() {
        return versionCode == 310;
    }

    /** Builds whose anti-theft works through a server account, push and the browser console. */
    public static boolean isNewLoginMode() {
        return versionCode == 310 || versionCode == 103 || versionCode == 104 || versionCode == 107 || versionCode == 111;
    }

    /**
     * Builds of the server-account feature set (as isNewLoginMode); among them the cleaner's
     * memory row is offered only to 310 (inferred from PhoneClearMainActivity).
     */
    public static boolean isLimited() {
        return isNewLoginMode();
    }

    public static boolean isBrowserMode() {
        return isNewLoginMode();
    }

    public static boolean isSmsDisabled() {
        return isNewLoginMode();
    }

    public static boolean isServerEnabled() {
        return isNewLoginMode();
    }

    /** Reseller builds without call-log, blocking and privacy features. */
    public static boolean isLiteEdition() {
        return versionCode == 103 || versionCode == 107;
    }

    public static boolean isRestrictedEdition() {
        return isLiteEdition();
    }

    public static boolean shouldRecordBlocked() {
        return !isLiteEdition();
    }

    /** Builds without a privacy space, where the app lock has its own password. */
    public static boolean isPrivacyMode() {
        return isNewLoginMode() || versionCode == 108;
    }

    public static boolean needsSerialAuth() {
        return isProject100();
    }

    public static boolean needsCarrierAuth() {
        return isProject200();
    }

    public static boolean needsPartnerAuth() {
        return isLegacyFlow();
    }

    /** Where app lock and the permission manager need a purchased serial. */
    public static boolean isAppLockAvailable() {
        return isLegacyFlow() || isProject100();
    }

    public static boolean isSerialRequired() {
        return isAppLockAvailable();
    }

    /**
     * Where an authorized user may still open the serial screen: the builds whose app lock and
     * permission manager are bought as upgrades through it (see isAppLockAvailable).
     */
    public static boolean allowsReauthentication() {
        return isAppLockAvailable();
    }

    /**
     * Builds that fetch server notices by the daily poll; the server-account builds get them by
     * push (FcmService) instead.
     */
    public static boolean isPollingEnabled() {
        return !isNewLoginMode();
    }

    /** Blocked calls are written to the block log (as shouldRecordBlocked). */
    public static boolean isCallLogEnabled() {
        return shouldRecordBlocked();
    }

    public static boolean isSimpleMode() {
        return versionCode == 108;
    }

    public static boolean isRestricted() {
        return isProject200();
    }

    public static boolean isLicenseOnlyEdition() {
        return isProject100();
    }

    public static boolean isBundledEdition() {
        return isProject200();
    }

    public static boolean isCarrierEdition() {
        return versionCode == 106;
    }

    /** The self-sold edition updates itself from the update server. */
    public static boolean isSelfUpdateEdition() {
        return versionCode == 300;
    }

    public static boolean isSelfUpdateVariant() {
        return isOem5kms();
    }
}
