package com.belratro.wado.view.publish;

/**
 * A screen that publishes a post, as the publishing work sees it.
 */
public interface PublishCallback {

    void onPublishStart();

    void onPublishDone();

    void onPublishEnd();

    boolean isActive();

    void showToast(String text);

    void showErrorToast(String text);
}
