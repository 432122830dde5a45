/*
 * Builds a header bar with a back icon, a bold centred title, a menu icon and a menu text label.
 * It does this by inflating one of several layouts, chosen by SysConstant.APP_TYPE, into itself.
 * Every constructor calls initView, which looks up the child views, applies the styled XML
 * attributes and attaches click handlers. The handlers read btnBackClick and btnMenuClick only
 * when tapped, so the setters can be called at any time after construction and take effect on the
 * next tap. With no listener set, the back icon finishes the hosting Activity and both menu views
 * fall back to defaultMenuEvent, which dials BaseService.callCenterPhone.
 */
package com.fenrovex.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovex.dzc.R;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.UIUtil;

/**
 * @Description：App Activity 顶部功能导航条
 */

public class TopBarLayout extends RelativeLayout {

    // <editor-fold desc="字段">

    // <editor-fold desc="android:id/*">

    /** 返回按钮(左)
     */
    private ImageView btnBack;

    /** 菜单按钮(右)
     */
    private ImageView btnMenu;

    /** 标题(中间)
     */
    private TextView title;

    /** 自定义的菜单文本
     */
    private TextView btnMenuText;

    // </editor-fold>

    // <editor-fold desc="OnClickListener">

    /** 返回按钮事件
     */
    private OnClickListener btnBackClick;

    /** 菜单按钮事件
     */
    private OnClickListener btnMenuClick;

    // </editor-fold>

    private Context selfContext;

    // </editor-fold>

    // <editor-fold desc="初始化">

