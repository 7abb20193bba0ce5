/*
 * Intercepts incoming SMS broadcasts and offers each message to a list of handler codes in order.
 * Code 0 passes the merged body and sender to the anti-theft command check. Any other code runs
 * call-block filtering: a number lookup, then an optional keyword match, then an optional
 * notification and a background task. The first handler that reports the message as handled aborts
 * the broadcast, and later handlers are skipped.
 */
package jp.velberia.kmsplus.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import jp.velberia.kmsplus.block.PhoneBlockMainActivity;

import unnamed.BackgroundTask2;
import unnamed.ContextHolder;
import unnamed.HexUtils;
import unnamed.IntBox;
import unnamed.AndroidUtils;
import unnamed.MultiRoleHolder;
import unnamed.MultiStateHolder;
import unnamed.NotificationHelper;
import unnamed.SmsData;
import unnamed.TaskThread;

public class MySmsReceiver extends BroadcastReceiver {

    /**
     * IntBox entries whose value selects the handler kind. The constructor leaves the list empty,
     * so entries must be added before a broadcast for anything to happen.
     */
    public final ArrayList handlers;

    public MySmsReceiver()
    {
        handlers = new ArrayList();
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action are ignored.
        if("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()))
        {
            ArrayList list = handlers;
            int size = list.size();
            for(int index = 0; index < size; index++)
            {
                boolean flag;
                // Value 0 is the anti-theft path. Every other value goes to the block path.
                switch(((IntBox)list.get(index)).value)
                {
                case 0: // '\0'
                    // With no extras there are no messages to parse, so this handler does not
                    // claim the broadcast.
                    if(intent.getExtras() != null)
                    {
                        SmsMessage asmsmessage[] = BackgroundTask2.getSmsMessages(intent);
                        SmsMessage asmsmessage1[] = asmsmessage;
                        int i = asmsmessage.length;
                        for(int j = 0; j < i; j++)
                        {
                            SmsMessage smsmessage = asmsmessage1[j];
                            Log.d("BurglarSmsReceiver", (new StringBuilder("BurglarSmsReceiver -- timsstamp:")).append(smsmessage.getTimestampMillis()).append(",body:").append(smsmessage.getMessageBody()).append(",adress:").append(smsmessage.getOriginatingAddress()).toString());
                        }

                        // The message parts are merged into one SmsData, so multi-part texts are
                        // checked as a single body and address.
                        SmsData smsdata = AndroidUtils.fromSmsMessages(asmsmessage);
                        Log.d("BurglarSmsReceiver", (new StringBuilder()).append(smsdata.body).append(" ").append(smsdata.address).toString());
                        // The boolean result decides whether the broadcast is aborted below.
                        flag = (new MultiRoleHolder(context, 7)).handleBurglarMessage(smsdata.body, smsdata.address);
                    } else
                    {
                        flag = false;
                    }
                    break;

                default:
                    flag = false;
                    Log.d("PhoneBlockSmsReceiver", "onReceive");
                    // When blocking is turned off, flag stays false and the next handler runs.
                    if(!ContextHolder.getTrafficInstance(context).isBlockOpened())
                    {
                        Log.d("PhoneBlockSmsReceiver", "onReceive, block closed!");
                        break;
                    }
                    if(intent.getExtras() != null)
                    {
                        SmsData smsdata1 = AndroidUtils.fromSmsMessages(BackgroundTask2.getSmsMessages(intent));
                        String s = smsdata1.address;
                        String s1 = smsdata1.body;
                        boolean flag2;
                        // Strict mode checks the number with level 2, and normal mode with level
                        // 1.
                        if(HexUtils.isStrictMode(context))
                            flag2 = HexUtils.isBlockedNumber(context, s, 2);
                        else
                            flag2 = HexUtils.isBlockedNumber(context, s, 1);
                        if(!flag2)
                        {
                            boolean flag3 = ContextHolder.getTrafficInstance(context).isKeywordBlockEnabled();
                            ContextHolder blocksettingsmanager = ContextHolder.getBlockInstance(context);
                            if(flag3)
                            {
                                // The keyword set is loaded once and cached in the holder's
                                // secondary field. Later messages reuse it without reloading.
                                MultiStateHolder holder = MultiStateHolder.getContextInstance(blocksettingsmanager.context);
                                HashSet keywords = (HashSet)holder.secondary;
                                if(keywords == null)
                                {
                                    keywords = (HashSet)holder.loadBlockKeywords();
                                    holder.secondary = keywords;
                                }
                                boolean flag4 = false;
                                // Iteration is guarded by the block settings manager's lock.
                                synchronized(blocksettingsmanager)
                                {
                                    Iterator iterator1 = keywords.iterator();
                                    while(iterator1.hasNext())
                                    {
                                        // The match is a plain substring test, so the keyword
                                        // "sale" also matches a body containing "wholesale".
                                        if(-1 != s1.indexOf((String)iterator1.next()))
                                        {
                                            flag4 = true;
                                            break;
                                        }
                                    }
                                }
                                if(flag4)
                                    flag2 = true;
                            }
                        }
                        if(flag2)
                        {
                            Log.d("PhoneBlockSmsReceiver", (new StringBuilder("blocked ")).append(smsdata1.body).toString());
                            // The notification is optional. Blocking and the task below run either
                            // way.
                            if(ContextHolder.getTrafficInstance(context).isBlockNotificationEnabled())
                            {
                                NotificationHelper.showNotification(context, context.getString(R.string.title_phone_block), String.format(context.getString(R.string.phone_block_sms_notification), new Object[] {
                                    smsdata1.address
                                }), new Intent(context, PhoneBlockMainActivity.class), 0, 0);
                            }
                            // Subject and payload must be set before start, because the task
                            // receives the context and blocked message through these fields.
                            TaskThread taskthread = new TaskThread(1);
                            taskthread.subject = context;
                            taskthread.payload = smsdata1;
                            taskthread.start();
                            flag = true;
                        }
                        Log.d("PhoneBlockSmsReceiver", (new StringBuilder(String.valueOf(smsdata1.address))).append(",").append(smsdata1.body).toString());
                    }
                    break;
                }
                if(flag)
                {
                    // Aborting keeps lower-priority receivers from getting an ordered broadcast.
                    // The return skips any remaining handlers.
                    abortBroadcast();
                    return;
                }
            }
        }
    }
}
