/*
 * Groups a color list, a configuration and a theme into one key; only the theme's hash is stored,
 * with 0 for a null theme.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceCacheKey {
	public final ColorStateList colors;
	public final Configuration configuration;
	public final int themeHash;

	public ResourceCacheKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
		this.colors = colorStateList;
		this.configuration = configuration;
		this.themeHash = theme == null ? 0 : theme.hashCode();
	}
}
