// Library internals (Firebase data-transport scheduler, remote-config rollouts and realtime
// client, Crashlytics task race) moved unchanged out of CallbackAdapter.java; its remote-config
// completion is CompleteListenerDispatch kind 5. Nothing in the app reaches these; this file stays
// out of the build.
package unnamed;


import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A single adapter serves three callback interfaces. What target, extra and secondExtra must hold
 * depends on which method is called, and a wrong type fails with ClassCastException only at call
 * time.
 */
public final class CallbackAdapterInternals implements Continuation, SynchronizationGuard.CriticalSection, OnSuccessListener {
   public final int tag;
   public final Object target;
   public final Object extra;
   public final Object secondExtra;

   public CallbackAdapterInternals(Object target, int tag, Object extra, Object secondExtra) {
      this.tag = tag;
      this.target = target;
      this.extra = extra;
      this.secondExtra = secondExtra;
   }

   @Override
   public Object execute() {
      // execute ignores tag and always treats the fields as scheduler, context and event.
      return DefaultScheduler.a((DefaultScheduler) this.target, (TransportContext) this.extra, (EventInternal) this.secondExtra);
   }

   @Override
   public void onSuccess(Object o) {
      RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.target, (Task) this.extra, (RolloutsStateSubscriber) this.secondExtra, (ConfigContainer) o);
   }

   @Override
   public Object then(Task task) {
      // tag matters only here: 0 and 1 select their handlers, and every other value falls to the
      // remote-config handler.
      int mode = this.tag;
      Object third = this.secondExtra;
      Object second = this.extra;
      Object first = this.target;
      switch (mode) {
         case 0:
            return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) first, (Task) second, (Task) third, task);
         case 1:
            return CrashlyticsTasks.a((TaskCompletionSource) first, (AtomicBoolean) second, (CancellationTokenSource) third, task);
         default:
            return FirebaseRemoteConfig.i((FirebaseRemoteConfig) first, (Task) second, (Task) third, task);
      }
   }
}
