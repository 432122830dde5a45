/*
 * Collects an illegal-parking report made of a plate number, free-text details and one optional
 * camera photo. FaultService is created in onCreate and released in onDestroy. It holds the shared
 * fault type, capture path and image options, and it launches the camera and performs the upload.
 * This activity swaps the photo panels, shows the captured image and copies its path into the
 * service, and a non-null upload response closes the screen.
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
 * 违章停车
 * */
public class FaultStopActivity extends AppCompatActivity {

    private static final String TAG = FaultStopActivity.class.getSimpleName();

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

    private FaultService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_stop);
        x.view().inject(this);

        service = new FaultService(this);
        // Setup errors are only logged, so the screen stays open with whatever was set up before
        // the exception.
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
            // After a capture, the preview panel replaces the add panel. Both panels open the
            // camera, so tapping the preview retakes the photo.
            llAddPhoto.setVisibility(View.GONE);
            llShowPhoto.setVisibility(View.VISIBLE);

            // Compression runs before binding, so the preview shows the file as it is after that
            // call.
            AndroidUtils.compressImgFile(service.capturePath);
            x.image().bind(ivShowPhoto,service.capturePath,service.imageOptions);
            // The captured path is stored in the service. A cancelled capture leaves the earlier
            // value unchanged.
            service.imgFileName = service.capturePath;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void iniData(){
        // Label for this report type, set in the shared service state before any submit.
        service.faultType = "违章停车";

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
        // Passes true, like the vehicle-fault screen. Only a non-null response finishes the
        // activity, so a null one keeps the input for a retry.
        service.uploadCarFaultInfo(etCarNo,etContent,true,new OnOverListener<UploadCarFaultInfoResponse>() {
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
