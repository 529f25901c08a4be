/*
 * Keeps the running Application in a static field set in onCreate and adds the Android log adapter
 * to Logger. It builds one video cache proxy server per application, lazily, on the first getProxy
 * call.
 */
package com.quavizo.app;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: reachable from anywhere through getInstance(), and the owner of the video
 * cache proxy.
 */
public class App extends Application {
    private static App instance;
    private HttpProxyCacheServer proxy;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance answers null until this line has run.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
