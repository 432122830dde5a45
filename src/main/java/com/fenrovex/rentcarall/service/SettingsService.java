/*
 * Settings-screen service that adds nothing beyond BaseService apart from a log tag.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

/**
 * 设置服务
 */
public class SettingsService extends BaseService {
    private static final String TAG = SettingsService.class.getSimpleName();

    public SettingsService(Activity selfActivity) {
        super(selfActivity);
    }


}
