/*
 * Serializable holder of two strings, a final int code and a mutable dirty flag. The no-arg
 * constructor uses empty strings and code 0.
 */
package unnamed;

import java.io.Serializable;

public final class StringPairRecord implements Serializable {
    public String first;
    public String second;
    public final int code;
    public boolean dirty;

    public StringPairRecord() {
        this.first = "";
        this.second = "";
        this.code = 0;
    }

    public StringPairRecord(int code, String first, String second) {
        this.first = first;
        this.second = second;
        this.code = code;
    }
}
