/*
 * Implements measurement calls by launching coroutine blocks in a scope built from a default style
 * and returning each result as a ListenableFuture, so callers stay future-based. Each call
 * launches its own block, and nothing is shared between calls.
 */
package unnamed;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

public final class WorkerBridge extends MeasurementApi {
    public final ApiClient host;

    public WorkerBridge(ApiClient host) {
        this.host = host;
    }

    @Override
    public ListenableFuture<Integer> fetchStatus() {
        return FutureAdapter.toFuture(CoroutineLauncher.launchAsync(HexUtils.scopeOf(Defaults5.DEFAULT_STYLE), new TaskBlock(this, null, 5)));
    }

    @Override
    public ListenableFuture<Unit> registerUri(Uri uri) {
        // The uri is captured into the block before it is launched.
        return FutureAdapter.toFuture(CoroutineLauncher.launchAsync(HexUtils.scopeOf(Defaults5.DEFAULT_STYLE), new ArgTaskBlock(this, uri, null, 18)));
    }

    public ListenableFuture<Unit> delete(DeleteRequest deletionRequest) {
        throw null;
    }

    public ListenableFuture<Unit> register(RegisterRequest getRequest) {
        throw null;
    }

    public ListenableFuture<Unit> registerUriEvent(Uri uri, InputEvent event) {
        // Both the uri and the input event are captured into the block before launch.
        return FutureAdapter.toFuture(CoroutineLauncher.launchAsync(HexUtils.scopeOf(Defaults5.DEFAULT_STYLE), new TwoArgTaskBlock(this, uri, event, null, 16)));
    }

    public ListenableFuture<Unit> registerWeb(WebRequest measurementRequest) {
        throw null;
    }

    public ListenableFuture<Unit> registerWebTrigger(WebTriggerRequest measurementRequest) {
        throw null;
    }
}
