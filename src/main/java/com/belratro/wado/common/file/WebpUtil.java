package com.belratro.wado.common.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Turns the app's pictures (WebP or GIF files) into files other apps open, and into frames for
 * stickers. Each method works when subscribed, on the subscriber's scheduler.
 */
public final class WebpUtil {

    /**
     * Frames taken from an animated picture, at most.
     */
    private static final int MAX_FRAMES = 30;

    private WebpUtil() {
    }

    /**
     * A GIF copy of an animated picture, or a JPEG copy of a still one; emits the new path.
     */
    public static Observable<String> convert(final String path) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return isGif(path) ? copyAsGif(path) : writeJpeg(path);
            }
        });
    }

    /**
     * The animated picture at path as a GIF file in CacheDir; a still picture becomes a JPEG.
     */
    public static Observable<String> convertAnimated(final String path) {
        return convert(path);
    }

    /**
     * The picture at path as a JPEG file in CacheDir.
     */
    public static Observable<String> convertStatic(final String path) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return writeJpeg(path);
            }
        });
    }

    /**
     * The picture's frames: one for a still picture, up to 30 evenly spaced ones for an animated
     * one.
     */
    public static Observable<List<Bitmap>> load(final String path) {
        return Observable.fromCallable(new Callable<List<Bitmap>>() {
            @Override
            public List<Bitmap> call() throws Exception {
                List<Bitmap> frames = new ArrayList<>();
                Movie movie = isGif(path) ? Movie.decodeFile(path) : null;
                if (movie != null && movie.duration() > 0 && movie.width() > 0) {
                    int count = Math.min(MAX_FRAMES, Math.max(1, movie.duration() / 100));
                    for (int i = 0; i < count; i++) {
                        Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                        movie.setTime(movie.duration() * i / count);
                        movie.draw(new Canvas(frame), 0, 0);
                        frames.add(frame);
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        throw new IOException("not a picture: " + path);
                    }
                    frames.add(bitmap);
                }
                return frames;
            }
        });
    }

    private static boolean isGif(String path) {
        byte[] data = CacheDir.readBytes(path);
        return data != null && data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    private static String copyAsGif(String path) throws IOException {
        File file = CacheDir.newFile(CacheDir.TYPE_GIF);
        if (file == null) {
            throw new IOException("no picture folder");
        }
        CacheDir.copy(path, file.getPath());
        return file.getPath();
    }

    private static String writeJpeg(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        File file = CacheDir.newFile(CacheDir.TYPE_JPG);
        if (file == null) {
            throw new IOException("no picture folder");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
