/*
 * Comparable version value with one shared instance, CURRENT, holding a packed version code.
 * Ordering, equality and hashing all use that code, while toString returns fixed text.
 */
package unnamed;

public final class Version implements Comparable<Object> {
    public static final VersionCompanion Companion = new VersionCompanion(null);
    public static final Version CURRENT = new Version();
    public final int versionCode;

    public Version() {
        // 2.4.10 packed as (major << 16) | (minor << 8) | patch
        this.versionCode = 132106;
    }

    public int compareTo(Object other) {
        Version o = (Version) other;
        // Every instance made by this constructor has the same code, so the result is 0. A
        // non-Version argument throws ClassCastException.
        return this.versionCode - o.versionCode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Object candidate = other;
            if (!(other instanceof Version)) {
                // Any non-Version argument, including null, becomes null here and leads to false.
                candidate = null;
            }

            Version version = (Version) candidate;
            if (version == null) {
                return false;
            } else {
                return this.versionCode == version.versionCode;
            }
        }
    }

    public int hashCode() {
        return this.versionCode;
    }

    public String toString() {
        // This fixed text matches the packed code but is not derived from versionCode.
        return "2.4.10";
    }
}
