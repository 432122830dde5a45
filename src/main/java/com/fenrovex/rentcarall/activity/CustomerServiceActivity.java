/*
 * Customer-service menu. The lock, fault and stop entries each start their own activity with a
 * plain intent and no extras, and the other entry is handed to the service. Clicks are bound by
 * xUtils @Event annotations, so injection in onCreate must run for any entry to respond.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.CustomerServiceService;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 客户服务
 */
public class CustomerServiceActivity extends AppCompatActivity {

    private static final String TAG = CustomerServiceActivity.class.getSimpleName();

    private CustomerServiceService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);

        // Binds the @Event click handlers below; without it no entry responds.
        x.view().inject(this);
        service = new CustomerServiceService(this);
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the service before the activity's own teardown.
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData() {

    }

    @Event(R.id.llLock)
    private void llLockOnClick(View view){
        Intent intent = new Intent(this,FaultLockActivity.class);
        this.startActivity(intent);
    }

    @Event(R.id.llFault)
    private void llFaultOnClick(View view){

        Intent intent = new Intent(this,FaultCarActivity.class);
        this.startActivity(intent);
    }

    @Event(R.id.llStop)
    private void llStopOnClick(View view){
        Intent intent = new Intent(this,FaultStopActivity.class);
        this.startActivity(intent);

    }

    @Event(R.id.llOther)
    private void llOtherOnClick(View view){

        // This entry opens no screen of its own; the service handles it.
        this.service.openUserService();
    }

}
