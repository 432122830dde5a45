// Stand-in for the Baidu map SDK (not the real SDK): map drawing is a renderer, so this is a plain FrameLayout that owns
// its BaiduMap, draws no tiles and shows only the BaiduMap's info window view as a child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // the stand-in draws no zoom controls
    }

    public void showScaleControl(boolean show) {
        // the stand-in draws no scale bar
    }

    public void onResume() {
        // no renderer to resume
    }

    public void onPause() {
        // no renderer to pause
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the map counts as loaded once its view is on screen
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    void showInfoView(View view, int yOffset) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setTranslationY(yOffset);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void removeInfoView(View view) {
        if (view.getParent() == this) {
            removeView(view);
        }
    }
}
