/*
 * Implements an action mode whose title, subtitle and custom view live on an ActionBarContextView,
 * while a MultiStateHolder callback is told when the mode is prepared, when an item is clicked and
 * when the mode ends. The title and subtitle setters write straight to the view, so the getters
 * read back whatever the view holds. The destroy hook fires only through finish, and at most once
 * per instance.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionHolder implements ActionModeHost {
    public Context context;
    public ActionBarContextView actionView;
    public MultiStateHolder callback;
    /**
     * Holds the custom view weakly, so getCustomView can return null once the view is gone, even
     * after it was set.
     */
    public WeakReference customViewRef;
    /**
     * Set by the first finish call, so later calls return without notifying the callback again.
     */
    public boolean finished;
    public MenuBuilder menu;

    @Override
    public final void finish() {
        if(this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        Reference ref = this.customViewRef;
        return ref != null ? (View)ref.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Builds a new inflater on every call, using the context view's own context rather than
        // the stored one.
        return new MenuInflaterImpl(this.actionView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionView.C;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Item clicks go to the callback's primary object, which must be an ActionModeCallback or
        // the cast fails.
        return ((ActionModeCallback)this.callback.primary).onActionItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        // Re-runs the prepare step so the callback can update the menu before any overflow is
        // shown.
        this.invalidate();
        OverflowMenuPresenter actionMenuPresenter = this.actionView.d_2;
        if(actionMenuPresenter != null) {
            actionMenuPresenter.showOverflowMenu();
        }
    }

    @Override
    public final void setCustomView(View view) {
        this.actionView.setCustomView(view);
        this.customViewRef = view == null ? null : new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
        this.actionView.setTitleOptional(titleOptional);
    }
}
