/*
 * A pointer modifier that sets the hover pointer icon on the owning view. It goes through the
 * PointerIconService read from a composition local, and substitutes a default icon when it is
 * given null.
 */
package unnamed;

import android.os.Build;

public final class PointerHoverIconModifier extends PointerModifierBase {
  @Override
  public final boolean isSupportedType(int type) {
    // Pointer types 3 and 4 are rejected; every other type is accepted.
    return (type == 3 || type == 4) ? false : true;
  }

  @Override
  public final Object getDebugName() {
    return "androidx.compose.ui.input.pointer.PointerHoverIcon";
  }

  @Override
  public final void applyIcon(PointerIcon pointerIcon) {
    PointerIconService service = (PointerIconService)
        ComposeAlertButton.readLocal(
            PointerHoverIconModifier.this,
            CompositionLocals.pointerIconLocal);
    if (service != null) {
      // The service must be a StoreHolder, whose owner is the view that receives the icon.
      StoreHolder storeHolder = (StoreHolder) service;
      PointerIcon icon;
      if (pointerIcon == null) {
        icon = BlueLightCutSettings.defaultPointerIcon;
      } else {
        icon = pointerIcon;
      }
      // View.setPointerIcon exists only from API 24, so on older devices nothing is set.
      if (Build.VERSION.SDK_INT >= 24) {
        PointerIconApi.INSTANCE.setPointerIcon(storeHolder.owner, icon);
      }
    }
  }

  public PointerHoverIconModifier(ModifierContext modifierContext, ModifierSpec modifierSpec) {
    super(modifierContext, modifierSpec);
  }
}
