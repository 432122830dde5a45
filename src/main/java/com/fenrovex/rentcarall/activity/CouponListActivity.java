/*
 * Lists the user's coupons, filtered by status through a radio group. Loading reads a load type
 * from the intent into the service, lists unused coupons first, then wires list taps and status
 * changes to the service. Each radio change reloads the same ListView with that status string, and
 * a row tap passes its position to the service.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.CouponListService;
import com.fenrovex.rentcarall.setting.Constant;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的优惠券
 */
public class CouponListActivity extends AppCompatActivity {

    private static final String TAG = CouponListActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 10021;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.rgStatus)
    private RadioGroup rgStatus;

    private CouponListService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);

        x.view().inject(this);
        service = new CouponListService(this);
        // Load errors are only logged; the screen stays open.
        try {
            iniData();
        } catch (Exception e) {
            Log.e(TAG, "iniData error:" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

    private void iniData() {

        // Set before loading, so the caller gets RESULT_CANCELED unless something later sets
        // another result.
        this.setResult(RESULT_CANCELED);
        // Load type defaults to 1 when the caller sends no extra, and it is set on the service
        // before the first listing.
        this.service.loadType = this.getIntent().getLongExtra(Constant.LOAD_PARA_NAME, 1);

        // First listing is unused coupons, the same status the radio listener uses by default.
        this.service.listCouponInfo(this.listView, "未用");

        this.iniEvent();

    }

    private void iniEvent() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CouponListActivity.this.service.listViewClick(position);
            }
        });

        this.rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Starts as unused, so a checked id outside the three cases reloads the unused
                // list.
                String status = "未用";
                switch (checkedId) {
                    case R.id.rbUnused:
                        status = "未用";
                        break;
                    case R.id.rbUsed:
                        status = "已用";
                        break;
                    case R.id.rbPast:
                        status = "过期";
                        break;
                }

                CouponListActivity.this.service.listCouponInfo(CouponListActivity.this.listView, status);

            }
        });
    }

}
