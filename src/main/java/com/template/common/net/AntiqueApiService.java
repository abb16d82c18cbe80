/*
 * Declares the Retrofit endpoints for antique market data: a home list of cities, one city's
 * detail, a list of stalls, one stall's detail, and the shops listed under a city. Each call posts
 * its request object as the body and returns a Flowable emitting the response wrapped in
 * AntiqueResp. Because every path is an absolute URL, these calls ignore the base URL of the
 * Retrofit instance.
 */
package com.template.common.net;

import com.template.common.data.net.AntiqueCityDetail;
import com.template.common.data.net.AntiqueCityDetailRequest;
import com.template.common.data.net.AntiqueCityRequest;
import com.template.common.data.net.AntiqueCityResponse;
import com.template.common.data.net.AntiqueShopResponse;
import com.template.common.data.net.AntiqueStallDetailRequest;
import com.template.common.data.net.AntiqueStallDetailResponse;
import com.template.common.data.net.AntiqueStallResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AntiqueApiService {

    @POST("https://app.997788.com/new/api/Lists/antiqueCityHomeList")
    Flowable<AntiqueResp<AntiqueCityResponse>> getAntiqueCity(@Body AntiqueCityRequest req);

    @POST("https://app.997788.com/new/api/Detail/antiqueCityDetail")
    Flowable<AntiqueResp<AntiqueCityDetail>> getAntiqueCityDetail(@Body AntiqueCityDetailRequest req);

    /**
     * The stall list takes the same request type as the city list, so filters are built the same
     * way for both.
     */
    @POST("https://app.997788.com/new/api/Lists/antiqueStall")
    Flowable<AntiqueResp<AntiqueStallResponse>> getAntiqueStall(@Body AntiqueCityRequest req);

    @POST("https://app.997788.com/new/api/Detail/antiqueStallDetail")
    Flowable<AntiqueResp<AntiqueStallDetailResponse>> getAntiqueStallDetail(@Body AntiqueStallDetailRequest req);

    /**
     * Sits under the Detail path but returns a shop list, keyed by the same request type as the
     * city detail.
     */
    @POST("https://app.997788.com/new/api/Detail/antiqueCityDetailList")
    Flowable<AntiqueResp<AntiqueShopResponse>> getAntiqueShop(@Body AntiqueCityDetailRequest req);

}
