package api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import api2.BookAssistantApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The backend's address and the Retrofit service built on it. The address is a setting: the
 * system property "baseUrl" at start, or setServer(host) at any time; the service is rebuilt on
 * its next use after a change.
 */
public class BaseApi {
    public static String BASE_URL = System.getProperty("api.baseUrl", "http://localhost");
    public static String baseUrl = BASE_URL;

    private static BookAssistantApi apiService;

    public BookAssistantApi getApiService() {
        synchronized (BaseApi.class) {
            if (apiService == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .build();
                apiService = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(client)
                        .addConverterFactory(Retrofit2ConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(BookAssistantApi.class);
            }
            return apiService;
        }
    }

    public void setServer(String host) {
        synchronized (BaseApi.class) {
            BASE_URL = host.startsWith("http") ? host : "http://" + host;
            baseUrl = BASE_URL;
            apiService = null;
        }
    }
}
