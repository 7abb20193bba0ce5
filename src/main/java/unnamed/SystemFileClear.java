package unnamed;

/**
 * The system-junk page of the old cache cleaner. ShitFileClearActivity declares it for its second
 * tab but only the app-cache page is ever built, so this page holds nothing.
 */
public final class SystemFileClear {
}
