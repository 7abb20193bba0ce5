// Mode 0 of HttpPostTask, moved unchanged: a datatransport Uploader lambda. Nothing in the app
// creates it; this file stays out of the build.
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

public final class HttpPostTaskInternals implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object url;
    public final Object handler;
    public final int what;

    /**
     * For mode 0 the runnable is kept in the handler field and the transport context in url.
     */
    public HttpPostTaskInternals(Uploader uploader, TransportContext transportContext, int i, Runnable runnable) {
        this.mode = 0;
        this.owner = uploader;
        this.url = transportContext;
        this.what = i;
        this.handler = runnable;
    }

    @Override
    public final void run() {
        int what = this.what;
        Object handler = this.handler;
        Object url = this.url;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                Uploader.i((Uploader) owner, (TransportContext) url, what, (Runnable) handler);
                return;
            default:
                return;
        }
    }
}
