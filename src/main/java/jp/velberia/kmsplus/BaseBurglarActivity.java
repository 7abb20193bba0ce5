/*
 * Base activity that wraps a subclass's content in a shared layout with a header bar, an optional
 * bottom area and a spinning load indicator. Subclasses call the setters for the header title,
 * subtitle, images, click listeners and content or bottom views before super.onCreate, because
 * onCreate adds those views and initHeader reads the fields only once. It also offers one reused
 * toast, keyboard hiding, and a back-handling mode that needs two presses within two seconds to
 * exit.
 */
package jp.velberia.kmsplus;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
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

public class BaseBurglarActivity extends Activity {

    private View.OnClickListener backClickListener;
    /**
     * Background resource for the back button image. 0 keeps the default back button with its
     * dispatcher and press highlight.
     */
    private int logonRes;
    private String title;
    private String subTitle;
    private int rightimageRes;
    private View.OnClickListener setClickListener;

    private View contentView;
    private View bottomView;

    /**
     * When false, onCreate skips the shared layout, the header and the added content and bottom
     * views.
     */
    protected boolean mSetHeader = true;
    private boolean bDelayExit = false;
    /**
     * Time in ms of the last back press that showed the exit hint. At 0 the first press always
     * shows it.
     */
    private long exitTime = 0;

    private Toast toast;

    // Highlights header buttons while pressed (dispatches to onBackgroundTouch)
    private final View.OnTouchListener backgroundSwitchListener = new BackgroundSwitchTouchListener(2);

    private void initHeader() {
        View headerView = findViewById(R.id.activity_base_header);
        View backBtnLayout = headerView.findViewById(R.id.layout_header_backbutton_layout);
        // Default back button: a custom listener wins, otherwise ClickDispatcher2 handles the
        // click.
        if (logonRes == 0) {
            if (backClickListener == null) {
                backBtnLayout.setOnClickListener(new ClickDispatcher2(this, 6));
            } else {
                backBtnLayout.setOnClickListener(backClickListener);
            }

            backBtnLayout.setOnTouchListener(backgroundSwitchListener);
        } else {
            // With a custom back image, only a custom listener is attached and no press highlight
            // is added. With no listener set, this code gives the back layout no click listener.
            ImageView backBtnImg = (ImageView) headerView.findViewById(R.id.layout_header_backbutton);
            backBtnImg.setBackgroundResource(logonRes);
            if (backClickListener != null) {
                backBtnLayout.setOnClickListener(backClickListener);
            }
        }

        ImageView rightImg = (ImageView) headerView.findViewById(R.id.layout_header_setting);
        // 0 keeps the right image from the layout.
        if(rightimageRes != 0 ){
        	rightImg.setImageResource(rightimageRes);
        }

        View settingBtnLayout = headerView.findViewById(R.id.layout_header_setting_layout);
        if(setClickListener != null){
            settingBtnLayout.setOnClickListener(setClickListener);
        }else{
            // Without a listener the setting button is hidden, though the touch highlight below is
            // still attached.
            settingBtnLayout.setVisibility(View.GONE);
        }

        settingBtnLayout.setOnTouchListener(backgroundSwitchListener);

        TextView titleTv = (TextView) headerView.findViewById(R.id.layout_header_title);
        titleTv.setText(title);

        TextView subTitleTv = (TextView) headerView.findViewById(R.id.layout_header_subtitle);
        subTitleTv.setText(subTitle);
    }

