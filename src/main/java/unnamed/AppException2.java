/*
 * Final AppException subtype whose two constructors pass either nothing or a message to the
 * superclass.
 */
package unnamed;

public final class AppException2 extends AppException {

    private static final long serialVersionUID = 492080754054436511L;

    public AppException2() {
        super();
    }

    public AppException2(String msg) {
        super(msg);
    }
}
