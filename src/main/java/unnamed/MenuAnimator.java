package unnamed;

import java.util.HashMap;

/**
 * Table of file extensions and MIME types, filled once by AndroidUtils.getMimeType and kept in
 * instance. register follows the platform's MIME table: a type keeps the first extension
 * registered for it, an extension takes the last type registered for it (so "ra" ends as
 * "audio/vnd.rn-realaudio").
 */
public final class MenuAnimator {
    public static MenuAnimator instance;

    /** 18 for the MIME table. */
    public final int kind;
    public final boolean frozen;
    public Object mimeToExt;
    public Object extToMime;

    public MenuAnimator(int kind, boolean frozen) {
        this.kind = kind;
        this.frozen = frozen;
    }

    public final void register(String mimeType, String extension) {
        HashMap mimeMap = (HashMap) this.mimeToExt;
        if (!mimeMap.containsKey(mimeType)) {
            mimeMap.put(mimeType, extension);
        }
        ((HashMap) this.extToMime).put(extension, mimeType);
    }
}
