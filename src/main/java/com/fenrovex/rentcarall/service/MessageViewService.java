/*
 * Adds nothing to BaseService; constructing it only runs the base constructor.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

public class MessageViewService extends BaseService {

    public MessageViewService(Activity selfActivity) {
        super(selfActivity);
    }

}
