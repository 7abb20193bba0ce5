/*
 * Turns text style values into Android spans applied over [start, end) with exclusive-exclusive
 * flags, and resolves a font size against a parent size. Font sizes carry a unit type: sp sizes
 * become absolute sizes through the density, em sizes become relative multipliers, and any other
 * unit adds no span. A color of 16 means unspecified and adds no span, and so does a null locale
 * list.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class SpanUtils {
    /**
     * Resolves a text unit against the parent size.
     * The type 4294967296L marks sp units, 8589934592L marks em units.
     *
     * @param sp text unit to be resolved
     * @param parentSize size the result is scaled by
     * @param density density used for sp units
     *
     * @return the resolved size, {@link Float#NaN} for any other unit type.
     */
    public static final float resolveSpanSize( long sp,  float parentSize,  Density density) {
        long type = TextUnits.getType(sp);
        float scale;
        if (TextUnitTypes.isSameType(type, 4294967296L)) {
            // With a font scale of at most 1.05, an sp size is converted directly through the
            // density. Above that it becomes a ratio to the parent: 21sp against a parent that
            // converts to 14sp gives a scale of 1.5, and the result is 1.5 × parentSize.
            if (!(density.getFontScale() > 1.05)) {
                return density.toDpFromSize(sp);
            }
            long parentSp = density.dpToSize(parentSize);
            scale = TextUnits.getValue(sp) / TextUnits.getValue(parentSp);
        } else {
            if (!TextUnitTypes.isSameType(type, 8589934592L)) {
                return Float.NaN;
            }
            // For em units the value itself is the multiplier, so 2em with a parentSize of 12
            // gives 24.
            scale = TextUnits.getValue(sp);
        }

        return scale * parentSize;
    }
    public static final void setFontSizeSpan( Spannable spannable,  long fontSize,  Density density, int start, int end) {
        long type = TextUnits.getType(fontSize);
        if (TextUnitTypes.isSameType(type, 4294967296L)) {
            // The converted size is rounded to an int, and with dip set to false, AbsoluteSizeSpan
            // treats it as pixels.
            AbsoluteSizeSpan A = new AbsoluteSizeSpan(BaseAdapter2.roundToInt(density.toDpFromSize(fontSize)), false);
            spannable.setSpan(A, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        // Units other than sp and em fall through and add no span.
        if (TextUnitTypes.isSameType(type, 8589934592L)) {
            RelativeSizeSpan r = new RelativeSizeSpan(TextUnits.getValue(fontSize));
            spannable.setSpan(r, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    public static final void setColorSpan(Spannable spannable, long color, int start, int end) {
        // 16L marks an unspecified color
        if (color != 16L) {
            ForegroundColorSpan span = new ForegroundColorSpan(Colors.toArgb(color));
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    public static final void setLocaleSpan(Spannable spannable, TextLocaleList localeList, int start, int end) {
        if (localeList != null) {
            List items  = localeList.locales;
            LocaleSpan span;
            // From API 24 the whole locale list becomes one LocaleSpan. Older levels use a single
            // locale: the list's first one, or the platform's current first locale when the list
            // is empty.
            if (Build.VERSION.SDK_INT >= 24) {
                
                ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(localeList, 10));
                for(TextLocale item : (List<TextLocale>) items) {
                    Locale platformLocale = item.platformLocale;
                    list.add(platformLocale);
                }
                // Arrays.copyOf passes a fresh array of the same length to the platform locale
                // list builder.
                Locale[] locales = (Locale[]) list.toArray(new Locale[0]);
                span = LocaleSpanHelper.createLocaleSpan(LocaleSpanHelper.createLocaleList(Arrays.copyOf(locales, locales.length)));
            } else {
                TextLocale locale = items.isEmpty() ? PlatformLocales.instance.getCurrent().first() : localeList.first();
                span = new LocaleSpan(locale.platformLocale);
            }
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
    
   
}
