/*
 * Runs a local VPN whose tunnel carries only traffic to DNS resolver addresses, and feeds that
 * traffic through a packet engine for filtering. onStartCommand checks the stored authorization.
 * It then either hands off to an auth task, declines to start, or sets state 1 and starts a worker
 * thread running run(). run() imports lists and a license flag from a companion app's content
 * provider and loads the phishing and ad dictionaries. It then builds the tunnel through
 * establishTunnel and getDnsServers, sets state 3, and pumps packets until blockThread is cleared
 * or interrupted. The worker, stopBlocking and the stop intent share blockThread, tunInterface and
 * the engine under the service's monitor, while the BlockState singleton holds the state that
 * isRunning and scheduleStatusCheck read.
 */
package jp.velberia.kmsplus.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.velberia.kmsplus.vpn.security.KeyCreator;

import unnamed.ActivityHelper;
import unnamed.PacketsTransfer;
import unnamed.ServerApi;
import unnamed.TimedText;
import unnamed.TaskHandler;
import unnamed.BlockState;
import unnamed.StatusCheckRunnable;
import unnamed.SessionTable;
import unnamed.ActionRunnable;
import unnamed.TrafficDefenseManager;
import unnamed.AppUtils2;
import unnamed.PhoneSafePrefs;
import unnamed.NetworkChangeCallback;

public class BlockService extends VpnService implements Runnable {
    private static final String TAG = "BlockService";
    /**
     * State value that onDestroy restores; isRunning counts only 1 and 3 as running.
     */
    public static final int initialState = 0;
    /**
     * Intent extra that, when true, makes onStartCommand tear down instead of start.
     */
    private static final String STR_STOP_VPN = "stop_vpn";
    /**
     * Set by run once the tunnel is established; stopBlocking closes it, which also ends reads and
     * writes on tunInput and tunOutput.
     */
    public ParcelFileDescriptor tunInterface;
    public FileInputStream tunInput;
    public FileOutputStream tunOutput;
    /**
     * Acts as an ownership token: run aborts if this no longer names its own thread, and its
     * packet loop exits once it is null.
     */
    public Thread blockThread;
    /**
     * Created in run before the tunnel exists; stopBlocking needs its responder thread and session
     * map, so it returns early while this is still null.
     */
    public PacketsTransfer blockEngine;

    /**
     * Taken from the "white_switch" extra. When false, establishTunnel also excludes the apps in
     * list 3, and the flag is passed to the ad dictionary download and load.
     */
    public boolean whiteListEnabled = false;
    public ConnectivityManager connectivityManager;
    /**
     * Cleared and refilled on each establishTunnel call, so it holds the textual form of exactly
     * the resolvers routed into the newest tunnel.
     */
    public final ArrayList<String> dnsAddresses = new ArrayList<>();
    /**
     * While true, an IOException from transfer is treated as expected and run keeps looping
     * instead of tearing the VPN down.
     */
    public volatile boolean reconfiguring = false;

    // 用于检查VPN服务状态
    public volatile long lastStartTime = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public final NetworkChangeCallback networkCallback = new NetworkChangeCallback(this);
    /**
     * Bound to the main looper; receives the delayed status checks and is handed to the auth task
     * so results come back on the main thread.
     */
    public final TaskHandler handler = new TaskHandler(this, Looper.getMainLooper());

    /**
     * Base64-decodes the input, then decrypts with AES in CFB mode and an IV of block-size zero
     * bytes; CFB without padding gives plaintext of the same length as the ciphertext. The key
     * string's bytes must form a valid AES key length, or init throws and the method returns "",
     * which run then saves as the list text.
     */
    public static String decrypt(String encrypted, String key) {
        byte[] data = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] plain = cipher.doFinal(data);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * State 1 means the worker thread has been started; state 3 means the tunnel is up and packets
     * are flowing.
     */
    public static boolean isRunning() {
        int state = BlockState.instance.getState();
        return state == 1 || state == 3;
    }

