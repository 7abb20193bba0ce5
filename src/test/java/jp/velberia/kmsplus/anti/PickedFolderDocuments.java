package jp.velberia.kmsplus.anti;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the device's storage documents provider behind a folder the user picked: it
 * deletes the documents that a test put on it (document id to file) and refuses any other, as it
 * does without a grant for the file's volume.
 */
public class PickedFolderDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public static final Map<String, File> documents = new HashMap<>();

    /** The picker's answer for the root of a volume. */
    public static Uri tree(String volume) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, volume + ":");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        File file = documents.remove(DocumentsContract.getDocumentId(extras.getParcelable("uri")));
        if (file == null || !file.delete()) {
            throw new IllegalStateException(method + " refused");
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
