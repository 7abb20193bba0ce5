/*
 * Base for AppCompat screens: it sets a fixed layout holding a Toolbar, used as the support action
 * bar, and a custom header with back, setting and new-notification dot. Header fields must be set
 * before super.onCreate so that initHeader sees them. Content views, by contrast, are added with
 * setCustomContentView only after super.onCreate, because the frame exists only once the layout is
 * set. Helpers show or hide the bar and the custom header, change the navigation icon, logo and
 * titles, and reuse one Toast.
 */
package jp.velberia.kmsplus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ikingsoftjp.mguard.R;

import unnamed.ActivityClickListener;
import unnamed.BackgroundSwitchTouchListener;
import unnamed.FeatureFlags;
import unnamed.PhoneSafePrefs;

public class BaseAppCompatActivity extends AppCompatActivity {
    private View.OnClickListener backClickListener;
    private final View.OnTouchListener backgroundSwitchListener = new BackgroundSwitchTouchListener(1);
    private View contentView;
    private int logoRes;
    private int rightimageRes;
    private View.OnClickListener setClickListener;
    private String title;
    private Toast toast;
    /**
     * Assigned in onCreate, so the navigation and logo helpers need onCreate to have run first.
     */
    Toolbar toolbar;

    /**
     * Both static helpers finish the activity with the same slide transition that back uses.
     */
    public static void finishFromToolbar(BaseAppCompatActivity activity, View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    public static void finishFromHeader(BaseAppCompatActivity activity, View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    private void initHeader() {
        View root = findViewById(R.id.activity_base_appcompat_custom_header);
        View backButtonLayout = root.findViewById(R.id.layout_header_backbutton_layout);
        // With no logo, back gets the custom listener or a default ActivityClickListener, plus the
        // press highlight; with a logo, only a custom listener is attached.
        if (this.logoRes == 0) {
            if (this.backClickListener == null) {
                backButtonLayout.setOnClickListener(new ActivityClickListener(this, 1));
            } else {
                backButtonLayout.setOnClickListener(this.backClickListener);
            }
            backButtonLayout.setOnTouchListener(this.backgroundSwitchListener);
        } else {
            ((ImageView) root.findViewById(R.id.layout_header_backbutton)).setBackgroundResource(this.logoRes);
            if (this.backClickListener != null) {
                backButtonLayout.setOnClickListener(this.backClickListener);
            }
        }
        ImageView settingImage = (ImageView) root.findViewById(R.id.layout_header_setting);
        if (this.rightimageRes != 0) {
            settingImage.setImageResource(this.rightimageRes);
        }
        View settingLayout = root.findViewById(R.id.layout_header_setting_layout);
        if (this.setClickListener != null) {
            settingLayout.setOnClickListener(this.setClickListener);
        } else {
            settingLayout.setVisibility(View.GONE);
        }
        settingLayout.setOnTouchListener(this.backgroundSwitchListener);
        // The dot shows only when "notification_has_new" in "phone_safe" is true, and a missing
        // key counts as false.
        if (!PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getBoolean("notification_has_new", false)) {
            root.findViewById(R.id.dot_view).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.dot_view).setVisibility(View.VISIBLE);
        }
        ((TextView) root.findViewById(R.id.layout_header_title)).setText(this.title);
        ((TextView) root.findViewById(R.id.layout_header_subtitle)).setVisibility(View.GONE);
    }

    /**
     * Same highlight rule as BaseActivity: 0 sets the pressed color, 1 or 3 clear it, other
     * actions leave it, and it always returns false.
     */
    public static boolean handleBackgroundTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            v.setBackgroundResource(R.color.pressed_background);
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            v.setBackgroundResource(0);
        }
        return false;
    }

    public void hideBarLayout() {
        findViewById(R.id.activity_base_appcompat_header).setVisibility(View.GONE);
    }

    public void hideCustomHeaderView() {
        findViewById(R.id.activity_base_appcompat_custom_header).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 110 leaves orientation to the system (-1); otherwise portrait (1) is held.
        setRequestedOrientation(FeatureFlags.isEnabled(110) ? -1 : 1);
        setContentView(R.layout.activity_base_appcompat);
        this.toolbar = (Toolbar) findViewById(R.id.base_appcompat_toolbar);
        setSupportActionBar(this.toolbar);
        // Toolbar navigation taps go to an ActivityClickListener built with 0, apart from the
        // header back button's 1.
        this.toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 0));
        // The toolbar title starts as the app name until setHeaderTitle replaces it.
        getSupportActionBar().setTitle(getString(R.string.app_name));
        initHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the menu be shown; no items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void setCustomHeaderLogo(int id) {
        this.logoRes = id;
    }

    public void setCustomHeaderRightImage(int id) {
        this.rightimageRes = id;
    }

    public void setCustomHeaderTitle(String title) {
        this.title = title;
    }

    public void setHasNew(boolean flag) {
        // 0 is VISIBLE and 8 is GONE; this changes only the view and leaves the stored preference
        // that initHeader read untouched.
        findViewById(R.id.dot_view).setVisibility(flag ? 0 : 8);
    }

    public void setCustomSettingClick(View.OnClickListener listener) {
        this.setClickListener = listener;
    }

    public void setNavigationLogo(int id) {
        // -1 means remove the icon; any other value is used as a drawable id.
        if (id == -1) {
            this.toolbar.setNavigationIcon(null);
        } else {
            this.toolbar.setNavigationIcon(id);
        }
    }

    public View setCustomContentView(int layoutResID) {
        // Each call adds one more child to the frame on top of earlier ones rather than replacing
        // them.
        ViewGroup contentFrame = (FrameLayout) findViewById(R.id.activity_base_appcompat_context);
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(layoutResID, null);
        contentFrame.addView(view);
        return view;
    }

    public void setSupportActionBarLogo(int id) {
        // The navigation icon is cleared so the logo shows in its place.
        this.toolbar.setNavigationIcon(null);
        getSupportActionBar().setLogo(id);
    }

    public void setHeaderSettingVisibility(int visibility) {
        findViewById(R.id.layout_header_setting_layout).setVisibility(visibility);
    }

    public void showBarLayout() {
        findViewById(R.id.activity_base_appcompat_header).setVisibility(View.VISIBLE);
    }

    public void showCustomHeaderView() {
        findViewById(R.id.activity_base_appcompat_custom_header).setVisibility(View.VISIBLE);
    }

    public void setHeaderTitle(String title) {
        // Sets the Toolbar title, not the custom header's title text.
        getSupportActionBar().setTitle(title);
    }

    public void showToast(String message) {
        // Created lazily and then reused, so a new message replaces the one on screen.
        if (this.toast == null) {
            this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(message);
        this.toast.show();
    }
}
