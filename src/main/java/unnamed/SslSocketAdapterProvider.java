/*
 * A socket adapter factory whose isSupported always reports false, while createSocketAdapter still
 * returns a new TlsPlatformImpl.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class SslSocketAdapterProvider implements SocketAdapterFactory {
  @Override
  public final boolean isSupported(SSLSocket sslSocket) {
    boolean supported = TlsPlatformImpl.supported;
    return false;
  }
  @Override
  public final TlsPlatform createSocketAdapter(SSLSocket sslSocket) {
    return new TlsPlatformImpl();
  }
}
