/*
 * Shows the recharge records in a list. onCreate injects the ListView, creates a PayRecordService
 * and asks it for the records, and the listener fills the list once the result arrives. The
 * service is released in onDestroy.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.adapter.PayRecordItemAdapter;
import com.fenrovex.rentcarall.api.vo.time.pay.PayRecordResponse;
import com.fenrovex.rentcarall.service.PayRecordService;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充值记录页面
 */
public class PayRecordActivity extends AppCompatActivity {
    private static final String LOGTAG = PayRecordActivity.class.getSimpleName();

    @ViewInject(R.id.listView)
    private ListView listView;

    private PayRecordService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        x.view().inject(this);
        service = new PayRecordService(this);

        // An exception while starting the request is logged, and a toast asks the user to leave
        // and try again.
        try {
            iniData();
        } catch (Exception ex) {
            Log.e(LOGTAG, "充值记录页面加载数据异常：" + ex.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData() {
        service.payRecord(payRecordListener);
    }

    /**
     * A null response, null items or an empty list sets no adapter, so the list stays blank and no
     * message is shown.
     */
    private OnOverListener<PayRecordResponse> payRecordListener = new OnOverListener<PayRecordResponse>() {

        @Override
        public void onOver(PayRecordResponse payRecordResponse) {
            if (payRecordResponse != null && payRecordResponse.getItems() != null) {
                if (payRecordResponse.getItems().size() > 0) {
                    PayRecordItemAdapter listAdapter = new PayRecordItemAdapter(PayRecordActivity.this, payRecordResponse.getItems());
                    listView.setAdapter(listAdapter);
                }
            }
        }
    };
}
