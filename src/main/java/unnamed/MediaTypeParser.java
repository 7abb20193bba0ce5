/*
 * Parses a media type string into a DateParser that holds the input, the lower-cased type and
 * subtype, and a flat array of parameter names and values. The type match comes first. Parameter
 * matches are then read one after another from the end of the previous match until the string is
 * used up. A position where no parameter match is found fails with IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.MatchGroup;

public abstract class MediaTypeParser {
    public static DateParser parseMediaType(String str) {
        // Throws NullPointerException for a null input before any matching.
        str.getClass();
        PhoneBlockManager phoneBlockManager = DateParser.typeMatcher.find(0, str);
        if (phoneBlockManager == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + str + '\"');
        }
        // Group values are created lazily and cached on the match
        GroupValuesList groupValues = (GroupValuesList) phoneBlockManager.groupValues;
        if (groupValues == null) {
            groupValues = new GroupValuesList(phoneBlockManager);
            phoneBlockManager.groupValues = groupValues;
        }
        // Group 1 is the type and group 2 the subtype, both lower-cased with Locale.ROOT so the
        // result does not depend on the default locale.
        String trim = ((String) groupValues.get(1)).toLowerCase(Locale.ROOT);
        trim.getClass();
        GroupValuesList groupValues2 = (GroupValuesList) phoneBlockManager.groupValues;
        if (groupValues2 == null) {
            groupValues2 = new GroupValuesList(phoneBlockManager);
            phoneBlockManager.groupValues = groupValues2;
        }
        String trim2 = ((String) groupValues2.get(2)).toLowerCase(Locale.ROOT);
        trim2.getClass();

        ArrayList arrayList = new ArrayList();
        int i = phoneBlockManager.getMatchRange().last;
        while (true) {
            int i2 = i + 1;
            // The loop ends once the last match reaches the final character, which makes i2 equal
            // the length.
            if (i2 >= str.length()) {
                return new DateParser(str, trim, trim2, (String[]) arrayList.toArray(new String[0]));
            }
            PhoneBlockManager match = DateParser.parameterMatcher.find(i2, str);
            if (match == null) {
                String substring = str.substring(i2);
                throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + substring + "\" for: \"" + str + '\"');
            }
            RegexGroups groups = (RegexGroups) match.groups;
            MatchGroup nameGroup = groups.get(1);
            String str3 = nameGroup != null ? nameGroup.a : null;
            // A match with no name group only moves the position forward.
            if (str3 == null) {
                i = match.getMatchRange().last;
            } else {
                MatchGroup valueGroup = groups.get(2);
                String str4 = valueGroup != null ? valueGroup.a : null;
                // Without group 2, the value comes from group 3.
                if (str4 == null) {
                    MatchGroup quotedGroup = groups.get(3);
                    str4 = quotedGroup.a;
                } else if (str4.length() > 0 && kotlin.text.a.a(str4.charAt(0), '\'', false) && str4.length() > 0 && kotlin.text.a.a(str4.charAt(str4.length() - 1), '\'', false) && str4.length() > 2) {
                    str4 = StringUtils.dropEnds(1, 1, str4);
                }
                // Each name and its value are stored as neighbouring entries, so the array has an
                // even length.
                arrayList.add(str3);
                arrayList.add(str4);
                i = match.getMatchRange().last;
            }
        }
    }
}
