package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Searching users and works on the backend; categories are searched through DiscoverService.
 */
public interface SearchService {

    /**
     * One page (1 first) of the users whose names contain keyword.
     */
    @GET("/search/users")
    void searchUsers(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size,
                     Callback<List<UserBean>> callback);

    /**
     * One page (1 first) of the works whose text contains keyword; each one's highlight is its
     * text with the matches inside &lt;em&gt; tags.
     */
    @GET("/search/bius")
    void searchBius(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size,
                    Callback<List<BiuBean>> callback);
}
