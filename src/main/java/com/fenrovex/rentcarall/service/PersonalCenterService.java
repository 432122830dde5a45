/*
 * Personal-centre service with no behaviour beyond what it inherits from BaseService, apart from a
 * log tag.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

/**
 * 个人中心
 */

public class PersonalCenterService extends BaseService {
    private static final String TAG = PersonalCenterService.class.getSimpleName();

    public PersonalCenterService(Activity selfActivity) {
        super(selfActivity);
    }
}
