package unnamed;

import android.content.Context;

/**
 * Carries the context a background job runs with. BackgroundTask's default case reloads the call
 * and SMS block lists for it and tells the block screens.
 */
public class ContextOwner {
    public Context context;
}
