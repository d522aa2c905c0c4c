/*
 * Forwards each level of the backend chain to Android's Log class, with both lInt and iInt mapped
 * to info, so every message also reaches logcat.
 */
package com.briveza.log.logger;

import android.util.Log;

/**
 * Most simple Android Log.* adapter.
 */
public class UcLogBackendSimple extends UcLogBackend {
    @Override
    protected void lInt(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    protected void iInt(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    protected void wInt(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    protected void eInt(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    protected void dInt(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    protected void exInt(Throwable t) {
        // Passing the throwable lets logcat print the full stack under one fixed tag, instead of
        // the base class's separate EXCEPTION and STACK lines.
        Log.e("UC.Exception", "Exception!", t);
    }
}
