/*
 * Shows a swipeable guide with one image page per file path in BaseService.loadImgList, plus a row
 * of dots that PointChangeListener keeps in step with the current page. From here the user goes to
 * login, to registration, or skips into the main screen as a tourist. Each of these paths finishes
 * this screen after starting the next one.
 */
package com.fenrovex.rentcarall.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.adapter.LoadImagePageAdapter;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.setting.Constant;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoadGuideActivity extends AppCompatActivity {

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;//页面
    @ViewInject(R.id.pointGroup)
    private ViewGroup pointGroup; //小圆点的组合

    private ArrayList<View> viewList;//图片资源
    private ImageView[] points; //小圆点Image数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_guide);

        x.view().inject(this);


        //ImageView视图数组

        viewList = new ArrayList<View>();
        // 数据源
        for (String imgFileName : BaseService.loadImgList) {
            // Each file path becomes a BitmapDrawable that is set as the view's background; the
            // position of the path in the list is also its page position.
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Drawable drawable = new BitmapDrawable(null, imgFileName);
            imageView.setBackground(drawable);
            viewList.add(imageView);
        }

        // 把imageView添加到页面
        // 设置数据
        viewPager.setAdapter(new LoadImagePageAdapter(viewList,this));

        //设置底部导航栏的小点
        points = new ImageView[BaseService.loadImgList.size()];
        // points has exactly one dot per page, because onPageSelected indexes it with the page
        // position.
        for (int i = 0; i < BaseService.loadImgList.size(); i++) {
            ImageView point = new ImageView(this);

            // Each dot is 20 by 20 pixels, because ViewGroup.LayoutParams sizes are given in
            // pixels.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(20, 20);
            point.setLayoutParams(layoutParams);
            //添加到小点数组中
            points[i] = point;
            //第一页选中状态，则选中第一个点
            if (i == 0) {
                // Only the first dot starts focused, which matches the ViewPager's first page,
                // position 0.
                points[i].setBackgroundResource(R.mipmap.viewpage_point_focused);

            } else {
                points[i].setBackgroundResource(R.mipmap.viewpage_point_unfocused);

            }
            pointGroup.addView(points[i]);
        }

        //设置innerlistener监听器
        PointChangeListener pointListener = new PointChangeListener();
        //先清除监听，再添加监听
        viewPager.clearOnPageChangeListeners();
        // Clearing the listeners before adding this one leaves the dot listener as the only page
        // listener attached.
        viewPager.addOnPageChangeListener(pointListener);
    }


    /**
     * 跳转到登录
     */
    @Event(value = {R.id.btnLogin})
    private void btnLoginOnClick(View view) {
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 跳转到注册
     */
    @Event(value = {R.id.btnRegister})
    private void btnRegisterOnClick(View view) {
        Intent intent = new Intent(this,RegisterActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 广告页跳过
     */
    @Event(value = {R.id.tvSkip})
    private void tvSkipOnClick(View view) {
        // 进入多用户模式
        BaseService.userType = Constant.VALUE_USER_TYPE_3_TOURIST;
        // Skipping sets the user type to tourist before the main screen is opened.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        LoadGuideActivity.this.finish();
    }

    /**
     * Only onPageSelected does any work: it focuses the dot at the new position and unfocuses
     * every other dot. For example, with 3 images and position 1, dot 1 becomes focused and dots 0
     * and 2 become unfocused.
     */
    public class PointChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        /**
         * 回调函数：当页面发生发生该改变的时候，回调该函数
         */
        @Override
        public void onPageSelected(int position) {

            for (int i = 0; i < points.length; i++) {

                points[position].setBackgroundResource(R.mipmap.viewpage_point_focused);
                //不是当前选中的page，其小圆点设置为未选中的状态
                if (position != i) {
                    points[i].setBackgroundResource(R.mipmap.viewpage_point_unfocused);
                }
            }
        }


    }
}
