/*
 * Turns the static FeatureFlags.versionCode into strings for update URLs and for display.
 * getFlavor is just getVersionGroup, getMarket is the code itself, and getVersionName maps codes
 * to dotted names. Each method reads the flag on every call with no caching, so their results
 * always reflect the same current code. startMainCoroutine is unrelated to the version logic and
 * only launches the main screen's coroutine.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Version strings of this build, taken from FeatureFlags.versionCode, and the start of the Compose
 * main screen's coroutine. The pasted library internals (resource inflation, saved-state lookup, a
 * UTF-8 codec) live in ResourceCompatInternals.
 */
public final class ResourceCompat {
    /**
     * The flavor part of the self-update URL ("u_<flavor>_<market>"): the version group, so 300
     * gives "300" and 104 gives "100".
     */
    public static String getFlavor() {
        return getVersionGroup();
    }

    /**
     * The market part of the self-update URL: the build's own variant code, e.g. "310".
     */
    public static String getMarket() {
        return String.valueOf(FeatureFlags.versionCode);
    }

    /**
     * Groups a variant code into a family: 100–111 and 120 give "100", 200–233 give "200", 999
     * gives "999", and every other code falls through to "300". For example, 215 gives "200",
     * while 112 and 321 both give "300".
     */
    public static String getVersionGroup() {
        int i = FeatureFlags.versionCode;
        // 120 lies outside the 100–111 cases, so it needs its own check before the switch.
        if (i == 120) {
            return "100";
        }
        if (i == 999) {
            return "999";
        }
        switch (i) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                return "100";
            default:
                // Reaching this default means the code matched none of the 100-family cases.
                // Reaching the inner default means it also matched none of the 200-family cases.
                switch (i) {
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    case 226:
                    case 227:
                    case 228:
                    case 229:
                    case 230:
                    case 231:
                    case 232:
                    case 233:
                        return "200";
                    default:
                        return "300";
                }
        }
    }

    public static String getVersionName() {
        final int c = FeatureFlags.versionCode;
        if (c == 321) {
            return "1.3.1";
        }
        // 999 skips the switch and reaches the final return.
        if (c != 999) {
            switch (c) {
                // default is written first but still only catches codes that match no case.
                default: {
                    return "1.3";
                }
                case 100: {
                    return "1.4";
                }
                case 101: {
                    return "1.4.1";
                }
                case 102: {
                    return "1.4.2";
                }
                case 103: {
                    return "1.4.3";
                }
                case 104: {
                    return "1.4.4";
                }
                case 105: {
                    return "1.4.5";
                }
                case 106: {
                    return "1.4.6";
                }
                case 107: {
                    return "1.4.7";
                }
                case 108: {
                    return "1.4.8";
                }
                case 109: {
                    return "1.4.9";
                }
                case 110: {
                    return "1.4.10";
                }
                case 111: {
                    return "1.4.11";
                }
                case 200: {
                    return "1.5";
                }
                case 201: {
                    return "1.5.1";
                }
                case 202: {
                    return "1.5.2";
                }
                case 203: {
                    return "1.5.3";
                }
                case 204: {
                    return "1.5.4";
                }
                case 205: {
                    return "1.5.5";
                }
                case 206: {
                    return "1.5.6";
                }
                case 207: {
                    return "1.5.7";
                }
                case 208: {
                    return "1.5.8";
                }
                case 209: {
                    return "1.5.9";
                }
                // Codes 210–214 extend the 1.5.7 line with a fourth component instead of
                // continuing after 209.
                case 210: {
                    return "1.5.7.1";
                }
                case 211: {
                    return "1.5.7.2";
                }
                case 212: {
                    return "1.5.7.3";
                }
                case 213: {
                    return "1.5.7.4";
                }
                case 214: {
                    return "1.5.7.5";
                }
                case 215: {
                    return "1.5.10";
                }
                case 216: {
                    return "1.5.11";
                }
                case 217: {
                    return "1.5.12";
                }
                case 218: {
                    return "1.5.13";
                }
                case 219: {
                    return "1.5.14";
                }
                case 220: {
                    return "1.5.15";
                }
                case 221: {
                    return "1.5.16";
                }
                case 222: {
                    return "1.5.17";
                }
                case 223: {
                    return "1.5.18";
                }
                case 224: {
                    return "1.5.19";
                }
                case 225: {
                    return "1.5.20";
                }
                case 226: {
                    return "1.5.21";
                }
                case 227: {
                    return "1.5.22";
                }
                case 228: {
                    return "1.5.23";
                }
                case 229: {
                    return "1.5.24";
                }
                case 230: {
                    return "1.5.25";
                }
                case 231: {
                    return "1.5.26";
                }
                case 232: {
                    return "1.5.27";
                }
                case 233: {
                    return "1.5.28";
                }
            }
        }
        return "9.9.9";
    }

    /**
     * Launches MainCoroutine on the scope the activity returns, with an empty extra context and
     * default start, so it is scheduled at once and is cancelled along with that scope.
     */
    public static final void startMainCoroutine(final MonsterMainActivity monsterMainActivity) {
        // Dereferencing the activity makes a null argument fail here with NullPointerException
        // before anything is launched.
        monsterMainActivity.getClass();
        BuildersKt.launch(monsterMainActivity.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainCoroutine(monsterMainActivity, null, 0));
    }
}
