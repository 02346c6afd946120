/*
 * Declares two Retrofit multipart POST calls. Each sends one file part and a map of named text
 * parts, and the reply is parsed into a Result.
 */
package com.talmelix.mobile.wfm.retrofit.rest;

import com.talmelix.mobile.wfm.retrofit.model.Result;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiInterface {

    @Multipart
    @POST
    Call<Result> uploadImageSPM(@Part MultipartBody.Part file, @Url String url, @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST
    Call<Result> uploadImageDGM(@Part MultipartBody.Part file, @Url String url, @PartMap Map<String, RequestBody> map);

}
