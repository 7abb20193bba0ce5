package unnamed;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds an activity to be finished from a receiver (DispatchingReceiver case 10, DeferredAction
 * case 14). The volatile activity and the copy-on-write listener set can be read from several
 * threads without locking.
 */
public final class ActivityHolder {
    // 保存 Activity 实例，volatile 保证可见性
    public volatile Activity activity;
    // 线程安全的集合
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
