package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The volatile activity and the copy-on-write listener set can be read from several threads
 * without locking.
 */
public final class ActivityHolder {
    // 保存 Activity 实例，volatile 保证可见性
    public volatile ComponentActivity activity;
    // 线程安全的集合
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
