/*
 * Lets the user change the safe browser homepage URL. init prefills the URL field from
 * DialogUtil.getHomepageUrl, hides the name field, and attaches a radio group listener, two button
 * listeners and a URL text watcher, each built with this activity. Unlike the other edit screens,
 * it reads no mode or item from the intent. Static getters expose the URL field and hint to other
 * classes.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.DialogUtil;
import unnamed.FieldTextWatcher;
import unnamed.HomepageClickListener;
import unnamed.HomepageRadioListener;

public class EditHomepageActivity extends BaseAppCompatActivity {
    private final static String TAG = EditHomepageActivity.class.getSimpleName();

    private TextView mTextHint = null;
    private EditText mEditURL = null;
    private EditText mEditName = null;
    private Button mBtnCancel = null;
    private Button mBtnOk = null;
    private String mode = "Add";
    private RadioGroup homepageSelection = null;

    /**
     * Public so other classes can share this action name; nothing in this class reads it.
     */
    public static final String ACTION_CHANGED_HOMEPAGE = "jp.velberia.kmsplus.safeBrowser.changed_homepage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_safe_browser_edit_homepage);
        setHeaderTitle(getString(R.string.browser_homepage_setting));
        init();
    }

    public void init() {
        mTextHint = (TextView) this.findViewById(R.id.idAddHomepageHint);
        mEditURL = (EditText) this.findViewById(R.id.idAddHomepageURL);
        mEditName = (EditText) this.findViewById(R.id.idAddHomepageName);
        mBtnCancel = (Button) this.findViewById(R.id.idAddHomepageCancelButton);
        mBtnOk = (Button) this.findViewById(R.id.idAddHomepageOkButton);
        mEditName.setVisibility(View.GONE);
        // The field starts with the stored homepage URL, read through the base context.
        mEditURL.setText(DialogUtil.getHomepageUrl(getBaseContext()));

        homepageSelection = (RadioGroup) findViewById(R.id.homepageSelection);
        homepageSelection.setOnCheckedChangeListener(new HomepageRadioListener(this));

        // One listener class for both buttons, told apart by 0 for cancel and 1 for OK; the URL
        // watcher below gets code 3.
        mBtnCancel.setOnClickListener(new HomepageClickListener(this, 0));
        mBtnOk.setOnClickListener(new HomepageClickListener(this, 1));
        mEditURL.addTextChangedListener(new FieldTextWatcher(this, 3));
    }

    public static EditText getEditURL(EditHomepageActivity context) {
        return context.mEditURL;
    }

    public static TextView getTextHint(EditHomepageActivity context) {
        return context.mTextHint;
    }
}
