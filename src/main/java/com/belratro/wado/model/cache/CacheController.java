package com.belratro.wado.model.cache;

import com.belratro.wado.WadoApplication;

import java.io.File;

/**
 * The app's cache directories (internal and external): how full they are, and clearing them.
 */
public class CacheController {

    /**
     * The size counted as a full cache.
     */
    private static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;

    private static final CacheController instance = new CacheController();

    private CacheController() {
    }

    public static CacheController getInstance() {
        return instance;
    }

    private File[] directories() {
        return new File[]{WadoApplication.appContext.getCacheDir(), WadoApplication.appContext.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File directory) {
        File[] children = directory == null ? null : directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Deletes everything under the cache directories; the directories themselves stay.
     */
    public void clear() {
        for (File directory : directories()) {
            deleteContents(directory);
        }
    }

    /**
     * How full the cache is, from 0 to 100.
     */
    public int getCachePercent() {
        long size = 0;
        for (File directory : directories()) {
            size += sizeOf(directory);
        }
        return (int) Math.min(100, size * 100 / MAX_CACHE_BYTES);
    }
}
