/*
 * Holds static maps for API services and for Retrofit and OkHttp builders keyed by name, plus two
 * with methods that return the given builder unchanged.
 */
package common.android.sender.retrofit2;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitHelper {
    // 需要缓存的数据
    public final static HashMap<Object, Object> cacheApiService = new HashMap<>();
    public final static HashMap<String, Retrofit.Builder> retrofitBuilderMap = new HashMap<>();
    public final static HashMap<String, OkHttpClient.Builder> okHttpClientBuilderMap = new HashMap<>();

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }

    public Retrofit.Builder with(Retrofit.Builder builder) {
        return builder;
    }
}
