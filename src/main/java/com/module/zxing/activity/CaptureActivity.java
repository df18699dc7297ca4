/*
 * Shows a camera preview with an animated scan line and decodes preview frames with zxing on a
 * background thread, one frame at a time. onResume starts the decode thread and opens the camera
 * once the surface exists; onPause releases both. A decode failure asks for the next frame; a
 * success stops scanning, beeps and calls onResult. Both outcomes travel as messages to a
 * main-thread handler that checks the scanning flag, so results arriving late are dropped.
 */
package com.module.zxing.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.module.zxing.R;

/**
 * 扫一扫: shows the camera preview under a frame and a moving scan line, decodes the preview
 * frames with zxing off the main thread, beeps and calls {@link #onResult} once per code. The
 * screen stays open; scanning starts again when it is resumed.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null while closed or after a failed open; requestFrame and onPause both test for this.
     */
    Camera camera;
    /**
     * hasSurface outlives a pause so onResume can reopen the camera at once. scanning is true from
     * the camera opening until the first result or the next pause.
     */
    private boolean hasSurface, scanning;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private SoundPool soundPool;
    private int beep;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only the first success while scanning counts; scanning is cleared first, so any
            // later success or a result that arrives after onPause is ignored.
            if (msg.what == R.id.decode_succeeded && scanning) {
                scanning = false;
                soundPool.play(beep, 1f, 1f, 0, 0, 1f);
                onResult((String) msg.obj);
            } else if (msg.what == R.id.decode_failed) {
                // requestFrame itself checks camera and scanning, so a failure after a pause asks
                // for nothing.
                requestFrame();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        ((ViewGroup) findViewById(R.id.capture_title)).addView(getTitleView());
        setFrame(findViewById(R.id.capture_crop_view));
        View line = findViewById(R.id.capture_scan_line);
        setLine(line);
        // Moves the line from the top of its parent to 90% of the parent's height every 3000 ms,
        // repeating until the screen goes away.
        TranslateAnimation move = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.9f);
        move.setDuration(3000);
        move.setRepeatCount(Animation.INFINITE);
        line.startAnimation(move);
        // A single stream is enough for the one beep; play below uses full volume on both
        // channels, no loop and normal rate.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        beep = soundPool.load(this, R.raw.beep, 1);
    }

    /** The title bar placed at the top; by default the module's own. */
    protected View getTitleView() {
        View title = LayoutInflater.from(this).inflate(R.layout.title, null);
        ((TextView) title.findViewById(R.id.tv_title)).setText(R.string.app_name);
        return title;
    }

    /** Styles the scan frame. */
    protected void setFrame(View frame) {
    }

    /** Styles the moving scan line. */
    protected void setLine(View line) {
    }

    /** The decoded text of a code. */
    protected abstract void onResult(String result);

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh decode thread is created on each resume to pair with the quit in onPause.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Cleared before the camera is released, so decode results still in flight are dropped by
        // the main handler.
        scanning = false;
        if (camera != null) {
            // The frame callback is removed before the preview stops and the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Quitting the looper drops any frames still queued for decoding.
        decodeThread.quit();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Any failure while opening or starting the preview leaves camera null, so no frames
            // are ever requested.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            scanning = true;
            requestFrame();
        } catch (Exception e) {
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            // One-shot callbacks deliver a single frame, so a new frame is decoded only after the
            // previous one has failed.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read for each frame to give the luminance source its dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
    }

    private void decode(byte[] data, int width, int height) {
        try {
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
            handler.obtainMessage(R.id.decode_succeeded, text).sendToTarget();
        } catch (ReaderException e) {
            handler.sendEmptyMessage(R.id.decode_failed);
        } finally {
            // Runs after success and failure alike, so the state of one frame never carries into
            // the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only for the first creation; the flag is cleared again in
        // surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next onResume waits for surfaceCreated instead of opening the camera.
        hasSurface = false;
    }
}
