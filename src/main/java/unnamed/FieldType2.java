/*
 * Field kinds, each carrying its default value; ENUM and MESSAGE carry null.
 */
package unnamed;

import java.io.Serializable;

public enum FieldType2 {
    /**
     * INT and LONG box to Integer and Long, which are Serializable as the constructor requires.
     */
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0F)),
    DOUBLE(Double.valueOf(0.0D)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultDefault;

    FieldType2(Serializable obj) {
        this.defaultDefault = obj;
    }
}
