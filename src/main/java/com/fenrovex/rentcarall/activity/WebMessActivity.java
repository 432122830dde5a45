/*
 * Shows a web page in a WebView. The URL comes from the Constant.LOAD_PARA_NAME intent extra, is
 * stored on WebMessService and is loaded only when it is neither null nor empty.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.WebMessService;
import com.fenrovex.rentcarall.setting.Constant;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * web view
 */
public class WebMessActivity extends AppCompatActivity {

    private static final String TAG = WebMessActivity.class.getSimpleName();

    @ViewInject(R.id.webView)  private WebView webView;  // 显示网页的控件

    private WebMessService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_mess);

        x.view().inject(this);
        service = new WebMessService(this);

        // A failure while reading the extra or loading the page is logged, and the screen stays
        // open without content.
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

        service.url = getIntent().getStringExtra(Constant.LOAD_PARA_NAME);
        // A missing extra gives null, and TextUtils.isEmpty treats it like an empty string, so no
        // load is attempted.
        if (!TextUtils.isEmpty(service.url)){
            webView.loadUrl(service.url);
        }

        // iniEvent has an empty body, so this call has no effect.
        iniEvent();

    }

    private void iniEvent(){
    }

}
