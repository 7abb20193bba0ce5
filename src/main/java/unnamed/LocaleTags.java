package unnamed;

import java.util.Locale;

/**
 * Turns language tags into locales.
 */
public abstract class LocaleTags {
    /**
     * Parses a BCP 47 tag, for example "ja-JP". A null tag throws NullPointerException.
     */
    public static Locale parseLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
