package com.belratro.wado.common.job.launch;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.JobProgressEvent;
import com.belratro.wado.common.image.GifUtils;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.LaunchTopicJobBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.PublishService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.mime.TypedFile;

/**
 * Publishes a topic kept in CacheStore: uploads its picture (when it has a file), then creates the
 * topic and its first biu. Jobs run one after another off the main thread. Progress goes out as
 * JobProgressEvents: a null job when one is queued, 50 after the upload, 100 when done (the job
 * then leaves CacheStore) and -1 on failure (it stays, to be retried).
 */
public class LaunchTopicJob {

    private static final String TAG = LaunchTopicJob.class.getSimpleName();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final LaunchTopicJobBean bean;

    public LaunchTopicJob(LaunchTopicJobBean bean) {
        this.bean = bean;
    }

    /**
     * Queues the job; it runs once the jobs before it are done.
     */
    public void execute() {
        EventBus.getInstance().post(new JobProgressEvent(null, 0));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                publish();
            }
        });
    }

    private void publish() {
        try {
            PublishService service = RestClient.create(PublishService.class);
            String imageUrl = bean.topicInfo == null ? null : bean.topicInfo.get("imageUrl");
            if (bean.uploadFilePath != null) {
                Map<String, String> upload = service.upload(new TypedFile(
                        GifUtils.isGif(bean.uploadFilePath) ? "image/gif" : "image/jpeg", new File(bean.uploadFilePath)));
                imageUrl = upload.get("url");
                EventBus.getInstance().post(new JobProgressEvent(bean, 50));
            }
            Map<String, String> topic = new HashMap<>();
            if (bean.topicInfo != null) {
                topic.putAll(bean.topicInfo);
            }
            topic.put("imageUrl", imageUrl);
            Map<String, Object> body = new HashMap<>();
            body.put("topic", topic);
            body.put("biu", bean.biuInfo);
            body.put("imageUrl", imageUrl);
            body.put("coverType", bean.coverType);
            body.put("width", bean.bitmapWidth);
            body.put("height", bean.bitmapHeight);
            body.put("stickers", bean.usedStickers);
            Map<String, Long> result = service.publishTopic(body);
            if (result != null && result.get("biuId") != null) {
                bean.biuId = result.get("biuId");
            }
            remove(bean);
            EventBus.getInstance().post(new JobProgressEvent(bean, 100));
        } catch (Exception e) {
            Logger.error(TAG, "publishing failed", e);
            EventBus.getInstance().post(new JobProgressEvent(bean, -1));
        }
    }

    /**
     * Takes the job out of CacheStore, so it is neither shown nor retried again.
     */
    public static synchronized void remove(LaunchTopicJobBean job) {
        List<LaunchTopicJobBean> jobs = CacheStore.getLaunchTopicJobs();
        if (jobs == null) {
            return;
        }
        List<LaunchTopicJobBean> left = new ArrayList<>();
        for (LaunchTopicJobBean other : jobs) {
            if (other.id != job.id) {
                left.add(other);
            }
        }
        CacheStore.saveLaunchTopicJobs(left);
    }
}
