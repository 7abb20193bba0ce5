/*
 * A helper view that reads its parent's background color on each configuration change and passes
 * it on through the shared BackgroundOverlay. The overlay keeps the last color seen, so a change
 * that leaves the color the same notifies no transition. A new color is stored first and then
 * given to onStateChanged of every SlideTransition in every registered TransitionGroup.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ColorBackgroundView extends View {
    public final BackgroundOverlay overlay;
    public final ViewGroup parent;

    public ColorBackgroundView(BackgroundOverlay backgroundOverlay, Context context, ViewGroup viewGroup) {
        super(context);
        this.overlay = backgroundOverlay;
        this.parent = viewGroup;
    }

    // Pushes the parent's background color to every listener when it changed
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        BackgroundOverlay backgroundOverlay = this.overlay;
        ArrayList groups = backgroundOverlay.callbacks;
        Drawable background = this.parent.getBackground();
        int color;
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        } else {
            // Any background that is not a ColorDrawable, including no background, counts as color
            // 0.
            color = 0;
        }
        if (backgroundOverlay.backgroundColor != color) {
            backgroundOverlay.backgroundColor = color;
            // Both loops run from the end, so a callback that removes its own entry does not make
            // the loop skip the next one.
            for (int size = groups.size() - 1; size >= 0; size--) {
                ArrayList transitions = ((TransitionGroup) groups.get(size)).transitions;
                for (int size2 = transitions.size() - 1; size2 >= 0; size2--) {
                    ((SlideTransition) transitions.get(size2)).onStateChanged(color);
                }
            }
        }
    }
}
