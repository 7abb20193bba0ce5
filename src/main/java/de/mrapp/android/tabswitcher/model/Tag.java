package de.mrapp.android.tabswitcher.model;

import unnamed.PermissionUtils;

/**
 * A tag, which is used to store tab-related information.
 */
public class Tag implements Cloneable {

    /**
     * The position of a tab, which is tagged by the tag.
     */
    private float position;

    /**
     * The state of a tab, which is tagged by the tag.
     */
    private State state;

    /**
     * True, if a tab, which is tagged by the tag, is currently closing, false otherwise.
     */
    private boolean closing;

    /**
     * Creates a new tag. By default, the position is {@link Float#NaN}, the state is
     * {@link State#HIDDEN} and the tab is not currently closing.
     */
    public Tag() {
        setPosition(Float.NaN);
        setState(State.HIDDEN);
        setClosing(false);
    }

    @Override
    public final Tag clone() {
        try {
            Tag tag = (Tag) super.clone();
            tag.position = position;
            tag.state = state;
            tag.closing = closing;
            return tag;
        } catch (ClassCastException | CloneNotSupportedException e) {
            Tag tag = new Tag();
            tag.position = position;
            tag.state = state;
            tag.closing = closing;
            return tag;
        }
    }

    /**
     * Returns the position of a tab, which is tagged by the tag.
     *
     * @return The position of a tab, which is tagged by the tag, as a {@link Float} value or
     * {@link Float#NaN}, if the tab has no position
     */
    public final float getPosition() {
        return position;
    }

    /**
     * Returns the state of a tab, which is tagged by the tag.
     *
     * @return The state of a tab, which is tagged by the tag, as a value of the enum {@link State}
     */
    public final State getState() {
        return state;
    }

    /**
     * Returns whether a tab, which is tagged by the tag, is currently closing, or not.
     *
     * @return True, if a tab, which is tagged by the tag, is currently closing, false otherwise
     */
    public final boolean isClosing() {
        return closing;
    }

    /**
     * Sets whether a tab, which is tagged by the tag, is currently closing, or not.
     *
     * @param closing True, if a tab, which is tagged by the tag, is currently closing, false
     *                otherwise
     */
    public final void setClosing(final boolean closing) {
        this.closing = closing;
    }

    /**
     * Sets the position of a tab, which is tagged by the tag.
     *
     * @param position The position, which should be set, as a {@link Float} value or
     *                 {@link Float#NaN}, if no position is available
     */
    public final void setPosition(final float position) {
        this.position = position;
    }

    /**
     * Set the state of a tab, which is tagged by the tag.
     *
     * @param state The state, which should be set, as a value of the enum {@link State}. The state
     *              may not be null
     */
    public final void setState(final State state) {
        PermissionUtils.checkNotNull(state, "The state may not be null");
        this.state = state;
    }

}
