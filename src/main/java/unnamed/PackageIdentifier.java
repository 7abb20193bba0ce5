/*
 * Validates a package name, then holds a delegate chosen by SDK level together with the version
 * range. equals and hashCode both go through the delegate, so two identifiers match exactly when
 * their delegates do.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public final class PackageIdentifier {
    public PackageIdentifierBase delegate;

    public PackageIdentifier(String packageName, int lowerVersion, int higherVersion) {
        if (packageName == null) {
            NullChecks.requireNonNull("package shouldn't be null");
            throw null;
        }
        if (TextUtils.isEmpty(packageName)) {
            DispatchHelper.throwIllegalArgumentMessage("packageName should be nonempty");
            throw null;
        }
        // From API 28 the Api28 delegate is used and PackageIdentifierCompat.register is also
        // called; older levels get the base delegate.
        if (Build.VERSION.SDK_INT >= 28) {
            PackageIdentifierApi28 identifier = new PackageIdentifierApi28(packageName, lowerVersion, higherVersion);
            PackageIdentifierCompat.register(lowerVersion, higherVersion, packageName);
            this.delegate = identifier;
        } else {
            this.delegate = new PackageIdentifierBase(packageName, lowerVersion, higherVersion);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackageIdentifier)) {
            return false;
        }
        PackageIdentifier that = (PackageIdentifier) o;
        return this.delegate.equals(that.delegate);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    /**
     * Leaves delegate null, so hashCode, and equals against another PackageIdentifier, throw
     * NullPointerException until delegate is set.
     */
    public PackageIdentifier() {
    }
}
