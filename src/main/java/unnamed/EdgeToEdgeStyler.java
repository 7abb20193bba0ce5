/*
 * Lays the window out edge to edge with transparent bars. When the root is a ViewGroup, it also
 * makes sure a layout of four bar protections, all opaque black, sits among its children. An
 * existing layout is found through a tag holding its protection list, and only its colors are
 * updated. When no such layout exists, a new one is added and tagged so that later calls find it.
 * Last, it picks a bar controller by SDK level and sets the light-bar flags to the opposite of the
 * dark flags.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.insets.ProtectionLayout;

import java.util.Iterator;
import java.util.List;

public final class EdgeToEdgeStyler extends EdgeToEdgeBase {
    @Override
    public void applyStyle(ConfigHolder2 statusBarStyle, ConfigHolder2 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        TextFieldDelegateUtils.setFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // When view is not a ViewGroup, the protection step is skipped and only the window and
        // bar-appearance steps run.
        ViewGroup kview = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (kview != null) {
            Iterator it = new ChildViewSequence(kview).iterator();
            while (true) {
                ChildViewIterator childIterator = (ChildViewIterator) it;
                if (!childIterator.hasNext()) {
                    // No child carries the protections yet, so a new protection layout is added
                    List list2 = m30.g(new BarProtection[]{new BarProtection(2, -16777216), new BarProtection(1, -16777216), new BarProtection(4, -16777216), new BarProtection(8, -16777216)});
                    ProtectionLayout protectionLayout = new ProtectionLayout(((ViewGroup) view).getContext(), list2);
                    // This tag is what lets a later call recognise and reuse the layout. Without
                    // it, each call would add another protection layout.
                    protectionLayout.setTag(list2);
                    kview.addView(protectionLayout);
                    break;
                }
                Object tag = ((View) childIterator.next()).getTag();
                if (tag instanceof List) {
                    List list = (List) tag;
                    // A match is judged by size 4 and the type of the first element only. Later
                    // elements that are not BarProtection are skipped by the null check below.
                    if (list.size() == 4 && list.get(0) instanceof BarProtection) {
                        // Reuse the existing protections and paint them black
                        for (Object next2 : list) {
                            BarProtection protection = next2 instanceof BarProtection ? (BarProtection) next2 : null;
                            if (protection != null) {
                                int side = protection.side;
                                MenuItemState icon = protection.state;
                                ColorDrawable drawable = protection.drawable;
                                switch (side) {
                                    case 1:
                                        protection.active = true;
                                        // Drawable and background are touched only when the color
                                        // differs, so a second call on an already black protection
                                        // changes nothing but active.
                                        if (protection.color != -16777216) {
                                            protection.color = -16777216;
                                            drawable.setColor(-16777216);
                                            icon.icon = drawable;
                                            MenuAnimator animator = icon.animator;
                                            if (animator != null) {
                                                ((View) animator.target).setBackground(drawable);
                                            }
                                        }
                                        break;
                                    case 2:
                                        protection.active = true;
                                        if (protection.color != -16777216) {
                                            protection.color = -16777216;
                                            drawable.setColor(-16777216);
                                            icon.icon = drawable;
                                            MenuAnimator animator2 = icon.animator;
                                            if (animator2 != null) {
                                                ((View) animator2.target).setBackground(drawable);
                                            }
                                        }
                                        break;
                                    case 4:
                                        protection.active = true;
                                        if (protection.color != -16777216) {
                                            protection.color = -16777216;
                                            drawable.setColor(-16777216);
                                            icon.icon = drawable;
                                            MenuAnimator animator3 = icon.animator;
                                            if (animator3 != null) {
                                                ((View) animator3.target).setBackground(drawable);
                                            }
                                        }
                                        break;
                                    case 8:
                                        protection.active = true;
                                        if (protection.color != -16777216) {
                                            protection.color = -16777216;
                                            drawable.setColor(-16777216);
                                            icon.icon = drawable;
                                            MenuAnimator animator4 = icon.animator;
                                            if (animator4 != null) {
                                                ((View) animator4.target).setBackground(drawable);
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                        // Stops at the first matching child, so at most one protection layout is
                        // updated per call.
                        break;
                    }
                }
            }
        }
        WindowHelper.prepare(window);
        ViewHandle viewHandle = new ViewHandle(view);
        int sdk = Build.VERSION.SDK_INT;
        // For example, SDK 33 gives SystemBarsController, SDK 28 gives SystemBarsControllerApi26,
        // and SDK 25 gives LegacySystemBarsController. From 35 up, the Api35 controller is used.
        ComposeDialogHelper controller = sdk >= 35 ? new SystemBarsControllerApi35(window, viewHandle) : sdk >= 30 ? new SystemBarsController(window, viewHandle) : sdk >= 26 ? new SystemBarsControllerApi26(window, viewHandle) : new LegacySystemBarsController(window, viewHandle);
        // A dark status bar gives setLightStatusBars(false), and the navigation bar is handled the
        // same way.
        controller.setLightStatusBars(!statusBarIsDark);
        controller.setLightNavigationBars(!navigationBarIsDark);
    }
}
