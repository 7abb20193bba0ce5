/*
 * An exception derived from MessagingException, created with or without a detail message.
 */
package unnamed;

public class AppException extends MessagingException {
    private static final long serialVersionUID = 7649991205183658089L;

    public AppException() {
    }

    public AppException(String str) {
        super(str);
    }
}
