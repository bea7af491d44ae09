/**
 * Stand-in for the Easemob chat SDK's file downloader: fetches a message's file from an http(s)
 * address, or copies it when the address is a path on this device (see README, "Stand-ins").
 */

package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileManager {

    /**
     * storageUrl is the chat server's file store; the files here need none.
     */
    public HttpFileManager(Context context, String storageUrl) {
    }

    /**
     * Writes remoteUrl's content to localPath on the calling thread, sending headers with an http
     * request, and tells callback the local path or the error.
     */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers,
                             CloudOperationCallback callback) {
        File target = new File(localPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(new File(remoteUrl));
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            callback.onProgress(100);
            callback.onSuccess(localPath);
        } catch (IOException e) {
            target.delete();
            callback.onError(e.getMessage());
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
