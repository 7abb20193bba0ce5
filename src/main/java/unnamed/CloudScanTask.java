/*
 * Collects APK files met during a file walk and checks them against a cloud malware query in
 * batches. scanFile counts each file ending in apk and reads its archive into an AppInfo. It
 * computes a signature MD5 and queues the package name, MD5 and AppInfo in three collections; at
 * 20 names the batch goes to MalwareCloudQuery.doCloudQuery2 and the results to the host's
 * applyCloudResults. flushQuery sends a leftover partial batch, so it has to run after the last
 * scanFile call. When no network is available, both paths stop the scan by setting the host's
 * cancelled flag and sending status 6.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.cloudsdk.CloudApkInfo;
import com.drarivik.cloudsdk.MalwareCloudQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CloudScanTask extends BackgroundTask2 {
   public final AntiVirusScanner host;
   /**
    * Package names and signature MD5s stay index-aligned: they are appended only together and
    * cleared together after a full batch.
    */
   public final ArrayList packageNames = new ArrayList();
   public final ArrayList signatureMd5s = new ArrayList();
   /**
    * Maps signature MD5 to AppInfo for the current batch; a repeated MD5 overwrites the earlier
    * AppInfo while both list entries remain.
    */
   public final HashMap pendingApps;
   public final HashMap resultMap;
   /**
    * Seeded by the constructor, then each grows by one per APK in scanFile, so both rise in step
    * from their starting values.
    */
   public int apkCount;
   public int fileCount;

   public CloudScanTask(AntiVirusScanner host, int apkCount, int fileCount, HashMap resultMap) {
      this.host = host;
      this.apkCount = apkCount;
      this.fileCount = fileCount;
      this.pendingApps = new HashMap();
      this.resultMap = resultMap;
   }

   @Override
   public final void flushQuery() {
      AntiVirusScanner scanner = this.host;
      Context context = scanner.context;
      if (!scanner.cancelled) {
         ArrayList names;
         if ((names = this.packageNames).size() == 0) {
            return;
         }

         if (!DeviceUtils.isNetworkAvailable(context)) {
            this.host.cancelled = true;
            this.host.sendStatus(6);
            return;
         }

         Map<String, CloudApkInfo> results = MalwareCloudQuery.doCloudQuery2(names, this.signatureMd5s, context);
         AntiVirusScanner target = this.host;
         target.applyCloudResults(this.pendingApps, results, this.resultMap);
      }
   }

   @Override
   public final boolean scanFile(String fileName, String path, boolean skip) {
      AntiVirusScanner scanner = this.host;
      Context context = scanner.context;
      boolean cancelled;
      if (!skip) {
         String extension = DeviceUtils.getFileExtension(fileName);
         // The comparison is exact and case-sensitive, so only an extension reported as "apk"
         // counts.
         if (!TextUtils.isEmpty(extension) && extension.equals("apk")) {
            // Three counters advance per APK, the host's shared scanState.fileCount plus this
            // task's two, even if the archive then proves unreadable.
            scanner.scanState.fileCount = scanner.scanState.fileCount + 1;
            ++this.apkCount;
            ++this.fileCount;
            PackageManager packageManager = this.host.packageManager;
            // Flag 1 is PackageManager.GET_ACTIVITIES; a null result skips the APK, which has
            // already been counted.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 1);

            AppInfo appInfo;
            if (packageInfo != null) {
               appInfo = new AppInfo();
               ApplicationInfo applicationInfo;
               (applicationInfo = packageInfo.applicationInfo).sourceDir = path;
               applicationInfo.publicSourceDir = path;

               try {
                  // If the label cannot be loaded, the package name stands in as the display name.
                  appInfo.name = packageManager.getApplicationLabel(applicationInfo).toString();
               } catch (Exception e) {
                  appInfo.name = applicationInfo.packageName;
               }

               appInfo.filePath = path;
               appInfo.packageName = applicationInfo.packageName;
               appInfo.icon = applicationInfo.loadIcon(packageManager);
               appInfo.installed = false;
            } else {
               appInfo = null;
            }

            if (appInfo != null) {
               // An APK with an empty MD5 is never queued for the cloud, but it still reaches the
               // batch check and postMessage below.
               String md5 = MalwareCloudQuery.CalcSignMd5(path);
               if (!TextUtils.isEmpty(md5)) {
                  this.packageNames.add(appInfo.packageName);
                  this.signatureMd5s.add(md5);
                  String packageName = appInfo.packageName;
                  String filePath = appInfo.filePath;
                  StringBuilder builder = new StringBuilder("package name is ");
                  String message = builder.append(packageName).append(", path is ").append(path).append(", md5 is ").append(md5).append(", file path is ").append(filePath).toString();
                  Log.d("CloudQueryManager", message);
                  this.pendingApps.put(md5, appInfo);
               }

               // Query the cloud once a full batch of 20 packages has been collected
               if (this.packageNames.size() == 20) {
                  // Without network the batch stays queued and the host is cancelled, so the
                  // return value below ends the walk.
                  if (!DeviceUtils.isNetworkAvailable(context)) {
                     this.host.cancelled = true;
                     this.host.sendStatus(6);
                  } else {
                     Map<String, CloudApkInfo> results = MalwareCloudQuery.doCloudQuery2(this.packageNames, this.signatureMd5s, context);
                     AntiVirusScanner target = this.host;
                     target.applyCloudResults(this.pendingApps, results, this.resultMap);
                     // Clearing all three collections starts the next batch empty; this happens
                     // only after a query call was made.
                     this.packageNames.clear();
                     this.signatureMd5s.clear();
                     this.pendingApps.clear();
                  }
               } else {
                  // Below a full batch, each queued APK costs a 100 ms pause; an interrupt just
                  // ends the pause early.
                  try {
                     Thread.sleep(100L);
                  } catch (InterruptedException ignored) {
                  }
               }

               // Message 3 carries the AppInfo with the running counts, e.g. the third readable
               // APK of a task seeded with 0 and 0 reports 3 and 3.
               this.host.postMessage(3, appInfo, this.fileCount, this.apkCount);
            }
         }

         cancelled = this.host.cancelled;
      } else {
         cancelled = this.host.cancelled;
      }

      return !cancelled;
   }

   @Override
   public final void onFinish() {
      this.host.scanState.scanPending = true;
   }
}
