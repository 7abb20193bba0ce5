/*
 * Watches a path for files moved into it and hands each event's path string to every Function1 in
 * listeners. Because the listeners live in a copy-on-write list, delivery iterates a snapshot, so
 * listeners may be added or removed during an event. The static map and lock are shared by all
 * instances.
 */
package unnamed;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

public final class FileEventObserver extends FileObserver {

    public static final Object LOCK = new Object();
    public static final LinkedHashMap observersByPath;
    public final CopyOnWriteArrayList listeners;

    static {
        observersByPath = new LinkedHashMap();
    }

    public FileEventObserver(String path) {
        // 128 is FileObserver.MOVED_TO
        super(path, 128);
        this.listeners = new CopyOnWriteArrayList();
    }

    @Override
    public final void onEvent(int event, String path) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(path);
        }
    }
}
