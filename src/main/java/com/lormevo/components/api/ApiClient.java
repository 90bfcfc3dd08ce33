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
 * Setting: the Java system property "school.server" (e.g. http://127.0.0.1:8080/, the stand-in server
 * in stubs/server) points every URL passed through url() at that server; unset, the URLs stay as the
 * code names them. getClient builds a new Retrofit when the base URL has changed.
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
                    .addInterceptor(loggingInterceptor)
                    .cookieJar(new JavaNetCookieJar(cookieManager))
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();
            // Dates arrive as epoch milliseconds
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    })
                    .create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url("https://school-erp.example/erp/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okClient)
                    // Callbacks on the main thread, as Retrofit does by itself only where it detects Dalvik
                    // (not under Robolectric); the callers create Handlers in onResponse.
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
            return retrofit;
        }
    }

    private static boolean isClientCreated() {
        return retrofit != null && retrofit.baseUrl().toString().equals(url("https://school-erp.example/erp/"));
    }

    /**
     * codeUrl with its scheme and host replaced by the "school.server" setting, path kept; codeUrl
     * itself when the setting is unset.
     */
    public static String url(String codeUrl) {
        String server = System.getProperty("school.server");
        if (server == null || server.isEmpty()) return codeUrl;
        return server.replaceAll("/+$", "") + codeUrl.replaceFirst("^[a-zA-Z]+://[^/]+", "");
    }
}
