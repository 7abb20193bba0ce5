/*
 * Abstract RecordBase subclass that only fixes the serialVersionUID used for serialization.
 */
package unnamed;

public abstract class SerialBase extends RecordBase {

    private static final long serialVersionUID = 4818873430063720043L;

}
