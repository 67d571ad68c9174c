/*
 * Base for services that keep the Context they were built with, readable by subclasses and through
 * getContext.
 */
package com.briririx.namaz.service;

import android.content.Context;

public abstract class AbstractService {

    protected Context context;

    public AbstractService(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
