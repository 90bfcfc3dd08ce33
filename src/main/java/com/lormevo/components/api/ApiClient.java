package com.lormevo.components.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit instance for the process. getClient builds it on first use and returns the
 * same object afterwards, so every API shares one OkHttp client and one cookie store.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Returns null until getClient has run once.
     */
    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static Retrofit getClient() {
        if (isClientCreated()) {
            return getRetrofit();
        } else {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs only request and response lines, so form bodies carrying passwords and
            // PINs stay out of the log.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Cookies live only in this in-memory manager. A server session survives between calls
            // but not a process restart.
            CookieManager cookieManager = new CookieManager();
            OkHttpClient okClient=new OkHttpClient.Builder()
                    .a(loggingInterceptor)
                    .cookieJar(new JavaNetCookieJar(cookieManager))
                    .a(10L, TimeUnit.SECONDS)
                    .c(10L, TimeUnit.SECONDS)
                    .b(30L, TimeUnit.SECONDS)
                    .a();
            // Dates arrive as epoch milliseconds
            Gson gson = new GsonBuilder()
                    .a()
                    .a(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                            return new Date(json.m().d());
                        }
                    })
                    .b();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://school-erp.example/erp/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .a(okClient)
                    .a();
            return retrofit;
        }
    }

    private static boolean isClientCreated() {
        return retrofit != null;
    }
}
