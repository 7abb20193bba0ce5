/*
 * Plain mutable record tying a running animator to its view, name, window id, transform state and
 * pending request metadata.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class AnimationInfo {
    public TransformState transform;
    public Animator animator;
    public View view;
    public String name;
    public RequestMetadata pending;
    public WindowId windowId;
}
