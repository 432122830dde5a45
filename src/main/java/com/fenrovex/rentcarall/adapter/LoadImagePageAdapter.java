/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, and destroyItem detaches
 * it again.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片翻页适配器（引导页、首页宣传图），每页一个 View
 */
public class LoadImagePageAdapter extends PagerAdapter {

    private List<View> views;

    public LoadImagePageAdapter(List<View> views, Context context) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A page view can be attached to one parent only.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list, so it can be attached again when its page comes back.
        container.removeView((View) object);
    }
}
