/*
 * Base for frame-driven animations of a single float property on a target, with subclasses
 * supplying startAnimation and doAnimationFrame. It keeps the current value and velocity, optional
 * bounds, and two listener lists. setPropertyValue pushes a value to the target and seeks the
 * update listeners. endAnimationInternal detaches from the per-thread AnimationFrameHandler and
 * notifies the end listeners. Both listener lists tolerate null slots, which are compacted after
 * each dispatch.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PhysicsAnimation {
    /**
     * Smallest change counted as visible for each kind of property, chosen in the constructor by
     * the property's identity.
     */
    private static final float MIN_VISIBLE_CHANGE_SCALE = 0.002f;
    private static final float MIN_VISIBLE_CHANGE_ALPHA = 0.00390625f;
    private static final float MIN_VISIBLE_CHANGE_ROTATION_DEGREES = 0.1f;
    private static final float MIN_VISIBLE_CHANGE_PIXELS = 1f;
    public static final FloatProperty2 TRANSLATION_X = new FloatProperty2("translationX", 1);
    public static final FloatProperty2 TRANSLATION_Y = new FloatProperty2("translationY", 2);
    public static final FloatProperty2 SCALE_X = new FloatProperty2("scaleX", 3);
    public static final FloatProperty2 SCALE_Y = new FloatProperty2("scaleY", 4);
    public static final FloatProperty2 ROTATION = new FloatProperty2("rotation", 5);
    public static final FloatProperty2 ROTATION_X = new FloatProperty2("rotationX", 6);
    public static final FloatProperty2 ROTATION_Y = new FloatProperty2("rotationY", 7);
    public static final FloatProperty2 ALPHA = new FloatProperty2("alpha", 0);
    public final Object target;
    public final FloatValueProperty property;
    public final ArrayList endListeners;
    public boolean running;
    public boolean startValueIsSet;
    public final ArrayList updateListeners;
    public float velocity;
    public float value;
    public float maxValue;
    public float minValue;
    public long lastUpdateTime;
    public float minVisibleChange;

    /**
     * Wraps a bare float holder with no target object and uses a threshold of 1.
     */
    public PhysicsAnimation(FloatHolder floatValueHolder) {
        this.velocity = 0.0f;
        this.value = Float.MAX_VALUE;
        this.startValueIsSet = false;
        this.running = false;
        this.maxValue = Float.MAX_VALUE;
        this.minValue = -Float.MAX_VALUE;
        this.lastUpdateTime = 0L;
        this.endListeners = new ArrayList();
        this.updateListeners = new ArrayList();
        this.target = null;
        this.property = new FloatValueAdapter(floatValueHolder);
        this.minVisibleChange = 1.0F;
    }

    public PhysicsAnimation(Object obj, FloatValueProperty property) {
        this.velocity = 0.0f;
        this.value = Float.MAX_VALUE;
        this.startValueIsSet = false;
        this.running = false;
        this.maxValue = Float.MAX_VALUE;
        this.minValue = -Float.MAX_VALUE;
        this.lastUpdateTime = 0L;
        this.endListeners = new ArrayList();
        this.updateListeners = new ArrayList();
        this.target = obj;
        this.property = property;
        // Comparisons are by reference against the static constants, so an equal but separate
        // property instance falls through to the pixel threshold.
        if (property != ROTATION && property != ROTATION_X && property != ROTATION_Y) {
            if (property == ALPHA) {
                this.minVisibleChange = MIN_VISIBLE_CHANGE_ALPHA;
            } else if (property == SCALE_X || property == SCALE_Y) {
                this.minVisibleChange = MIN_VISIBLE_CHANGE_SCALE;
            } else {
                this.minVisibleChange = MIN_VISIBLE_CHANGE_PIXELS;
            }
        } else {
            this.minVisibleChange = MIN_VISIBLE_CHANGE_ROTATION_DEGREES;
        }
    }

    public final void setPropertyValue(float f) {
        this.property.setValue(this.target, f);
        for (int i = 0; i < this.updateListeners.size(); i++) {
            if (this.updateListeners.get(i) != null) {
                // the animated value is used as the play time to seek to
                PlayTimeListener listener = (PlayTimeListener) this.updateListeners.get(i);
                float current = this.value;
                RequestMetadata requestMetadata = listener.metadata;
                // Clamped to the range -1 to total + 1 milliseconds. For example, a value of 250.6
                // with a total of 200 rounds to 251 and is clamped to 201.
                long playTime = Math.max(-1L, Math.min(requestMetadata.getTotalDurationMillis() + 1L, Math.round((double) current)));
                requestMetadata.setCurrentPlayTimeMillis(playTime, listener.lastPlayTime);
                listener.lastPlayTime = playTime;
            }
        }
        // Iterating backward keeps the indexes of slots not yet visited valid while null entries
        // are removed.
        for (int i = this.updateListeners.size() - 1; i >= 0; i--) {
            if (this.updateListeners.get(i) == null) {
                this.updateListeners.remove(i);
            }
        }
    }

    public abstract void doAnimationFrame();

    public final void setMinVisibleChange(float f) {
        if (f <= 0.0F) {
            // Zero or negative thresholds go to ArgumentChecks.fail, and the current threshold is
            // left unchanged.
            ArgumentChecks.fail("Minimum visible change must be positive.");
            return;
        }
        this.minVisibleChange = f;
    }

    public final void endAnimationInternal(boolean canceled) {
        this.running = false;
        AnimationFrameHandler handler = getAnimationHandler();
        // Nulls this animation's slot in the handler's callback list instead of removing it, so
        // the list keeps its length, and flags the handler as pending.
        handler.lock.remove(this);
        ArrayList arrayList = handler.callbacks;
        int index = arrayList.indexOf(this);
        if (index >= 0) {
            arrayList.set(index, null);
            handler.pending = true;
        }
        // Resets the frame timestamp and the start-value flag after detaching.
        this.lastUpdateTime = 0L;
        this.startValueIsSet = false;
        int i2 = 0;
        // End listeners receive whether the end was a cancel, plus the final value and velocity.
        while (i2 < this.endListeners.size()) {
            if (this.endListeners.get(i2) != null) {
                ((AnimationEndListener) this.endListeners.get(i2)).onAnimationEnd(this, canceled, this.value, this.velocity);
            }
            i2++;
        }
        for (int i = this.endListeners.size() - 1; i >= 0; i--) {
            if (this.endListeners.get(i) == null) {
                this.endListeners.remove(i);
            }
        }
    }

    public abstract void startAnimation();

    /**
     * One handler per thread, created lazily on first use; later calls on the same thread return
     * the same instance.
     */
    public static AnimationFrameHandler getAnimationHandler() {
        ThreadLocal<AnimationFrameHandler> threadLocal = AnimationFrameHandler.sAnimationHandler;
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationFrameHandler(new MenuAnimator(2)));
        }
        return threadLocal.get();
    }
}
