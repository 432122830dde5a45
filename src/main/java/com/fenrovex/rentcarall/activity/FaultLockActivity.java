/*
 * Collects an unlock-fault report with only a plate number and a free-text description, with no
 * photo and no preset labels. A FaultService created in onCreate holds the fault type and performs
 * the upload, and it is released in onDestroy. A non-null upload response closes the screen.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.car.UploadCarFaultInfoResponse;
import com.fenrovex.rentcarall.service.FaultService;
import com.fenrovex.rentcarall.util.OnOverListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 开锁故障
 * */
public class FaultLockActivity extends AppCompatActivity {

    private static final String TAG = FaultLockActivity.class.getSimpleName();

    /**
     * 车牌号
     * */
    @ViewInject(R.id.etCarNo)
    private EditText etCarNo;

    /**
     * 故障详情
     * */
    @ViewInject(R.id.etContent)
    private EditText etContent;

    @ViewInject(R.id.tvInputCount)
    private TextView tvInputCount;

    private FaultService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_lock);
        x.view().inject(this);

        service = new FaultService(this);
        // Setup errors are only logged, and the screen stays open.
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG,"iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData(){
        // Fault-type label kept in the shared service state for this report.
        service.faultType = "开锁故障";

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count of the details, or 0 when the Editable is null.
                int iCount = 0;
                if (s != null) {
                    iCount = s.toString().length();
                }

                tvInputCount.setText(String.valueOf(iCount));
            }
        });
    }

    @Event(R.id.btnSubmit)
    private void btnSubmitOnClick(View view){
        // Passes false, where both photo screens pass true. Only a non-null response finishes the
        // activity, so a null one leaves the entered text for a retry.
        service.uploadCarFaultInfo(etCarNo,etContent,false, new OnOverListener<UploadCarFaultInfoResponse>() {
            @Override
            public void onOver(UploadCarFaultInfoResponse uploadCarFaultInfoResponse) {
                if (uploadCarFaultInfoResponse != null) {
                    finish();
                }
            }
        });

    }
}
