/*
 * Loads the list of invited users from the server and shows it in a ListView supplied by the
 * caller.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.widget.ListView;

import com.fenrovex.rentcarall.adapter.ShareInviteUserAdapter;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.mess.ListInviteUserRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.ListInviteUserResponse;
import com.fenrovex.rentcarall.util.OnOverListener;

/**
 * 邀请好友
 */

public class ShareService extends BaseService {
    public ShareService(Activity selfActivity) {
        super(selfActivity);
    }

    /**
     * The ListView is final so the callback can reach it. The adapter is set only when the
     * response and its rows are non-null; otherwise the list keeps whatever it showed before.
     */
    public void listInviteUser(final ListView listView) {
        ListInviteUserRequest listInviteUserRequest = new ListInviteUserRequest();
        sendHttpMess(InterfaceApi.url_time_listInviteUser, listInviteUserRequest, ListInviteUserResponse.class, new OnOverListener<ListInviteUserResponse>() {
            @Override
            public void onOver(ListInviteUserResponse listInviteUserResponse) {
                if (listInviteUserResponse != null && listInviteUserResponse.getRows() != null) {
                    ShareInviteUserAdapter shareInviteUserAdapter = new ShareInviteUserAdapter(selfActivity, listInviteUserResponse.getRows());
                    listView.setAdapter(shareInviteUserAdapter);
                }
            }
        }, true);
    }


}
