/*
 * Carries which user's avatar changed and the URL of the new image, both set once when the event
 * is constructed.
 */
package com.belratro.wado.common.Bus.event;

/**
 * A user's new avatar finished uploading.
 */
public class AvatarUploadJobSuccessEvent {

    public long userInfoId;

    public String avatarUrl;

    public AvatarUploadJobSuccessEvent(long userInfoId, String avatarUrl) {
        this.userInfoId = userInfoId;
        this.avatarUrl = avatarUrl;
    }
}
