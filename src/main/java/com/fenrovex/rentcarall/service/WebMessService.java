/*
 * Web-page service whose only addition to BaseService is a public url field for its caller.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

/**
 * web信息服务
 */
public class WebMessService extends BaseService {
    public WebMessService(Activity _selfActivity) {
        super(_selfActivity);
    }

    private static final String TAG = WebMessService.class.getSimpleName();

    public String url;


}
