package com.belratro.wado.common.Bus.data.thirdparty;

import java.util.HashMap;

/**
 * The result of a third-party lookup, with the caller's extras.
 */
public class ThirdPartyEvent {

    public boolean success;

    public boolean notFound;

    public HashMap extras;

    public ThirdPartyEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ThirdPartyEvent setNotFound(boolean notFound) {
        this.notFound = notFound;
        return this;
    }

    /**
     * Why a link failed; its cause's getUrl() holds the backend's code (see RetrofitErrorHandler).
     */
    public Throwable error;

    public ThirdPartyEvent setError(Throwable error) {
        this.error = error;
        return this;
    }

    public ThirdPartyEvent setExtras(HashMap extras) {
        this.extras = extras;
        return this;
    }
}
