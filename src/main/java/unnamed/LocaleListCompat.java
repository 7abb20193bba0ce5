/*
 * Wraps a list of locales behind LocaleSequence so callers get one type on every API level: from
 * API 24 it holds a platform LocaleList, below that a legacy implementation over the array.
 * Equality, hashing and the string form all defer to the wrapped impl.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built from zero locales when the class is initialized.
     */
    public static final LocaleListCompat EMPTY = forLocales();
    public final LocaleSequence impl;

    public LocaleListCompat(LocaleSequence impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLocales(Locale... list) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList platformList = LocaleListFactory.createLocaleList(list);
            return new LocaleListCompat(new LocaleListPlatformImpl(platformList));
        } else {
            return new LocaleListCompat(new LocaleListLegacyImpl(list));
        }
    }

    public static LocaleListCompat forLanguageTags(final String tags) {
        // Null or empty input returns the shared EMPTY instance rather than a new one.
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        } else {
            // The -1 limit keeps trailing empty pieces, so "en,fr," yields three tags, the last
            // one empty; pieces are not trimmed, so "en, fr" passes " fr" as is.
            final String[] tagList = tags.split(",", -1);
            final Locale[] localeList = new Locale[tagList.length];

            for (int i = 0; i < localeList.length; ++i) {
                localeList[i] = Locale.forLanguageTag(tagList[i]);
            }

            return forLocales(localeList);
        }
    }

    public boolean equals(Object other) {
        boolean isEqual;
        // Null or any other type gives false; otherwise the result is the wrapped impls' equals.
        if (other instanceof LocaleListCompat) {
            final LocaleListCompat otherCompat = (LocaleListCompat) other;
            final LocaleSequence otherImpl = otherCompat.impl;
            if (this.impl.equals(otherImpl)) {
                isEqual = true;
                return isEqual;
            }
        }

        isEqual = false;
        return isEqual;
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    public String toString() {
        return this.impl.toString();
    }
}
