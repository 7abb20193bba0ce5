/*
 * An immutable, serializable prefix made of a family code, a negation flag, an address object and
 * a length. The length is checked on construction, and the class gives equality, hashing and a
 * text form.
 */
package unnamed;

import java.io.Serializable;
import java.net.InetAddress;

public final class IpPrefix implements Serializable {
  /**
   * Holds an InetAddress for families 1 and 2, and a byte array for any other family, as toString
   * expects.
   */
  public final Object address;

  public final boolean negated;

  public final int family;

  public final int prefixLength;

  public IpPrefix(int family, boolean negated, Serializable ipAddress, int prefixLength) {
    this.family = family;
    this.negated = negated;
    this.address = ipAddress;
    this.prefixLength = prefixLength;
    // The fields are assigned before the check. Lengths must be 0–255 overall, at most 32 for
    // family 1 and at most 128 for family 2, so family 1 with 33 fails while family 3 with 200
    // passes.
    if (prefixLength < 0 || prefixLength >= 256 || family == 1 && prefixLength > 32 ||
        family == 2 && prefixLength > 128) {
      HashTrieUtil.throwIllegalArgumentMessage("invalid prefix length");
    }
  }

  public final boolean equals(Object obj) {
    if ((obj instanceof IpPrefix)) {
      IpPrefix localIpPrefix = (IpPrefix) obj;
      if ((family == localIpPrefix.family) && (negated == localIpPrefix.negated) &&
          (prefixLength == localIpPrefix.prefixLength) &&
          (address.equals(localIpPrefix.address))) {
        return true;
      }
    }
    return false;
  }

  public final int hashCode() {
    // Family is left out. Equal prefixes still hash alike, since equals also compares family. For
    // example, a negated length 8 gives address hash + 9.
    return prefixLength + address.hashCode() + (negated ? 1 : 0);
  }

  /**
   * Builds "!" if negated, then family:address/length. A non-negated family 1 prefix of length 8
   * gives "1:" + host address + "/8".
   */
  public final String toString() {
    StringBuilder localStringBuilder = new StringBuilder();
    if (negated) {
      localStringBuilder.append("!");
    }
    int i = family;
    localStringBuilder.append(i);
    localStringBuilder.append(":");
    Object localObject = address;
    if ((i == 1) || (i == 2)) {
      localStringBuilder.append(((InetAddress) localObject).getHostAddress());
    } else {
      localStringBuilder.append(FeatureFlags.formatBytes((byte[]) localObject));
    }
    localStringBuilder.append("/");
    localStringBuilder.append(prefixLength);
    return localStringBuilder.toString();
  }
}
