/*
 * Wraps the platform TextToSpeech engine set to Chinese and speaks one text at a time, with each
 * call cutting off the current speech. The engine starts asynchronously. Until onInit reports
 * success, speak only remembers the latest text, and onInit speaks that text once the engine is
 * ready.
 */
package com.fenrovex.rentcarall.util.baidu;

import android.app.Activity;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech，中文）
 */
public class TTSUtils {

    private static final String TAG = TTSUtils.class.getSimpleName();

    private TextToSpeech textToSpeech;
    private boolean isReady = false;
    /**
     * Text asked for before the engine finished starting; it is spoken once the engine is ready.
     */
    private String pendingText;

    public TTSUtils(Activity activity) {
        textToSpeech = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The engine may answer before the constructor has stored textToSpeech.
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.w(TAG, "TTS 不支持中文：" + result);
                    }
                    // isReady is set even when Chinese data is missing or unsupported; in that
                    // case only a warning is logged.
                    isReady = true;
                    if (!TextUtils.isEmpty(pendingText)) {
                        String text = pendingText;
                        pendingText = null;
                        speak(text);
                    }
                } else {
                    Log.e(TAG, "TTS 初始化失败：" + status);
                }
            }
        });
    }

    /**
     * 播报文字（打断正在播报的内容）
     */
    public void speak(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!isReady) {
            // Only the last text is kept, so if speak is called twice before the engine is ready,
            // only the second text is spoken.
            pendingText = text;
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 and later use the four-argument form with the current time as the
                // utterance id. Older versions have only the three-argument form.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
            } else {
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "speak error:" + e.toString());
        }
    }
}
