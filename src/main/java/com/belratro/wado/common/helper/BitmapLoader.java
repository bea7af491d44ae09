package com.belratro.wado.common.helper;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Decodes images from files at a bounded size.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Decodes path with at most about maxPixels pixels, halving the size as often as needed; with
     * rotate, the photo is turned upright as its EXIF data says.
     */
    public static Bitmap decodeSampled(String path, int maxPixels, boolean rotate) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        if (rotate) {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * Decodes the picture at path (a file path, a file:// uri or an http(s) url) at full size;
     * null when it cannot be read or decoded.
     */
    public static Bitmap load(String path) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                java.io.InputStream in = new java.net.URL(path).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws a share card for bean (its text, and with signed its author's name) and saves it in the
     * app's cache; gives the file's path, or null if it cannot be written.
     */
    public static String getShareImagePath(Activity activity, BiuBean bean, boolean signed) {
        int width = 720;
        int height = 480;
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        String text = bean.getTopic() == null || bean.getTopic().getText() == null ? "" : bean.getTopic().getText();
        int y = 80;
        // The text is broken into lines that fit the card; what does not fit is left out.
        while (text.length() > 0 && y < height - 80) {
            int count = paint.breakText(text, true, width - 80, null);
            canvas.drawText(text.substring(0, count), 40, y, paint);
            text = text.substring(count);
            y += 48;
        }
        if (signed && bean.getUserInfo() != null && bean.getUserInfo().getUserName() != null) {
            paint.setTextSize(28);
            canvas.drawText("@" + bean.getUserInfo().getUserName(), 40, height - 40, paint);
        }
        return ClickUtils.saveBitmap(card);
    }
}
