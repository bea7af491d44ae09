package com.belratro.wado.common.task.publish;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LaunchPkFailEvent;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.common.image.GifUtils;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.LaunchPkJobBean;
import com.belratro.wado.model.models.StickerBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.PublishService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.mime.TypedFile;

/**
 * Builds the publishing of a PK reply: a picture answering another user's biu. The task uploads
 * the picture (when there is one), publishes the reply, and posts LaunchPkSuccessEvent (type 4)
 * with the reply as a LaunchPkJobBean, from which the home screen may make a topic of its own, or
 * LaunchPkFailEvent when the upload or the publishing fails.
 */
public class PublishTaskBuilder {

    private static final String TAG = PublishTaskBuilder.class.getSimpleName();

    private final LaunchPkJobBean job = new LaunchPkJobBean();

    private BiuBean biu;

    private String imageUrl;

    private int frames;

    public PublishTaskBuilder setBiu(BiuBean biu) {
        this.biu = biu;
        return this;
    }

    /**
     * The file of the picture; null publishes the reply without one.
     */
    public PublishTaskBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public PublishTaskBuilder setLayout(int blockType) {
        job.blockType = blockType;
        return this;
    }

    public PublishTaskBuilder setSize(int width, int height) {
        job.bitmapWidth = width;
        job.bitmapHeight = height;
        return this;
    }

    public PublishTaskBuilder setCategory(String category) {
        job.category = category;
        return this;
    }

    /**
     * The pictures taken per block and the most frames a block has; they give the cover type as
     * on the publish form (10 animated with a duration, 14 animated without, 2 still).
     */
    public PublishTaskBuilder setFrames(int imageCount, int maxFrameCount) {
        frames = Math.max(imageCount, maxFrameCount);
        return this;
    }

    public PublishTaskBuilder setDuration(double duration) {
        job.duration = duration;
        return this;
    }

    public PublishTaskBuilder setStickers(ArrayList<StickerBean> stickers) {
        job.usedStickers = stickers;
        return this;
    }

    public PublishTaskBuilder setDialog(String dialog) {
        job.dialog = dialog;
        return this;
    }

    public PublishTask build() {
        job.coverType = frames > 1 ? (job.duration == 0 ? 14 : 10) : 2;
        if (biu != null) {
            job.biuId = biu.getBiuId();
            job.topicId = biu.getTopic() == null ? 0 : biu.getTopic().getTopicId();
            job.userName = biu.getUserInfo() == null ? null : biu.getUserInfo().getUserName();
        }
        return new PublishTask(job, imageUrl);
    }

    /**
     * The built publishing; execute() runs it off the main thread.
     */
    public static class PublishTask {

        private final LaunchPkJobBean job;

        private final String imagePath;

        PublishTask(LaunchPkJobBean job, String imagePath) {
            this.job = job;
            this.imagePath = imagePath;
        }

        public void execute() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    publish();
                }
            }, "publish-pk").start();
        }

        private void publish() {
            try {
                PublishService service = RestClient.create(PublishService.class);
                if (imagePath != null) {
                    job.replyImageUri = service.upload(new TypedFile(
                            GifUtils.isGif(imagePath) ? "image/gif" : "image/jpeg", new File(imagePath))).get("url");
                }
                Map<String, Object> body = new HashMap<>();
                body.put("imageUrl", job.replyImageUri);
                body.put("layout", job.blockType);
                body.put("width", job.bitmapWidth);
                body.put("height", job.bitmapHeight);
                body.put("coverType", job.coverType);
                body.put("duration", job.duration);
                body.put("dialog", job.dialog);
                body.put("category", job.category);
                body.put("stickers", job.usedStickers);
                Map<String, Long> result = service.publishPk(job.biuId, body);
                if (result != null && result.get("replyId") != null) {
                    job.replyId = result.get("replyId");
                }
                EventBus.getInstance().post(new LaunchPkSuccessEvent(4, job.topicId, job));
            } catch (Exception e) {
                Logger.error(TAG, "publishing the PK reply failed", e);
                EventBus.getInstance().post(new LaunchPkFailEvent(job.topicId, job));
            }
        }
    }
}
