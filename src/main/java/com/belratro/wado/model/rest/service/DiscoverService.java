package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.CategorySearchBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The Discover tab on the backend: latest works, the city's banner, categories (topic tags),
 * special events, hot and VIP users.
 */
public interface DiscoverService {

    /**
     * Latest works older than sinceId (0 for the newest), at most size of them.
     */
    @GET("/discover/bius")
    void getLatestBius(@Query("sinceId") long sinceId, @Query("size") int size, Callback<List<BiuBean>> callback);

    /**
     * The Discover banner's advertisements for city.
     */
    @GET("/discover/city")
    void getCityHome(@Query("city") String city, Callback<List<AdvertisementBean>> callback);

    /**
     * One page of categories: type 1 latest, 2 hottest.
     */
    @GET("/categories")
    void getCategories(@Query("type") int type, @Query("page") int page, @Query("city") String city,
                       Callback<List<CategoryBean>> callback);

    /**
     * The category of key: a comma-separated id list (the first id counts) or a category name;
     * 1032 when there is none.
     */
    @GET("/categories/detail")
    void getCategory(@Query("key") String key, Callback<CategoryBean> callback);

    /**
     * Categories whose names contain keyword, or the hottest ones when it is empty.
     */
    @GET("/categories/search")
    void searchCategories(@Query("keyword") String keyword, @Query("page") int page,
                          Callback<List<CategorySearchBean>> callback);

    /**
     * One page of the works under the category title: sort 1 latest, 2 hottest, 3 chosen; special
     * for an event's works.
     */
    @GET("/categories/bius")
    void getCategoryBius(@Query("title") String title, @Query("type") long type, @Query("sort") int sort,
                         @Query("city") String city, @Query("special") boolean special, @Query("page") int page,
                         Callback<List<BiuBean>> callback);

    /**
     * One page of special events, newest first.
     */
    @GET("/events")
    void getEvents(@Query("page") int page, Callback<List<CategoryBean>> callback);

    /**
     * One page of the users of list ("vip" the VIP users, "hot" the most followed), each with a
     * few of their works.
     */
    @GET("/users/{list}")
    void getUsers(@Path("list") String list, @Query("page") int page, @Query("size") int size,
                  Callback<List<UserBean>> callback);
}
