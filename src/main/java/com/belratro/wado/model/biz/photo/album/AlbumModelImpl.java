/*
 * Builds the photo picker's albums from the media store on a new thread and posts them, or a
 * failed flag, as one AlbumPickEvent on the EventBus. Rows arrive newest first and keep that
 * order. The first photo seen for a folder therefore becomes its cover, and the all-photos album's
 * cover is the newest photo overall. Folders keep the order in which they were first met, after
 * the all-photos entry.
 */
package com.belratro.wado.model.biz.photo.album;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.photo.album.AlbumPickEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.model.models.SystemAlbumImageBean;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store on a worker thread, newest first, grouped by
 * folder. The first album holds every photo; each album's cover is its newest photo.
 */
public class AlbumModelImpl implements AlbumModel {

    private static final String TAG = AlbumModelImpl.class.getSimpleName();

    @Override
    public void loadAlbum(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(readAlbums(activity));
            }
        }).start();
    }

    private AlbumPickEvent readAlbums(Activity activity) {
        AlbumPickEvent event = new AlbumPickEvent();
        Cursor cursor = null;
        try {
            // Asks only for images larger than 0 bytes, newest modification first. The projection
            // puts the path first and the bucket name second, read below as columns 0 and 1.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            List<SystemAlbumImageBean> photos = new ArrayList<>();
            Map<String, SystemAlbumFolderBean> folders = new LinkedHashMap<>();
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is gone or is not a plain file are skipped and count in no
                // album.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                SystemAlbumImageBean image = new SystemAlbumImageBean(path);
                photos.add(image);
                String name = cursor.getString(1);
                if (name == null) {
                    // With no bucket name, the parent folder's name is used instead; two folders
                    // of the same name then share one album.
                    name = new File(path).getParentFile().getName();
                }
                SystemAlbumFolderBean folder = folders.get(name);
                if (folder == null) {
                    folder = new SystemAlbumFolderBean();
                    folder.name = name;
                    folder.imageList = new ArrayList<>();
                    folder.cover = image;
                    folders.put(name, folder);
                }
                folder.imageList.add(image);
            }
            List<SystemAlbumFolderBean> albums = new ArrayList<>();
            // With no photos there is no all-photos entry, and albums and covers stay empty.
            if (!photos.isEmpty()) {
                SystemAlbumFolderBean all = new SystemAlbumFolderBean();
                all.name = activity.getString(R.string.system_album_all_photos);
                all.imageList = photos;
                all.cover = photos.get(0);
                albums.add(all);
            }
            albums.addAll(folders.values());
            HashMap<Integer, String> covers = new HashMap<>();
            for (int i = 0; i < albums.size(); i++) {
                // covers maps each album's index in albums to its cover path, so index 0 is the
                // all-photos album whenever any photo was found.
                covers.put(i, albums.get(i).cover.path);
            }
            event.albums = albums;
            event.photos = photos;
            event.covers = covers;
        } catch (Exception e) {
            // Any error, including one from the query, marks the event failed; the cursor is still
            // closed and the event still posted.
            Logger.error(TAG, "album query failed", e);
            event.failed = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return event;
    }
}
