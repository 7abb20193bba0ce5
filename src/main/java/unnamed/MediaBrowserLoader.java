/*
 * Media browser connection piece that, when children are requested, sets up the bundle's class
 * loader and then calls notifyLoadChildren on the service held by CompatServiceImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaBrowserLoader extends ServiceConnectionHolder {
	public final CompatServiceImpl own;

	public MediaBrowserLoader(CompatServiceImpl impl, Context context) {
		super(impl, context);
		// The impl is kept in a typed field so onLoadChildren can reach its service.
		this.own = impl;
	}

	@Override
	public final void onLoadChildren(String str, MediaBrowserService.Result result, Bundle bundle) {
		MediaSessionCompat.ensureClassLoader(bundle);
		this.own.service.notifyLoadChildren();
	}
}