    /**
     * Returns false so the event is not consumed and the view's click listener still fires.
     * ACTION_MOVE leaves the background as it is, and resource 0 clears it on UP or CANCEL.
     */
    private static boolean highlightOnTouch(View v, MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.color.pressed_background);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(0);
        }
        return false;
    }

    public static boolean onBackgroundTouch(View view, MotionEvent event) {
        return highlightOnTouch(view, event);
    }

    @Override
    public Resources getResources() {
        super.getResources();
        // Resources come from a context built with a Configuration reset by setToDefaults, so the
        // fields it defines use those defaults rather than the device's current settings. A new
        // context is created on every call.
        Configuration config = new Configuration();
        config.setToDefaults();
        Context context = createConfigurationContext(config);
        return context.getResources();

    }

    public void setLogon(int logonRes){
        this.logonRes = logonRes;
    }

    public void setCustomHeaderTitle(int resId){
        title = getString(resId);
    }

    public void setCustomHeaderTitle(String subTitle){
        this.title = subTitle;
    }
    
    public void setSubTitle(String subTitle){
    	this.subTitle = subTitle;
    }

    public void setRightImage(int resId){
        this.rightimageRes = resId;
    }


    public void setCustomBackClick(View.OnClickListener listener){
        backClickListener = listener;
    }

    public void setCustomSettingClick(View.OnClickListener listener){
        setClickListener = listener;
    }

    /**
     * Lazily creates the single toast that showToast also reuses, so a new message changes the
     * text of the same Toast object instead of making another.
     */
    public Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(BaseBurglarActivity.this, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public void showToast(String text) {
        if (toast == null) toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    public void showToast(int resId) {
        if (toast == null) toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(resId);
        toast.show();
    }
    public void hideKeyborad(){
        View focusView = getCurrentFocus();
        // Nothing focused means no window token to use, so the call is a no-op.
        if (focusView == null) {
            return;
        }
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView
                .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When feature flag 110 is enabled, orientation is left to the system; otherwise it is
        // locked to portrait.
        setRequestedOrientation(FeatureFlags.isEnabled(110)?ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(mSetHeader){
            this.setContentView(R.layout.activity_base);
            // Flag 108 paints the header row (the parent of the back button layout), the content
            // container and the bottom container in the same fixed color.
            if(FeatureFlags.isEnabled(108)) {
                ((View) findViewById(R.id.layout_header_backbutton_layout).getParent()).setBackgroundColor(0xFF042B7B);
            }
            // Only a view set by setCustomContentView before super.onCreate is attached; later
            // calls are never added.
            if (contentView != null) {
                FrameLayout ctLayout = (FrameLayout) findViewById(R.id.activity_base_context_view);
                ctLayout.addView(contentView);
                if(FeatureFlags.isEnabled(108)) {
                    ctLayout.setBackgroundColor(0xFF042B7B);
                }
            }
            if (bottomView != null) {
                FrameLayout ctLayout = (FrameLayout) findViewById(R.id.activity_base_bottom);
                ctLayout.addView(bottomView);
                if(FeatureFlags.isEnabled(108)) {
                    ctLayout.setBackgroundColor(0xFF042B7B);
                }
            }

            // Runs after setContentView so that findViewById can reach the header views.
            initHeader();
        }
    }

    public void setCustomContentView(int resId) {
        // With a null parent, the root's layout_ attributes are dropped, so the view takes the
        // FrameLayout's default params when onCreate adds it.
        contentView = getLayoutInflater().inflate(resId, null);
    }

    public void setCustomBottomView(int resId) {
        bottomView = getLayoutInflater().inflate(resId, null);
    }

    public void setCustomContentView(View view) {
        contentView = view;
    }

    public void startShowLoadProgress(){
        // The indicator view comes from the shared layout, so this needs onCreate to have run with
        // mSetHeader true.
        Animation animation = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.spin_rotate_right);
        ImageView progressBar = (ImageView) findViewById(R.id.activity_base_context_loadprogress);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAnimation(animation);

    }

    public void stopShowLoadProgress(){
        ImageView progressBar = (ImageView) findViewById(R.id.activity_base_context_loadprogress);
        progressBar.setVisibility(View.GONE);
        progressBar.clearAnimation();
    }

    public void setDelayExit(boolean isDelayExit) {
        bDelayExit = isDelayExit;
    }

    @Override
    public void onBackPressed() {
        // Cancels the shared toast so it does not stay on screen after leaving.
        if (toast != null) {
            toast.cancel();
        }
        if (bDelayExit) {
            // Example: a first press at 10000 ms with exitTime 0 gives a gap of 10000, which is
            // over 2000, so the hint shows and exitTime becomes 10000. A second press at 11500
            // gives a gap of 1500 and exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.retry_exit, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                // Ends the whole process after finishing, not only this activity.
                System.exit(0);
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        }
    }

}
