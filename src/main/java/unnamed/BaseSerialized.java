/*
 * Abstract SerialBase subclass that fixes serialVersionUID, so Java deserialization checks this
 * value instead of one computed from the class shape.
 */
package unnamed;

public abstract class BaseSerialized extends SerialBase {
    private static final long serialVersionUID = 1274042129007696269L;
}
