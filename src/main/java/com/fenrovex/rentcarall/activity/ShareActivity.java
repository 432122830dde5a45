/*
 * Runs the invite screen: on creation it hands its ListView to ShareService, which lists the
 * invited users. Its three share rows send the link to a WeChat chat, the WeChat timeline or QQ
 * through the same service. The service is created after view injection and released in onDestroy.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.ShareService;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareActivity extends AppCompatActivity {

    private static String TAG = ShareActivity.class.getSimpleName();

    @ViewInject(R.id.listView)  private ListView listView;  // 邀请用户

    private ShareService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        x.view().inject(this);
        service = new ShareService(this);

        // A failure while loading the invite list is logged and swallowed, so the share rows stay
        // usable.
        try{
            iniData();
        }catch (Exception e){
            Log.e(TAG,"iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    // private method
    private void iniData(){

        service.listInviteUser(listView);
    }


    //================================================================================
    //  event
    @Event(R.id.shareItem1)
    private void shareItem1OnClick(View v){

        service.shareUrlToWxSession();

    }

    @Event(R.id.shareItem2)
    private void shareItem2OnClick(View v){

        service.shareUrlToWxTimeline();
    }

    @Event(R.id.shareItem3)
    private void shareItem3OnClick(View v){

        service.shareQQ();
    }


}
