/*
 * Lists driving records. onCreate injects views, creates the service and calls iniData, which sets
 * the row-click handler and then requests the list. The service calls back into
 * getDrivereportListListener, which keeps the items and builds an adapter over them. Tapping a row
 * opens DrivereportDetailActivity with that row's item.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.adapter.DrivereportItemAdapter;
import com.fenrovex.rentcarall.api.vo.time.mess.GetDrivereportListItem;
import com.fenrovex.rentcarall.api.vo.time.mess.GetDrivereportListResponse;
import com.fenrovex.rentcarall.service.DrivereportService;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 行驶记录
 */
public class DrivereportActivity extends AppCompatActivity {

    private static final String LOGTAG = DrivereportActivity.class.getSimpleName();

    @ViewInject(R.id.listView)
    private  ListView listView;

    private DrivereportService service;

    /**
     * Items behind the current adapter; null until the first non-empty response, so taps before
     * then do nothing.
     */
    private List<GetDrivereportListItem> getDrivereportListItems;

    private OnOverListener<GetDrivereportListResponse> getDrivereportListListener = new OnOverListener<GetDrivereportListResponse>() {
        @Override
        public void onOver(GetDrivereportListResponse getDrivereportListResponse) {
            // A null, item-less or empty response leaves both the list and the stored items
            // unchanged.
            if(getDrivereportListResponse!=null && getDrivereportListResponse.getItems()!=null && getDrivereportListResponse.getItems().size()>0){
                getDrivereportListItems = getDrivereportListResponse.getItems();
                // The adapter gets the same list that was just stored, so a row position indexes
                // both.
                DrivereportItemAdapter adapter = new DrivereportItemAdapter(DrivereportActivity.this,getDrivereportListResponse.getItems());
                listView.setAdapter(adapter);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivereport);

        x.view().inject(this);
        service = new DrivereportService(this);
        try {
            // A load failure is logged and shown as a toast, and the screen stays open.
            iniData();
        } catch (Exception e) {
            Log.e(LOGTAG, "行驶记录页面加载数据异常：" + e.toString());
            UIUtil.showToast(getApplicationContext(), "加载数据异常，请退出后重试");
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData() {

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到明细页面
                if(getDrivereportListItems!=null && getDrivereportListItems.size()>position){

                    Intent intent = new Intent(DrivereportActivity.this,DrivereportDetailActivity.class);
                    // The item is Serializable, so it goes as a Serializable extra. The detail screen
                    // reads it by this key.
                    intent.putExtra(CostEstimateActivity.LOAD_DATA_NAME, getDrivereportListItems.get(position));
                    DrivereportActivity.this.startActivity(intent);
                }

            }
        });
        // Requested after the click handler is set, so rows respond as soon as they appear.
        service.getDrivereportList(getDrivereportListListener);
    }
}
