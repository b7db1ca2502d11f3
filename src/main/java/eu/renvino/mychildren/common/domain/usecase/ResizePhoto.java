package eu.renvino.mychildren.common.domain.usecase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a camera photo in place before it is shown and uploaded.
 */
public class ResizePhoto {

    private static final String LOG_TAG = ResizePhoto.class.getSimpleName();

    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    private ResizePhoto() {
    }

    /**
     * Decodes the JPEG at a power-of-two sample size that brings its longer side to MAX_SIDE or
     * less, and writes it back to the same file. A missing file or one that is not an image is
     * left as it is.
     */
    public static void resize(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return;
        }

        int sampleSize = 1;
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return;
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            Log.w(LOG_TAG, "resize: could not write " + file, e);
        } finally {
            bitmap.recycle();
        }
    }
}
