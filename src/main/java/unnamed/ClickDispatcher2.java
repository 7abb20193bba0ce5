/*
 * Routes view clicks to many screen-specific actions through one listener class. Each instance
 * pairs a target object with an integer kind, and onClick switches on that kind, casts the target
 * to the type its branch expects, and runs that action. Branches read the targets' fields and
 * static accessors, start activities, show toasts, or read and write local SQLite tables and the
 * system SMS provider. The only state is the two final fields set at construction. Kinds 0 to 28
 * each have a branch, and every other value falls to the default.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.woxthebox.draglistview.DragItemAdapter;
import com.ikingsoftjp.mguard.R;

import java.util.HashMap;
import java.util.Iterator;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.BaseBurglarActivity;
import jp.velberia.kmsplus.ChooseContactActivity;
import jp.velberia.kmsplus.anti.DangerAppActivity;
import jp.velberia.kmsplus.appLock.SecurityQuestionFoundPwdActivity;
import jp.velberia.kmsplus.appLock.SecurityQuestionResetPwdActivity;
import jp.velberia.kmsplus.appManager.PackageManagerActivity;
import jp.velberia.kmsplus.block.PhoneBlockCustomModeEditActivity;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.block.PhoneBlockModeSelectorActivity;
import jp.velberia.kmsplus.block.PhoneBlockSetActivity;
import jp.velberia.kmsplus.block.PhoneBlockSmsKeywordActivity;
import jp.velberia.kmsplus.burglar.BurglarControlBaseActivity;
import jp.velberia.kmsplus.burglar.BurglarHandleActivity;
import jp.velberia.kmsplus.burglar.BurglarOpenSetActivity;
import jp.velberia.kmsplus.burglar.BurglarOpenSetBaseActivity;
import jp.velberia.kmsplus.exam.PhoneExamMainActivity;

public final class ClickDispatcher2 implements View.OnClickListener{

  /**
   * The object the click acts on. Its runtime type must match the branch chosen by kind, or the
   * cast in that branch throws ClassCastException.
   */
  public final Object target;
  /**
   * Selects the switch branch in onClick and stays fixed for the listener's lifetime, so one
   * listener always performs the same action.
   */
  public final int kind;

  public ClickDispatcher2(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public final void onClick(View paramAnonymousView) {
    int kind = this.kind;
    Message message1;

    // Every branch ends with return or break, and nothing follows the switch, so the two have the
    // same effect here.
    switch (kind) {

      case 10:
        // LocateRequest
        LocateRequest request = (LocateRequest) target;
        final Context mContext = request.context;
        // Puts the request's coordinates into the query, so latitude 35.6 and longitude 139.7 give
        // q=35.6,139.7.
        String uri = "https://ditu.google.com/?q=" + request.latitude + "," + request.longitude;

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        apiAvailability.isGooglePlayServicesAvailable(mContext);
        Log.d("locate phone", "google map service no exist");
        Intent intent2 = new Intent();
        intent2.setAction("android.intent.action.VIEW");
        intent2.setData(Uri.parse(uri));
        // The new-task flag lets the view activity start from the request's context even when that
        // context is not an activity.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent2);

        break;
      case 24:
        // BlockListView lo
        BlockListView lo = (BlockListView) target;
        Intent intent = new Intent();
        intent.setClass(lo.context, ChooseContactActivity.class);
        intent.putExtra("type", 0);
        // Call mode passes 1 to the result holder, and any other mode passes 2.
        int type;
        if (lo.isCallMode()) {
          type = 1;
        } else
        {
          type = 2;
        }
        ActivityResultHolder activityResultHolder = new ActivityResultHolder(lo.activity, type);
        activityResultHolder.start();
        break;
      case 0:
        ((ActionHolder)target).perform();
        return;
      case 5:
        BaseActivity baseActivity = (BaseActivity)target;
        baseActivity.finish();
        // overridePendingTransition has to follow finish directly, so that this screen leaves with
        // the slide animations instead of the default transition.
        baseActivity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        return;
      case 6:
        BaseBurglarActivity baseBurglarActivity = (BaseBurglarActivity)target;
        baseBurglarActivity.finish();
        // Uses the same slide-out as kind 5, but for burglar screens.
        baseBurglarActivity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        return;

      case 12:
        ((BurglarOpenSetBaseActivity)this.target).toLeftActivity();
        return;

      case 13:
        Intent localIntent = new Intent();
        ExamScanItem localExamScanItem = (ExamScanItem)this.target;
        localIntent.setClass(localExamScanItem.context, DangerAppActivity.class);
        localIntent.putExtra("item_tag", localExamScanItem.itemTag);
        // The item tag tells the dangerous-app screen which scan item to show, and request code 1
        // lets the exam activity recognise the result when it returns.
        localExamScanItem.examActivity.startActivityForResult(localIntent, 1);
        return;

      case 14:
        ((DragItemAdapter.ViewHolder)this.target).onItemClicked(paramAnonymousView);
        return;

      case 16:
        ((PackageManagerActivity)this.target).onDeleteButtonClick();
        return;

      case 19:
        PhoneBlockModeSelectorActivity localPhoneBlockModeSelectorActivity = (PhoneBlockModeSelectorActivity)this.target;
        Context localContext = localPhoneBlockModeSelectorActivity.getBaseContext();
        Intent intent1 = new Intent(localContext, PhoneBlockCustomModeEditActivity.class);
        // The mode type comes from the selector's static accessor, so the edit screen opens on the
        // mode the selector holds.
        intent1.putExtra("type", PhoneBlockModeSelectorActivity.getType(localPhoneBlockModeSelectorActivity));
        localPhoneBlockModeSelectorActivity.startActivity(intent1);
        return;

      case 8:
        ((BurglarControlBaseActivity)this.target).test(paramAnonymousView);
        return;

      case 15:
        ((FingerprintDialog)this.target).onFingerprintCancel();
        ((FingerprintDialog)this.target).dismiss();
        return;


      case 1:
        AlertController alertController = (AlertController)this.target;
        // A button counts as clicked only when the view matches it and its stored message is
        // non-null. The three buttons are checked in order: first, second, third.
        if ((paramAnonymousView == alertController.firstButton) && (alertController.firstButtonMessage != null)) {
          // Message.obtain(Message) sends a copy, so the stored message survives sendToTarget
          // recycling the sent one and can fire again on a later click.
          message1 = Message.obtain(alertController.firstButtonMessage);
        }
        else {
          if ((paramAnonymousView == alertController.secondButton) && (alertController.secondButtonMessage != null)) {
            message1 = Message.obtain(alertController.secondButtonMessage);
          }
          else {
            if ((paramAnonymousView == alertController.thirdButton) && (alertController.thirdButtonMessage != null)) {
              message1 = Message.obtain(alertController.thirdButtonMessage);
            }
            else {
              // Null when no button matched, or when the matched button has no message, for
              // example a click on the third button while thirdButtonMessage is null.
              message1 = null;
            }
          }
        }
        if (message1 != null) {
          message1.sendToTarget();
        }
        // Sent on every click, even when no button message went out. It posts what 1 with the
        // dialog as obj to the controller's handler.
        alertController.handler.obtainMessage(1, alertController.dialog).sendToTarget();
        return;

      case 2:
        ((View.OnClickListener)this.target).onClick(paramAnonymousView);
        ((AlertDialog)paramAnonymousView.getTag()).dismiss();
        return;
      case 3:
        ((ServiceDialogHolder)this.target).dialog.dismiss();
        return;
      case 4:
        // Opens the system usage-access settings screen in a new task, so the start works from the
        // page's plain context.
        Intent settingsIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((LockPage)this.target).context.startActivity(settingsIntent);
        return;
      case 7:
        NightModeDialog nightModeDialog1 = (NightModeDialog)this.target;
        // Maps selectedIndex 0 to 5 onto six mode names, so index 2 stores "TwilightMode". Any
        // other index leaves the mode unchanged, but the dialog is still dismissed.
        if (nightModeDialog1.selectedIndex == 0) {
          BlueLightCutSettings.setMode(nightModeDialog1.getContext(), "NightTimeMode");
        }
        else if (nightModeDialog1.selectedIndex == 1)
        {
          BlueLightCutSettings.setMode(nightModeDialog1.getContext(), "DayTimeMode");
        }
        else if (nightModeDialog1.selectedIndex == 2)
        {
          BlueLightCutSettings.setMode(nightModeDialog1.getContext(), "TwilightMode");
        }
        else if (nightModeDialog1.selectedIndex == 3)
        {
          BlueLightCutSettings.setMode(nightModeDialog1.getContext(), "TungstenMode");
        }
        else if (nightModeDialog1.selectedIndex == 4)
        {
          BlueLightCutSettings.setMode(nightModeDialog1.getContext(), "FluorescentMode");
        }
        else if (nightModeDialog1.selectedIndex == 5)
        {
          BlueLightCutSettings.setMode(nightModeDialog1.getContext(), "CandleLightMode");
        }
        nightModeDialog1.dismiss();
        return;
      case 9:
        // BurglarHandleActivity
        BurglarHandleActivity activity = (BurglarHandleActivity) target;
        // Without the service nothing can be sent, so the click ends with a toast and the keyboard
        // hidden.
        if (BurglarHandleActivity.getService(activity) == null) {
          activity.showToast(R.string.service_exception);
          activity.hideKeyborad();
          return;
        }
        // Valid input is required before anything else happens. Invalid input gets its own toast
        // in the else branch.
        if (BurglarHandleActivity.isInputValid(activity)) {
          Iterator localObject4 = BurglarHandleActivity.getItemList(activity).iterator();
          // The do-while walks the item list until it meets a checked box. Reaching the end first
          // means nothing was selected. For example, with three items and only the second checked,
          // the loop stops after the second item and goes on to the send step.
          do {
            if (!localObject4.hasNext())
            {
              // no checked
              activity.showToast(R.string.burglar_handle_no_check);
              return;
            }

          } while (!((BurglarListItem) localObject4.next()).checkBox.isChecked());
          // A send task is created only when none is stored, so repeated clicks while one is set
          // do not start a second send.
          if (BurglarHandleActivity.getSendTask(activity) == null) {

            BurglarHandleActivity.setSendTask(activity, new SmsSendTask(activity));
            BurglarHandleActivity.getSendTask(activity).execute(new Handler[0]);
            activity.hideKeyborad();
          }
        }
        else {
          activity.showToast(R.string.burglar_handle_input_invalid);
          return;
        }
        return;

      case 17: {
        Log.d("PhoneBlockCallManager", "clear call");
        Context callContext = ((CallLogManager)this.target).context;
        SQLiteDatabase callDatabase = PrivacyContactDb.openDatabase(callContext, "block.db", true);
        // Wipes every row of the calls table. The toast shows only when at least one row was
        // deleted.
        int deleted = callDatabase.delete("calls", null, null);
        callDatabase.close();
        if (deleted > 0) {
          Toast.makeText(callContext, callContext.getString(R.string.phone_block_calllog_delete_ok), Toast.LENGTH_SHORT).show();
        }
        // Observers of the block provider are notified whether or not anything was deleted, so
        // their lists reload either way.
        callContext.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
        return;
      }


      case 11:
        // BurglarOpenSetActivity
        if (FeatureFlags.isEnabled(104)) {
          // With the flag on, all three checks must pass, and && skips the later checks once one
          // fails. A verification code is then sent by SMS to the saved safe phone, and the dialog
          // receives the same code to compare with what the user enters.
          if (BurglarOpenSetActivity.verifyPassword((BurglarOpenSetActivity) target) && BurglarOpenSetActivity.verifyUnlockPassword((BurglarOpenSetActivity) target) && BurglarOpenSetActivity.verifySafePhone((BurglarOpenSetActivity) target)) {
            BurglarOpenSetActivity activity1 = (BurglarOpenSetActivity) target;
            final String code = BurglarOpenSetActivity.generateVerifyCode(activity1);
            DeviceUtils.sendSms(activity1.getApplicationContext(), AppUtils.getSafePhoneNumber(activity1.getApplicationContext()), String.format(activity1.getString(R.string.burgel_verify_code), code), "");
            BurglarOpenSetActivity.showVerifyDialog(activity1, code);
          }
        } else if (BurglarOpenSetActivity.verifyPassword((BurglarOpenSetActivity) target) && BurglarOpenSetActivity.verifySafePhone((BurglarOpenSetActivity) target)) {
          BurglarOpenSetActivity.openBurglarFor((BurglarOpenSetActivity) target);
        }
        return;

      case 18:
        // Phone block set click

        PhoneBlockMainActivity phoneBlockMainActivity = (PhoneBlockMainActivity)this.target;
        Context context = phoneBlockMainActivity.getBaseContext();
        // go to set
        Intent intent3 = new Intent(context, PhoneBlockSetActivity.class);
        phoneBlockMainActivity.startActivity(intent3);
        break;

      case 20: {
        // PhoneBlockSmsKeywordActivity
        PhoneBlockSmsKeywordActivity mContext1 = (PhoneBlockSmsKeywordActivity) target;
        final EditText localObject6 = (EditText) mContext1.findViewById(R.id.phone_block_sms_keyword_edittext);
        String keyword = Utils.getText(localObject6);
        // Empty input stops here with a toast before the database is touched.
        if (TextUtils.isEmpty(keyword)) {
          mContext1.showToast(R.string.input_empty);
          return;
        }

        // The trimmed form is what gets searched, stored and shown, so " spam " and "spam" count
        // as the same keyword.
        String keywordtrim = keyword.trim();
        String[] arrayOfString = { keywordtrim };

        // look for an entry with the same keyword
        Context queryContext = (Context) MultiStateHolder.getContextInstance(mContext1.getBaseContext()).primary;
        SQLiteDatabase queryDatabase = new KeywordDatabaseHelper(queryContext).getWritableDatabase();
        // Exact-match lookup with a bound argument. Any hit means the keyword already exists and
        // the add is refused. The cursor and database are closed before that branch is taken.
        Cursor cursor = queryDatabase.query("phone_block_keyword", null, "keyword=?", arrayOfString, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        queryDatabase.close();
        if (count > 0) {
          mContext1.showToast(R.string.phone_block_add_sms_keyword_eixst);
          return;
        }

        Context insertContext = (Context) MultiStateHolder.getContextInstance(mContext1.getBaseContext()).primary;
        // Whitespace-only input passes the first empty check but trims to "". That skips the
        // insert and reaches the failure toast.
        if (!TextUtils.isEmpty(keywordtrim)) {
          SQLiteDatabase insertDatabase = new KeywordDatabaseHelper(insertContext).getWritableDatabase();
          ContentValues values = new ContentValues();
          values.put("keyword", keywordtrim);
          // SQLiteDatabase.insert returns -1 on failure, which sends the click to the failure
          // toast after the notification below.
          long rowId = insertDatabase.insert("phone_block_keyword", null, values);
          insertDatabase.close();
          // Observers are notified before the insert result is checked, so the notification also
          // fires when the insert failed.
          insertContext.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
          if (rowId != -1L) {
            mContext1.showToast(mContext1.getString(R.string.phone_block_add_sms_keyword_succeed) + keywordtrim);

            HashMap localHashMap = new HashMap();
            localHashMap.put("keyword", keywordtrim);
            // The new keyword goes to the top of the on-screen list at index 0 without a reload
            // from the database. The input box is then cleared for the next entry.
            PhoneBlockSmsKeywordActivity.getListDatas(mContext1).add(0, localHashMap);
            PhoneBlockSmsKeywordActivity.getAdapter(mContext1).notifyDataSetChanged();
            localObject6.setText("");
            return;
          }
        }

        // failed
        mContext1.showToast(R.string.phone_block_add_sms_keyword_failed);
        break;
      }

      case 21: {
        // PhoneBlockSmsKeywordActivity inner class
        HashMap localHashMap1 = (HashMap)paramAnonymousView.getTag();
        String str1 = (String)localHashMap1.get("keyword");
        PhoneBlockSmsKeywordActivity localPhoneBlockSmsKeywordActivity3 = (PhoneBlockSmsKeywordActivity)((BlockListAdapter)this.target).wrapOwner;
        MultiStateHolder holder = MultiStateHolder.getContextInstance(localPhoneBlockSmsKeywordActivity3.getBaseContext());

        if (!TextUtils.isEmpty(str1)) {
          Context deleteContext = (Context) holder.primary;
          SQLiteDatabase deleteDatabase = new KeywordDatabaseHelper(deleteContext).getWritableDatabase();
          // Deletes every row holding this keyword, not just one.
          int deleted = deleteDatabase.delete("phone_block_keyword", "keyword=?", new String[]{str1});
          deleteDatabase.close();
          if (deleted > 0) {
            // Any deletion refreshes the holder's cached keyword data through loadBlockKeywords.
            holder.secondary = holder.loadBlockKeywords();
          }
          // Only exactly one deleted row counts as success. Zero rows, or several rows with the
          // same keyword, fall through to the failure toast without touching the on-screen list.
          if (deleted == 1) {
            localPhoneBlockSmsKeywordActivity3.showToast(localPhoneBlockSmsKeywordActivity3.getString(R.string.phone_block_delete_sms_keyword_succeed) + str1);
            PhoneBlockSmsKeywordActivity.getListDatas(localPhoneBlockSmsKeywordActivity3).remove(localHashMap1);
            PhoneBlockSmsKeywordActivity.getAdapter(localPhoneBlockSmsKeywordActivity3).notifyDataSetChanged();
            return;
          }
        }

        localPhoneBlockSmsKeywordActivity3.showToast(R.string.phone_block_delete_sms_keyword_failed);
        break;
      }

      case 22: {
        Log.d("PhoneBlockSmsManager", "clear sms");
        Context smsContext = (Context) ((PhoneBlockManager)this.target).holder;
        SQLiteDatabase smsDatabase = PrivacyContactDb.openDatabase(smsContext, "block.db", true);
        // Clears the whole sms table. Unlike the call-log branch, the success toast shows even
        // when the table was already empty.
        smsDatabase.delete("sms", null, null);
        smsDatabase.close();
        Toast.makeText(smsContext, smsContext.getString(R.string.phone_block_sms_delete_ok), Toast.LENGTH_SHORT).show();
        smsContext.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
        return;
      }

      case 23: {
        // SmsInsertParams localSmsInsertParams
        SmsInsertParams localSmsInsertParams = (SmsInsertParams)this.target;
        PhoneBlockManager manager = localSmsInsertParams.manager;
        SmsData sms = localSmsInsertParams.sms;
        // The SmsData is turned into column values and inserted into the system SMS content
        // provider.
        ContentValues smsValues = AndroidUtils.toContentValues(sms);
        Uri smsUri = Uri.parse("content://sms/");
        Context managerContext = (Context) manager.holder;
        managerContext.getContentResolver().insert(smsUri, smsValues);
        String message = managerContext.getString(R.string.add_succeed);
        Toast toast = (Toast) manager.toast;
        // One Toast is kept on the manager and created lazily, so rapid clicks update that toast's
        // text instead of queueing new toasts.
        if (toast == null) {
          toast = Toast.makeText(managerContext, "", Toast.LENGTH_SHORT);
          manager.toast = toast;
        }
        toast.setText(message);
        ((Toast) manager.toast).show();
        // Refreshes the manager's view for the inserted message's address.
        manager.refresh(sms.address);
        break;
      }

      case 25:
        // PhoneExamMainActivity
        PhoneExamMainActivity localPhoneExamMainActivity = (PhoneExamMainActivity) target;
        // The button's tag picks the action: "stop", "optimize" or "health". Any other string does
        // nothing.
        String str = (String)paramAnonymousView.getTag();
        if (str.equals("stop")) {
          Log.d("phone_exam", "stop");
          if (PhoneExamMainActivity.getCheckThread(localPhoneExamMainActivity) != null) {
            CheckThread scanTask = PhoneExamMainActivity.getCheckThread(localPhoneExamMainActivity);
            // The check thread's cancelled flag is set first. Every exam item then gets onCancel,
            // and the reference is cleared, so a later stop or optimize sees no running check.
            scanTask.cancelled = true;
            Iterator localIterator1 = PhoneExamMainActivity.getCheckList(scanTask.activity).iterator();
            while (localIterator1.hasNext()) {
              BaseExamItem localBaseExamItem2 = (BaseExamItem)localIterator1.next();
              localBaseExamItem2.onCancel();
            }
            PhoneExamMainActivity.clearCheckThread(localPhoneExamMainActivity);
          }
          if (PhoneExamMainActivity.getHandleThread(localPhoneExamMainActivity) != null) {
            // The handling task gets the same treatment: its flag is set, then the reference is
            // cleared.
            PhoneExamMainActivity.getHandleThread(localPhoneExamMainActivity).cancelled = true;
            PhoneExamMainActivity.setHandleThread(localPhoneExamMainActivity, null);
          }
        } else if (str.equals("optimize")) {
          Log.d("phone_exam", "optimize");
          // Optimisation starts only when no handling task is stored, so a second tap during a run
          // is ignored.
          if (PhoneExamMainActivity.getHandleThread(localPhoneExamMainActivity) == null) {
            PhoneExamMainActivity.setHandleThread(localPhoneExamMainActivity, new ExamRunTask(localPhoneExamMainActivity));
            PhoneExamMainActivity.getHandleThread(localPhoneExamMainActivity).execute(new Void[0]);
          }
        } else if (str.equals("health")) {
          localPhoneExamMainActivity.finish();
        }
        return;
      case 26:
        // UpdateCheckTask update_check_task2
        UpdateCheckTask update_check_task2 = (UpdateCheckTask)this.target;

        // Result type 0 always goes to CancellableTask2. Any other type opens the result URL with
        // ACTION_VIEW when the URL is non-null, and falls back to the task when it is null.
        if (update_check_task2.result.type == 0) {
          new CancellableTask2(update_check_task2.request, update_check_task2.activity, update_check_task2.result).execute(new Void[0]);
        }
        else if (update_check_task2.result.url != null){

          Intent viewIntent = new Intent();
          viewIntent.setAction("android.intent.action.VIEW");

          PackageInfo pInfo = null;
          int version_code = 0;
          try {
            // Reads the app's own versionCode from the package manager. If the package cannot be
            // found, the error is logged and nothing opens.
            pInfo = update_check_task2.request.context.getPackageManager().getPackageInfo(update_check_task2.request.context.getPackageName(), 0);
            version_code = pInfo.versionCode;
          } catch (PackageManager.NameNotFoundException e1) {
            ResultCode.logError(e1, "パッケージ名が見つかりません : ");
            return;
          }

          // Appends the platform SDK level and the version code as query parameters, so SDK 30 and
          // version 12 give url?osVersion=30&versionCode=12.
          viewIntent.setData(Uri.parse(update_check_task2.result.url + "?osVersion=" + Build.VERSION.SDK_INT +
              "&versionCode=" + version_code));
          viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          update_check_task2.request.context.startActivity(viewIntent);
        }
        else {
          new CancellableTask2(update_check_task2.request, update_check_task2.activity, update_check_task2.result).execute(new Void[0]);
        }
        break;

      case 27:
        SecurityQuestionFoundPwdActivity foundPwdActivity = (SecurityQuestionFoundPwdActivity)this.target;

        foundPwdActivity.finish();
        return;

      case 28:
        SecurityQuestionResetPwdActivity mContext2 = (SecurityQuestionResetPwdActivity)this.target;

        mContext2.finish();
        return;


      default:
        // Any kind outside 0 to 28 lands here and treats the target as a NightModeDialog. It
        // stores selectedIndex plus one as a long under "schedule_scan_date", so index 0 stores 1,
        // then dismisses the dialog.
        NightModeDialog NightModeDialog = (NightModeDialog)this.target;
        PhoneSafePrefs.getInstance(NightModeDialog.getContext()).putLongPref(NightModeDialog.selectedIndex + 1, "schedule_scan_date");
        NightModeDialog.dismiss();
        return;
    }
  }
}
