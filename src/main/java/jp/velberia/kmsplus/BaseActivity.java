/*
 * Gives subclasses a shared screen frame: a header with back and setting buttons, a title and
 * subtitle, a content area, an optional bottom area and a loading spinner. Subclasses call the
 * setters before super.onCreate, and onCreate and initHeader then read those fields to fill the
 * activity_base layout. The class reuses one Toast for messages and returns resources built from a
 * default configuration. It can also require a second back press within two seconds before the
 * process exits.
 */
package jp.velberia.kmsplus;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import unnamed.BackgroundSwitchTouchListener;
import unnamed.ClickDispatcher2;
import unnamed.FeatureFlags;

public class BaseActivity extends Activity {
    /**
     * When a subclass sets this false before onCreate runs, the base layout, header and frames are
     * skipped entirely and the subclass must supply its own content.
     */
    protected boolean mSetHeader = true;
    private boolean bDelayExit = false;
    private View.OnClickListener backClickListener;
    private View bottomView;
    private final View.OnTouchListener backgroundSwitchListener = new BackgroundSwitchTouchListener(0);
    private View contentView;
    /**
     * Time of the last back press that showed the exit hint; starting at 0, the first press always
     * counts as more than 2000 ms later.
     */
    private long exitTime = 0;
    /**
     * A nonzero drawable id replaces the back button image and, unless a back listener is also
     * set, leaves the button with no click or touch handler.
     */
    private int logonRes;
    private int rightimageRes;
    private View.OnClickListener setClickListener;
    private String subTitle;
    private String title;
    private Toast toast;

