package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose schema depends on kind. Kind 3 is the contact database used for the private
 * space (privacy.db, privacy_fake.db) and for call/SMS blocking (block.db): contacts in
 * privacy_contact, their SMS in sms and their calls in calls, each linked by privacy_contact_id.
 * The sms and calls columns are those of the system SMS and call log providers, so rows can be
 * copied both ways.
 */
public final class DbOpenHelper extends SQLiteOpenHelper {
    public final int kind;

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (kind) {
            case 3:
                // phone_num is unique, so adding a known number fails and callers may update it.
                db.execSQL("CREATE TABLE IF NOT EXISTS privacy_contact (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " contact_name TEXT, phone_num TEXT UNIQUE, state INTEGER DEFAULT 0, block_mode INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, privacy_contact_id INTEGER,"
                        + " address TEXT, person INTEGER, date INTEGER, protocol INTEGER, read INTEGER, status INTEGER,"
                        + " type INTEGER, reply_path_present INTEGER, body TEXT, locked INTEGER, error_code INTEGER,"
                        + " seen INTEGER, service_center TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, privacy_contact_id INTEGER,"
                        + " firewalltype INTEGER, contact_id INTEGER, numberlabel TEXT, matched_number TEXT, type INTEGER,"
                        + " date INTEGER, lookup_uri TEXT, forwarded_call INTEGER, my_number TEXT, name TEXT,"
                        + " number_type INTEGER, mark_deleted INTEGER, normalized_number TEXT, photo_id INTEGER,"
                        + " formatted_number TEXT, sync_1 TEXT, source_id TEXT, number TEXT, geocoded_location TEXT,"
                        + " countryiso TEXT, numbertype INTEGER, new INTEGER, duration INTEGER, voicemail_uri TEXT,"
                        + " is_read INTEGER)");
                break;
            default:
                throw new IllegalStateException("No schema for kind " + kind);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (kind) {
            case 3:
                db.execSQL("DROP TABLE IF EXISTS privacy_contact");
                db.execSQL("DROP TABLE IF EXISTS sms");
                db.execSQL("DROP TABLE IF EXISTS calls");
                onCreate(db);
                break;
            default:
                throw new IllegalStateException("No schema for kind " + kind);
        }
    }
}
