package com.belratro.wado.model.logic.upload;

import android.util.Base64;

import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;

/**
 * Uploads a file of the device to the backend, which answers with the address that serves it.
 */
public final class FileUploader {

    private FileUploader() {
    }

    /**
     * Sends the file at path; the callback gets a map whose "url" is the file's address.
     */
    public static void upload(String path, Callback<Map<String, String>> callback) throws IOException {
        File file = new File(path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Map<String, String> body = new HashMap<>();
        body.put("name", file.getName());
        body.put("data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        RestClient.create(ProfileService.class).uploadFile(body, callback);
    }
}
