/*
 * Read-only content provider that answers a serial query under several authorities with a one-row
 * cursor whose single value packs three state flags into one number. getType and insert return
 * null, and delete and update return 0 without changing anything.
 */
package jp.velberia.kmsplus.vpn.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.util.Objects;

import unnamed.BlockState;
import unnamed.CommonUtils2;
import unnamed.PhoneSafePrefs;

public class ShareProvider extends ContentProvider
{
  public final UriMatcher uriMatcher = new UriMatcher(-1);

  public final int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    return 0;
  }

  public final String getType(Uri paramUri)
  {
    return null;
  }

  public final Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    return null;
  }

  public final boolean onCreate()
  {
    // Every authority maps the path serial to code 1, so all of them reach the same query branch.
    this.uriMatcher.addURI("jp.velberia.kms.share", "serial", 1);
    this.uriMatcher.addURI("jp.velberia.kms5.share", "serial", 1);
    this.uriMatcher.addURI("jp.velberia.kms51.share", "serial", 1);
    this.uriMatcher.addURI("jp.velberia.kms53.share", "serial", 1);
    this.uriMatcher.addURI("jp.velberia.kms9.share", "serial", 1);
    this.uriMatcher.addURI("jp.velberia.monster.share", "serial", 1);
    return true;
  }

  public final Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    Log.i("ShareProvider", "#query: " + paramUri);
    switch (this.uriMatcher.match(paramUri))
    {
    case 1:
      MatrixCursor localMatrixCursor = new MatrixCursor(new String[] { "serial" });
      int i = 0;
      // Adds 2 when the auth code state is on or the user type is 1.
      if ((PhoneSafePrefs.getInstance(AppContext.getInstance()).isAuthCodeState()) || (CommonUtils2.getUserType(Objects.requireNonNull(getContext())) == 1))
        i = 0 + 2;
      int k = PhoneSafePrefs.getInstance(AppContext.getInstance()).isVpnToastEnabled() ? 1 : 0;
      // The flags add as 1 for VPN toast enabled, 2 from above and 4 while blocking; for example,
      // toast on and blocking with neither auth condition gives 1+0+4 = 5.
      localMatrixCursor.addRow(new String[] { String.valueOf(k + i + (BlockState.instance.blocking ? 4 : 0)) });
      return localMatrixCursor;
    // Unmatched URIs get null rather than an empty cursor.
    default:
      return null;
    }
  }

  public final int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    return 0;
  }
}
