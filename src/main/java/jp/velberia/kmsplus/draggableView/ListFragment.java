/*
 * Builds the home screen: a VPN on/off switch with status text, a phone-check button, an optional
 * policy overlay, and a draggable two-row horizontal grid of feature tiles that launch activities.
 * The tile order is saved as JSON in shared preferences whenever a drag ends. onCreateView reads
 * it back, unless a stored version number tells it to rebuild the defaults instead. VPN state
 * comes from BlockState through handleStatusChanged, which runs on onStart and on each status
 * broadcast, then queues queryAdCleanerSerial on a worker pool. That query updates static flags in
 * AntiBroadcastReceiver and posts checkAdCleanerStatus back to the UI thread. While code sets the
 * switch, its listener is detached, so onCheckedChanged reacts only to the user.
 */
package jp.velberia.kmsplus.draggableView;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.woxthebox.draglistview.swipe.ListSwipeItem;

import java.util.ArrayList;
import java.util.Iterator;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.anti.AntiBroadcastReceiver;
import jp.velberia.kmsplus.anti.AntiScanMainActivity;
import jp.velberia.kmsplus.appLock.AppLockPwdActivity;
import jp.velberia.kmsplus.appManager.AppManagerMainActivity;
import jp.velberia.kmsplus.appManager.PermissionActivityX;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;
import jp.velberia.kmsplus.call.CallListenerActivity;
import jp.velberia.kmsplus.clear.PhoneClearMainActivity;
import jp.velberia.kmsplus.exam.PhoneExamMainActivity;
import jp.velberia.kmsplus.feedback.FeedbackActivity;
import jp.velberia.kmsplus.qr_code.QRCodeReadActivity;
import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity;
import jp.velberia.kmsplus.vpn.BlockService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.BlockState;
import unnamed.CompatReceiverUtils;
import unnamed.DeviceUtils;
import unnamed.DialogUtil;
import unnamed.FeatureFlags;
import unnamed.ItemEntry;
import unnamed.PhoneSafePrefs;

/**
 * Fragment that also listens to the VPN switch; all view fields are set in onCreateView, so the
 * status and check methods assume it has already run.
 */
