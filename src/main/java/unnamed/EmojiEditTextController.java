package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Connects an EditText to emoji handling by wrapping its key listener and input connection and by
 * switching the handling on or off.
 */
public final class EmojiEditTextController {

    public final EditText editText;

    public final ServerApi emojiHelper;

    public EmojiEditTextController(EditText editText) {
        this.editText = editText;
        emojiHelper = new ServerApi();
        emojiHelper.target = new MenuAnimator(this.editText);
    }

    /**
     * Wraps the given {@link KeyListener} unless it is null, a number key listener
     * or already wrapped.
     *
     * @return KeyListener instance that is wrapped
     */
    public final KeyListener wrapKeyListener(KeyListener keylistener) {
        // Number key listeners are always returned unwrapped.
        if (!(keylistener instanceof NumberKeyListener)) {
            // An already wrapped listener is returned as is, so it is never wrapped twice.
            if (keylistener instanceof EmojiAwareKeyListener) {
                return keylistener;
            }
            if (keylistener == null) {
                return null;
            }
            if (!(keylistener instanceof NumberKeyListener)) {
            	return new EmojiAwareKeyListener(keylistener);
            }
        }
        return keylistener;
    }
    
    /**
     * Reads the emoji attribute of the EditText and enables or disables emoji handling.
     */
    public final void applyAttributes(AttributeSet attributeset, int i) {
        TypedArray typedarray = editText.getContext().obtainStyledAttributes(attributeset, StyleableAttrs.textViewAttrs, i, 0);
        boolean flag;
        try {
        	// Emoji handling defaults to enabled when the attribute is absent.
        	flag = true;
        	// index of the emoji-enabled attribute
        	int j = 14;
            if (typedarray.hasValue(j)) {
                flag = typedarray.getBoolean(j, true);
            }
        }
        finally {
            // Recycling in finally returns the TypedArray even if reading it throws.
            typedarray.recycle();
        }
        // The flag is applied only after the TypedArray has been released.
        setEnabled(flag);
    }
    
    /**
     * Wraps the given input connection, or returns null when there is none.
     */
    public final DeleteGuardInputConnection createInputConnection(InputConnection inputconnection, EditorInfo editorinfo) {
		InputConnection deleteguardinputconnection = null;
        if (inputconnection != null) {
        	MenuAnimator menuanimator = (MenuAnimator)emojiHelper.target;
            deleteguardinputconnection = inputconnection;
            // A connection that is already guarded is returned as is, so guards are never nested.
            if (!(inputconnection instanceof DeleteGuardInputConnection)) {
                deleteguardinputconnection = new DeleteGuardInputConnection((EditText)menuanimator.editText, inputconnection, editorinfo);
            }
        }
        return (DeleteGuardInputConnection)deleteguardinputconnection;
    }

    /**
     * Sets whether the EditText handles emojis. A pending init callback is unregistered
     * whenever the state changes.
     *
     * @param flag {@code true} if this EditText instance will handle emoji.
     */
    public final void setEnabled(boolean flag)
    {
        EmojiWatcher watcher;
        watcher = (EmojiWatcher)((MenuAnimator)emojiHelper.target).watcher;
        // Nothing happens when the state is unchanged, so the pending callback stays registered.
        if (watcher.enabled != flag) {    
	        if (watcher.initCallback != null)
	        {
	            EmojiRegistry registry = EmojiRegistry.get();
	            EmojiInitCallback callback = watcher.initCallback;
	            NullChecks.checkNotNull(callback, "initCallback cannot be null");
	            // The callback list is changed only under the registry's write lock. The unlock is
	            // in finally so an exception cannot leave it held.
	            registry.initLock.writeLock().lock();
	            try
	            {
	                registry.initCallbacks.remove(callback);
	            } finally {
	                registry.initLock.writeLock().unlock();
	            }
	        }
	        watcher.enabled = flag;
	        // Disabling leaves the current text untouched. Only enabling refreshes it against the
	        // current load state.
	        if (!flag) {
	        	return;
	        }
	        EmojiWatcher.refreshText(watcher.editText, EmojiRegistry.get().getLoadState());
        }
    }
}
