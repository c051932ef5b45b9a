package com.video.videostatus2018.Rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The app's server. The default is the stand-in of stubs/server on this machine (see README);
     * set it before the first getClient() to use another.
     */
    public static String BASE_URL = "http://localhost:8931/";
    /**
     * Built once per process. Changing BASE_URL afterwards has no effect unless this field is
     * reset to null.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // The base URL must end in "/"; Retrofit rejects a base URL whose path does not.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks come on the main thread, as Retrofit does by itself on a device.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
