package com.zallevel.huilian.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与上传编码
 */
public class PictureUtil {

    /** The picture at the path, sampled down to about 480x800 pixels. */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** The sampled-down picture at the path as a Base64 JPEG, for upload. */
    public static String bitmapToString(String filePath) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getSmallBitmap(filePath).compress(Bitmap.CompressFormat.JPEG, 40, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
