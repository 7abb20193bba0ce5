/*
 * Lazily creates one SharedDataStore per delegate on the first getValue call, built from the
 * application context rather than the caller's. Creation runs produceMigrations on that context
 * and wraps the list in a MigrationTask. It builds an ActionGate whose producer closes over the
 * context and this delegate, then joins these with the serializer and scope in a SuspendSource.
 * The store is published through a volatile field under a lock, so later reads skip the lock.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SingletonDataStore implements ContextProvider {
    public volatile SharedDataStore cached;
    public final String fileName;

    public final TaskScope scope;

    public final LambdaDispatcher serializer;

    public final Function1 produceMigrations;

    public final Object lock;

    public SingletonDataStore(String str, LambdaDispatcher lambdaDispatcher, Function1 function1, TaskScope taskScope) {
        this.fileName = str;
        this.serializer = lambdaDispatcher;
        this.produceMigrations = function1;
        this.scope = taskScope;
        this.lock = new Object();
    }

    @Override
    public final Object getValue(Context context, VariableDescriptor variableDescriptor) {
        SharedDataStore current = this.cached;
        // A non-null volatile read returns at once; the second null check inside the lock stops
        // two threads that both saw null from each building a store.
        if (current == null) {
            SharedDataStore created;
            // double-checked creation of the single store instance
            synchronized (this.lock) {
                if (this.cached == null) {
                    Context applicationContext = context.getApplicationContext();
                    LambdaDispatcher lambdaDispatcher = this.serializer;
                    Function1 function1 = this.produceMigrations;
                    List migrations = (List) function1.invoke(applicationContext);
                    TaskScope taskScope = this.scope;
                    ContextLambda contextLambda = new ContextLambda(7, applicationContext, this);
                    Object defaultGate = ActionGate.DEFAULT;
                    SelectionAdjustments selectionAdjustments = SelectionAdjustments.defaultInstance;
                    ProduceLambda produceLambda = new ProduceLambda(contextLambda, 15);
                    ComposeNodeSetter setter = ComposeNodeSetter.defaultValue;
                    ActionGate store = new ActionGate(selectionAdjustments, setter, produceLambda);
                    List migrationList = ListUtils.listOf(new MigrationTask(migrations, null, 12));
                    SuspendSource suspendSource = new SuspendSource(store, migrationList, lambdaDispatcher, taskScope);
                    SharedDataStore sharedStore = new SharedDataStore(suspendSource);
                    // The store is wrapped twice, and the outer SharedDataStore is the instance
                    // cached and returned.
                    this.cached = new SharedDataStore(sharedStore);
                }
                created = this.cached;
            }
            return created;
        }
        return current;
    }
}