    /**
     * Delivers the stop request to this same service. If the service was not running, onCreate
     * first writes vpn_is_running true, then the stop branch writes it false and calls stopSelf
     * because the state is not 3.
     */
    public static void stopVpn(Context context) {
        Intent intent = new Intent(context, BlockService.class);
        intent.putExtra(STR_STOP_VPN, true);
        context.startService(intent);
    }

    /**
     * Does nothing unless the tunnel is up. It records the time and posts a StatusCheckRunnable to
     * the main looper 600 ms later.
     */
    public final void scheduleStatusCheck() {
        if (BlockState.instance.getState() != 3) return;
        lastStartTime = System.currentTimeMillis();
        handler.postDelayed(new StatusCheckRunnable(this, 0), 600);
    }

    /**
     * Routes only the resolver addresses with a full-length prefix, so traffic to those resolvers
     * enters the tunnel and everything else goes directly. Returns whatever establish returns,
     * which is null when the app is not prepared for VPN use; run treats null as a failed start.
     */
    public final ParcelFileDescriptor establishTunnel() {
        ParcelFileDescriptor fd = null;
        VpnService.Builder builder = new VpnService.Builder();
        // Non-blocking mode makes reads on the tunnel return at once when no packet is waiting,
        // and allowBypass lets apps choose to skip the VPN.
        builder.setBlocking(false)
                .allowBypass()
                .setSession(getString(R.string.app_name))
                .setMtu(4096)
                .addAddress("10.1.10.1", 32)
                .addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128)
                .setConfigureIntent(null);
        // Each IPv4 resolver gets a /32 route and each IPv6 one a /128, so only that single host
        // is captured.
        List<InetAddress> dnsServers = getDnsServers();
        // Set addresses to filter DNS traffic.
        dnsAddresses.clear();
        // Reached when getDnsServers found no link properties: two fixed public resolvers are
        // installed as both DNS servers and routes, so DNS still goes through the tunnel.
        if (dnsServers.isEmpty()) {
            builder.addDnsServer("8.8.8.8");
            builder.addRoute("8.8.8.8", 32);
            builder.addDnsServer("8.8.4.4");
            builder.addRoute("8.8.4.4", 32);
            dnsAddresses.add("8.8.8.8");
            dnsAddresses.add("8.8.4.4");
        } else {
            for (InetAddress dnsServer: dnsServers) {
                if (dnsServer instanceof Inet4Address) {
                    builder.addDnsServer(dnsServer);
                    builder.addRoute(dnsServer, 32);
                    dnsAddresses.add(dnsServer.getHostAddress());
                } else if (dnsServer instanceof Inet6Address) {
                    builder.addDnsServer(dnsServer);
                    builder.addRoute(dnsServer, 128);
                    dnsAddresses.add(dnsServer.getHostAddress());
                }
            }
        }

