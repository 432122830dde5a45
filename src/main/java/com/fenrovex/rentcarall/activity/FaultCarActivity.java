/*
 * Collects a vehicle-fault report from a plate number, free-text details, optional preset fault
 * labels spliced into the details, and one optional camera photo. A FaultService created in
 * onCreate holds the shared state (fault type, capture path, image file name, image options),
 * launches the camera and performs the upload. This activity only updates the views and copies the
 * photo path into the service. The service is released in onDestroy, and a non-null upload
 * response closes the screen.
 */
package com.fenrovex.rentcarall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.car.UploadCarFaultInfoResponse;
import com.fenrovex.rentcarall.service.FaultService;
import com.fenrovex.rentcarall.util.AndroidUtils;
import com.fenrovex.rentcarall.util.OnOverListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆故障
 * */
public class FaultCarActivity extends AppCompatActivity {

    private static final String TAG = FaultCarActivity.class.getSimpleName();

    @ViewInject(R.id.ivShowPhoto)
    private ImageView ivShowPhoto;

    @ViewInject(R.id.llAddPhoto)
    private LinearLayout llAddPhoto;

    @ViewInject(R.id.llShowPhoto)
    private LinearLayout llShowPhoto;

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

    @ViewInject(R.id.cb1)
    private CheckBox cb1;

    @ViewInject(R.id.cb2)
    private CheckBox cb2;

    @ViewInject(R.id.cb3)
    private CheckBox cb3;

    @ViewInject(R.id.cb4)
    private CheckBox cb4;

    /**
     * Created in onCreate. Every handler and onDestroy use it without a null check.
     */
    private FaultService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_car);
        x.view().inject(this);

        service = new FaultService(this);
        // Setup errors are only logged, so the screen stays open with whatever listeners were
        // attached before the exception.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 201: photo taken by the camera
        if (resultCode == Activity.RESULT_OK && requestCode == FaultService.REQUEST_CODE_CAPTURE_CAMERA) {
            // Once a photo exists, the add panel is swapped for the preview panel. Both panels
            // open the camera, so tapping the preview retakes the photo.
            llAddPhoto.setVisibility(View.GONE);
            llShowPhoto.setVisibility(View.VISIBLE);

            // The file goes through compressImgFile before binding, so the preview loads the file
            // as it is after that call.
            AndroidUtils.compressImgFile(service.capturePath);
            x.image().bind(ivShowPhoto,service.capturePath,service.imageOptions);

            // The captured path is stored in the service. A cancelled capture skips this block and
            // leaves the earlier value in place.
            service.imgFileName = service.capturePath;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void iniData(){
        // Stores this screen's fault-type label in the shared service state before any submit can
        // happen.
        service.faultType = "车辆故障";

        llAddPhoto.setVisibility(View.VISIBLE);
        llShowPhoto.setVisibility(View.GONE);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the full character length of the details. It also updates when the
                // checkbox listener rewrites the text with setText.
                int iCount = 0;
                if (s != null) {
                    iCount = s.toString().length();
                }

                tvInputCount.setText(String.valueOf(iCount));
            }
        });

        // All four boxes share one listener, which uses each box's own text as the label.
        cb1.setOnCheckedChangeListener(cbListener);
        cb2.setOnCheckedChangeListener(cbListener);
        cb3.setOnCheckedChangeListener(cbListener);
        cb4.setOnCheckedChangeListener(cbListener);
    }

    /**
     * Ticking a box appends its label plus a full-width comma, unless the label already occurs in
     * the text; a plain substring test decides this, so a label typed by hand is not added again.
     * Unticking removes every occurrence of label plus comma. Example with label A and text x:
     * tick gives xA，, untick gives x.
     */
    private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                String addMess = buttonView.getText().toString();
                String mess = etContent.getText().toString();
                if (!mess.contains(addMess)) {
                    mess = mess + addMess + "，";
                }
                etContent.setText(mess);
            }else {
                String addMess = buttonView.getText().toString() + "，";
                String mess = etContent.getText().toString();
                if (mess.contains(addMess)) {
                    mess = mess.replace(addMess,"");
                }
                etContent.setText(mess);
            }
        }
    };

    @Event(R.id.btnSubmit)
    private void btnSubmitOnClick(View view){
        // The flag is true here, as on the parking screen; the lock screen passes false. Only a
        // non-null response finishes the activity, so a null one keeps the input for another try.
        service.uploadCarFaultInfo(etCarNo,etContent,true, new OnOverListener<UploadCarFaultInfoResponse>() {
            @Override
            public void onOver(UploadCarFaultInfoResponse uploadCarFaultInfoResponse) {
                if (uploadCarFaultInfoResponse != null) {
                    finish();
                }
            }
        });
    }

    @Event(R.id.llAddPhoto)
    private void llAddPhotoOnClick(View view){
        addPhoto();
    }

    @Event(R.id.llShowPhoto)
    private void llShowPhotoOnClick(View view){
        addPhoto();
    }

    private void addPhoto(){
        service.captureCamera();
    }
}
