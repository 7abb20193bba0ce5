/*
 * Dispatches view clicks to one of several actions chosen by actionId, casting targetRef and
 * dataRef to the types that action expects. Action 0 stores a checkbox state in a map. Action 1
 * deletes a blocked call row from block.db, action 2 deletes a blocked SMS, and action 3 replaces
 * the stored security questions with three new ones. Action 4 opens the notification listener
 * settings and dismisses a dialog. Because of the casts, a handler built with objects that do not
 * fit its id fails with ClassCastException on its first click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.appLock.AppLockActivity;
import jp.velberia.kmsplus.appLock.SecurityQuestionItem;
import jp.velberia.kmsplus.appLock.SecurityQuestionSetActivity;
import jp.velberia.kmsplus.appManager.PackageManagerActivity;
import jp.velberia.kmsplus.privacy.SettingsActivity;

public final class ClickActionHandler implements View.OnClickListener {
    
    public final Object targetRef;

   

    public final int actionId;

    public final Object dataRef;
    
    /**
     * Nothing is checked here; the caller must pass objects whose types match the casts that
     * onClick makes for this actionId.
     */
    public ClickActionHandler(int actionId, Object targetRef,  Object dataRef) {
        super();
        this.actionId = actionId;
        this.targetRef = targetRef;
        this.dataRef = dataRef;
     
    }
    
    /**
     * Shortcut for action 0, with dataRef as the status map and targetRef as the checkbox whose
     * state is recorded.
     */
    public ClickActionHandler(final HashMap<String, Boolean> listItemStatus,final CheckBox cb) {
        super();
       
        this.actionId = 0;
        this.dataRef =  listItemStatus;
        this.targetRef = cb;
    }

    @Override
    public final void onClick(final View v) {
        
        switch (actionId) {
            
            case 0:
            {
                 @SuppressWarnings("unchecked")
                HashMap<String, Boolean> listItemStatus = (HashMap<String, Boolean>) dataRef;
                 
                // The map key comes from static state in PackageManagerActivity and not from the
                // checkbox. A repeated click with the same key overwrites the earlier entry with
                // the current checked state.
                final String key = PackageManagerActivity.getListNodeChecked();
                final boolean value = (( CheckBox) targetRef).isChecked();
                listItemStatus.put(key, value);
                break;
            }
            
            case 1:
            {
                final TimestampRecord record = (TimestampRecord) dataRef;
                Log.d("PhoneBlockCallManager", "delete call" + record.name);
                final CallLogManager manager = (CallLogManager) targetRef;
                // The id of the row to delete is read from the record's durationMillis field.
                final long rowid = record.durationMillis;
                final Context context = manager.context;
                final SQLiteDatabase db = PrivacyContactDb.openDatabase(context, "block.db", true);
                final int numDel = db.delete("calls", "_id=?", new String[]{String.valueOf(rowid)});
                db.close();
                // Observers of the phone_block URI are notified even when no row matched the id.
                context.getContentResolver().notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null);
                
                // delete returns 0 when no row had that id, and then no toast is shown.
                if (numDel > 0) {
                    
                    Toast.makeText(context,
                        context.getString(R.string.phone_block_calllog_delete_ok),
                        Toast.LENGTH_SHORT).show();
                    
                    
                }
                
                
                break;
                
            }
            
            case 2:
            {
                SmsData smsData = (SmsData) dataRef;
                Log.d("PhoneBlockSmsManager", "delete " + smsData.date);
                
                
                PhoneBlockManager me = (PhoneBlockManager) targetRef;
                
                // Deletion goes through the manager using the SMS id; the date is only logged.
                me.deleteBlockedSms(smsData.id);
                
                break;
            }

            case 3:
            {
                SecurityQuestionSetActivity activity = (SecurityQuestionSetActivity) targetRef;
                // Unless both the question check and the answer check pass, nothing happens, not
                // even a toast.
                if(SecurityQuestionSetActivity.accessCheckQuestion(activity) && SecurityQuestionSetActivity.accessCheckAnswer(activity)){
                    SecurityQuestionDbHelper mSecurityQuestionDbHelper = SecurityQuestionSetActivity.getDbHelper(activity);
                    
                    SQLiteDatabase db = mSecurityQuestionDbHelper.getWritableDatabase();
                    
                    // Every existing security question is deleted before any new one is added, so
                    // if a later addQuestion fails, the table keeps only the questions added so
                    // far.
                    db.delete("applock_securityQuestion", null, null);
                    
                    db.close();
                    
                    mSecurityQuestionDbHelper.context.getContentResolver()
                        .notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.applock/app_lock"), null);
                    
                    SecurityQuestionItem item1 = new SecurityQuestionItem(
                        SecurityQuestionSetActivity.getSelectedQuestion1(activity),
                        SecurityQuestionSetActivity.getAnswer1(activity).getText().toString().trim());
                    // The three inserts are chained: each runs only if the previous addQuestion
                    // returned true, and a failure at any step shows the same failure toast.
                    if(SecurityQuestionSetActivity.getDbHelper(activity).addQuestion(item1)){
                        SecurityQuestionItem item2 = new SecurityQuestionItem(
                            SecurityQuestionSetActivity.getSelectedQuestion2(activity),
                            SecurityQuestionSetActivity.getAnswer2(activity).getText().toString().trim());
                        if(SecurityQuestionSetActivity.getDbHelper(activity).addQuestion(item2)){
                            SecurityQuestionItem item3 = new SecurityQuestionItem(
                                SecurityQuestionSetActivity.getSelectedQuestion3(activity),
                                SecurityQuestionSetActivity.getAnswer3(activity).getText().toString().trim());
                            if(SecurityQuestionSetActivity.getDbHelper(activity).addQuestion(item3)){
                                ServerApi record = (ServerApi) dataRef;
                                // The flag is set only after all three questions were stored, and
                                // then the app-lock screen is opened and this activity finishes.
                                record.setBooleanPref("securityquestion_flag", true);
                                
                                Toast.makeText(activity.getBaseContext(),
                                    activity.getString(R.string.applock_add_question_success), Toast.LENGTH_LONG).show();
                                
                                AppUtils2.startActivityClearTop(activity, AppLockActivity.class);
                                
                                activity.finish();
                            }else{
                                Toast.makeText(activity.getBaseContext(),
                                    activity.getString(R.string.applock_add_question_failed), Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(activity.getBaseContext(),
                                activity.getString(R.string.applock_add_question_failed), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity.getBaseContext(),
                            activity.getString(R.string.applock_add_question_failed), Toast.LENGTH_LONG).show();
                    }
                    
                }
                
                break;
            }
            case 4:
            {
                // Opens the system screen that grants notification listener access, then closes
                // the dialog that asked for it.
                final Intent intentPermission = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                ((SettingsActivity) targetRef).startActivity(intentPermission);
                ((AlertDialogBuilder) dataRef).dismiss();
                break;
            }
            
            
            default:
                // Kind 5 (a pasted toolbar navigation item) is kept in ClickActionHandlerInternals.
                break;
        }
    }
    
}
