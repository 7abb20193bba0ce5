package unnamed;

/**
 * What the update server answered: status (0 checked, 1 no network, 2 download failed, 3 bad
 * answer, 6 stopped by the user), and from the answer the newest version code, the package url,
 * the file code, the web site, and the type of update (0 download the package, else open url).
 */
public final class UpdateInfo {
    public int status;
    public int version;
    public String url;
    public int fileCode;
    public String website;
    public int type;
}
