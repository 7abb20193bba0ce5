/*
 * Immutable description of a mail provider, whose toString follows the javax.mail.Provider text
 * form.
 */
package unnamed;

public final class MailProviderInfo {

    public final ThreadMarker providerType;
    public final String protocolName;
    public final String className;
    public final String vendor;
    public final String version;

    public MailProviderInfo(ThreadMarker type, String protocolName, String className, String vendor, String version) {
        this.providerType = type;
        this.protocolName = protocolName;
        this.className = className;
        this.vendor = vendor;
        this.version = version;
    }

    public String toString() {
        // Example: with vendor and version both null, type T, protocol imap and class C give
        // javax.mail.Provider[T,imap,C].
        String result = "javax.mail.Provider[" + providerType + "," + protocolName + "," + className;
        // A null vendor or version is left out entirely rather than printed as null.
        if (vendor != null) {
            result = StringUtils.join(result, ",", vendor);
        }
        if (version != null) {
            result = StringUtils.join(result, ",", version);
        }
        result = result.concat("]");
        return result;
    }
}
