package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * APK search for the app manager's package page: like ApkScanner, but each find is sent as what 0
 * with {size in MB as text, PackageInfoItem}.
 */
public final class DirectoryScanner {
    public final PackageListPresenter presenter;
    public final Context context;
    public final Handler handler;

    public DirectoryScanner(PackageListPresenter presenter, Context context, Handler handler) {
        this.presenter = presenter;
        this.context = context;
        this.handler = handler;
    }

    public final void scan(int depth, String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        handler.sendMessage(Message.obtain(handler, 1, path));
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < ApkScanner.MAX_DEPTH) {
                    scan(depth + 1, file.getPath());
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                PackageInfoItem item = ApkScanner.readApk(context, file);
                if (item != null) {
                    String sizeMb = presenter.dateFormat.format(item.size / 1048576.0d);
                    handler.sendMessage(Message.obtain(handler, 0, new Object[]{sizeMb, item}));
                }
            }
        }
    }
}