        try {
            try {
                // Each exclusion sits in its own try, so one package that is not installed does
                // not stop the remaining packages from being excluded.
                builder.addDisallowedApplication("jp.velberia.adblock");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // List 6 is newline-separated package names. If it is empty, the whitelist is fetched
            // on this worker thread and read again before use.
            String uninstall = TrafficDefenseManager.getInstance(this).getAdCleanerSource(6L);
            if (TextUtils.isEmpty(uninstall)) {
                //下载 白名单
                ServerApi.getInstance().fetchWhiteList();
                uninstall = TrafficDefenseManager.getInstance(this).getAdCleanerSource(6L);
            }
            for (String uninstallPkg: uninstall.split("\n")) {
                // Packages with this prefix are kept inside the tunnel even when listed.
                if (uninstallPkg.startsWith("com.ikingsoftjp")) {
                    continue;
                }
                try {
                    builder.addDisallowedApplication(uninstallPkg);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Excludes this app so its own traffic does not loop back into its own tunnel.
            builder.addDisallowedApplication(getPackageName());
            // List 3 is the text run saved from the provider's white_list table; it only takes
            // effect when the white switch is off.
            if (!whiteListEnabled) {
                String adBlockApps = TrafficDefenseManager.getInstance(this).getAdCleanerSource(3L);
                if (!TextUtils.isEmpty(adBlockApps)) {
                    for (String papt : adBlockApps.split("\n")) {
                        try {
                            builder.addDisallowedApplication(papt);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        fd = builder.establish();
        return fd;
    }

    public final List<InetAddress> getDnsServers() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Network activeNetwork = cm.getActiveNetwork();
        LinkProperties linkProperties = cm.getLinkProperties(activeNetwork);
        
        if (linkProperties == null) {
            return Collections.emptyList();
        }
        
        List<InetAddress> linkDnsServers = linkProperties.getDnsServers();
        List<InetAddress> dnsServers = new ArrayList<>();
        for (InetAddress dns: linkDnsServers) {
            if ((dns instanceof Inet4Address) && !dns.getHostAddress().startsWith("192.168")) {
                dnsServers.add(dns);
            }
        }
        if(dnsServers.isEmpty()) {
            try {
                dnsServers.add(InetAddress.getByName("8.8.8.8"));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return dnsServers;
    }

    /**
     * Passing null tells the system to use the default network as the VPN's underlying network.
     */
    public final void updateUnderlyingNetwork() {
        Network network = connectivityManager == null ? null : connectivityManager.getActiveNetwork();
        setUnderlyingNetworks(network != null ? new Network[] {network} : null);
    }

    /**
     * Synchronized with onStartCommand's stop branch and run's ownership check. Closing the tunnel
     * makes the blocked transfer call fail, and nulling blockThread makes run's loop exit. It does
     * not stop the service itself; run's finally block calls stopSelf.
     */
    public final synchronized void stopBlocking() {
        if (blockThread == null) return;
        if (blockEngine == null) return;
        Log.i(TAG, "Stop blocking");
        blockThread.interrupt();
        blockEngine.responder.thread.interrupt();
        blockEngine.responder.sessions.clear();
        AppUtils2.closeQuietly(tunInterface);
        SessionTable.entries.clear();
        blockThread = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "BlockService onCreate");
        // Marks the service as created, watches internet-capable Wi-Fi and cellular networks,
        // persists that the VPN is running and caches the toast preference before any start
        // command arrives.
        BlockState.instance.serviceCreated = true;
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkRequest NetWorkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        connectivityManager.registerNetworkCallback(NetWorkRequest, networkCallback);
        PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);
        pref.context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("vpn_is_running", true).apply();
        BlockState.instance.vpnToastEnabled = pref.isVpnToastEnabled();
        ActivityHelper.notifyState(this, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "BlockService onDestroy");
        // Resets the shared state so isRunning reports false and the next start command passes the
        // state-0 check.
        BlockState.instance.setState(initialState);
        BlockState.instance.adBlockLicensed = false;
        BlockState.instance.serviceCreated = false;
        if (connectivityManager != null) {
            try {
                // Unregistering a callback that is not registered throws IllegalArgumentException,
                // so it is caught.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRevoke() {
        // Called when the system takes the VPN away; stopping the worker lets run's finally block
        // call stopSelf.
        super.onRevoke();
        Log.i(TAG, "BlockService onRevoke");
        stopBlocking();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart; nothing is started until a real command
        // arrives.
        if (intent == null) return START_STICKY;
        if (intent.getBooleanExtra(STR_STOP_VPN, false)) {
            Log.i(TAG, "STR_STOP_VPN: Current status is " + BlockState.instance.getState());
            PhoneSafePrefs pref = PhoneSafePrefs.getInstance(this);
            pref.context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putBoolean("vpn_is_running", false).apply();
            // Held so this check cannot interleave with run's ownership check. In state 3 the
            // tunnel is torn down and run stops the service. Otherwise the worker, if any, is
            // still preparing, and nulling blockThread makes it abort at its ownership check.
            synchronized (this) {
                if (BlockState.instance.getState() == 3) {
                    stopBlocking();
                } else {
                    blockThread = null;
                    Log.d(TAG, "Stop service!");
                    stopSelf();
                }
            }
            return START_STICKY;
        }
        // Starting only happens from state 0, so repeated start commands while the state is 1 or 3
        // are ignored.
        if (BlockState.instance.getState() == 0) {
            whiteListEnabled = intent.getBooleanExtra("white_switch", false);
            PhoneSafePrefs pref = PhoneSafePrefs.getInstance(getBaseContext());
            String auth = pref.getAuthCode();
            Log.d(TAG, "VhostsService: code is " + (TextUtils.isEmpty(auth) ? "empty" : "set") + ", checkNeedOnlineAuth is " + pref.isOnlineAuthExpired() + ", checkOnlineAuthState is " + pref.isAuthCodeState());
            // Online verification runs when the user is not nosn-premium, an auth code exists, and
            // that code is either expired or not yet confirmed. Task 24 runs on the shared pool
            // and reports through handler instead of starting the worker here.
            if (!pref.isNosnPremium() && (!TextUtils.isEmpty(auth) && (pref.isOnlineAuthExpired() || !pref.isAuthCodeState()))) {
                Context context = getBaseContext();
                AppContext.getInstance().threadPool.execute(new ActionRunnable(24, context, handler));
            } else if (pref.getBooleanPref("serial_expire", false)) {
                stopBlocking();
            } else {
                Log.d(TAG, "VhostsService: 4. auth verify success");
                BlockState.instance.setState(1);
                Log.i(TAG, "Start blocking");
                // Clears any leftover worker and tunnel before the new thread claims blockThread.
                stopBlocking();
                blockThread = new Thread(this, "BlockService");
                blockThread.start();
            }
        }
        return START_STICKY;
    }

    @Override
    public void run() {
        Log.i(TAG, "Start blocking");
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        // Only the first installed companion package is used; the loop breaks after querying its
        // provider once.
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.equals("jp.velberia.adblock") || packageInfo.packageName.equals("jp.ts.adnon")) {
                try {
                    Uri uri = Uri.parse("content://jp.velberia.adc.share/serial");
                    Cursor cursor = getContentResolver().query(uri, new String[]{"*"}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int legal = cursor.getInt(0);
                            // Only bit 0 of the first column of the first row decides the license
                            // flag.
                            BlockState.instance.adBlockLicensed = (legal & 1) == 1;
                        }
                        cursor.close();
                    }
                    uri = Uri.parse("content://jp.velberia.adc.share/white_list");
                    cursor = getContentResolver().query(uri, new String[]{"*"}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String site = cursor.getString(0);
                            String key = cursor.getString(1);
                            // Column 0 holds the encrypted list and column 1 the input for
                            // KeyCreator. The decrypted text is saved as list 3, with white_url
                            // saved as 5 and black_url as 4.
                            String real = decrypt(site, KeyCreator.createKey(key));
                            TrafficDefenseManager.getInstance(this).saveItem(new TimedText(3L, real));
                        } else {
                            // An empty table stores an empty list, clearing earlier entries; a
                            // null cursor leaves the stored list untouched.
                            TrafficDefenseManager.getInstance(this).saveItem(new TimedText(3L, ""));
                        }
                        cursor.close();
                    }
                    uri = Uri.parse("content://jp.velberia.adc.share/white_url");
                    cursor = getContentResolver().query(uri, new String[]{"*"}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String site = cursor.getString(0);
                            String key = cursor.getString(1);
                            String real = decrypt(site, KeyCreator.createKey(key));
                            TrafficDefenseManager.getInstance(this).saveItem(new TimedText(5L, real));
                        } else {
                            TrafficDefenseManager.getInstance(this).saveItem(new TimedText(5L, ""));
                        }
                        cursor.close();
                    }
                    uri = Uri.parse("content://jp.velberia.adc.share/black_url");
                    cursor = getContentResolver().query(uri, new String[]{"*"}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String site = cursor.getString(0);
                            String key = cursor.getString(1);
                            String real = decrypt(site, KeyCreator.createKey(key));
                            TrafficDefenseManager.getInstance(this).saveItem(new TimedText(4L, real));
                        } else {
                            TrafficDefenseManager.getInstance(this).saveItem(new TimedText(4L, ""));
                        }
                        cursor.close();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        try {
            // Startup fails only when the download fails and no phishing filter is already
            // available; the broadcast and error 1 report it.
            if (!ServerApi.getInstance().downloadPhishingFilter() && !BlockState.instance.hasPhishingFilter()) {
                Intent intent = new Intent("jp.velberia.kmsplus.vpn.fishing_error");
                sendBroadcast(intent);
                BlockState.reportError(1);
                stopSelf();
                return;
            }
            if (BlockState.instance.adBlockLicensed) {
                long curr = System.currentTimeMillis();
                // The ad dictionary is downloaded at most once every 86400000 ms (24 hours). For
                // example, an update 25 hours ago triggers a download, and success stores the
                // current time. A failed download falls back to the local copy, and error 1 is
                // reported only if that also fails.
                if (curr - PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).getLong("vpn_config_update_timestamp", 0) > 86400000L) {
                    if (!ServerApi.getInstance().downloadAdDictionary(whiteListEnabled)) {
                        if (!BlockState.instance.loadAdDictionary(whiteListEnabled)) {
                            BlockState.reportError(1);
                            stopSelf();
                            return;
                        }
                    } else {
                        PhoneSafePrefs.getInstance(this).context.getSharedPreferences("phone_safe", Context.MODE_PRIVATE).edit().putLong("vpn_config_update_timestamp", curr).apply();
                    }
                } else {
                    if (!BlockState.instance.loadAdDictionary(whiteListEnabled)) {
                        BlockState.reportError(1);
                        stopSelf();
                        return;
                    }
                }
            }
            // An IOException from the downloads or from building the engine is reported as error
            // 2.
            blockEngine = new PacketsTransfer(this);
        } catch (IOException e) {
            e.printStackTrace();
            BlockState.reportError(2);
            stopSelf();
            return;
        }

        // The tunnel is built after the lists above are saved, because establishTunnel reads list
        // 3 when choosing excluded apps.
        ParcelFileDescriptor tunInterface = establishTunnel();
        if (tunInterface == null) {
            stopBlocking();
            stopSelf();
            return;
        }
        this.tunInterface = tunInterface;
        FileDescriptor fd = tunInterface.getFileDescriptor();
        tunInput = new FileInputStream(fd);
        tunOutput = new FileOutputStream(fd);
        // The responder starts before the ownership check, so the abort path below must interrupt
        // it.
        blockEngine.responder.thread.start();

        synchronized (this) {
            // A stop command or a newer start during setup replaced blockThread. This run closes
            // only its own tunnel and leaves the field alone, and state 3 is set only while still
            // the owner.
            if (blockThread != Thread.currentThread()) {
                blockEngine.responder.thread.interrupt();
                AppUtils2.closeQuietly(tunInterface);
                stopSelf();
                return;
            }
            BlockState.instance.setState(3);
        }

        try {
            while (true) {
                // Re-read on every pass because stopBlocking may null the field at any time.
                Thread thread = blockThread;
                if (thread == null || thread.isInterrupted()) {
                    break;
                }
                try {
                    blockEngine.transfer(tunInput, tunOutput);
                } catch (IOException e) {
                    if (reconfiguring) {
                        Log.d(TAG, "Transfer IO during reconfigure, continue with new interface");
                        continue;
                    }
                    throw e;
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            stopBlocking();
        } finally {
            // Every exit from the packet loop stops the service, including a normal break after
            // stopBlocking.
            stopSelf();
        }
    }
}
