/*
 * Builds the coroutine Main dispatcher once, when the class loads. It wraps a single factory in a
 * sequence and keeps the first factory it yields. If a factory exists and the main looper is
 * present, the dispatcher wraps a handler on that looper; otherwise the illegal-state helper is
 * called with an explanatory message.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * 主调度器加载器
 */
public abstract class MainDispatcherLoader {

    /**
     * 主调度器
     */
    public final static MainCoroutineDispatcher mainDispatcher;

    static {
        int propsValue = CoroutineProps.value;
        Object primary = null;
        String fastServiceLoader = null;
        try {
            // Reading the property can throw SecurityException, in which case the property is
            // treated as unset.
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // 无权读取系统属性时忽略
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        Iterator factories;
        try {
            factories = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory list is rethrown as a
            // ServiceConfigurationError with the same message and cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        MainDispatcherFactory mainDispatcherFactory = null;
        IteratorSequence sequence = new IteratorSequence(factories, 3);
        Iterator it = SequenceUtils.toList(new IterableSequence(sequence)).iterator();
        if(it.hasNext()) {

            primary = it.next();

            // The remaining factories are drained, and only the first one is used.
            if (it.hasNext()) {

                do {
                    it.next();
                } while (it.hasNext());
            }
            mainDispatcherFactory = (MainDispatcherFactory) primary;
        }
        MainCoroutineDispatcher dispatcher = null;
        if(mainDispatcherFactory != null) {

            Looper mainLooper = Looper.getMainLooper();
            // A null main looper leads to the helper instead of a dispatcher.
            if(mainLooper != null) {

                dispatcher = new MainCoroutineDispatcher(HandlerDispatchers.createHandler(mainLooper));

            } else {

                DispatchHelper.throwIllegalState("The main looper is not available");

            }

        } else {

            DispatchHelper.throwIllegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");

        }
        mainDispatcher = dispatcher;
    }
}
