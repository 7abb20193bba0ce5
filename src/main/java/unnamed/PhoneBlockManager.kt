/*
 * Reads a phone block list and blocked SMS messages from a local SQLite database named block.db
 * into BlockEntry and SmsData objects. One class plays several roles, chosen by kind, and keeps
 * their state in untyped fields. The kind 11 singleton reads the privacy_contact table through
 * context. The kind 12 singleton reads and deletes sms rows through holder, looks up names through
 * the kind 11 instance held in state, and caches messages in store. Kind 1 builds a dialog for the
 * app-log day count.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ikingsoftjp.mguard.R
import java.util.ArrayList

/**
 * Each field is cast at its point of use, so every method must be called on an instance of the
 * kind that set the fields it reads; on any other kind the cast fails at run time.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class PhoneBlockManager {
    companion object {
        /**
         * The kind 11 singleton, set on the first getInstance call and never cleared here.
         */
        @JvmField
        var instance: PhoneBlockManager? = null

        /**
         * The kind 12 singleton, set on the first getDelegatedInstance call.
         */
        @JvmField
        var delegatedInstance: PhoneBlockManager? = null

        @JvmStatic
        fun getInstance(context: Context): PhoneBlockManager {
            // The first call fixes the context, and later calls ignore their argument. The context
            // field keeps it for getContactsByState and getContactById; holder and state later
            // cache the black and white lists.
            var phoneBlockManager = instance
            if (phoneBlockManager == null) {
                // The second constructor argument is ignored; only the kind is kept.
                phoneBlockManager = PhoneBlockManager(11, false)
                phoneBlockManager.store = ContactNameResolver()
                phoneBlockManager.context = context
                instance = phoneBlockManager
            }
            return phoneBlockManager
        }

        @JvmStatic
        fun getDelegatedInstance(context: Context): PhoneBlockManager {
            var phoneBlockManager = delegatedInstance
            if (phoneBlockManager == null) {
                // In this kind the holder holds the context, which deleteBlockedSms and
                // readBlockedSms read. The state points at the main instance, which readBlockedSms
                // uses for getContactById; store caches the blocked messages.
                phoneBlockManager = PhoneBlockManager(12, false)
                phoneBlockManager.holder = context
                // This creates the kind 11 instance if needed, so either getter may be called
                // first.
                phoneBlockManager.state = getInstance(context)
                delegatedInstance = phoneBlockManager
            }
            return phoneBlockManager
        }
    }

    /**
     * Returns one entry per privacy_contact row whose state equals type, and tags each entry with
     * that same type. For example, getContactsByState(1) lists only the rows stored with state 1.
     */
    fun getContactsByState(type: Int): ArrayList<BlockEntry> {
        val list = ArrayList<BlockEntry>()
        val context = this.context as Context
        val database = PrivacyContactDb.openDatabase(context, "block.db", false)
        val cursor = database.rawQuery("SELECT * FROM privacy_contact where state=?", arrayOf<String>(type.toString()))
        val contactNameColumn = cursor.getColumnIndex("contact_name")
        val phoneNumColumn = cursor.getColumnIndex("phone_num")
        val idColumn = cursor.getColumnIndex("_id")
        val blockModeColumn = cursor.getColumnIndex("block_mode")
        // On an empty result isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val phone = cursor.getString(phoneNumColumn)
            var contactName = cursor.getString(contactNameColumn)

            // A name is taken from the row first, then from the resolver by phone number, and
            // becomes "" if both are empty, so entries never carry a null name.
            if (TextUtils.isEmpty(contactName)) {
                contactName = (this.store as ContactNameResolver).resolveName(context, phone)
            }

            if (TextUtils.isEmpty(contactName)) {
                contactName = ""
            }

            val id = cursor.getInt(idColumn)
            val blockMode = cursor.getInt(blockModeColumn)
            val blockPhone = BlockEntry(contactName, phone, id.toLong(), blockMode, type)
            list.add(blockPhone)
            cursor.moveToNext()
        }
        cursor.close()
        database.close()
        return list
    }

    /**
     * Deletes at most one sms row by id; a missing id deletes nothing and raises no error. The
     * cached list in store is not updated here, but the notification lets observers of the block
     * URI reload.
     */
    fun deleteBlockedSms(id: Long) {
        val context = this.holder as Context
        val database = PrivacyContactDb.openDatabase(context, "block.db", true)
        database.delete("sms", "_id=?", arrayOf<String>(id.toString()))
        database.close()
        context.contentResolver.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null)
    }

    /**
     * Returns null when no row has this id. Unlike getContactsByState, the type comes from the
     * row's own state column.
     */
    fun getContactById(id: Long): BlockEntry? {
        val context = this.context as Context
        val database = PrivacyContactDb.openDatabase(context, "block.db", false)
        val cursor = database.rawQuery("SELECT * FROM privacy_contact where _id=?", arrayOf<String>(id.toString()))
        var result: BlockEntry? = null
        if (cursor.moveToFirst()) {
            val contactNameColumn = cursor.getColumnIndex("contact_name")
            val phoneNumColumn = cursor.getColumnIndex("phone_num")
            val blockModeColumn = cursor.getColumnIndex("block_mode")
            val stateColumn = cursor.getColumnIndex("state")

            var name = cursor.getString(contactNameColumn)
            val number = cursor.getString(phoneNumColumn)
            val blockMode = cursor.getInt(blockModeColumn)
            val type = cursor.getInt(stateColumn)

            if (TextUtils.isEmpty(name)) {
                name = (this.store as ContactNameResolver).resolveName(context, number)
            }

            // Ensures a non-null name, so callers can test it with isEmpty alone.
            val displayName = if (TextUtils.isEmpty(name)) "" else name

            result = BlockEntry(displayName, number, id, blockMode, type)
        }

        cursor.close()
        database.close()
        return result
    }

    /**
     * Lists every blocked message, newest first by date, and fills contactName for each one.
     */
    fun readBlockedSms(): ArrayList<SmsData> {
        Log.d("PhoneBlockSmsManager", "read block sms")
        val list = ArrayList<SmsData>()
        val context = this.holder as Context
        val database = PrivacyContactDb.openDatabase(context, "block.db", false)
        val cursor = database.rawQuery("SELECT * FROM sms ORDER BY date DESC", null)
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            val message = SmsData()
            message.privacyContactId = cursor.getLong(cursor.getColumnIndex("privacy_contact_id"))
            message.id = cursor.getLong(cursor.getColumnIndex("_id"))
            message.address = cursor.getString(cursor.getColumnIndex("address"))
            message.date = cursor.getLong(cursor.getColumnIndex("date"))
            message.protocol = cursor.getInt(cursor.getColumnIndex("protocol"))
            message.read = cursor.getInt(cursor.getColumnIndex("read"))
            message.status = cursor.getInt(cursor.getColumnIndex("status"))
            message.type = cursor.getInt(cursor.getColumnIndex("type"))
            message.replyPathPresent = cursor.getInt(cursor.getColumnIndex("reply_path_present"))
            message.body = cursor.getString(cursor.getColumnIndex("body"))
            message.locked = cursor.getInt(cursor.getColumnIndex("locked"))
            message.errorCode = cursor.getInt(cursor.getColumnIndex("error_code"))
            message.seen = cursor.getInt(cursor.getColumnIndex("seen"))
            message.serviceCenter = cursor.getString(cursor.getColumnIndex("service_center"))

            // This opens the database once more for each message, through the kind 11 instance.
            val blockInfo = (this.state as PhoneBlockManager).getContactById(message.privacyContactId)
            if (blockInfo != null && !TextUtils.isEmpty(blockInfo.name)) {
                message.contactName = blockInfo.name
            }

            // If the block list gives no name, every device contact that has a phone number is
            // scanned. Each such contact costs one more query, and the scan stops at the first
            // match.
            if (TextUtils.isEmpty(message.contactName)) {
                val number = message.address
                var contactName = ""
                try {
                    val contactsCursor = context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
                    val idColumn = contactsCursor!!.getColumnIndex("_id")
                    val nameColumn = contactsCursor.getColumnIndex("display_name")
                    val hasPhoneColumn = contactsCursor.getColumnIndex("has_phone_number")

                    while (contactsCursor.moveToNext()) {
                        var found = false
                        if (contactsCursor.getInt(hasPhoneColumn) > 0) {
                            val contactId = contactsCursor.getString(idColumn)
                            val phoneCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", arrayOf<String>(contactId), null)
                            while (phoneCursor!!.moveToNext()) {
                                val phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"))
                                // A number matches only when its normalized form equals the stored
                                // address exactly, so an address stored in another format finds no
                                // contact.
                                if (DeviceUtils.normalizePhoneNumber(phoneNumber) == number) {
                                    Log.i("tqtest", "here")
                                    contactName = contactsCursor.getString(nameColumn)
                                    found = true
                                    break
                                }
                            }
                            phoneCursor.close()
                        }
                        if (found) {
                            break
                        }
                    }
                    contactsCursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // contactName is always assigned here, so the message carries "" rather than null
                // when no contact matched.
                message.contactName = contactName
            }

            list.add(message)
            cursor.moveToNext()
        }

        cursor.close()
        database.close()
        return list
    }

    /** Selects which of the merged roles this instance plays. */
    @JvmField
    var kind: Int = 0

    @JvmField
    var holder: Any? = null

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var store: Any? = null

    /** The context of the main instance (kind 11), read by the block-list queries. */
    @JvmField
    var context: Any? = null

    /**
     * Toast of the blocked-SMS instance (kind 12) that confirms a message copied back to the
     * inbox; it is reused, so repeated copies replace its text instead of queueing toasts.
     */
    @JvmField
    var toast: Any? = null

    /**
     * Called on the blocked-SMS instance after a message from [address] was copied back to the
     * inbox: reloads the cached blocked messages and tells the block pages to reload.
     */
    fun refresh(address: String) {
        Log.d("PhoneBlockSmsManager", "restored sms from " + address)
        // Replaces the whole cached list rather than patching it, so the cache matches the table
        // after a restore.
        this.store = readBlockedSms()
        (this.holder as Context).contentResolver.notifyChange(Uri.parse("content://com.ikingsoftjp.mguard.provider.phoneBlock/phone_block"), null)
    }

    /**
     * Creates a bare instance whose fields are filled by the companion getters.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 1 edits the number of days the app log shows. It stores the listener in store, the
     * activity in state, the inflated view in owner and the dialog in holder. DialogClickListener
     * gets this instance and 0 for the positive button or 1 for the negative button. The dialog is
     * built here but not shown.
     */
    constructor(listener: AppLogSettingItem, activity: Activity) {
        this.kind = 1
        this.store = listener
        this.state = activity
        val view = activity.layoutInflater.inflate(R.layout.layout_edit_month_checkday_dialog, null)
        this.owner = view
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val dialog: Dialog = builder.create()
        this.holder = dialog
        // A touch outside the dialog does not dismiss it, so only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false)
        // The saved day count fills the field, and the cursor is placed at its end.
        val checkDay = PhoneSafePrefs.getInstance(activity.baseContext).appLogShowDay.toInt()
        val text = view.findViewById<View>(R.id.month_checkday_edit) as EditText
        text.setText(checkDay.toString())
        text.setSelection(text.text.length)
        // Input is capped at two characters, whatever the saved value was.
        text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        (view.findViewById<View>(R.id.positive_button) as Button).setOnClickListener(DialogClickListener(this, 0))
        (view.findViewById<View>(R.id.nagetive_button) as Button).setOnClickListener(DialogClickListener(this, 1))
    }
}
