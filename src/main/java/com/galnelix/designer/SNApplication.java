/*
 * Runs app-wide setup in two phases, in attachBaseContext and then onCreate, each gated on
 * AppInitializer.isAgreed(); Prefs.init always runs first, and without agreement onCreate only
 * calls JCollectionAuth.setAuth with false.
 */
package com.galnelix.designer;

import android.app.Application;
import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

import startup.AppInitializer;

import app.tools.Prefs;

public class SNApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Prefs.init(this);
        if (AppInitializer.isAgreed()){
            AppInitializer.initBeforeBase(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppInitializer.isAgreed()){
            AppInitializer.initAfterCreate(this);
        } else {
            //禁用极光推送上传机型等信息
            JCollectionAuth.setAuth(this,false);
        }
    }

}
