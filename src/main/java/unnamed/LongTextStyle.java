package unnamed;

/**
 * The expanded (big text) style of a push notification: the whole message below the title.
 */
public final class LongTextStyle {
    public CharSequence text;
}
