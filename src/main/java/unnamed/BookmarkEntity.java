package unnamed;

import java.io.Serializable;

/**
 * A bookmark of the safe browser (a row of browser_web_bookmark), also used for the page shown.
 * checked marks the entry for deleting on the bookmark list.
 */
public final class BookmarkEntity implements Serializable {
    public int id;
    public String name;
    public String url;
    public boolean checked;

    public BookmarkEntity() {
    }

    public BookmarkEntity(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
