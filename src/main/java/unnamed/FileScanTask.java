package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import jp.velberia.kmsplus.clear.AbsFileClearActivity;

/**
 * The two jobs of a file cleaner screen, chosen by mode. Mode 1 scans: with clear type 1 every
 * file of at least 10 MB on storage, with clear type 2 every file in the Download folder; each
 * file found is shown as it is found. Mode 0 clears: the checked files among the manager's files
 * are deleted, each removed from the screen once it is gone, and the bytes freed are added to the
 * cleaned_space counter of the app-usage report.
 * <p>
 * Screen states: 0 scanning, 2 scan done, 4 clearing, 6 clear done. A cancelled task still ends
 * in its done state.
 */
public final class FileScanTask extends AsyncTask<Void, ClearItem, Long> {
    public final ClearManager manager;
    public final int mode;

    public FileScanTask(ClearManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final void onPreExecute() {
        AbsFileClearActivity activity = manager.activityRef.get();
        if (activity != null) {
            activity.updateControlState(mode == 1 ? 0 : 4);
        }
    }

    @Override
    public final Long doInBackground(Void... params) {
        if (mode == 1) {
            if (manager.clearType == 2) {
                walk(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 0L);
            } else {
                walk(Environment.getExternalStorageDirectory(), ClearManager.BIG_FILE_SIZE);
            }
            return 0L;
        }
        long freed = 0L;
        ArrayList files = new ArrayList(manager.files);
        for (Object entry : files) {
            if (isCancelled()) {
                break;
            }
            ClearItem item = (ClearItem) entry;
            if (item.checked && new File(item.path).delete()) {
                freed += item.size;
                publishProgress(item);
            }
        }
        return freed;
    }

    /**
     * Depth first; hidden folders (their names start with ".") are skipped.
     */
    private void walk(File dir, long minSize) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                if (!child.getName().startsWith(".")) {
                    walk(child, minSize);
                }
            } else if (child.length() >= minSize) {
                publishProgress(new ClearItem(child));
            }
        }
    }

    @Override
    public final void onProgressUpdate(ClearItem... items) {
        AbsFileClearActivity activity = manager.activityRef.get();
        if (activity == null) {
            return;
        }
        if (mode == 1) {
            activity.addEntry(items[0]);
        } else {
            activity.delEntry(items[0]);
        }
    }

    @Override
    public final void onPostExecute(Long freed) {
        finish(freed);
    }

    @Override
    public final void onCancelled(Long freed) {
        finish(freed == null ? 0L : freed);
    }

    private void finish(long freed) {
        if (mode == 0 && freed > 0) {
            PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(manager.context);
            prefs.putLongPref(prefs.getLongPref(0L, "cleaned_space") + freed, "cleaned_space");
        }
        AbsFileClearActivity activity = manager.activityRef.get();
        if (activity != null) {
            activity.updateControlState(mode == 1 ? 2 : 6);
        }
    }
}
