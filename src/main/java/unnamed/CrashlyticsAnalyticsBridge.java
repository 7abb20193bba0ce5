/*
 * Adapts one AnalyticsDeferredProxy to three Crashlytics callback interfaces. Each call is
 * forwarded to one of the proxy's static methods, with the proxy as first argument: breadcrumb
 * handler registration goes to c, analytics events to b, and the deferred provider to a.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsAnalyticsBridge
        implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {

    public final AnalyticsDeferredProxy proxy;

    public CrashlyticsAnalyticsBridge(AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c(proxy, handler);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        AnalyticsDeferredProxy.b(proxy, name, params);
    }

    /**
     * Called by the Deferred once its provider is available; the provider is handed on unchanged.
     */
    @Override
    public void handle(Provider provider) {
        AnalyticsDeferredProxy.a(proxy, provider);
    }
}