    /**
     * Action 0 (down) tints the view with the pressed color, and 1 (up) or 3 (cancel) clear its
     * background. It returns false in every case, so the touch still reaches click handling.
     */
    public static boolean handleBackgroundTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            v.setBackgroundResource(R.color.pressed_background);
            return false;
        } else if (event.getAction() != 1 && event.getAction() != 3) {
            return false;
        } else {
            v.setBackgroundResource(0);
            return false;
        }
    }

    private void initHeader() {
        View root = findViewById(R.id.activity_base_header);
        View backButtonLayout = root.findViewById(R.id.layout_header_backbutton_layout);
        // With no logo, back gets the custom listener if one is set, or else the default
        // ClickDispatcher2, and in both cases the press highlight.
        if (this.logonRes == 0) {
            if (this.backClickListener == null) {
                backButtonLayout.setOnClickListener(new ClickDispatcher2(this, 5));
            } else {
                backButtonLayout.setOnClickListener(this.backClickListener);
            }
            backButtonLayout.setOnTouchListener(this.backgroundSwitchListener);
        } else {
            ((ImageView) root.findViewById(R.id.layout_header_backbutton)).setBackgroundResource(this.logonRes);
            if (this.backClickListener != null) {
                backButtonLayout.setOnClickListener(this.backClickListener);
            }
        }
        ImageView settingImage = (ImageView) root.findViewById(R.id.layout_header_setting);
        // 0 keeps the image given in the layout.
        if (this.rightimageRes != 0) {
            settingImage.setImageResource(this.rightimageRes);
        }
        View settingLayout = root.findViewById(R.id.layout_header_setting_layout);
        if (this.setClickListener != null) {
            settingLayout.setOnClickListener(this.setClickListener);
        } else {
            // With no listener the setting button is hidden.
            settingLayout.setVisibility(View.GONE);
        }
        settingLayout.setOnTouchListener(this.backgroundSwitchListener);
        ((TextView) root.findViewById(R.id.layout_header_title)).setText(this.title);
        ((TextView) root.findViewById(R.id.layout_header_subtitle)).setText(this.subTitle);
    }

    // Resources always come from a default configuration
    @Override
    public Resources getResources() {
        super.getResources();
        // Each call creates a new Context from a Configuration reset to its defaults and returns
        // that Context's resources, not the activity's own.
        Configuration config = new Configuration();
        config.setToDefaults();
        return createConfigurationContext(config).getResources();
    }

    public Toast getToast() {
        // Created lazily and then reused, so getToast and both showToast overloads share one
        // instance and a new message replaces the one on screen.
        if (this.toast == null) {
            this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        return this.toast;
    }

    public void hideKeyborad() {
        View focus = getCurrentFocus();
        if (focus == null) {
            return;
        }
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        // Any message on screen is cancelled first so it does not stay after leaving.
        if (this.toast != null) {
            this.toast.cancel();
        }
        if (this.bDelayExit) {
            // Example: with exitTime 0, a press at 10000 ms shows the hint and stores 10000. A
            // second press at 11500 is within 2000 ms and exits, while one at 12500 only shows the
            // hint again.
            if (System.currentTimeMillis() - this.exitTime > 2000) {
                Toast.makeText(getApplicationContext(), R.string.retry_exit, Toast.LENGTH_SHORT).show();
                this.exitTime = System.currentTimeMillis();
                return;
            }
            finish();
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            // Ends the whole process, not just this activity.
            System.exit(0);
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 110 leaves orientation to the system (-1); otherwise the screen is held in portrait
        // (1).
        setRequestedOrientation(FeatureFlags.isEnabled(110) ? -1 : 1);
        if (this.mSetHeader) {
            setContentView(R.layout.activity_base);
            // The launching intent is returned as the result data.
            setResult(RESULT_OK, getIntent());
            // Flag 108 paints the header bar, the content frame and the bottom frame in the same
            // fixed color.
            if (FeatureFlags.isEnabled(108)) {
                ((View) findViewById(R.id.layout_header_backbutton_layout).getParent()).setBackgroundColor(-16503941);
            }
            // A null content or bottom view leaves that frame empty.
            if (this.contentView != null) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.activity_base_context_view);
                frameLayout.addView(this.contentView);
                if (FeatureFlags.isEnabled(108)) {
                    frameLayout.setBackgroundColor(-16503941);
                }
            }
            if (this.bottomView != null) {
                FrameLayout bottomLayout = (FrameLayout) findViewById(R.id.activity_base_bottom);
                bottomLayout.addView(this.bottomView);
                if (FeatureFlags.isEnabled(108)) {
                    bottomLayout.setBackgroundColor(-16503941);
                }
            }
            // Runs last because it needs the header views that setContentView just created and the
            // fields set before onCreate.
            initHeader();
        }
    }

    public void setCustomBackClick(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    public void setCustomBottomView(int id) {
        // Inflating with a null parent drops the root's layout attributes, so the view takes the
        // FrameLayout's default params when onCreate adds it.
        this.bottomView = getLayoutInflater().inflate(id, null);
    }

    public void setCustomContentView(int layoutResID) {
        this.contentView = getLayoutInflater().inflate(layoutResID, null);
    }

    public void setCustomContentView(View view) {
        this.contentView = view;
    }

    public void setCustomHeaderTitle(int id) {
        this.title = getString(id);
    }

    public void setCustomHeaderTitle(String title) {
        this.title = title;
    }

    public void setCustomSettingClick(View.OnClickListener listener) {
        this.setClickListener = listener;
    }

    public void setDelayExit(boolean bDelayExit) {
        this.bDelayExit = bDelayExit;
    }

    public void setLogon(int id) {
        this.logonRes = id;
    }

    public void setRightImage(int id) {
        this.rightimageRes = id;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void showToast(String message) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(message);
        this.toast.show();
    }

    public void startShowLoadProgress() {
        Animation spinnerAmin = AnimationUtils.loadAnimation(getBaseContext(), R.anim.spin_rotate_right);
        // Needs the base layout built by onCreate with mSetHeader true, since the spinner view
        // lives in it.
        ImageView loadProgress = (ImageView) findViewById(R.id.activity_base_context_loadprogress);
        loadProgress.setVisibility(View.VISIBLE);
        loadProgress.setAnimation(spinnerAmin);
    }

    public void stopShowLoadProgress() {
        ImageView loadProgress = (ImageView) findViewById(R.id.activity_base_context_loadprogress);
        loadProgress.setVisibility(View.GONE);
        loadProgress.clearAnimation();
    }

    public void showToast(int resId) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        // Takes a string resource id and uses the same shared Toast as showToast(String).
        this.toast.setText(resId);
        this.toast.show();
    }
}
