/*
 * Handles clicks in one of two modes chosen by the constructor. Mode 0 serves an android:onClick
 * attribute: it searches the view's context and its ContextWrapper base contexts for a public
 * method named methodName that takes a View, caches it, and invokes it reflectively on the context
 * that declares it. Mode 1 serves a dialog in BurglarOpenSetActivity: it compares the trimmed text
 * of et_verify_code under anchor with methodName, then either opens the burglar setting and
 * dismisses the dialog or shows an error toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.velberia.kmsplus.burglar.BurglarOpenSetActivity;

public final class ClickHandler3 implements View.OnClickListener {
    /**
     * Holds either the resolved Method in mode 0, null until the first click, or the AlertDialog
     * in mode 1, so its type depends on kind.
     */
    public Object target;
    public final View anchor;
    public Context context;
    public final String methodName;
    public final int kind;

    public ClickHandler3(BurglarOpenSetActivity burglarOpenSetActivity, View view, String str, AlertDialog alertDialog) {
        this.kind = 1;
        this.context = burglarOpenSetActivity;
        this.anchor = view;
        this.methodName = str;
        this.target = alertDialog;
    }

    // Looks up the android:onClick method along the context chain of the view.
    private void resolveMethod(Context context) {
        // The search runs once: after a success target is non-null, and later clicks skip it.
        if (this.target == null) {
            Method method = null;
            while (context != null) {
                try {
                    // Restricted contexts are skipped; getMethod finds only public methods,
                    // inherited ones included, and throws NoSuchMethodException when none matches,
                    // which moves the search on to the base context.
                    if (!context.isRestricted() && (method = context.getClass().getMethod(this.methodName, View.class)) != null) {
                        this.target = method;
                        this.context = context;
                        return;
                    }
                } catch (NoSuchMethodException ignored) {
                }
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    context = null;
                }
            }
            // An id of -1 (View.NO_ID) means the view has no id, so the message leaves out the
            // resource entry name.
            int id = this.anchor.getId();
            throw new IllegalStateException("Could not find method " + this.methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + this.anchor.getClass() + (id == -1 ? "" : " with id '" + this.anchor.getContext().getResources().getResourceEntryName(id) + "'"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                resolveMethod(this.anchor.getContext());
                try {
                    ((Method) this.target).invoke(this.context, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e2) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e2);
                }
                return;
            default:
                // Here methodName holds the expected verification code and target the dialog.
                boolean equals = Utils.getTrimmedText((EditText) this.anchor.findViewById(R.id.et_verify_code)).equals(this.methodName);
                BurglarOpenSetActivity activity = (BurglarOpenSetActivity) this.context;
                if (equals) {
                    BurglarOpenSetActivity.openBurglarFor(activity);
                    ((AlertDialog) this.target).dismiss();
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getResources().getString(R.string.burgel_verify_code_error), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    public ClickHandler3(View view, String str) {
        this.kind = 0;
        this.anchor = view;
        this.methodName = str;
    }
}
