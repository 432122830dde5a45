/*
 * Shows rental packages, each row with name, fee, package content, use text and order text, plus a
 * submit button. The button reports the row position to btnListener, and the caller maps that
 * position back to the package. The row layout depends on SysConstant.APP_TYPE and is chosen only
 * when a row is first inflated, so recycled rows keep the layout they were built with. The use and
 * order texts come from static FeeSettingsPackage helpers, and the order text is derived from the
 * package's begin date.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;

import java.util.Date;
import java.util.List;

/**
 * 套餐adpt
 */
public class ListCarPackageAdapter extends ExtBaseAdapter<FeeSettingsPackage> {
    private static final String TAG = ListCarPackageAdapter.class.getSimpleName();

    /**
     * Receives the clicked row's position. The click handler reads this field only when a click
     * happens, so a later setBtnListener also applies to rows already shown, and a null listener
     * makes clicks do nothing.
     */
    private OnOverListener<Integer> btnListener;

    public void setBtnListener(OnOverListener<Integer> btnListener) {
        this.btnListener = btnListener;
    }

    public ListCarPackageAdapter(Context mContext, List<FeeSettingsPackage> items) {
        super(mContext, items);
    }

    /**
     * view的占位器
     */
    private static class ViewHolder {
        private TextView packageName;
        private TextView packageFee;
        private TextView useContent;
        private TextView orderContent;
        private TextView packageContent;
        private Button btnSubmit;
    }

    /**
     * 实现方法,并实现viewp占位符的使用
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Both layouts are searched for the same ids. An id missing from the chosen layout
            // leaves that holder field null, and the matching step below is then skipped.
            if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
                convertView = mInflater.inflate(R.layout.adapter_list_car_package_s5, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_list_car_package, null);
            }

            // 生成占位符
            holder = new ViewHolder();
            holder.packageName = (TextView) convertView.findViewById(R.id.packageName);
            holder.packageFee = (TextView) convertView.findViewById(R.id.packageFee);
            holder.useContent = (TextView) convertView.findViewById(R.id.useContent);
            holder.orderContent = (TextView) convertView.findViewById(R.id.orderContent);
            holder.packageContent = (TextView) convertView.findViewById(R.id.packageContent);
            holder.btnSubmit = (Button) convertView.findViewById(R.id.btnSubmit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int pos = position;

        // Any exception while filling a row is logged and swallowed, so the row is returned with
        // whatever was set before the failure. The lookups that can fail come last, so the name,
        // fee, content and button always belong to this row's package.
        try {
            if (holder.packageName != null) {
                holder.packageName.setText(items.get(position).getPackageName());
            }

            if (holder.packageFee != null) {
                // String.valueOf turns the fee into text. Passing an int straight to setText would
                // instead select the overload that treats it as a string resource id.
                holder.packageFee.setText(String.valueOf(items.get(position).getPackageFee()));
            }
            if (holder.packageContent != null) {
                holder.packageContent.setText(items.get(position).getPackageContent());
            }
            if (holder.btnSubmit != null) {
                // A new click listener replaces the old one on every bind, so a recycled button
                // reports this row's pos rather than the position it was first built for.
                holder.btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (btnListener != null) {
                            btnListener.onOver(pos);
                        }
                    }
                });
            }
            if (holder.useContent != null) {
                holder.useContent.setText(FeeSettingsPackage.findUseContent(items.get(position)));
            }
            if (holder.orderContent != null) {
                // The begin date is looked up first because findOrderContent builds the order text
                // from both the package and that date.
                Date date = FeeSettingsPackage.findPackageBeginDate(items.get(position));
                holder.orderContent.setText(FeeSettingsPackage.findOrderContent(items.get(position), date));
            }
        } catch (Exception e) {
            Log.e(TAG, "ListCarPackageAdapter error:" + e);
        }
        return convertView;
    }
}
