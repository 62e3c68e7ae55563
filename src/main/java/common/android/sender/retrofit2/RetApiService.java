/*
 * Declares a Retrofit endpoint that POSTs a request model to the relative path list and allows
 * HTTP caches to reuse the response for 30 seconds.
 */
package common.android.sender.retrofit2;

import common.android.sender.retrofit2.model.IRetRequest;
import common.android.sender.retrofit2.model.IRetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RetApiService {

    @POST("list")
    @Headers("Cache-Control: public,max-age=" + 30)
    Call<IRetResponse> testBody(@Body IRetRequest request);
}
