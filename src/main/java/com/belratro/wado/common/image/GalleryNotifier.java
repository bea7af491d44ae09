/*
 * Drives photo picking for a fragment. open(), selectFromAlbum() or takePhoto() start the system
 * picker, the camera or the in-app album screen, and the fragment must forward its
 * onActivityResult and onRequestPermissionsResult calls here. Results become local file paths,
 * optionally compressed, then either go to the in-app crop screen or to deliver, which keeps one
 * path unless multiple is set and may upload the files in order before the listener is told. While
 * cropping, the object is registered on the event bus to hear the album's pick and the crop's
 * result; release() closes the popup and unregisters it.
 */
package com.belratro.wado.common.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ClipPhotoEvent;
import com.belratro.wado.common.Bus.event.PhotoSelectEvent;
import com.belratro.wado.common.helper.BitmapLoader;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.model.logic.upload.FileUploader;
import com.belratro.wado.ui.photo.PhotoClipFragment;
import com.belratro.wado.ui.photo.album.SystemAlbumFragment;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A page's photo picker: open() offers the album and, if set, the camera; the page hands its
 * activity and permission results on, and the listener gets the picked files.
 */
public class GalleryNotifier {

    /**
     * Request code of the system picker; onActivityResult ignores every code except this one and
     * REQUEST_CAMERA.
     */
    static final int REQUEST_ALBUM = 0x51;

    /**
     * Used both for the camera permission request and for the camera's activity result, since both
     * lead to the camera.
     */
    static final int REQUEST_CAMERA = 0x52;

    /**
     * Key in the fragment's arguments under which openCamera keeps the path the camera writes to.
     */
    private static final String CAMERA_FILE = "galleryCameraFile";

    private final PhotoPickerBuilder options;


    /**
     * Made anew by each open() and set to null by release().
     */
    private PopupWindow popup;

    /**
     * True while registered on the event bus; it keeps register and unregister paired, so repeated
     * listen() calls register only once.
     */
    private boolean listening;

    GalleryNotifier(PhotoPickerBuilder options) {
        this.options = options;
    }