    /** 初始化UI，将UI属性设置配置给字段
     */
    private void initView(AttributeSet attrs, Context context, int defStyle) {

        // The Context is kept because defaultMenuEvent runs later from a click and needs it for
        // the permission check, the toasts and startActivity.
        selfContext = context;

        try {

            // The inflated layout decides which child views exist; any APP_TYPE other than the
            // three listed gets the same layout as the DZC type.
            if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_1_LDX) {
                inflate(context, R.layout.view_top_bar_layout_s1, this);
            } else if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_2_DZC) {
                inflate(context, R.layout.view_top_bar_layout, this);
            } else if(SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX){
                inflate(context, R.layout.view_top_bar_layout_s5, this);
            } else {
                inflate(context, R.layout.view_top_bar_layout, this);
            }

        } catch (Exception e) {
        }

        // findViewById returns null when the inflated layout has no view with that id, which is
        // why each click listener below is attached only after a null check.
        btnBack = (ImageView) this.findViewById(R.id.btnBack);
        btnMenu = (ImageView) this.findViewById(R.id.btnMenu);
        title = (TextView) this.findViewById(R.id.title);
        btnMenuText = (TextView) this.findViewById(R.id.btnMenuText);

        // Reads the TopBarLayout attributes from XML together with the given default style; the
        // array is recycled once the loop has read it.
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, com.fenrovex.rentcarall.R.styleable.TopBarLayout, defStyle, 0);

        // 获取自定义属性个数
        int iLength = typeArray.getIndexCount();

        // 属性索引：0 标题，1 菜单文字，2 菜单按钮可见性，3 返回按钮可见性，4 菜单文字可见性
        for (int i = 0; i < iLength; i++) {
            // getIndex maps position i to a styleable index, so the loop visits only attributes
            // that carry a value.
            int attr = typeArray.getIndex(i);
            switch (attr) {
                case com.fenrovex.rentcarall.R.styleable.TopBarLayout_barTitle:
                    // The title is bolded through the paint's fake bold, the same way setTitle
                    // does it, so the text looks the same whichever path sets it.
                    title.setText(typeArray.getString(attr));
                    title.getPaint().setFakeBoldText(true);
                    break;

                case com.fenrovex.rentcarall.R.styleable.TopBarLayout_menuText:
                    btnMenuText.setText(typeArray.getString(attr));
                    break;

                case com.fenrovex.rentcarall.R.styleable.TopBarLayout_returnVisibility:
                    // The value is read as a string and compared with "0", "4" and "8", the
                    // numeric values of VISIBLE, INVISIBLE and GONE; any other string leaves the
                    // current visibility unchanged. For example, "8" hides the back icon and frees
                    // its space, while "4" hides it but keeps its space.
                    String sBack = typeArray.getString(attr);
                    switch (sBack) {
                        case "0":
                            btnBack.setVisibility(View.VISIBLE);
                            break;

                        case "4":
                            btnBack.setVisibility(View.INVISIBLE);
                            break;

                        case "8":
                            btnBack.setVisibility(View.GONE);
                            break;

                    }

                    break;

                case com.fenrovex.rentcarall.R.styleable.TopBarLayout_menuVisibility:
                    // Same string-to-visibility mapping as for the back icon, applied to the menu
                    // icon.
                    String sMenu = typeArray.getString(attr);
                    switch (sMenu) {
                        case "0":
                            btnMenu.setVisibility(View.VISIBLE);
                            break;

                        case "4":
                            btnMenu.setVisibility(View.INVISIBLE);
                            break;

                        case "8":
                            btnMenu.setVisibility(View.GONE);
                            break;

                    }

                    break;

                case com.fenrovex.rentcarall.R.styleable.TopBarLayout_textVisibility:

                    // Same mapping again, applied to the menu text label.
                    String sVisibility = typeArray.getString(attr);
                    switch (sVisibility) {
                        case "0":
                            btnMenuText.setVisibility(View.VISIBLE);
                            break;

                        case "4":
                            btnMenuText.setVisibility(View.INVISIBLE);
                            break;

                        case "8":
                            btnMenuText.setVisibility(View.GONE);
                            break;

                    }
                    break;

            }

        }
        // The styled attribute array is shared by the framework and must be recycled after use.
        typeArray.recycle();

        if (btnBack != null) {
            // The wrapper reads btnBackClick at tap time, so a listener set after construction
            // still takes effect.
            btnBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnBackClick != null) {
                        btnBackClick.onClick(v);
                    } else {
                        ((Activity) TopBarLayout.this.getContext()).finish();
                    }
                }
            });
        }

        if (btnMenu != null) {
            // The menu icon and the menu text share btnMenuClick and the same default, so both act
            // as one menu target.
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnMenuClick != null) {
                        btnMenuClick.onClick(v);
                    } else {
                        /*未设置菜单事件时，点击拨打客服电话*/
                        defaultMenuEvent();
                    }
                }
            });
        }

        if (btnMenuText != null) {
            // Tapping the text label behaves exactly like tapping the menu icon.
            btnMenuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnMenuClick != null) {
                        btnMenuClick.onClick(v);
                    } else {
                        defaultMenuEvent();
                    }
                }
            });
        }

    }

    /**
     * 默认的菜单按钮点击事件
     */
    private void defaultMenuEvent() {
        // A null or empty call-centre number skips dialling and shows a toast asking the user to
        // log in again.
        if (!TextUtils.isEmpty(BaseService.callCenterPhone)) {
            // ACTION_CALL places the call directly without opening the dialler, which is why the
            // CALL_PHONE permission matters here.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + BaseService.callCenterPhone));

            // The permission is only checked, never requested; when it is missing, the user sees a
            // toast with the number to dial by hand, and the method returns.
            if (ActivityCompat.checkSelfPermission(selfContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(selfContext, "没有拨打电话的权限，请手动拨打电话"+BaseService.callCenterPhone, Toast.LENGTH_LONG).show();
                return;
            }

            selfContext.startActivity(intent);
        }
        else{
            UIUtil.showToast(selfContext, "获取客服电话错误，请重新登录程序");
        }

    }

    // </editor-fold>

    // <editor-fold desc="方法重构">

    // <editor-fold desc="设置事件">

    /** 设置返回点击事件
     * @param l 点击事件
     */
    public void setBackOnClickListener(OnClickListener l) {
        // Only stores the listener, which the wrapper reads on the next tap; passing null restores
        // the default finish behaviour.
        btnBackClick = l;
    }

    /** 设置菜单点击事件
     * @param l 点击事件
     */
    public void setMenuOnClickListener(OnClickListener l) {
        // Applies to both the menu icon and the menu text; passing null restores the call-centre
        // default.
        btnMenuClick = l;
    }

    // </editor-fold>

    // <editor-fold desc="设置/获取Title">

    public String getTitle() {
        return title.getText().toString();
    }

    public void setTitle(String title) {
        this.title.setText(title);
        // The fake bold is re-applied on each call so the title keeps the same bold look as one
        // set from XML.
        this.title.getPaint().setFakeBoldText(true);
    }

    // </editor-fold>

    // <editor-fold desc="设置/获取Ico">

    /** 设置返回背景图
     * @param resId 图像ID
     */
    public void setBtnBackBackgroundResource(int resId) {
        // setImageResource replaces the icon's image content, not the view's background.
        this.btnBack.setImageResource(resId);
    }

    /** 设置菜单背景图
     * @param resId 图像ID
     */
    public void setBtnMenuBackgroundResource(int resId) {
        // Like the back icon, this changes the menu icon's image content.
        this.btnMenu.setImageResource(resId);
    }

    // </editor-fold>

    // <editor-fold desc="设置/获取Text">

    /*获取/设置“菜单”中的文字*/
    public String getBtnMenuText() {
        return btnMenuText.getText().toString();
    }

    public void setBtnMenuText(String btnMenuText) {
        this.btnMenuText.setText(btnMenuText);
    }

    // </editor-fold>

    // <editor-fold desc="设置/获取Visibility">

    public int getVisibilityByBtnBack() {
        return btnBack.getVisibility();
    }

    public void setVisibilityByBtnBack(int newState) {
        // newState is expected to be View.VISIBLE, INVISIBLE or GONE.
        this.btnBack.setVisibility(newState);
    }

    public int getVisibilityByBtnMenu() {
        return btnMenu.getVisibility();
    }

    /*设置 View 是否可见性*/
    public void setVisibilityByBtnMenu(int newState) {
        this.btnMenu.setVisibility(newState);
    }

    /*获取“菜单”中文字是否可见*/
    public int getVisibilityByBtnMenuText() {
        return btnMenuText.getVisibility();
    }

    /*设置“菜单”中文字是否可见*/
    public void setVisibilityByBtnMenuText(int newState) {
        this.btnMenuText.setVisibility(newState);
    }

    // </editor-fold>

    // </editor-fold>

    // <editor-fold desc="自定义View构造方法">

    public TopBarLayout(Context context) {
        super(context);
        // With no attributes, the bar keeps whatever the inflated layout sets by default.
        initView(null, context, 0);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, context, 0);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, context, defStyleAttr);
    }

    // </editor-fold>

}
