/*
 * Adapts a remote config instance to the Tasks API as both a continuation and a success
 * continuation, so one object can be chained either way. Each callback passes the instance and its
 * input to a static helper of the remote config class.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * 远程配置任务延续
 */

public final class RemoteConfigContinuation implements SuccessContinuation, Continuation {

    /**
     * 远程配置
     */
    public final FirebaseRemoteConfig remoteConfig;

    /**
     * 默认的构造器
     * @param configInstance 客户端配置实例
     */
    public RemoteConfigContinuation(FirebaseRemoteConfig configInstance) {
        remoteConfig = configInstance;
    }

    @Override
    public Object then(Task task) {
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.b(remoteConfig, task);
    }

    @Override
    public Task then(Object o) {
        // The success value is cast to Void, so this must follow a task whose result is Void.
        return FirebaseRemoteConfig.h(remoteConfig, (Void) o);
    }

}
