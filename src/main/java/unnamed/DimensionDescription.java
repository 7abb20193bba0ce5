/*
 * Pairs a value name with a description and resolves the value to a JSON element key. When the
 * value is null it logs an error and falls back to "wrap". The kind code chooses between a
 * readable "<value>: description" string and the default Object form.
 */
package unnamed;

import android.util.Log;

public final class DimensionDescription {
    public final int kind;
    public String value;
    public String description;

    public DimensionDescription() {
        this.kind = 1;
    }

    public JsonElementKey resolve() {
        String str = this.value;
        if (str != null) {
            return JsonElementKeys.of(str);
        }
        Log.e("CCL", "DimensionDescription: Null value & symbol for " + this.description + ". Using WrapContent.");
        return JsonElementKeys.of("wrap");
    }

    @Override
    public String toString() {
        // Kind 1, set by the no-argument and NamedElement constructors, prints value "w" with
        // description "d" as "<w>: d". Kind 0 uses Object.toString.
        switch (this.kind) {
            case 1:
                return "<" + this.value + ">: " + this.description;
            default:
                return super.toString();
        }
    }

    public DimensionDescription(NamedElement element, String str, Object[] objArr) {
        this.kind = 1;
        element.getClass();
        this.value = element.getName();
        // The description is formatted straight away, so a bad format string or mismatched
        // arguments throw in the constructor.
        this.description = String.format(str, objArr);
    }

    public DimensionDescription(String str, String str2) {
        this.kind = 0;
        this.value = str;
        this.description = str2;
    }
}
