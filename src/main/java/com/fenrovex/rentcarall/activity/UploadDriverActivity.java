/*
 * Collects a driver's name, ID card number and, when the service asks for one, a photo, then
 * submits them through RegisterGuide3Service. Each time the screen starts, iniData shows either
 * the approved panel or the input panel, sets up the top bar from the load-type extra and shows
 * the camera controls only if a photo is wanted. The camera writes to a file whose path is kept in
 * capturePath and saved across recreation; after a successful capture the file is compressed,
 * previewed and put into the request. Pressing next copies the text fields into the request and
 * sends it, and a non-null response closes the screen.
 */
package com.fenrovex.rentcarall.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUploadDrivingRequest;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUploadDrivingResponse;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.service.RegisterGuide3Service;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.AndroidUtils;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;
import com.fenrovex.view.TopBarLayout;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UploadDriverActivity extends AppCompatActivity {

    private static final String TAG = UploadDriverActivity.class.getSimpleName();

    @ViewInject(R.id.topBar) private TopBarLayout topBar;
    @ViewInject(R.id.ivStep) private ImageView ivStep;

    // driver
    @ViewInject(R.id.llDriver) private LinearLayout llDriver;  // 二次显示
    @ViewInject(R.id.llApproved) private LinearLayout llApproved; // 二次显示

    @ViewInject(R.id.llPicture) private LinearLayout llPicture; // 显示或隐藏
    @ViewInject(R.id.identifyCardNo) private EditText identifyCardNo; // 身份证
    @ViewInject(R.id.cName)  private EditText cName; // 名称
    @ViewInject(R.id.btnCamera) private LinearLayout btnCamera;  // 摄像
    @ViewInject(R.id.ivDriving)  private ImageView ivDriving;  // 摄像

    private RegisterGuide3Service service;


    /**
     * Created in iniData only when null and kept across onStart calls, so the photo path added in
     * onActivityResult is not lost when the screen starts again.
     */
    private RegisterUploadDrivingRequest registerUploadDrivingRequest;

    // 拍照
    private String capturePath = null;
    /**
     * Used when binding the captured photo: GIFs are not ignored and the image is centered without
     * scaling.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(false)
            .setImageScaleType(ImageView.ScaleType.CENTER)
            .build();

    /**
     * Set from outside through setOnOverListener; sendMessageToActivity forwards a message only
     * when it is not null.
     */
    private OnOverListener<String> onOverListener;

    // response listener
    private OnOverListener<RegisterUploadDrivingResponse> registerUploadDrivingListener = new OnOverListener<RegisterUploadDrivingResponse>() {
        // A null response leaves the screen open; any non-null response shows a success toast and
        // closes it.
        @Override
        public void onOver(RegisterUploadDrivingResponse registerUploadDrivingResponse) {
            if (registerUploadDrivingResponse!=null){
                UIUtil.showToast(getApplicationContext(),"上传成功");
                finish();
            }
        }
    };

    public void setOnOverListener(OnOverListener<String> onOverListener) {
        this.onOverListener = onOverListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App type 5 gets its own layout; both layouts need every @ViewInject id, since injection
        // runs right after and iniData uses these views.
        if (SysConstant.APP_TYPE==SysConstant.VALUE_APP_TYPE_5_XX){
            setContentView(R.layout.activity_upload_driver_s5);
        }else {
            setContentView(R.layout.activity_upload_driver);
        }


        x.view().inject(this);
        service = new RegisterGuide3Service(this);

        // the camera's file outlives a recreation while the camera app is in front
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so onActivityResult can still find the capture file.
        outState.putString("capturePath", capturePath);
    }

    @Override
    public void onStart(){
        super.onStart();

        // iniData runs on every start, not only the first, so the approval state and load type are
        // read again on each return. When coming back from the camera, onStart runs before
        // onActivityResult, so the request already exists when the photo is added.
        iniData();
    }

    @Override
    protected void onDestroy() {

        service.onDestroy();
        super.onDestroy();
    }

    
    // private method
    private void iniData(){

        // When the service reports approval, only the approved panel is shown and the rest of the
        // setup is skipped.
        if (service.isApproved()){
            llDriver.setVisibility(View.GONE);
            llApproved.setVisibility(View.VISIBLE);
        }else {
            llDriver.setVisibility(View.VISIBLE);
            llApproved.setVisibility(View.GONE);

            ivStep.setImageResource(R.mipmap.personal_center_step_3);

            if (registerUploadDrivingRequest==null){
                registerUploadDrivingRequest = new RegisterUploadDrivingRequest();
            }

            // An intent without the extra gives 0, which takes the branch below that hides back
            // and menu.
            service.loadType = getIntent().getLongExtra(Constant.LOAD_PARA_NAME,0L);

            // topBar
            if (service.loadType == 0L){
                // With load type 0 the back and menu buttons are hidden, and the text menu
                // switches to tourist mode, opens MainActivity and closes this screen.
                topBar.setVisibilityByBtnBack(View.GONE);
                topBar.setVisibilityByBtnMenu(View.GONE);
                topBar.setVisibilityByBtnMenuText(View.VISIBLE);

                topBar.setMenuOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 游客模式
                        BaseService.userType = Constant.VALUE_USER_TYPE_3_TOURIST;
                        //跳转页面
                        Intent intent =new Intent(UploadDriverActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

            }else{
                topBar.setVisibilityByBtnBack(View.VISIBLE);
                topBar.setVisibilityByBtnMenu(View.VISIBLE);
                topBar.setVisibilityByBtnMenuText(View.GONE);
            }

            // 是否显示
            if (service.isUploadDriverImg()){
                llPicture.setVisibility(View.VISIBLE);
                btnCamera.setVisibility(View.VISIBLE);
            }else {
                llPicture.setVisibility(View.GONE);
                btnCamera.setVisibility(View.GONE);
            }
        
        }
        
    }
    
    private void sendMessageToActivity(String mess) {
        if (onOverListener!=null){
            onOverListener.onOver(mess);
        }
    }

    // 返回执行
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request code 201 is handled; a cancelled capture leaves the
        // preview and the request unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_CAPTURE_CAMERA_3_1) {

                // compress photo
                AndroidUtils.compressImgFile(capturePath);
                x.image().bind(ivDriving, capturePath, imageOptions);

                // add to request
                registerUploadDrivingRequest.setDrivingImgFileName1(capturePath);
                // Only one image is taken, so the second file name is set to an empty string.
                registerUploadDrivingRequest.setDrivingImgFileName2("");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //================================================================================
    //  event


    @Event(R.id.btnCamera)
    private void btnCameraOnClick(View v){
        captureCamera(REQUEST_CODE_CAPTURE_CAMERA_3_1);
    }

    // 提交保存
    @Event(R.id.btnNext)
    private void btnNextOnClick(View v) {

        // The text fields are read at click time, so empty inputs are sent as empty strings.
        registerUploadDrivingRequest.setcName(cName.getText().toString());
        registerUploadDrivingRequest.setIdentifyCardNo(identifyCardNo.getText().toString());

        service.registerUploadDriving(registerUploadDrivingRequest,registerUploadDrivingListener);
    }

    //================================================================================
    //  other



    /*
     *  take a picture
     */
    public static final int REQUEST_CODE_CAPTURE_CAMERA_3_1 = 201;

    /**
     * Turns a picked-image result into a file path by reading the DATA column of the returned URI.
     * It returns null when the intent or its URI is null, when the query gives no cursor, or when
     * any step throws, since exceptions are swallowed.
     */
    private String processActivityResultData(Intent data){

        Uri uri = null;
        String path = null;

        if (data != null) {

            try {
                uri = data.getData();

                if (uri == null) {
                    return path;
                } else {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
            }
        }

        return path;
    }

    /**
     * Opens MessageViewActivity with a title, an empty title description and the two photo
     * requirements as the message.
     */
    private void loadShootReadme() {

        // 跳转页面
        Intent intent =new Intent(this, MessageViewActivity.class);
        intent.putExtra(MessageViewActivity.LOAD_PARA_TITLE,"拍照要求");
        intent.putExtra(MessageViewActivity.LOAD_PARA_TITLE_DESCRIBE,"");
        String message = "（1）必须看清证件号且证件号不能被遮挡\n"
                        + "（2）照片支持jpg、jpeg、bmp格式，最大不超过5M";
        intent.putExtra(MessageViewActivity.LOAD_PARA_MESSAGE,message);
        startActivity(intent);
    }

    private  void captureCamera(int requestCode) {

        try {

            // The capture file lives on external storage, so when storage is not mounted only a
            // toast is shown and no camera starts.
            String SDState = Environment.getExternalStorageState();
            if (SDState.equals(Environment.MEDIA_MOUNTED))  {// 检查SD卡是否存在

                Intent getImageByCamera = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture gets a fresh name from the camera directory, the current time in
                // milliseconds and ".jpg"; it is stored before the camera starts so that
                // onActivityResult reads this path.
                capturePath = Constant.APP_IMG_CAMERA_DIR + System.currentTimeMillis() + ".jpg";

                Log.w(TAG, "capturePath=" + capturePath);

                // android 7.0系统解决拍照的问题
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                Log.w(TAG, "currentApiVersion=" + currentApiVersion);
                File mTmpFile = new File(capturePath);

                if (currentApiVersion < Build.VERSION_CODES.N) {
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }

                startActivityForResult(getImageByCamera, requestCode);

            } else{
                UIUtil.showToast(this, "请确认已经插入SD卡");
            }
        }catch (Exception e){
            // Any failure while preparing or starting the camera, such as no app handling the
            // capture intent, ends in a toast rather than a crash.
            UIUtil.showToast(this, "照相机启动失败");
        }
    }


    /*
     * filePicker
     */
    private void pickImage(int requestCode){

        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            UIUtil.showToast(this, "调用系统相册异常");
        }


    }

}
