package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A single adapter serves four callback interfaces. What target, extra and secondExtra must hold
 * depends on which method is called, and a wrong type fails with ClassCastException only at call
 * time.
 */
public final class CallbackAdapter implements Continuation, SynchronizationGuard.CriticalSection, OnSuccessListener, OnCompleteListener {
   public final int tag;
   public final Object target;
   public final Object extra;
   public final Object secondExtra;

   public CallbackAdapter(Object target, int tag, Object extra, Object secondExtra) {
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
   public void onComplete(Task task) {
      Activity activity = (Activity)target;
      FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig)extra;
      TextView messageView = (TextView)secondExtra;
      // A failed fetch is dropped without logging and leaves the view unchanged.
      if (task.isSuccessful()) {
         Log.d(activity.getClass().getSimpleName(), "Config params updated: " + task.getResult());
         Map<String, FirebaseRemoteConfigValue> all = remoteConfig.getAll();
         FirebaseRemoteConfigValue value = all.get("android_redirect_url");
         String text;
         if (value != null) {
            PhoneSafePrefs prefs = PhoneSafePrefs.getInstance(activity);
            String redirectUrl = value.asString();
            // The redirect URL is stored under "redirect_url" in the "phonesafe" preferences;
            // apply() writes asynchronously.
            prefs.context.getSharedPreferences("phonesafe", 0).edit().putString("redirect_url", redirectUrl).apply();
         }

         // Flags are tested in this order and the first enabled one chooses the message key, so
         // reordering changes which message wins when several are enabled.
         if (FeatureFlags.isEnabled(310)) {
            value = all.get("main_message_nosn");
         } else if (FeatureFlags.isEnabled(102)) {
            value = all.get("main_message_oem5kms");
         } else if (FeatureFlags.isEnabled(103)) {
            value = all.get("main_message_oem6");
         } else if (FeatureFlags.isEnabled(107)) {
            value = all.get("main_message_oem6faith");
         } else if (FeatureFlags.isEnabled(207)) {
            value = all.get("main_message_oem9");
         } else if (FeatureFlags.isEnabled(104)) {
            value = all.get("main_message_oem12");
         } else if (FeatureFlags.isEnabled(109)) {
            value = all.get("main_message_oem51");
         } else if (FeatureFlags.isEnabled(110)) {
            value = all.get("main_message_oem52");
         } else if (FeatureFlags.isEnabled(202)) {
            value = all.get("main_message_onlytablet");
         } else if (FeatureFlags.isEnabled(108)) {
            value = all.get("main_message_tone");
         }

         // messageView may be null. Empty or missing text leaves both the text and the click
         // listener untouched.
         if (value != null && messageView != null) {
            text = value.asString();
            if (!TextUtils.isEmpty(text)) {
               messageView.setText(text);
               messageView.setOnClickListener(new VpnDialogCancelListener(8, all, activity));
            }
         }
      }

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
