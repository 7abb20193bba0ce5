/*
 * A single AdapterView item-click listener that serves different lists; its kind field picks how a
 * click at a position is handled. Most kinds cast the adapter item to that list's item type and
 * call its onClick. Kind 4 reads a ClickAction from a HashMap item and opens one of the burglar
 * screens. Kind 6 toggles a checkbox kept in the row's tag. Kind 7 toggles a block option and
 * saves it to the "block" SharedPreferences. onItemClick only forwards to handleClick, and a kind
 * that does not match the adapter's item type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.block.PhoneBlockCustomModeEditActivity;
import jp.velberia.kmsplus.burglar.BurglarDeletePhoneDataActivity;
import jp.velberia.kmsplus.burglar.BurglarLocationActivity;
import jp.velberia.kmsplus.burglar.BurglarLockPhoneActivity;
import jp.velberia.kmsplus.burglar.BurglarSimNotifyActivity;
import jp.velberia.kmsplus.burglar.BurglarSoundAlarmActivity;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Fixed at construction. Values 0 to 13 have their own cases, and any other value falls to the
     * default, which behaves like kind 13.
     */
    public final int kind;

    public ItemClickHandler(int i_) {
        this.kind = i_;
    }

    // The kind selects which list item type this listener serves.
    private final void handleClick(AdapterView adapterView, View v, int position, long id) {
        switch (this.kind) {
            // Kinds 0 and 1 behave the same way; both treat the item as a RuleItem.
            case 0: {
                RuleItem ruleItem_ = (RuleItem) adapterView.getItemAtPosition(position);
                ruleItem_.onClick();
                return;
            }
            case 1: {
                RuleItem ruleItem_ = (RuleItem) adapterView.getItemAtPosition(position);
                ruleItem_.onClick();
                return;
            }
            case 2: {
                final ItemView itemView_ = (ItemView) adapterView.getItemAtPosition(position);
                itemView_.onClick();
                return;
            }

            // Same delegation as the other item kinds, preceded by a debug log under the
            // BlueLightCutSchedule tag.
            case 3: {
                Log.d("BlueLightCutSchedule", "click item");
                final ViewNode viewNode = (ViewNode) adapterView
                        .getItemAtPosition(position);
                viewNode.onClick();
                return;
            }
            case 4: {
                HashMap item = (HashMap) adapterView.getItemAtPosition(position);
                // Items without an "OnClick" entry are ignored, and nothing is started.
                ClickAction clickAction = (ClickAction) item.get("OnClick");
                if (clickAction != null) {
                    // ClickAction kinds 0 to 3 open the delete data, location, lock phone and SIM
                    // notify screens. Any other kind, negatives included, opens the sound alarm
                    // screen.
                    int i = clickAction.kind;
                    if (i == 0) {
                        Context context = clickAction.context;
                        Intent intent = new Intent(context, BurglarDeletePhoneDataActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    if (i == 1) {
                        Context context2 = clickAction.context;
                        Intent intent2 = new Intent(context2, BurglarLocationActivity.class);
                        context2.startActivity(intent2);
                        return;
                    }
                    if (i == 2) {
                        Context context3 = clickAction.context;
                        Intent intent3 = new Intent(context3, BurglarLockPhoneActivity.class);
                        context3.startActivity(intent3);
                        return;
                    }
                    if (i == 3) {
                        Context context4 = clickAction.context;
                        Intent intent4 = new Intent(context4, BurglarSimNotifyActivity.class);
                        context4.startActivity(intent4);
                        return;
                    }
                    Context context5 = clickAction.context;
                    Intent intent5 = new Intent(context5, BurglarSoundAlarmActivity.class);
                    context5.startActivity(intent5);
                    return;
                }
                return;
            }
            case 5: {
                OptionItem optionItemm = (OptionItem) adapterView.getItemAtPosition(position);
                optionItemm.onClick();
                return;
            }
            case 6: {
                // Here the clicked row view holds the CheckBox in its tag, and the CheckBox holds
                // its data HashMap in its own tag; the adapter item is not read.
                final CheckBox checkBoxView_ = (CheckBox) v.getTag();
                checkBoxView_.setChecked(!checkBoxView_.isChecked());
                HashMap hashMap_ = (HashMap) checkBoxView_.getTag();
                // Stores the new checked value, boxed as a Boolean, under "checked", so the
                // backing map matches the checkbox.
                hashMap_.put("checked", checkBoxView_.isChecked());
                return;
            }
            case 7: {
                BlockItem blockItem_ = (BlockItem) adapterView.getItemAtPosition(position);
                PhoneBlockCustomModeEditActivity phoneBlockCustomModeEditActivity = blockItem_.activity;
                CompoundButton compoundButton = (CheckBox) blockItem_.view.findViewById(R.id.layout_ltext_rtext_rcheckbox_checkbox);
                // The new value is the inverse of the current one, and that same value is saved
                // below.
                boolean isCancelChecked = !compoundButton.isChecked();
                compoundButton.setChecked(isCancelChecked);
                // The manager is only used here for its context, to reach the "block" preferences
                // file in private mode.
                ContextHolder settingsManager = ContextHolder.getTrafficInstance(blockItem_.context);
                // Each option writes one boolean whose key is a fixed prefix plus the activity's
                // type. For example, option 1 with type 2 writes "custom_block_white2". Options
                // outside 0 to 5 flip the checkbox but save nothing.
                switch (blockItem_.option) {
                    case 0: {
                        int type = PhoneBlockCustomModeEditActivity.getType(phoneBlockCustomModeEditActivity);
                        SharedPreferences.Editor editor = settingsManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("custom_block_black" + type, isCancelChecked);
                        // commit writes synchronously on the click thread, and its boolean result
                        // is ignored.
                        editor.commit();
                        return;
                    }
                    case 1: {
                        int type = PhoneBlockCustomModeEditActivity.getType(phoneBlockCustomModeEditActivity);
                        SharedPreferences.Editor editor = settingsManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("custom_block_white" + type, isCancelChecked);
                        editor.commit();
                        return;
                    }
                    case 2: {
                        int type = PhoneBlockCustomModeEditActivity.getType(phoneBlockCustomModeEditActivity);
                        SharedPreferences.Editor editor = settingsManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("custom_block_contact_sms" + type, isCancelChecked);
                        editor.commit();
                        return;
                    }

                    case 3: {
                        int type = PhoneBlockCustomModeEditActivity.getType(phoneBlockCustomModeEditActivity);
                        SharedPreferences.Editor editor = settingsManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("custom_block_contact_call" + type, isCancelChecked);
                        editor.commit();
                        return;
                    }
                    case 4: {
                        int type = PhoneBlockCustomModeEditActivity.getType(phoneBlockCustomModeEditActivity);
                        SharedPreferences.Editor editor = settingsManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("custom_block_unknown_sms" + type, isCancelChecked);
                        editor.commit();
                        return;
                    }
                    case 5: {
                        int type = PhoneBlockCustomModeEditActivity.getType(phoneBlockCustomModeEditActivity);
                        SharedPreferences.Editor editor = settingsManager.context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("custom_block_unknown_call" + type, isCancelChecked);
                        editor.commit();
                        return;
                    }
                }
                return;
            }
            case 8: {
                ItemBase itemBase_ = (ItemBase) adapterView.getItemAtPosition(position);
                itemBase_.onClick();
                return;
            }
            // Kind 9 ignores clicks.
            case 9:
                return;
            case 10: {
                ViewHost viewHost_ = (ViewHost) adapterView.getItemAtPosition(position);
                viewHost_.onClick();
                return;
            }
            // Kinds 10, 11 and 12 all call ViewHost.onClick; kind 11 also logs under the
            // SettingActivity tag.
            case 11: {
                Log.d("SettingActivity", "click item");
                final ViewHost encryptItem_ = (ViewHost) adapterView
                        .getItemAtPosition(position);
                encryptItem_.onClick();
                return;

            }
            case 12: {
                final ViewHost encryptItem_ = (ViewHost) adapterView.getItemAtPosition(position);
                encryptItem_.onClick();
                return;
            }
            case 13: {
                ActionItem actionItemm = (ActionItem) adapterView.getItemAtPosition(position);
                actionItemm.onClick();
                return;
            }

            // Unknown kinds fall back to the kind 13 ActionItem behaviour, so a wrong kind still
            // fails with ClassCastException if the item is no ActionItem.
            default: {
                ActionItem actionItemm = (ActionItem) adapterView.getItemAtPosition(position);
                actionItemm.onClick();
                return;
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long id) {
        // The row id is passed along, but no case reads it.
        handleClick(adapterView, v, position, id);
    }
}
