/*
 * Builds a Retrofit proxy for any service interface, pointed at ApiConstants.baseUrl and using
 * RetrofitErrorHandler for errors. A new adapter is built on every create call, so a later change
 * to baseUrl reaches only services created after it.
 */
package com.belratro.wado.model.rest.client;

import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.rest.ApiConstants;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Makes the backend's REST services. Each request carries the signed-in user's token.
 */
public final class RestClient {

    private RestClient() {
    }

    public static <T> T create(Class<T> service) {
        return new RestAdapter.Builder()
                .setEndpoint(ApiConstants.baseUrl)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The token is read as each request goes out, not when the service is
                        // built, so a proxy created before login sends the token saved later; with
                        // no token, no header is added.
                        String token = CacheStore.getToken();
                        if (token != null) {
                            request.addHeader("token", token);
                        }
                    }
                })
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(service);
    }
}
