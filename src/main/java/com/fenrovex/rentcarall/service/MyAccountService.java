/*
 * Wraps a single request: listPaySetByType sends the given set type to the pay-settings endpoint
 * and passes the parsed ListPaySetByTypeResponse to the caller's listener. Both constructors only
 * forward to BaseService, and the second also passes isClose.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.mess.ListPaySetByTypeRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.ListPaySetByTypeResponse;
import com.fenrovex.rentcarall.util.OnOverListener;

public class MyAccountService extends BaseService {

    public MyAccountService(Activity selfActivity) {
        super(selfActivity);
    }

    public MyAccountService(Activity selfActivity, boolean isClose) {
        super(selfActivity,isClose);
    }

    public void listPaySetByType(Long setType, OnOverListener<ListPaySetByTypeResponse> listener) {
        ListPaySetByTypeRequest listPaySetByTypeRequest=new ListPaySetByTypeRequest();
        listPaySetByTypeRequest.setSetType(setType);
        sendHttpMess(InterfaceApi.url_time_listPaySetByType, listPaySetByTypeRequest, ListPaySetByTypeResponse.class, listener, true);
    }

}
