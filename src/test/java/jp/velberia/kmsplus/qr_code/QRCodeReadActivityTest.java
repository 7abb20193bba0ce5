package jp.velberia.kmsplus.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ikingsoftjp.mguard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;

import java.net.InetSocketAddress;
import java.util.Arrays;

import jp.velberia.kmsplus.anti.ScanFixtures;
import jp.velberia.kmsplus.qr_code.camera.QRCodeView;

@RunWith(RobolectricTestRunner.class)
public class QRCodeReadActivityTest {
    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /**
     * A portrait preview frame (NV21, w x h as the camera delivers it) showing the QR code of text
     * near the top left of the finder square. The view turns the frame a quarter before decoding,
     * so the code is drawn where that turned frame has it. Robolectric cannot encode the frame as
     * JPEG (it yields no bytes), so the picture saved of the code is a stand-in of the turned frame's size.
     */
    private static byte[] frame(QRCodeView view, String text, int w, int h) throws Exception {
        // The stand-in is looked up by the text of its (empty) bytes.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.EMPTY, h, w);
        // The finder square in the turned frame (h wide, w high), as QRCodeView maps it.
        android.graphics.Rect finder = view.finderView.framingRect;
        float rx = h * 1f / view.finderView.getMeasuredWidth();
        float ry = w * 1f / view.finderView.getMeasuredHeight();
        int left = (int) (finder.exactCenterX() * rx - finder.width() / 2f * rx) + 4;
        int top = (int) (finder.exactCenterY() * ry - finder.height() / 2f * ry) + 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 90, 90);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 0x80);
        for (int r = 0; r < code.getHeight(); r++) {
            for (int c = 0; c < code.getWidth(); c++) {
                if (code.get(c, r)) {
                    // Turned pixel (column, row) is frame pixel (x = row, y = h - 1 - column).
                    int col = left + c;
                    int row = top + r;
                    nv21[(h - 1 - col) * w + row] = 0;
                }
            }
        }
        return nv21;
    }

    /** Shows text to the camera and returns the screen that the reader opens for it. */
    private static Intent scan(QRCodeReadActivity reader, QRCodeView view, String text) throws Exception {
        Camera.Size size = view.camera.getParameters().getPreviewSize();
        shadowOf(view.camera).invokePreviewCallback(frame(view, text, size.width, size.height));
        Intent[] started = new Intent[1];
        ScanFixtures.idleUntil(() -> (started[0] = shadowOf(reader).getNextStartedActivity()) != null);
        assertEquals(QRCodeResultActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void scannedAddressShowsItsPageTitleAndOpensTheBrowser() throws Exception {
        // The scanned address names a page served here (qr.example is this machine in the hosts file).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qr", exchange -> {
            byte[] page = "<html><head><title>Shop &amp; Co</title></head><body>hi</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String address = "http://qr.example:" + server.getAddress().getPort() + "/qr";
        try {
            shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
            ActivityController<QRCodeReadActivity> controller = Robolectric.buildActivity(QRCodeReadActivity.class).setup();
            QRCodeReadActivity reader = controller.get();
            QRCodeView view = reader.findViewById(R.id.qr_code_view);
            assertNotNull(view.camera);
            // The preview surface comes up, and the view asks for a frame.
            view.preview.surfaceCreated(view.preview.getHolder());
            view.requestOneShotPreview();

            Intent shown = scan(reader, view, address);
            QRCodeResultActivity result = Robolectric.buildActivity(QRCodeResultActivity.class, shown).setup().get();
            assertEquals(address, ((TextView) result.findViewById(R.id.qr_result_text)).getText().toString());
            TextView title = result.findViewById(R.id.qr_result_page_title);
            ScanFixtures.idleUntil(() -> title.getVisibility() == View.VISIBLE);
            assertEquals("Shop & Co", title.getText().toString());
            result.findViewById(R.id.qr_result_open).performClick();
            Intent open = shadowOf(result).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(Uri.parse(address), open.getData());

            // Back from the result, the camera starts again and reads the next code.
            controller.pause().stop().restart().start().resume();
            assertEquals("NEXT CODE", scan(reader, view, "NEXT CODE").getStringExtra(QRCodeResultActivity.EXTRA_TEXT));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void scannedTextIsCopiedAndWithoutCameraTheScreenCloses() throws Exception {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        QRCodeReadActivity reader = Robolectric.buildActivity(QRCodeReadActivity.class).setup().get();
        QRCodeView view = reader.findViewById(R.id.qr_code_view);
        view.preview.surfaceCreated(view.preview.getHolder());
        view.requestOneShotPreview();
        QRCodeResultActivity result = Robolectric.buildActivity(QRCodeResultActivity.class,
                scan(reader, view, "WIFI-KEY 1234")).setup().get();
        // Plain text has no page to open.
        assertEquals(View.GONE, result.findViewById(R.id.qr_result_open).getVisibility());
        result.findViewById(R.id.qr_result_copy).performClick();
        android.content.ClipboardManager clipboard = app.getSystemService(android.content.ClipboardManager.class);
        assertEquals("WIFI-KEY 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Camera refused: the screen says so and closes.
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        QRCodeReadActivity denied = Robolectric.buildActivity(QRCodeReadActivity.class).setup().get();
        assertEquals(0x51, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(0x51, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.qr_code_camera_denied), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }
}