public class ListFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * mainInfoKey names the preference file, tileInfoKey holds the JSON tile list, and
     * versionInfoKey holds the layout version that onCreateView compares.
     */
    private static final String tileInfoKey = "tile_info";
    private static final String versionInfoKey = "version_info";
    private static final String mainInfoKey = "main_tile";

    private final static String TAG = "ListFragment";
    private TextView mVpnStatus;
    private android.widget.ImageView mAdCleanerImage;
    private TextView mAdCleanerText;
    private SwitchCompat mVpnSwitch;
    /**
     * Root of the inflated policy overlay; it stays null until checkPolicy inflates it, which is
     * why clickListener checks it before hiding it.
     */
    private View mRootView;
    /**
     * Current loading dialog, replaced or dismissed by handleStatusChanged.
     */
    private Dialog mLoadingDialog;
    private DragListView mDragListView;
    /**
     * Tiles in grid order, filled in onCreateView before the adapter is built, and saved as-is by
     * putTileInfo when a drag ends.
     */
    private ArrayList<ItemEntry> mItemArray;
    /**
     * Reassigned by each preference helper to the mainInfoKey file before use.
     */
    private android.content.SharedPreferences sp;

    /**
     * Cached by newInstance, so every call returns the same fragment object.
     */
    private static ListFragment instance;

    /**
     * Agreeing stores false under "agree" in DataSave, which makes checkPolicy skip the overlay on
     * later view creation, and hides the overlay now. Disagreeing finishes the host activity.
     * Clicks on the overlay's own layout match neither id and are swallowed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(final View v) {
            final int id = v.getId();
            if (id == R.id.agree_policy) {
                if (ListFragment.this.mRootView != null) {
                    final Context ctx = ListFragment.this.requireContext();
                    final SharedPreferences sp = ctx.getSharedPreferences("DataSave", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("agree", false);
                    editor.apply();
                    ListFragment.this.mRootView.setVisibility(View.GONE);
                }
            } else if (id == R.id.disagree_policy) {
                ListFragment.this.requireActivity().finish();
            }
        }

    };

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so status broadcasts update
     * the UI only while the view exists.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("jp.velberia.kmsplus.vpn.status_changed".equals(action)) {
                ListFragment.this.handleStatusChanged();
            }
        }
    };

    // Pads the grid with empty tiles so the last row is complete (4 per row)
    private void addEmptyItem(int id) {
        // Example: with 13 tiles, 13 % 4 = 1, so res = 3 and three blank tiles get ids id, id+1
        // and id+2. With 12 tiles res = 4 and nothing is added. Blank tiles have tag DEFAULT and a
        // null intent, so startIntentActivity ignores taps on them.
        if (this.mItemArray == null || this.mItemArray.size() <= 0) return;
        int res = 4 - this.mItemArray.size() % 4;
        if (res < 4) {
            for (int i = 0; i < res; ++i) {
                DraggableItem item = new DraggableItem(DraggableItem.TileTag.DEFAULT, "", 0, null);
                this.mItemArray.add(new ItemEntry((long) id + i, item));

            }
        }
    }

    /**
     * Static pass-throughs that let other classes reach the private ad-cleaner and phone-exam
     * methods of a given fragment.
     */
    public static void refreshAdCleanerStatus(ListFragment fragment) {
        fragment.checkAdCleanerStatus();
    }

    public static void queryAdCleanerSerial(ListFragment fragment) {
        fragment.queryAdCleanerSerial();
    }

    public static void startPhoneExam(ListFragment fragment, View target) {
        fragment.startPhoneExam(target);
    }

    private void checkAdCleanerInstalled() {
        // Runs the content-provider query on the shared pool rather than the UI thread; the query
        // posts its own UI updates back.
        final AppContext skApp = AppContext.getInstance();
        skApp.threadPool.execute(this::queryAdCleanerSerial);
    }

    private void checkAdCleanerStatus() {
        // Only state 0 is handled here; in any other state the views are left as they are.
        final BlockState vpnRequester = BlockState.instance;
        final int state = vpnRequester.getState();
        if (state == 0) {
            // The listener is detached while setChecked runs, so the programmatic change does not
            // reach onCheckedChanged and open the VPN dialog or stop the VPN. It is reattached at
            // the end.
            this.mVpnSwitch.setOnCheckedChangeListener(null);
            // The ad-cleaner views show as on only when all three static flags agree: vpnStatus is
            // 3, authChecked is set and kadFishingOn is set. If any one is missing, they show as
            // off.
            if (AntiBroadcastReceiver.vpnStatus == 3 && AntiBroadcastReceiver.authChecked && AntiBroadcastReceiver.kadFishingOn) {
                this.mVpnStatus.setText(R.string.vpn_status_on);
                this.mAdCleanerText.setVisibility(View.VISIBLE);
                this.mAdCleanerImage.setVisibility(View.VISIBLE);
                this.mVpnSwitch.setChecked(true);
            } else {
                this.mVpnStatus.setText(R.string.vpn_status_off);
                this.mAdCleanerText.setVisibility(View.GONE);
                this.mAdCleanerImage.setVisibility(View.GONE);
                this.mVpnSwitch.setChecked(false);
            }
            this.mVpnSwitch.setOnCheckedChangeListener(this);
        }
    }

    private void checkPolicy(View rootView) {
        // The flag defaults to true, so the overlay is inflated on first run and on each view
        // creation until clickListener stores false.
        boolean isAgree = true;
        isAgree = ListFragment.this.requireContext().getSharedPreferences("DataSave", Context.MODE_PRIVATE).getBoolean("agree", isAgree);
        if (isAgree) {
            final View viewStub = rootView.findViewById(R.id.policy);
            final ViewStub viewStub2 = (ViewStub) viewStub;
            // A ViewStub can be inflated only once; checkPolicy runs once per onCreateView, so
            // each new view inflates its own stub.
            this.mRootView = viewStub2.inflate();
            TextView agreeTxt = (TextView) this.mRootView.findViewById(R.id.agree_policy);
            TextView disagreeTxt = (TextView) this.mRootView.findViewById(R.id.disagree_policy);
            TextView textPersonalPolicy = (TextView) this.mRootView.findViewById(R.id.text_personal_policy);
            TextView textKingsoftPolicy = (TextView) this.mRootView.findViewById(R.id.text_kingsoft_policy);
            TextView policyContent = (TextView) this.mRootView.findViewById(R.id.policy_content);
            RelativeLayout layout = (RelativeLayout) this.mRootView.findViewById(R.id.policy);

            // Feature flags pick the policy texts, and the first enabled flag in this order wins.
            // With none enabled, the layout's default texts stay.
            if (FeatureFlags.isEnabled(102)) {
                textPersonalPolicy.setText(R.string.personal_policy_oem5kms);
                textKingsoftPolicy.setText(R.string.kingsoft_policy_oem5_kms);
                policyContent.setText(R.string.detail_oem5kms);
            } else if (FeatureFlags.isEnabled(109)) {
                textKingsoftPolicy.setText(R.string.kingsoft_policy_oem51);
                policyContent.setText(R.string.detail_oem51);
            } else if (FeatureFlags.isEnabled(104)) {
                textKingsoftPolicy.setText(R.string.kingsoft_policy_oem12);
                policyContent.setText(R.string.detail_oem12);
            } else if (FeatureFlags.isEnabled(108)) {
                textKingsoftPolicy.setText(R.string.kingsoft_policy_oemTone);
                policyContent.setText(R.string.detail_oemTone);
            } else if (FeatureFlags.isEnabled(202)) {
                textKingsoftPolicy.setText(R.string.kingsoft_policy_oemOnlyTablet);
                policyContent.setText(R.string.detail_oemOnlyTablet);
            }
            // The layout itself also gets the listener, so taps on the overlay background are
            // consumed rather than passed through.
            layout.setOnClickListener(this.clickListener);
            agreeTxt.setOnClickListener(this.clickListener);
            disagreeTxt.setOnClickListener(this.clickListener);
            // Link movement makes any links inside the two policy texts tappable.
            textPersonalPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            textKingsoftPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void handleStatusChanged() {
        // Detached around the whole switch statement, so only user toggles reach onCheckedChanged.
        this.mVpnSwitch.setOnCheckedChangeListener(null);
        final BlockState vpnRequester = BlockState.instance;
        final int state = vpnRequester.getState();
        // State 1 dismisses any earlier loading dialog before showing a new one, so repeated
        // broadcasts never stack dialogs. States 0 and 3 set the switch and text and close the
        // dialog; any other state changes nothing here.
        switch (state) {
            case 1:
                DialogUtil.dismissDialog(this.mLoadingDialog);
                this.mLoadingDialog = DialogUtil.showLoadingDialog(this.requireActivity(), this.getString(R.string.vpn_starting), true, false);
                break;
            case 0:
                this.mVpnSwitch.setChecked(false);
                this.mVpnStatus.setText(R.string.vpn_status_off);
                DialogUtil.dismissDialog(this.mLoadingDialog);
                break;
            case 3:
                this.mVpnSwitch.setChecked(true);
                this.mVpnStatus.setText(R.string.vpn_status_on);
                DialogUtil.dismissDialog(this.mLoadingDialog);
                break;
        }
        this.mVpnSwitch.setOnCheckedChangeListener(this);
        // Every status change, including the one from onStart, also refreshes the ad-cleaner flags
        // in the background.
        this.checkAdCleanerInstalled();
    }

    private void initPhoneCheck(View rootView) {
        final ImageView checkImage = (ImageView) rootView.findViewById(R.id.main_phone_check);
        checkImage.setBackgroundResource(R.drawable.circle);
        final TextView main_phone_check_desc = (TextView) rootView.findViewById(R.id.main_phone_check_desc);
        if (FeatureFlags.isEnabled(104) || FeatureFlags.isEnabled(111)) {
            main_phone_check_desc.setTextColor(getResources().getColor(R.color.white));
        }
        // The install-day count from PhoneSafePrefs is formatted into the localized template.
        final String installDaysText = String.format(this.getString(R.string.phone_safe_install_day), PhoneSafePrefs.getInstance(this.getContext()).getInstallDays());
        main_phone_check_desc.setText(installDaysText);
        final Button checkBtn = (Button) rootView.findViewById(R.id.main_phone_check_button);
        // Method reference to the View-taking startPhoneExam, which opens the exam activity.
        checkBtn.setOnClickListener(this::startPhoneExam);
        // The policy overlay is set up last, after the phone-check views.
        checkPolicy(rootView);
    }

    /**
     * Builds the default tiles with ids in insertion order, and the ids depend on the API level.
     * Example: on API 31 the blue-light tile is skipped, the cleaner gets 9 and permissions 10;
     * idx ends at 11 and one blank tile (id 11) pads the list to 12. On API 30 the ids run 0–11,
     * idx is 12 and there is no padding. On API 26 the blocklist takes id 12, idx is 13, and
     * blanks 13–15 pad the list to 16.
     */
    private void initTile() {
        mItemArray.add(new ItemEntry(0L, new DraggableItem(DraggableItem.TileTag.ANTI_VIRUS, getString(R.string.anti_scan), R.drawable.anti_virus, new Intent(getContext(), AntiScanMainActivity.class))));
        mItemArray.add(new ItemEntry(1L, new DraggableItem(DraggableItem.TileTag.FEEDBACK, getString(R.string.feedback_item), R.drawable.contact_icon, new Intent(getContext(), FeedbackActivity.class))));
        mItemArray.add(new ItemEntry(2L, new DraggableItem(DraggableItem.TileTag.SAFE_BROWSER, getString(R.string.title_safe_browser), R.drawable.safe_browser, new Intent(getContext(), TabSwitcherWebActivity.class))));
        mItemArray.add(new ItemEntry(3L, new DraggableItem(DraggableItem.TileTag.QR_CODE, getString(R.string.title_qr_code), R.drawable.camera, new Intent(getContext(), QRCodeReadActivity.class))));
        Intent burglarIntent = new Intent(getContext(), BurglarNewLoginActivity.class);
        // getTileInfo sets the same flag when it rebuilds this tile's intent, so saved and default
        // layouts launch it alike.
        burglarIntent.setFlags(0x40000000);
        mItemArray.add(new ItemEntry(4L, new DraggableItem(DraggableItem.TileTag.ANTI_BURGLAR, getString(R.string.title_burglar), R.drawable.short_cut_privacy_protection, burglarIntent)));
        mItemArray.add(new ItemEntry(5L, new DraggableItem(DraggableItem.TileTag.APP_LOCK, getString(R.string.app_lock_title), R.drawable.app_lock, new Intent(getContext(), AppLockPwdActivity.class))));
        mItemArray.add(new ItemEntry(6L, new DraggableItem(DraggableItem.TileTag.CALL_LISTENER, getString(R.string.title_call_listener), R.drawable.stopwatch, new Intent(getContext(), CallListenerActivity.class))));
        mItemArray.add(new ItemEntry(7L, new DraggableItem(DraggableItem.TileTag.APP_MANAGER, getString(R.string.title_app_mgr), R.drawable.shield_pkg_group_icon, new Intent(getContext(), AppManagerMainActivity.class))));
        mItemArray.add(new ItemEntry(8L, new DraggableItem(DraggableItem.TileTag.PACKET_CHECKER, getString(R.string.title_net_traffic_defense), R.drawable.short_cut_flow_traffic, new Intent(getContext(), TrafficDefenseMainActivity.class))));
        // idx tracks the next free id, so ids stay contiguous whether or not the optional tiles
        // are added.
        int idx = 9;
        if (Build.VERSION.SDK_INT != 31) {
            mItemArray.add(new ItemEntry(9L, new DraggableItem(DraggableItem.TileTag.BLUELIGHT_FILTER, getString(R.string.bluelightcut_title), R.drawable.short_cut_bluelight, new Intent(getContext(), BlueLightCutMainActivity.class))));
            idx = 10;
        }
        mItemArray.add(new ItemEntry((long) idx++, new DraggableItem(DraggableItem.TileTag.CLEANER, getString(R.string.title_phone_clear), R.drawable.main_clean_icon_pressed, new Intent(getContext(), PhoneClearMainActivity.class))));
        mItemArray.add(new ItemEntry((long) idx++, new DraggableItem(DraggableItem.TileTag.PERMISSION_MANAGER, getString(R.string.app_mgr_permission_mgr), R.drawable.permission, new Intent(getContext(), PermissionActivityX.class))));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            mItemArray.add(new ItemEntry((long) idx++, new DraggableItem(DraggableItem.TileTag.BLOCKLIST, getString(R.string.title_phone_block), R.drawable.short_cut_block_call, new Intent(getContext(), PhoneBlockMainActivity.class))));
        }

        // Padding ids continue from idx, so they never collide with real tile ids.
        addEmptyItem(idx);
    }

    private void startPhoneExam(View target) {
        this.startActivity(new Intent(this.getContext(), PhoneExamMainActivity.class));
    }

    // Reads the ad cleaner app's state flags from its content provider
    private void queryAdCleanerSerial() {
        // Returns early once the fragment is detached, since there is then no context to query
        // with.
        final Activity activity = this.getActivity();
        if (activity == null) return;
        final Context context = activity;
        // Remembered so that a flag that was true before can be reset, and the UI refreshed, when
        // this scan no longer confirms it.
        final boolean wasAuthChecked = AntiBroadcastReceiver.authChecked;
        final PackageManager pm = context.getPackageManager();
        // Only the ad-cleaner package yields a provider URI and every other package is skipped.
        // The loop breaks after the first match whether or not the query succeeded.
        for (final PackageInfo pi : pm.getInstalledPackages(4096)) {
            Uri uri = null;
            if ("jp.velberia.adblock".equals(pi.packageName)) {
                uri = Uri.parse("content://jp.velberia.adc.share/serial");
            }
            if (uri == null) continue;
            final Context ctx = context;
            final ContentResolver crls = ctx.getContentResolver();
            Cursor cursor = null;
            try {
                // A NullPointerException from the query is logged and treated like a missing
                // cursor.
                cursor = crls.query(uri, null, null, null, null);
            } catch (final NullPointerException e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The first column of the first row is a bit set: bit 0 maps to authChecked
                    // and bit 1 to kadFishingOn. Example: 3 sets both, 2 sets only kadFishingOn,
                    // and 0 clears both.
                    final int status = cursor.getInt(0);
                    if ((status & 0x1) == 1) {
                        AntiBroadcastReceiver.authChecked = true;
                    } else {
                        AntiBroadcastReceiver.authChecked = false;
                    }
                    if ((status & 0x2) == 2) {
                        AntiBroadcastReceiver.kadFishingOn = true;
                    } else {
                        AntiBroadcastReceiver.kadFishingOn = false;
                    }
                    // Confirmed authorization refreshes the UI at once and skips the reset below.
                    if (AntiBroadcastReceiver.authChecked) {
                        activity.runOnUiThread(this::checkAdCleanerStatus);
                        cursor.close();
                        return;
                    }
                }
                cursor.close();
            }
            break;
        }
        // Reached when the package is missing, the cursor is null or empty, or bit 0 was clear. If
        // the flag was or is true, it is forced false and the UI refreshed to show off. Example:
        // the flag was true and status is now 2, so wasAuthChecked triggers the refresh.
        if (AntiBroadcastReceiver.authChecked || wasAuthChecked) {
            AntiBroadcastReceiver.authChecked = false;
            activity.runOnUiThread(this::checkAdCleanerStatus);
        }
    }

    private void startIntentActivity(Intent target) {
        // Null intents come from blank padding tiles and DEFAULT tiles, so tapping them does
        // nothing.
        if (target != null) {
            startActivity(target);
        }
    }

    /**
     * The host must be NewMainActivity or the cast throws. The intent passed on is null when
     * VpnService.prepare found consent already given.
     */
    private void confirmVpnStart(AlertDialogBuilder dialog, Intent intent, View button) {
        dialog.dismiss();
        ((NewMainActivity) requireActivity()).startVPN(intent);
    }

    /**
     * Unchecking here does reach onCheckedChanged, which stops the VPN only in state 3, so in
     * state 0 it just resets the switch.
     */
    private void cancelVpnDialog(AlertDialogBuilder dialog, View button) {
        dialog.dismiss();
        mVpnSwitch.setChecked(false);
    }

    public static ListFragment newInstance() {
        // Created on first call and cached in a static field; later calls return that same object.
        if (instance == null) {
            instance = new ListFragment();
        }
        return instance;
    }

    private void setupGridHorizontalRecyclerView() {
        // The full display size in pixels is handed to the adapter as its width and height fields.
        Display display = this.requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Two rows scrolling horizontally, laid out in mItemArray order.
        this.mDragListView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        GridItemAdapter listAdapter = new GridItemAdapter(mItemArray, R.layout.layout_draggable_grid_item, R.id.item_layout, true);
        listAdapter.width = size.x;
        listAdapter.height = size.y;

        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);

        // Tile taps launch the tile's intent through startIntentActivity.
        listAdapter.setOnItemClickListener(this::startIntentActivity);

    }

    private void showVpnDialog(Intent intent) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(requireActivity());
        dialog.setTitle(this.getString(R.string.vpn_request_title));
        // VpnService.prepare returns null when consent is already held, so null picks the start
        // message and a non-null intent picks the request message.
        final String message = this.getString(intent == null ? R.string.vpn_start_message : R.string.vpn_request_message);
        dialog.setMessage(message);
        // Not cancelable by back or an outside touch, so the dialog ends only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeText(this.getString(R.string.cancer));

        dialog.setPositiveListener(view -> confirmVpnStart(dialog, intent, view));

        dialog.setNegativeListener(view -> cancelVpnDialog(dialog, view));
        dialog.show();
    }

    public ArrayList<ItemEntry> getTileInfo(Context context) {
        sp = context.getSharedPreferences(mainInfoKey, Context.MODE_PRIVATE);
        String str = sp.getString(tileInfoKey, null);
        ArrayList<ItemEntry> tempList = new ArrayList<>();
        try {
            // On a JSONException, the tiles parsed before it are kept and returned.
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i != jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                DraggableItem draggableItem = null;
                long id = 0;
                // Each entry holds the numeric id and the serialized tile object
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A value that parses as a long is taken as the id; anything else falls into
                    // the catch and is read as the tile object. Example: "5" gives id 5, while a
                    // nested object's text fails parseLong. If no value parses, the id stays 0.
                    try {
                        id = Long.parseLong(jsonObject.getString(key));
                    } catch (NumberFormatException numberFormatException) {
                        JSONObject jsonObj = jsonObject.getJSONObject(key);
                        String tag = jsonObj.getString("tag");
                        DraggableItem.TileTag mtag;
                        // Tag names map back to TileTag. Any unknown name becomes DEFAULT, which
                        // gets no intent below and so does nothing when tapped.
                        switch (tag) {
                            case "ANTI_VIRUS":
                                mtag = DraggableItem.TileTag.ANTI_VIRUS;
                                break;
                            case "FEEDBACK":
                                mtag = DraggableItem.TileTag.FEEDBACK;
                                break;
                            case "CLEANER":
                                mtag = DraggableItem.TileTag.CLEANER;
                                break;
                            case "SAFE_BROWSER":
                                mtag = DraggableItem.TileTag.SAFE_BROWSER;
                                break;
                            case "QR_CODE":
                                mtag = DraggableItem.TileTag.QR_CODE;
                                break;
                            case "ANTI_BURGLAR":
                                mtag = DraggableItem.TileTag.ANTI_BURGLAR;
                                break;
                            case "APP_LOCK":
                                mtag = DraggableItem.TileTag.APP_LOCK;
                                break;
                            case "CALL_LISTENER":
                                mtag = DraggableItem.TileTag.CALL_LISTENER;
                                break;
                            case "APP_MANAGER":
                                mtag = DraggableItem.TileTag.APP_MANAGER;
                                break;
                            case "PACKET_CHECKER":
                                mtag = DraggableItem.TileTag.PACKET_CHECKER;
                                break;
                            case "BLUELIGHT_FILTER":
                                mtag = DraggableItem.TileTag.BLUELIGHT_FILTER;
                                break;
                            case "PERMISSION_MANAGER":
                                mtag = DraggableItem.TileTag.PERMISSION_MANAGER;
                                break;
                            case "BLOCKLIST":
                                mtag = DraggableItem.TileTag.BLOCKLIST;
                                break;
                            default:
                                mtag = DraggableItem.TileTag.DEFAULT;
                                break;
                        }
                        draggableItem = new DraggableItem(mtag,
                                jsonObj.getString("itemName"), jsonObj.getInt("itemImage"), null);
                    }
                }
                tempList.add(new ItemEntry(id, draggableItem));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Intents are not stored, so they are rebuilt from each tile's tag
        for (int i = 0; i < tempList.size(); i++) {
            // Tags map to the same activities that initTile uses; DEFAULT tiles keep a null
            // intent.
            if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.ANTI_VIRUS) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), AntiScanMainActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.ANTI_BURGLAR) {
                Intent intent = new Intent(getContext(), BurglarNewLoginActivity.class);
                intent.setFlags(0x40000000);
                ((DraggableItem) tempList.get(i).value).intent = intent;
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.PACKET_CHECKER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), TrafficDefenseMainActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.SAFE_BROWSER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), TabSwitcherWebActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.PERMISSION_MANAGER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), PermissionActivityX.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.APP_MANAGER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), AppManagerMainActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.APP_LOCK) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), AppLockPwdActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.CLEANER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), PhoneClearMainActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.BLUELIGHT_FILTER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), BlueLightCutMainActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.BLOCKLIST) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), PhoneBlockMainActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.FEEDBACK) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), FeedbackActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.QR_CODE) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), QRCodeReadActivity.class);
            } else if (((DraggableItem) tempList.get(i).value).tag == DraggableItem.TileTag.CALL_LISTENER) {
                ((DraggableItem) tempList.get(i).value).intent = new Intent(getContext(), CallListenerActivity.class);

            }
        }

        // Empty when nothing parsed, which onCreateView treats as a cue to rebuild the default
        // tiles.
        return tempList;
    }

    public int getVersionInfo(Context context) {
        // Returns 0 when no version was ever stored, which never equals the value onCreateView
        // expects, so a first run builds default tiles.
        sp = context.getSharedPreferences(mainInfoKey, Context.MODE_PRIVATE);
        return sp.getInt(versionInfoKey, 0);
    }

    public void onCheckedChanged(final CompoundButton switch2, final boolean isChecked) {
        // Checking starts the flow only in state 0, and the user is asked first through
        // showVpnDialog. Unchecking stops the VPN only in state 3; other states ignore the toggle.
        if (isChecked) {
            final BlockState vpnRequester = BlockState.instance;
            final int state = vpnRequester.getState();
            if (state == 0) {
                final Intent intent = VpnService.prepare(this.requireActivity());
                showVpnDialog(intent);
            }
        } else {
            final BlockState vpnRequester = BlockState.instance;
            final int state = vpnRequester.getState();
            if (state == 3) {
                final Context ctx = this.requireContext();
                BlockService.stopVpn(ctx);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_draggable_list, container, false);
        this.mVpnStatus = (TextView) view.findViewById(R.id.vpn_status);
        this.mAdCleanerImage = (android.widget.ImageView) view.findViewById(R.id.ad_cleaner_icon);
        this.mAdCleanerText = (TextView) view.findViewById(R.id.ad_cleaner_text);
        this.mVpnSwitch = (SwitchCompat) view.findViewById(R.id.vpn_switch);
        // Attached early; the status methods later detach and reattach it around their own
        // setChecked calls.
        this.mVpnSwitch.setOnCheckedChangeListener(this);
        // Explicit broadcast to the ad-cleaner's receiver component, sent on each view creation.
        final Intent intent = new Intent("jp.velberia.kmsplus.anti.req_from_kms");
        final ComponentName cn = new ComponentName("jp.velberia.adblock", "jp.velberia.adblock.BootReceiver");
        intent.setComponent(cn);
        final Context ctx = this.requireContext();
        ctx.sendBroadcast(intent);
        this.mDragListView = (DragListView) view.findViewById(R.id.drag_list_view);
        this.mDragListView.getRecyclerView().setVerticalScrollBarEnabled(false);

        // Each completed drag saves the current mItemArray order, so the layout persists without a
        // separate save step.
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                putTileInfo(requireContext(), mItemArray);
            }
        });
        mItemArray = new ArrayList<>();
        // Any stored version other than 4000470, including 0 on first run, resets the grid to
        // defaults and saves them along with the version. On a match the saved tiles are loaded;
        // an empty result falls back to defaults without saving them.
        if (getVersionInfo(requireContext()) != 4000470) {
            putVersionInfo(requireContext());
            initTile();
            putTileInfo(requireContext(), mItemArray);
        } else {
            ArrayList<ItemEntry> tempArray = getTileInfo(requireContext());

            if (tempArray == null || tempArray.isEmpty()) {
                initTile();
            } else {
                mItemArray = getTileInfo(requireContext());
            }
        }
        // A left swipe removes the tile from the adapter. The removal is not written to
        // preferences here, only by a later drag end.
        mDragListView.setSwipeListener(new ListSwipeHelper.OnSwipeListenerAdapter() {
            @Override
            public void onItemSwipeStarted(ListSwipeItem item) {
                Log.d(TAG, "swiping");
            }

            @Override
            public void onItemSwipeEnded(ListSwipeItem item, ListSwipeItem.SwipeDirection swipedDirection) {
                if (swipedDirection == ListSwipeItem.SwipeDirection.LEFT) {
                    ItemEntry adapterItem = (ItemEntry) item.getTag();
                    int pos = mDragListView.getAdapter().getPositionForItem(adapterItem);
                    mDragListView.getAdapter().removeItem(pos);
                }
            }
        });


        // Must follow the tile loading above, since the adapter is built from mItemArray.
        setupGridHorizontalRecyclerView();

        initPhoneCheck(view);

        DeviceUtils.setupRemoteConfig(this.getActivity(), null);


        // On API 33 and later, registration goes through CompatReceiverUtils; older versions use
        // the plain registerReceiver.
        if (Build.VERSION.SDK_INT >= 33) {
            CompatReceiverUtils.registerReceiver(requireContext(), mReceiver, new IntentFilter("jp.velberia.kmsplus.vpn.status_changed"));
        } else {
            this.requireContext().registerReceiver(this.mReceiver, new IntentFilter("jp.velberia.kmsplus.vpn.status_changed"));
        }

        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        final Context ctx = this.requireContext();
        // Pairs with the registration in onCreateView, one per view.
        ctx.unregisterReceiver(this.mReceiver);
    }

    public void onStart() {
        super.onStart();
        // Syncs the switch and loading dialog with the current VPN state each time the fragment
        // starts, which also triggers an ad-cleaner refresh.
        handleStatusChanged();
    }

    public void putTileInfo(Context context, ArrayList<ItemEntry> tempList) {
        sp = context.getSharedPreferences(mainInfoKey, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        // Gson serializes the whole list, padding tiles included, into the JSON string that
        // getTileInfo parses.
        String tiles = gson.toJson(tempList);
        editor.putString(tileInfoKey, tiles);
        editor.apply();
    }

    public void putVersionInfo(Context context) {
        sp = context.getSharedPreferences(mainInfoKey, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        // Stores the version that onCreateView compares against, so later starts load the saved
        // tiles.
        editor.putInt(versionInfoKey, 4000470);
        editor.apply();
    }

}
