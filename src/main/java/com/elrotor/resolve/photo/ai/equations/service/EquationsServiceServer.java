/*
 * A Retrofit interface declared in the Java form of Kotlin suspend functions. Each method takes a
 * Continuation and returns Object, so Kotlin callers use them as suspend calls that yield a
 * Response of HostResponse. The search endpoints use GET with query parameters. The save endpoints
 * POST a JSON body and get a String payload back. The two report endpoints POST query parameters
 * with no body.
 */
package com.elrotor.resolve.photo.ai.equations.service;

import com.elrotor.resolve.photo.ai.equations.model.DetailRequest;
import com.elrotor.resolve.photo.ai.equations.model.HostResponse;
import com.elrotor.resolve.photo.ai.equations.model.ProductDetail;
import com.elrotor.resolve.photo.ai.equations.model.ReactRequest;
import com.elrotor.resolve.photo.ai.equations.model.Reactant;
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem;
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemRequest;
import com.elrotor.resolve.photo.ai.equations.model.SingleChemistry;
import com.elrotor.resolve.photo.ai.equations.model.SubRequest;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EquationsServiceServer {
    @POST("api/v1/save-detail")
    Object saveDetail(@Body DetailRequest detailRequest, Continuation<? super Response<HostResponse<String>>> continuation);

    /**
     * Ids are sent as one string query value. Retrofit leaves a null lang out of the URL.
     */
    @GET("api/v1/search-detail")
    Object getSearchDetail(@Query("productIds") String productIds, @Query("lang") String lang,Continuation<? super Response<HostResponse<ProductDetail>>> continuation);

    /**
     * type and offset are sent as plain ints, so results are paged by offset within the chosen
     * type.
     */
    @GET("api/v1/search-item-by-product")
    Object getSearchItemByProduct(@Query("productIds") String productIds, @Query("type") int type, @Query("offset") int offset, Continuation<? super Response<HostResponse<ReactantItem>>> continuation);

    @GET("api/v1/search-item-by-reactant-product")
    Object getSearchItemByReactantProduct(@Query("reactantIds") String reactantIds, @Query("productIds") String productIds, @Query("type") int type, @Query("offset") int offset,Continuation<? super Response<HostResponse<ReactantItem>>> continuation);

    @POST("api/v1/save-autocomplete")
    Object saveAutocomplete(@Body SubRequest subRequest, Continuation<? super Response<HostResponse<String>>> continuation);

    @POST("api/v1/save-item")
    Object saveReactantItem(@Body ReactantItemRequest reactantItemRequest, Continuation<? super Response<HostResponse<String>>> continuation);

    @GET("api/v1/search-reactant")
    Object getSearchReactant(@Query("input") String input,@Query("lang") String lang, Continuation<? super Response<HostResponse<Reactant>>> continuation);

    @POST("api/v1/save-reactant")
    Object saveReactant(@Body ReactRequest reactRequest, Continuation<? super Response<HostResponse<String>>> continuation);

    /**
     * Although this is a POST, its data travels in the query string rather than in a body.
     */
    @POST("api/v1/report-single")
    Object reportSingle(@Query("productIds") String productIds, @Query("lang") String lang, Continuation<? super Response<HostResponse<String>>> continuation);

    /**
     * The raw typed text is sent as the autocomplete value, and matches come back as
     * SingleChemistry.
     */
    @GET("api/v1/autocomplete")
    Object getAutocomplete(@Query("autocomplete") String autocomplete, Continuation<? super Response<HostResponse<SingleChemistry>>> continuation);

    /**
     * This is paged like the product search but filters by reactant ids instead.
     */
    @GET("api/v1/search-item-by-reactant")
    Object getSearchItemByReactant(@Query("reactantIds") String reactantIds, @Query("type") int type, @Query("offset") int offset, Continuation<? super Response<HostResponse<ReactantItem>>> continuation);

    /**
     * This takes the same input and lang query values as getSearchReactant, sent as a POST.
     */
    @POST("api/v1/report-reactant")
    Object reportReactant(@Query("input") String input, @Query("lang") String lang, Continuation<? super Response<HostResponse<String>>> continuation);
}
