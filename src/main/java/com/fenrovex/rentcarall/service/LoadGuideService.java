/*
 * Adds no behavior of its own, and only passes the activity to BaseService's constructor.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

public class LoadGuideService extends BaseService {

    private static final String TAG= LoadGuideService.class.getSimpleName();

    public LoadGuideService(Activity selfActivity){
        super(selfActivity);
    }

}
