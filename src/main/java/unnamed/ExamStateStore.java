package unnamed;

import android.content.Context;

/**
 * Keeps the phone's security score that the main screen shows: 1 safe, 2 danger, 3 attention.
 * Both the virus scan and the phone check-up write it. Also hands out a fresh fingerprint
 * authentication loader for the lock screens.
 */
public final class ExamStateStore {
    public static final String KEY_EXAM_STATE = "phone_exam_state";

    public static void saveState(Context context, int state) {
        PhoneSafePrefs.getInstance(context).putLongPref(state, KEY_EXAM_STATE);
    }

    /**
     * A phone that was never checked reads as 3, attention.
     */
    public static int getScore(Context context) {
        return (int) PhoneSafePrefs.getInstance(context).getLongPref(3L, KEY_EXAM_STATE);
    }

    public static AndroidAuthCharacterImpl getLoader() {
        return new AndroidAuthCharacterImpl();
    }
}
