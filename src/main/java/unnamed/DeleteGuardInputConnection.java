/*
 * Wraps an EditText's InputConnection. Both delete calls are first offered to
 * MultiRoleHolder.deleteSurroundingText, and the wrapped connection handles them only when that
 * call returns false.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public final class DeleteGuardInputConnection extends InputConnectionWrapper {
  public final EditText editText;

  public DeleteGuardInputConnection(
      EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
    // Passing false marks the wrapper as not mutable, so its target connection cannot be swapped
    // later.
    super(inputConnection, false);
    this.editText = editText;
    // The editorInfo is enqueued only while a PendingQueue is active; otherwise it is ignored.
    if (PendingQueue.isActive()) {
      PendingQueue currentQ = PendingQueue.current();
      currentQ.enqueue(editorInfo);
    }
  }

  @Override
  public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
    boolean result = MultiRoleHolder.deleteSurroundingText(
        this, editText.getEditableText(), beforeLength, afterLength, false);

    if (!result) {
      result = super.deleteSurroundingText(beforeLength, afterLength);
    }

    return result;
  }

  @Override
  public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
    // The true flag makes MultiRoleHolder count the lengths in code points rather than UTF-16
    // chars.
    boolean result = MultiRoleHolder.deleteSurroundingText(
        this, editText.getEditableText(), beforeLength, afterLength, true);

    if (!result) {
      result = super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    return result;
  }
}
