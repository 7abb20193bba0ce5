/*
 * Lets the user add or edit one safe browser bookmark with a name and a URL. The flow matches the
 * blacklist screen: onCreate builds the layout, init wires the views, and the mode extra "edit"
 * loads a serialized record from the intent. Here both fields stay visible, and edit mode copies
 * the record's url and name into them. Static getters give other classes access to the private
 * views, mode and record.
 */
package jp.velberia.kmsplus.safeBrowser;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseAppCompatActivity;

import unnamed.BookmarkEditClickListener;
import unnamed.BookmarkEntity;
import unnamed.FieldTextWatcher;

public class EditBookmarkActivity extends BaseAppCompatActivity {
private final String TAG = EditBookmarkActivity.class.getSimpleName();
    private TextView mTextHint = null;
    private EditText mEditURL = null;
    private EditText mEditName = null;
    private Button mBtnCancel = null;
    private Button mBtnOk = null;
    /**
     * Overwritten by the intent's mode extra; any value other than "edit" leaves the record empty.
     */
    private String mode       = "Add";
    /**
     * A new entry by default, replaced by the intent's record only in edit mode.
     */
    private BookmarkEntity webBookmarklistItem = new BookmarkEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_safe_browser_add_bookmark);
        setHeaderTitle(getString(R.string.browser_bookmark_setting));
        init();
        mode = getIntent().getStringExtra("mode");
        if(mode.equals("edit")) {
            webBookmarklistItem =
                    (BookmarkEntity) getIntent().getSerializableExtra("item");

        mEditURL.setText(webBookmarklistItem.url);
        mEditName.setText(webBookmarklistItem.name);

        }
    }

    public void init() {
        mTextHint = (TextView) this.findViewById(R.id.idAddBookmarkURLHint);
        mEditURL = (EditText) this.findViewById(R.id.idAddBookmarkURL);
        mEditName = (EditText) this.findViewById(R.id.idAddBookmarkName);
        mBtnCancel = (Button) this.findViewById(R.id.idAddBookmarkCancelButton);
        mBtnOk = (Button) this.findViewById(R.id.idAddBookmarkOkButton);
        // Both buttons share one listener class, told apart by 0 for cancel and 1 for OK; the URL
        // watcher gets code 2.
        mBtnCancel.setOnClickListener(new BookmarkEditClickListener(this, 0));
        mBtnOk.setOnClickListener(new BookmarkEditClickListener(this, 1));
        mEditURL.addTextChangedListener(new FieldTextWatcher(this, 2));
    }

    /**
     * Unlike the blacklist screen, the name field is exposed here, since bookmarks keep a visible
     * name.
     */
    public static EditText getEditName(EditBookmarkActivity context) {
        return context.mEditName;
    }

    public static EditText getEditURL(EditBookmarkActivity context) {
        return context.mEditURL;
    }

    public static TextView getTextHint(EditBookmarkActivity context) {
        return context.mTextHint;
    }

    public static String getMode(EditBookmarkActivity context) {
        return context.mode;
    }

    public static BookmarkEntity getWebBookmarklistItem(EditBookmarkActivity context) {
        return context.webBookmarklistItem;
    }
}
