package com.belratro.wado.common.job.pk;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LaunchPkFailEvent;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.LaunchPkJobBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.PublishService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.mime.TypedFile;

/**
 * Publishes a PK reply: uploads its picture off the main thread, then publishes it as a PK of the
 * biu. A LaunchPkSuccessEvent (type 4) tells when it is published, a LaunchPkFailEvent when it
 * is not; a failed job can be started again.
 */
public class PkJobLauncher {

    private static final String TAG = PkJobLauncher.class.getSimpleName();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final LaunchPkJobBean job;

    public PkJobLauncher(LaunchPkJobBean job) {
        this.job = job;
    }

    public void start() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                publish();
            }
        });
    }

    private void publish() {
        String imageUrl;
        try {
            Map<String, String> upload = RestClient.create(PublishService.class)
                    .upload(new TypedFile("image/*", new File(job.replyImageUri)));
            imageUrl = upload.get("url");
        } catch (Exception e) {
            Logger.warn(TAG, "PK picture not uploaded: " + e);
            // The pages that hear it change their views: it goes out on the main thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post(new LaunchPkFailEvent(job.topicId, job));
                }
            });
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("imageUrl", imageUrl);
        body.put("width", job.bitmapWidth);
        body.put("height", job.bitmapHeight);
        try {
            RestClient.create(PublishService.class).publishPk(job.biuId, body);
            EventBus.getInstance().post(new LaunchPkSuccessEvent(4, job.topicId, job));
        } catch (Exception e) {
            Logger.warn(TAG, "PK reply not published: " + e);
            EventBus.getInstance().post(new LaunchPkFailEvent(job.topicId, job));
        }
    }
}
