/*
 * Holds one process-wide Retrofit client whose SysManagerAPI service talks to a configurable host.
 * The client uses 10-second connect, read and write timeouts and a 10 MB disk response cache.
 * getInstance must come first, because the constructor reads the Context it stores. setHost
 * rebuilds the service from the same OkHttp builder, so the timeouts and cache carry over. The
 * doHttpRequest overloads run a request asynchronously, either as a Retrofit Call with a callback
 * or as an RxJava Observable.
 */
package com.garnovex.net;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {
    private static final int TIMEOUT = 10; // 连接超时时长，单位：秒
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile HttpManager httpManager;
    /**
     * Application context kept statically. The constructor takes the cache directory from it.
     */
    private static Context mContext;
    public String mHost = "http://api.example:81/";
    /**
     * Replaced as a whole by setHost, so callers holding an earlier reference keep the old base
     * URL.
     */
    protected SysManagerAPI mServerAPI;
    private OkHttpClient.Builder builder;

    protected HttpManager() {
        //cache_dirs
        File cacheDir = new File(mContext.getCacheDir().getAbsolutePath(), "HttpCache");
        //init okhttpBuilder
        builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        // 10 * 1024 * 1024 = 10485760 bytes, kept in a HttpCache folder inside the app cache
        // directory.
        builder.cache(new Cache(cacheDir, 10 * 1024 * 1024));
        //init service api
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getHost())
                .build();
        mServerAPI = retrofit.create(SysManagerAPI.class);
    }

    /**
     * The constructor reads this when it builds Retrofit, so a subclass override decides the
     * starting base URL.
     */
    protected String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
        // builder.build() yields a new OkHttpClient with the same timeouts and cache. Retrofit
        // rejects a base URL that does not end in '/'.
        mServerAPI = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getHost())
                .build()
                .create(SysManagerAPI.class);
    }

    public SysManagerAPI getServerAPI() {
        return mServerAPI;
    }

    public static HttpManager getInstance(Context context) {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    // Stored before construction because the constructor needs it. Keeping the
                    // application context avoids holding a passed-in Activity.
                    mContext = context.getApplicationContext();
                    httpManager = new HttpManager();
                }
            }
        }
        return httpManager;
    }

    //    发送异步请求
    public void doHttpRequest(Call call, Callback callbacks) {
        // Runs the call on OkHttp's dispatcher threads and reports to callbacks. A Call can be
        // enqueued only once.
        call.enqueue(callbacks);
    }

    public void doHttpRequest(Observable observable, Subscriber subscriber){
        // Subscription and unsubscription run on io threads, and results reach the subscriber on
        // the Android main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
