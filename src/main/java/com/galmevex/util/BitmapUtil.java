package com.galmevex.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns the file's path (null on
     * failure); with recycle the bitmap is freed afterwards.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, boolean recycle) {
        File file = new File(context.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            LogKw.e("saveBitmap: " + e);
            return null;
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
        return file.getAbsolutePath();
    }
}
