package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Reports whether TLS features are available, sets a protocol list on a socket for a host, and
 * reads back the protocol it selected.
 */
public interface TlsPlatform {

	boolean isSupported();

	boolean supportsSocket(SSLSocket socket);

	void setProtocols(SSLSocket socket, String hostname, List protocols)
			throws IOException, NoSuchMethodException;

	String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

}
