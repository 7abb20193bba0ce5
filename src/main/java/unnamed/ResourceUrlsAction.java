/*
 * Collects, as a PrivilegedAction, every non-null URL a class loader reports for one resource
 * name, and returns them as an array.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Vector;

public final class ResourceUrlsAction implements PrivilegedAction {
    public final ClassLoader loader;
    public final String resourceName;

    public ResourceUrlsAction(ClassLoader classLoader, String str) {
        this.loader = classLoader;
        this.resourceName = str;
    }

    @Override
    public final Object run() {
        // An IOException or SecurityException from the lookup yields null, just like finding
        // nothing, rather than an empty array, so callers must check for null.
        try {
            Vector vector = new Vector();
            Enumeration<URL> resources = this.loader.getResources(this.resourceName);
            // A null enumeration is treated as no matches.
            while (resources != null && resources.hasMoreElements()) {
                URL nextElement = resources.nextElement();
                if (nextElement != null) {
                    vector.addElement(nextElement);
                }
            }
            if (vector.size() <= 0) {
                return null;
            }
            // Vector.copyInto fills the array in enumeration order.
            URL[] urlArr = new URL[vector.size()];
            vector.copyInto(urlArr);
            return urlArr;
        } catch (IOException | SecurityException ignored) {
            return null;
        }
    }
}