    /**
     * Tells the media store of a file the app saved, so that the gallery shows it.
     */
    public static void scan(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Shows the choice of album, camera (if offered) and cancel over the page.
     */
    public void open() {
        View view = LayoutInflater.from(options.fragment.getActivity()).inflate(R.layout.popup_photo_picker, null);
        // The last argument makes the popup focusable, so it takes touches and the back key until
        // dismissed.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // With showCamera off, the camera row is gone, so its click listener below can never fire.
        view.findViewById(R.id.photo_picker_camera).setVisibility(options.showCamera ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.photo_picker_album).setOnClickListener(v -> {
            popup.dismiss();
            selectFromAlbum();
        });
        view.findViewById(R.id.photo_picker_camera).setOnClickListener(v -> {
            popup.dismiss();
            takePhoto();
        });
        view.findViewById(R.id.photo_picker_cancel).setOnClickListener(v -> popup.dismiss());
        popup.showAtLocation(options.anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the album straight away, without offering the choice.
     */
    public void selectFromAlbum() {
        // Cropping uses the in-app album screen, which answers with a PhotoSelectEvent; the picker
        // registers first so that event reaches it.
        if (options.crop) {
            listen();
            FragmentNavigator.addFragment(options.fragment.getFragmentManager(), options.containerId,
                    SystemAlbumFragment.newInstance(tag()), options.fragment, "", 0);
            return;
        }
        // Without cropping, the system picker is used and its answer comes back through
        // onActivityResult with REQUEST_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // GIFs are offered only when showGif is set; otherwise only JPEG images are listed.
        intent.setType(options.showGif ? "image/*" : "image/jpeg");
        // This lets the picker return several images; with multiple off, deliver still hands on
        // only the first.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.multiple);
        options.fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Opens the camera straight away, asking for its permission first when needed.
     */
    public void takePhoto() {
        // If the permission is missing, the answer arrives in onRequestPermissionsResult, which
        // opens the camera or reports "permission".
        if (ContextCompat.checkSelfPermission(options.fragment.getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            options.fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * Closes the choice if it is showing; the page calls this when it goes away.
     */
    public void release() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
        if (listening) {
            listening = false;
            EventBus.getInstance().unregister(this);
        }
    }

    private void openCamera() {
        // Named by the current time, so each shot gets its own file in the external cache.
        File cameraFile = new File(options.fragment.getActivity().getExternalCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        // The page's arguments are saved with it, so a page made anew while the camera is open
        // still finds the file.
        if (options.fragment.getArguments() == null) {
            options.fragment.setArguments(new Bundle());
        }
        options.fragment.getArguments().putString(CAMERA_FILE, cameraFile.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file, so a camera result is read from the
        // stored path rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        options.fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array, as when the request is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                options.listener.onPickError("permission");
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the page itself, so the page may forward every result
        // here.
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return;
        }
        // Backing out of the picker or the camera is reported as "cancel".
        if (resultCode != Activity.RESULT_OK) {
            options.listener.onPickError("cancel");
            return;
        }
        try {
            List<String> paths = new ArrayList<>();
            if (requestCode == REQUEST_CAMERA) {
                // A camera result carries no path; it is read back from the arguments where
                // openCamera stored it.
                paths.add(options.fragment.getArguments().getString(CAMERA_FILE));
            } else if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    paths.add(localPath(data.getClipData().getItemAt(i).getUri()));
                }
            } else {
                paths.add(localPath(data.getData()));
            }
            // Each path is replaced by a new JPEG in the cache, so the picked originals are never
            // changed.
            if (options.compress) {
                for (int i = 0; i < paths.size(); i++) {
                    paths.set(i, compressed(paths.get(i)));
                }
            }
            // Only the first path is cropped; the crop's answer comes back later as a
            // ClipPhotoEvent in onPhotoClipped.
            if (options.crop) {
                listen();
                clip(paths.get(0));
                return;
            }
            deliver(paths);
        } catch (Exception e) {
            options.listener.onPickError("error");
        }
    }

    private void deliver(List<String> paths) throws Exception {
        // With multiple off only the first path goes on, e.g. three picked images yield a list of
        // one.
        List<String> picked = options.multiple ? paths : Collections.singletonList(paths.get(0));
        if (options.upload) {
            // Starts the upload chain with no addresses yet; upload adds one per finished file.
            upload(picked, new ArrayList<String>());
            return;
        }
        options.listener.onPickSuccess(picked);
    }

    /**
     * The name this picker's album and crop screens answer to.
     */
    private String tag() {
        // The page's class name; events carrying another name belong to another picker and are
        // ignored.
        return options.fragment.getClass().getName();
    }

    private void listen() {
        if (!listening) {
            listening = true;
            EventBus.getInstance().register(this);
        }
    }

    private void clip(String path) {
        FragmentNavigator.addFragment(options.fragment.getFragmentManager(), options.containerId,
                PhotoClipFragment.newInstance(path, tag()), options.fragment, "", 0);
    }

    @Subscribe
    public void onPhotoSelected(PhotoSelectEvent event) {
        // The album hands on one photo, and the crop screen is added over the album.
        if (tag().equals(event.fromClass)) {
            clip(event.paths.get(0));
        }
    }

    /**
     * The crop is done: its screen closes itself, the album (if open) is closed here.
     */
    @Subscribe
    public void onPhotoClipped(ClipPhotoEvent event) {
        if (tag().equals(event.tag)) {
            listening = false;
            EventBus.getInstance().unregister(this);
            // The album screen is only there when cropping began from the album; after a camera
            // shot only the crop screen was added.
            if (FragmentNavigator.hasFragment(options.fragment.getFragmentManager(), SystemAlbumFragment.class.getName() + ",")) {
                options.fragment.getFragmentManager().popBackStack();
            }
            try {
                // The cropped file then goes through deliver like any other pick, uploaded first
                // when upload is set.
                deliver(new ArrayList<>(Collections.singletonList(event.path)));
            } catch (Exception e) {
                options.listener.onPickError("error");
            }
        }
    }

    /**
     * The file of a picked image: its media store path, or a copy in the cache.
     */
    private String localPath(Uri uri) throws Exception {
        // A file address already names a path on disk.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = options.fragment.getActivity().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The media store's DATA path is used only when it names a file that exists.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && new File(cursor.getString(0)).exists()) {
                return cursor.getString(0);
            }
        }
        // Otherwise the content is copied into the app's cache under a unique nanosecond-based
        // name, so images without a readable path can still be handed on.
        File copy = new File(options.fragment.getActivity().getCacheDir(), "picked_" + System.nanoTime());
        try (InputStream in = options.fragment.getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }

    /**
     * Uploads the files one after the other; the listener gets their addresses, or the first
     * failure.
     */
    private void upload(final List<String> paths, final List<String> urls) throws Exception {
        // The recursion ends when every path has an address; urls grows by one per success, so its
        // size is also the index of the next file, e.g. with 3 paths and 1 url, paths.get(1) goes
        // next.
        if (urls.size() == paths.size()) {
            options.listener.onPickSuccess(urls);
            return;
        }
        FileUploader.upload(paths.get(urls.size()), new Callback<Map<String, String>>() {
            @Override
            public void success(Map<String, String> file, Response response) {
                // The next upload starts only from this callback, so the files go up one at a time
                // and in order.
                urls.add(file.get("url"));
                try {
                    upload(paths, urls);
                } catch (Exception e) {
                    options.listener.onPickError(e.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed upload stops the chain; the addresses already gathered are not handed
                // on.
                options.listener.onPickError(error.getMessage());
            }
        });
    }

    private String compressed(String path) throws Exception {
        // Decodes a sampled-down bitmap, passing 1280 * 960 = 1,228,800 as the size bound.
        Bitmap bitmap = BitmapLoader.decodeSampled(path, 1280 * 960, true);
        File file = new File(options.fragment.getActivity().getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 85 of 100; this new file, not the original, is handed on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file.getPath();
    }
}
