/*
 * Checks for an update in the background. With a network available, it reads the installed version
 * code and downloads an XML description for this flavor, market, OS level and version. It parses
 * the version, url, file code and website into an UpdateInfo, saves the version, and flags an
 * update when the server version is higher. Failures are recorded as status codes in the same
 * UpdateInfo. onPreExecute shows a progress dialog. onPostExecute cancels that dialog, then reads
 * the status and needsUpdate to show a dialog, a toast or a notification, depending on the
 * tracker's enabled flag.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.velberia.kmsplus.PhoneSafeSetActivity;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class UpdateCheckTask extends AsyncTask {
    public final ConnectionTracker request;
    public final Activity activity;
    /**
     * Only created when the tracker is not enabled, so onPostExecute checks it for null.
     */
    public AlertDialog progressDialog;

    public boolean needsUpdate;
    /**
     * Shared between the two phases: doInBackground fills in the status and fields, and
     * onPostExecute reads them.
     */
    public final UpdateInfo result;

    public UpdateCheckTask(ConnectionTracker connectionTracker, Activity context) {
        super();
        this.needsUpdate = false;
        this.result = new UpdateInfo();
        this.request = connectionTracker;
        this.activity = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[])params;
        final ConnectionTracker connectionTracker = this.request;
        final Context context = connectionTracker.context;
        if (DeviceUtils.isNetworkAvailable(this.activity)) {

            OutputStream stream = new ByteArrayOutputStream();
            final DownloadHandler downloader = new DownloadHandler(this);
            int versionCode;
            try {
                // If the package lookup fails, this returns without setting a status, so status
                // keeps UpdateInfo's initial value.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e1) {
            	ResultCode.logError(e1, "パッケージ名が見つかりません : ");
                return null;
            }

            // The query carries the SDK level and the installed version code. Example: SDK 30 and
            // version 12 end the URL with ?osVersion=30&versionCode=12.
            String url = "http://update.example/update/u_" + ResourceCompat.getFlavor() + "_" + ResourceCompat.getMarket() + "?osVersion=" + Build.VERSION.SDK_INT + "&versionCode=" + versionCode;
            Log.d("PhoneSafeUpdate", url);
            boolean downloaded = downloader.download(stream, url, 3000);
            // ByteArrayOutputStream.toString() decodes the bytes with the platform default
            // charset, and getBytes() below re-encodes them the same way.
            String response = stream.toString();
            try { stream.close(); } catch (IOException e) { e.printStackTrace();}

            // A failed or empty download skips parsing and sets status 6 when the tracker is
            // active, or 2 when it is not.
            if (downloaded && !TextUtils.isEmpty(response)) {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Refuse DOCTYPE declarations so the downloaded XML cannot pull in external entities
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // Not every parser supports this feature; entity expansion is still turned off below
                    }
                    factory.setExpandEntityReferences(false);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
                    Document document = builder.parse(inputStream);

                    Element docElement = document.getDocumentElement();
                    NodeList nodeList = docElement.getChildNodes();
                    // Only direct element children of the root are read. Text nodes, unknown names
                    // and deeper nesting are ignored.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) node;
                            if ("v".equals(element.getNodeName())) { // version
                                // Each value is the element's first child text. A non-numeric
                                // number throws NumberFormatException, which sets status 3.
                                this.result.version = Integer.valueOf(element.getFirstChild().getNodeValue());
                            } else if ("c".equals(element.getNodeName())) {
                                // The c value is parsed only so that a bad number fails the check;
                                // the parsed number itself is discarded.
                                Integer.valueOf(element.getFirstChild().getNodeValue());
                            } else if ("url".equals(element.getNodeName())) {
                                this.result.url = element.getFirstChild().getNodeValue();
                            } else if ("f".equals(element.getNodeName())) {
                                this.result.fileCode = Integer.valueOf(element.getFirstChild().getNodeValue());
                            } else if ("website".equals(element.getNodeName())) { // website
                                this.result.website = element.getFirstChild().getNodeValue();
                            }
                        }
                    }
                } catch (NumberFormatException e2) {
                    // Every parse or number error sets status 3 and returns before the version is
                    // saved or compared.
                    e2.printStackTrace();
                    this.result.status = 3;
                    return null;
                }  catch (DOMException e2) {
                    e2.printStackTrace();
                    this.result.status = 3;
                    return null;
                } catch (ParserConfigurationException e2) {
                    e2.printStackTrace();
                    this.result.status = 3;
                    return null;
                } catch (SAXException e3) {
                    e3.printStackTrace();
                    this.result.status = 3;
                    return null;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    this.result.status = 3;
                    return null;
                }

                // Reads the installed version again through the preferences helper's context. A
                // failed lookup gives -1, so any server version of 0 or more counts as newer.
                Context appContext = PhoneSafePrefs.getInstance(context).context;
                PackageManager packageManager = appContext.getPackageManager();
                PackageInfo installedInfo;
                try {
                    installedInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                    installedInfo = null;
                }
                int installedVersion = installedInfo == null ? -1 : installedInfo.versionCode;
                // The server version is saved under save_version_code whether or not an update is
                // needed.
                PhoneSafePrefs.getInstance(context).putLongPref(this.result.version, "save_version_code");
                // Example: server 15 against installed 12 sets needsUpdate to true, and equal
                // versions give false.
                this.needsUpdate = this.result.version > installedVersion;
                this.result.status = 0;
            } else {
                if (connectionTracker.active) {
                    this.result.status = 6;
                } else {
                    this.result.status = 2;
                }
            }
        } else {
            this.result.status = 1;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object param) {
        Void aVoid = (Void) param;
        final ConnectionTracker connectionTracker = this.request;
        final Context context = connectionTracker.context;
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }

        UpdateInfo updateInfo = this.result;
        if (updateInfo.status == 0) {
            if (this.needsUpdate) {
                // When the tracker is not enabled, the user is asked with a dialog. Otherwise a
                // notification with an intent for PhoneSafeSetActivity is posted, and the intent
                // carries FLAG_ACTIVITY_NEW_TASK.
                if (!connectionTracker.enabled) {
                    AppUtils.showTipDialogByResId(this.activity, R.string.manuel_check_version, R.string.notify_update, new ClickDispatcher2(this, 26));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, PhoneSafeSetActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationHelper.showNotification(context, context.getString(R.string.app_name), context.getString(R.string.notify_update), intent, 0, 0);
                }
            } else if (!connectionTracker.enabled) {
                AppUtils.showTipDialogNoNegative(this.activity, R.string.manuel_check_version, this.activity.getString(R.string.no_need_update), null);
            }
        } else {
            // When the tracker is enabled, errors produce no message.
            if (connectionTracker.enabled) {
                return;
            }

            Log.e("PhoneSafeUpdate", "update failed, code " + updateInfo.status);
            int status = updateInfo.status;
            // Status 1 shows the network toast, 2, 3 and 4 show the no-update toast, 6 shows the
            // stopped toast, and any other code shows nothing.
            if (status == 1) {
                Toast.makeText(context, R.string.update_failed_net_bad, Toast.LENGTH_SHORT).show();
            } else if (status != 2 && status != 3 && status != 4) {
                if (status == 6) {
                    Toast.makeText(context, R.string.manual_stop_update, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.no_need_update, Toast.LENGTH_SHORT).show();
            }
        }

        super.onPostExecute(aVoid);
    }

    @Override
    public final void onPreExecute() {
        // Shows the progress dialog only when the tracker is not enabled. Its click handler is
        // given this task.
        if (!this.request.enabled) {
            DialogClickHandler dialogClickHandler = new DialogClickHandler(this, 8);
            this.progressDialog = AppUtils.createProgressDialog(this.activity, R.string.checking_app_version, dialogClickHandler);
            this.progressDialog.show();
        }
        super.onPreExecute();
    }
}
