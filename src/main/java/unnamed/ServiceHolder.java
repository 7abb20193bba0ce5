/*
 * Implements ServiceInterface by holding one ServiceDelegate, set at construction.
 */
package unnamed;

public final class ServiceHolder implements ServiceInterface {
	public final ServiceDelegate delegate;

	public ServiceHolder(ServiceDelegate delegate) {
		this.delegate = delegate;
	}
}
