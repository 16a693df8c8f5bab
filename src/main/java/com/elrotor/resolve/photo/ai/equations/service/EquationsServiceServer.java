package com.elrotor.resolve.photo.ai.equations.service;

import Q3.d;

import com.elrotor.resolve.photo.ai.equations.model.DetailRequest;
import com.elrotor.resolve.photo.ai.equations.model.HostResponse;
import com.elrotor.resolve.photo.ai.equations.model.ProductDetail;
import com.elrotor.resolve.photo.ai.equations.model.ReactRequest;
import com.elrotor.resolve.photo.ai.equations.model.Reactant;
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem;
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemRequest;
import com.elrotor.resolve.photo.ai.equations.model.SingleChemistry;
import com.elrotor.resolve.photo.ai.equations.model.SubRequest;

import n5.O;

import p5.f_2;
import p5.o_2;
import p5.t_2;

/**
 * Each result comes wrapped in HostResponse. Save and report calls carry HostResponse<String>, and
 * searches carry the model type.
 */
public interface EquationsServiceServer {
    @o_2("api/v1/save-detail")
    Object saveDetail(@p5.a DetailRequest detailRequest, d<? super O<HostResponse<String>>> continuation);

    /**
     * productIds is a single string, so the caller must join several ids into one value before the
     * call.
     */
    @f_2("api/v1/search-detail")
    Object getSearchDetail(@t_2("productIds") String productIds, @t_2("lang") String lang,d<? super O<HostResponse<ProductDetail>>> continuation);

    /**
     * The item searches by product, by reactant, and by both all share the same type and offset
     * parameters.
     */
    @f_2("api/v1/search-item-by-product")
    Object getSearchItemByProduct(@t_2("productIds") String productIds, @t_2("type") int type, @t_2("offset") int offset, d<? super O<HostResponse<ReactantItem>>> continuation);

    @f_2("api/v1/search-item-by-reactant-product")
    Object getSearchItemByReactantProduct(@t_2("reactantIds") String reactantIds, @t_2("productIds") String productIds, @t_2("type") int type, @t_2("offset") int offset,d<? super O<HostResponse<ReactantItem>>> continuation);

    @o_2("api/v1/save-autocomplete")
    Object saveAutocomplete(@p5.a SubRequest subRequest, d<? super O<HostResponse<String>>> continuation);

    @o_2("api/v1/save-item")
    Object saveReactantItem(@p5.a ReactantItemRequest reactantItemRequest, d<? super O<HostResponse<String>>> continuation);

    @f_2("api/v1/search-reactant")
    Object getSearchReactant(@t_2("input") String input,@t_2("lang") String lang, d<? super O<HostResponse<Reactant>>> continuation);

    @o_2("api/v1/save-reactant")
    Object saveReactant(@p5.a ReactRequest reactRequest, d<? super O<HostResponse<String>>> continuation);

    /**
     * Takes the same productIds and lang pair as getSearchDetail, so a report names exactly what
     * was searched.
     */
    @o_2("api/v1/report-single")
    Object reportSingle(@t_2("productIds") String productIds, @t_2("lang") String lang, d<? super O<HostResponse<String>>> continuation);

    @f_2("api/v1/autocomplete")
    Object getAutocomplete(@t_2("autocomplete") String autocomplete, d<? super O<HostResponse<SingleChemistry>>> continuation);

    @f_2("api/v1/search-item-by-reactant")
    Object getSearchItemByReactant(@t_2("reactantIds") String reactantIds, @t_2("type") int type, @t_2("offset") int offset, d<? super O<HostResponse<ReactantItem>>> continuation);

    /**
     * Takes the same input and lang pair as getSearchReactant.
     */
    @o_2("api/v1/report-reactant")
    Object reportReactant(@t_2("input") String input, @t_2("lang") String lang, d<? super O<HostResponse<String>>> continuation);
}
