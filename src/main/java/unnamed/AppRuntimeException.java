/*
 * Unchecked exception whose three constructors only pass a message, a cause, or both to
 * RuntimeException.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {
	public AppRuntimeException(String message) {
		super(message);
	}

	public AppRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public AppRuntimeException(Throwable cause) {
		super(cause);
	}
}
