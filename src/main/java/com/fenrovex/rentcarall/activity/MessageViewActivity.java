/*
 * Shows one message. The title and content arrive as intent extras and are written to the top bar
 * and the text view, and MessageViewService is created in onCreate and released in onDestroy.
 */
package com.fenrovex.rentcarall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.service.MessageViewService;
import com.fenrovex.view.TopBarLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息查看
 */
public class MessageViewActivity extends AppCompatActivity {
    /**
     * 日志TAG
     */
    private static final String TAG = MessageViewActivity.class.getSimpleName();

    /* ------------------------------------------ 初始化模块类 -----------------------------------------------*/
    private MessageViewService service;

    /**
     * 控件：标题栏
     */
    @ViewInject(R.id.topBar)
    private TopBarLayout topBar;
    /**
     * 控件：文字
     */
    @ViewInject(R.id.tvContent)
    private TextView tvContent;

    /* ------------------------------------------ 加载参数 -----------------------------------------------*/
    /**
     * 加载参数：标题
     */
    public static final String LOAD_PARA_TITLE = "LOAD_PARA_TITLE";
    /**
     * 加载参数：标题描述
     */
    public static final String LOAD_PARA_TITLE_DESCRIBE = "LOAD_PARA_TITLE_DESCRIBE";
    /**
     * 加载参数：内容
     */
    public static final String LOAD_PARA_MESSAGE = "LOAD_PARA_TITLE_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_view);
        // Created before injection and released in onDestroy.
        service = new MessageViewService(this);

        x.view().inject(this);
        // Errors are logged and swallowed, so the screen opens with the layout's defaults.
        try {
            iniData();
        } catch (Exception ex) {
            Log.e(TAG, "iniData error:" + ex.toString());
        }

    }


    /**
     * 初始化数据
     */
    private void iniData() {
        // Callers must use these constants as the extra keys; the message key's string is not the
        // same as its field name.
        String title = getIntent().getStringExtra(LOAD_PARA_TITLE);
        String content = getIntent().getStringExtra(LOAD_PARA_MESSAGE);
        // An absent or empty extra leaves the layout's default title or text in place.
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @Override
    protected void onDestroy() {
        service.onDestroy();
        super.onDestroy();
    }

}
