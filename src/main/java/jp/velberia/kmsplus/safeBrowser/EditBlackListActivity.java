/*
 * Lets the user add or edit one URL in the safe browser blacklist. onCreate builds the layout and
 * wires the views in init. When the intent's mode extra is "edit", it fills the URL field from the
 * intent's serialized record, and the name field stays hidden in every mode. The button listeners
 * and the URL text watcher are separate classes constructed with this activity, and the static
 * getters give other classes read access to its private views, mode and record.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.BlacklistClickListener;
import unnamed.FieldTextWatcher;
import unnamed.StringPairRecord;

public class EditBlackListActivity extends BaseAppCompatActivity {
private final String TAG = EditBlackListActivity.class.getSimpleName();
    private TextView mTextHint = null;
    private EditText mEditURL = null;
    private EditText mEditName = null;
    private Button mBtnCancel = null;
    private Button mBtnOk = null;
    /**
     * Replaced by the intent's mode extra in onCreate; only the value "edit" loads an existing
     * record.
     */
    private String mode       = "Add";
    /**
     * Stays a new empty record unless editing; in edit mode its second field holds the URL and its
     * first the name.
     */
    private StringPairRecord webBlacklistItem = new StringPairRecord();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_safe_browser_add_blacklist);
        setHeaderTitle(getString(R.string.browser_blacklist_setting));
        init();
        mode = getIntent().getStringExtra("mode");
        if(mode.equals("edit")) {
            webBlacklistItem =
                    (StringPairRecord) getIntent().getSerializableExtra("item");
        mEditURL.setText(webBlacklistItem.second);
        mEditName.setText(webBlacklistItem.first);

        }
        // Hidden in both modes, even after edit mode has written a name into it.
        mEditName.setVisibility(View.GONE);
    }

    public void init() {
        mTextHint = (TextView) this.findViewById(R.id.idAddBlackListURLHint);
        mEditURL = (EditText) this.findViewById(R.id.idAddBlackListURL);
        mEditName = (EditText) this.findViewById(R.id.idAddBlackListName);
        mBtnCancel = (Button) this.findViewById(R.id.idAddBlackListNameCancelButton);
        mBtnOk = (Button) this.findViewById(R.id.idAddBlackListNameOkButton);
        // One listener class serves both buttons, told apart by 0 for cancel and 1 for OK; the
        // shared watcher class gets 1 here, while the bookmark and homepage screens pass 2 and 3.
        mBtnCancel.setOnClickListener(new BlacklistClickListener(this, 0));
        mBtnOk.setOnClickListener(new BlacklistClickListener(this, 1));
        mEditURL.addTextChangedListener(new FieldTextWatcher(this, 1));
    }

    public static EditText getEditURL(EditBlackListActivity context) {
        return context.mEditURL;
    }

    public static TextView getTextHint(EditBlackListActivity context) {
        return context.mTextHint;
    }

    public static String getMode(EditBlackListActivity context) {
        return context.mode;
    }

    public static StringPairRecord getWebBlacklistItem(EditBlackListActivity context) {
        return context.webBlacklistItem;
    }
}
