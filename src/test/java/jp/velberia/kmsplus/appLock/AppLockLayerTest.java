package jp.velberia.kmsplus.appLock;

import static jp.velberia.kmsplus.appLock.AppLockTestSupport.app;
import static jp.velberia.kmsplus.appLock.AppLockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import jp.velberia.kmsplus.PhoneSafeService;
import unnamed.AppLockMonitor;
import unnamed.CameraController;
import unnamed.PhoneSafePrefs;

/** The lock screen over a locked app: started by the monitor, opened by the right password. */
@RunWith(RobolectricTestRunner.class)
public class AppLockLayerTest {
    static final String MD5_ABC123 = "e99a18c428cb38d5f260853678922e03";
    private ServiceController<PhoneSafeService> service;

    @Before
    public void setUp() {
        PhoneSafePrefs.instance = null;
        PhoneSafePrefs.getInstance(app());
        AppLockMonitor.lastPackage = "";
        AppLockTestSupport.installHome("com.example.home");
        AppLockTestSupport.installLauncherApp("com.example.mail", "Mail");
        AppLockTestSupport.installLauncherApp("com.example.bank", "Bank");
        AppLockTestSupport.grantUsageAccess();
        // A phone with a back and a front camera, and the camera permission granted.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        addCamera(cameras, "0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera(cameras, "1", CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        app().getSharedPreferences("privacy_settings", 0).edit().putString("password", MD5_ABC123).commit();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (service != null) {
            Thread worker = service.get().appLockMonitor.worker;
            service.destroy();
            worker.join(5000);
        }
        AppLockMonitor.screenOffFlag = false;
    }

    private static void addCamera(CameraManager cameras, String id, int facing) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(cameras).addCamera(id, c);
    }

    @Test
    public void monitorStartsLockLayerOverLockedApp() {
        ContentValues row = new ContentValues();
        row.put("pkg", "com.example.bank");
        app().getContentResolver().insert(AppLockFlowTest.APP_LOCK, row);
        // The locked app comes to the front.
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent("com.example.bank", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);

        service = Robolectric.buildService(PhoneSafeService.class).create();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null
                && AppLockLayerActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals("com.example.bank", started[0].getStringExtra("pkg"));
    }

    private AppLockLayerActivity openLayer() throws InterruptedException {
        Intent intent = new Intent(app(), AppLockLayerActivity.class).putExtra("pkg", "com.example.bank");
        AppLockLayerActivity layer = Robolectric.buildActivity(AppLockLayerActivity.class, intent).setup().get();
        // onResume opens the front camera on the shared pool.
        AppContext.getInstance().threadPool.shutdown();
        assertTrue(AppContext.getInstance().threadPool.awaitTermination(5, TimeUnit.SECONDS));
        return layer;
    }

    private static void enter(AppLockLayerActivity layer, String password) {
        ((EditText) layer.findViewById(R.id.app_lock_layer_pwd)).setText(password);
        layer.findViewById(R.id.app_lock_layer_ok).performClick();
    }

    @Test
    public void rightPasswordUnlocksTheApp() throws InterruptedException {
        AppLockLayerActivity layer = openLayer();
        enter(layer, "abc123");
        assertTrue(layer.isFinishing());
        assertEquals("com.example.bank", AppLockMonitor.lastPackage);
    }

    /** The front camera's capture: the frame reaches the reader's surface, then the capture completes. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class CaptureShadow extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            for (Surface surface : request.getTargets()) {
                surface.unlockCanvasAndPost(surface.lockCanvas(null));
            }
            handler.post(() -> callback.onCaptureCompleted(null, request, null));
            return 1;
        }
    }

    /** The captured frame holds the JPEG in jpeg. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class JpegImageShadow extends ShadowImageReader.ShadowSurfaceImage {
        static byte[] jpeg;

        @Implementation
        protected Image.Plane[] getPlanes() {
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(jpeg);
                }
            }};
        }
    }

    @Test
    @Config(shadows = {CaptureShadow.class, JpegImageShadow.class})
    public void wrongPasswordsTakeIntruderPictureShownAfterUnlock() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegImageShadow.jpeg = jpeg.toByteArray();
        AppLockLayerActivity layer = openLayer();
        Field field = AppLockLayerActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        CameraController camera = (CameraController) field.get(layer);
        waitFor(() -> camera.cameraDevice != null);
        // The default setting takes the picture at the fourth wrong password.
        for (int i = 0; i < 4; i++) {
            enter(layer, "wrong" + i);
        }
        TextView hint = layer.findViewById(R.id.app_lock_layer_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(layer.getString(R.string.app_lock_pwd_error), hint.getText().toString());
        assertFalse(layer.isFinishing());
        assertEquals("", AppLockMonitor.lastPackage);
        SharedPreferences record = app().getSharedPreferences("phone_safe", 0);
        assertEquals("com.example.bank", record.getString("invader_pkg", null));
        assertEquals(4L, record.getLong("invader_times", 0));

        // The camera listeners save the frame as the intruder photo and count the capture done.
        File photo = new File(app().getCacheDir(), "invader.jpg");
        waitFor(() -> camera.pendingCaptures == 0 && camera.pendingCount == 0 && photo.length() > 0);
        assertTrue(Arrays.equals(JpegImageShadow.jpeg, Files.readAllBytes(photo.toPath())));
        enter(layer, "abc123");
        Intent next = shadowOf(layer).getNextStartedActivity();
        assertEquals(InvaderActivity.class.getName(), next.getComponent().getClassName());

        InvaderActivity invader = Robolectric.buildActivity(InvaderActivity.class, next).setup().get();
        String which = ((TextView) invader.findViewById(R.id.tv_invader_which_app)).getText().toString();
        assertTrue(which, which.contains("Bank"));
        String count = ((TextView) invader.findViewById(R.id.tv_invader_pwd_error)).getText().toString();
        assertTrue(count, count.contains("4回"));
    }
}
