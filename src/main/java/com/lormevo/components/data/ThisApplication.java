/*
 * Application subclass that calls MultiDex.install in attachBaseContext, after the base context is
 * set and before onCreate, so classes in secondary dex files can load.
 */
package com.lormevo.components.data;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class ThisApplication extends Application {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
