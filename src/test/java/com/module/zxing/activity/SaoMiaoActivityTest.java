/*
 * Drives SaoMiaoActivity end to end under Robolectric. After logging in, the test fires the
 * preview surface's callbacks and feeds the activity's camera a synthetic preview frame that holds
 * a QR code. It then checks that the next started activity is the order payment screen and that it
 * carries the scanned text.
 */
package com.module.zxing.activity;

import static com.zallevel.huilian.TestSupport.login;
import static com.zallevel.huilian.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zallevel.huilian.activity.DingDanZhiFuActivity;
import com.zallevel.huilian.activity.SaoMiaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

/** Scanning: a camera frame holding an order's QR code opens that order's payment. */
@RunWith(RobolectricTestRunner.class)
public class SaoMiaoActivityTest {

    /** A preview frame (NV21) of the camera's size showing the QR code of the text. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // QRCodeWriter scales the code to fill the whole preview size, so each module spans many
        // pixels.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution, so
        // it takes width*height*3/2 bytes. A 640x480 preview, for example, needs 307200 + 153600 =
        // 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the chroma plane adds no color to the frame.
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Writes only the luma plane: black (0) for set modules and white (255) everywhere
                // else.
                data[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void scannedOrderOpensItsPayment() throws Exception {
        login(1);
        SaoMiaoActivity a = Robolectric.buildActivity(SaoMiaoActivity.class).setup().get();
        SurfaceView preview = a.findViewById(com.module.zxing.R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder only records callbacks, so firing surfaceCreated by hand starts whatever
        // the activity does once its preview surface exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ((CaptureActivity) a).camera;
        // The frame is built at the camera's own preview size, so its byte length matches the
        // preview the activity receives.
        shadowOf(camera).invokePreviewCallback(frame("S20261201001", camera.getParameters().getPreviewSize()));
        // The test waits until some activity has been started before reading it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(DingDanZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        // The scanned text must reach the payment screen unchanged, as the ordernumber extra.
        assertEquals("S20261201001", pay.getStringExtra("ordernumber"));
    }
}
