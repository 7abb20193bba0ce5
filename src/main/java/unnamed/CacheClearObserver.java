/*
 * Receives the result of a package-data removal, logs the package name and outcome, then wakes
 * every thread waiting on the shared lock object so they can continue.
 */
package unnamed;

import android.content.pm.IPackageDataObserver;
import android.os.IBinder;
import android.util.Log;

/**
 * 事件回调类
 */
public final class CacheClearObserver implements IPackageDataObserver {

  public final ArrangementPolicy lock;

  public CacheClearObserver(ArrangementPolicy lockObject) {
    this.lock = lockObject;
  }

  @Override public final IBinder asBinder() {
    return null;
  }

  @Override
  public final void onRemoveCompleted(String packageName, boolean succeeded) {
    Log.d("ClearAppCache",
        packageName + " succeed:" + (succeeded ? "succceed" : "failed"));
    // notifyAll needs the lock's monitor held, or Java throws IllegalMonitorStateException.
    synchronized (lock) { // 同步阻塞
      lock.notifyAll(); // 通知
    }

  }
}
