package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.velberia.kmsplus.clear.AbsFileClearActivity;

/**
 * Runs the file cleaner of one screen: the scan task and, later, the clear task. clearType picks
 * what is scanned: 1 big files anywhere on storage, 2 the files of the Download folder. files are
 * the entries handed to the clear task; only the checked ones are deleted.
 */
public final class ClearManager {
    /** Files of at least this size count as big, 10 MB. */
    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;

    public WeakReference<AbsFileClearActivity> activityRef;
    public int clearType;
    public AsyncTask scanTask;
    public AsyncTask clearTask;
    public ArrayList files;
    public Context context;
}
