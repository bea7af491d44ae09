package com.belratro.wado.common.file;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folder for pictures it makes (photos, crops, saved copies): the external pictures
 * folder when there is one, else the app's cache folder.
 */
public final class CacheDir {

    private static final String TAG = CacheDir.class.getSimpleName();

    /**
     * File types for {@link #newFile(int)}.
     */
    public static final int TYPE_JPG = 1;

    public static final int TYPE_PNG = 2;

    public static final int TYPE_WEBP = 3;

    public static final int TYPE_GIF = 5;

    private CacheDir() {
    }

    /**
     * The folder, made when missing.
     */
    public static File get() {
        File base = WadoApplication.appContext.getExternalFilesDir("pictures");
        if (base == null) {
            base = new File(WadoApplication.appContext.getCacheDir(), "pictures");
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base;
    }

    /**
     * A new, not yet existing file in the folder, named by the time, with the type's extension;
     * null when the folder cannot be made.
     */
    public static File newFile(int type) {
        File dir = get();
        if (!dir.isDirectory()) {
            return null;
        }
        String extension;
        switch (type) {
            case TYPE_PNG:
                extension = ".png";
                break;
            case TYPE_WEBP:
                extension = ".webp";
                break;
            case TYPE_GIF:
                extension = ".gif";
                break;
            default:
                extension = ".jpg";
                break;
        }
        long time = System.currentTimeMillis();
        File file = new File(dir, "wado_" + time + extension);
        while (file.exists()) {
            time++;
            file = new File(dir, "wado_" + time + extension);
        }
        return file;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Copies the file at from to to, replacing it.
     */
    public static void copy(String from, String to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            File file = new File(path);
            byte[] data = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            try {
                int offset = 0;
                int count;
                while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                    offset += count;
                }
            } finally {
                in.close();
            }
            return data;
        } catch (Exception e) {
            Logger.error(TAG, "read " + path, e);
            return null;
        }
    }

    /**
     * Writes data to path; false when data is null or the write fails.
     */
    public static boolean writeBytes(byte[] data, String path) {
        if (data == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "write " + path, e);
            return false;
        }
    }
}
