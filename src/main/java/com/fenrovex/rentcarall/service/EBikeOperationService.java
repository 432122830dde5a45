/*
 * Binds BaseService to the e-bike operation activity and adds no behaviour of its own.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

/**
 * 电单车操作Service类
 */

public class EBikeOperationService extends BaseService {
    public EBikeOperationService(Activity activity) {
        super(activity);
    }
}
