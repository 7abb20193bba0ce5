package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleClaimGuard extends Filter {
    // null if not claimed, non-null once accepts has claimed it; filterItems clears it.
    public final AtomicReference claimed = new AtomicReference(null);

    @Override
    public boolean accepts(FilterSource v) {
        ClaimSource g = (ClaimSource) v;
        return claimed.compareAndSet(null, MemoryToastHelper.CLAIMED);
    }

    @Override
    public Continuation3[] filterItems(FilterSource v) {
        final ClaimSource g = (ClaimSource) v;
        claimed.set(null);
        return ComposeAlertButton.EMPTY_CONTINUATIONS;
    }
}
