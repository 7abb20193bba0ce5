package jp.velberia.kmsplus;

import android.content.res.Configuration;

import com.drarivik.duba.ibattery.dependence.AppContext;

import unnamed.FeatureFlags;
import unnamed.ResourceCompat;

/**
 * Build-variant helpers for the Application class and the push handler. The variant code itself
 * lives in FeatureFlags.versionCode; every edition check here is a reading of that code.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Stores the variant code read at start from the "version" string resource.
     */
    public static void setVersionCode(int versionCode) {
        FeatureFlags.versionCode = versionCode;
    }

    /** Google Play edition (310): Play billing, no serial. */
    public static boolean isPlayStoreEdition() {
        return FeatureFlags.isDefaultEdition();
    }

    /** Carrier edition (106). */
    public static boolean isCarrierEdition() {
        return FeatureFlags.isCarrierEdition();
    }

    /** Subscription-partner edition (oem5kms, 102). */
    public static boolean isPartnerEdition() {
        return FeatureFlags.isOem5kms();
    }

    /** Reseller editions (103 and 107). */
    public static boolean isRetailEdition() {
        return FeatureFlags.isLiteEdition();
    }

    /** Editions preinstalled by project-200 carriers (200-233 without Tapnow 215). */
    public static boolean isPreinstallEdition() {
        return FeatureFlags.isBundledEdition();
    }

    /** A screen whose smallest width is 600dp or more counts as a tablet. */
    public static boolean isTablet() {
        Configuration configuration = AppContext.getInstance().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /**
     * Version and OEM id of this build, as push messages name their target ("*" matches any).
     */
    public static final class BuildInfo {

        private BuildInfo() {
        }

        public static String version() {
            return ResourceCompat.getVersionName();
        }

        public static String oemId() {
            return String.valueOf(FeatureFlags.versionCode);
        }
    }
}
