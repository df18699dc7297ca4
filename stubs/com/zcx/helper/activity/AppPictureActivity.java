// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the album, crops it when {@link #getCrop}
 * asks for it, and hands the picture's file path to {@link #resultPhotoPath}.
 */
public abstract class AppPictureActivity extends FragmentActivity {

    private static final int CAMERA = 0x7101, ALBUM = 0x7102, CROP = 0x7103;

    private ImageView target;
    private File photo;

    protected abstract String getCameraAbsolutePath();

    protected abstract void resultPhotoPath(ImageView imageView, String photoPath);

    /** No crop unless a subclass asks for one. */
    protected Crop getCrop() {
        return new Crop();
    }

    protected void startCamera(ImageView imageView) {
        target = imageView;
        photo = newFile();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), CAMERA);
    }

    protected void startAlbum(ImageView imageView) {
        target = imageView;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == ALBUM) {
                photo = newFile();
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(photo);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
            }
            if ((requestCode == CAMERA || requestCode == ALBUM) && getCrop().crop) {
                File source = photo;
                photo = newFile();
                startActivityForResult(new Intent("com.android.camera.action.CROP")
                        .setDataAndType(Uri.fromFile(source), "image/*").putExtra("crop", "true")
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), CROP);
                return;
            }
            resultPhotoPath(target, photo.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File newFile() {
        File dir = new File(getCameraAbsolutePath());
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public static class Crop {
        boolean crop;

        public Crop setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }
    }
}
