/*
 * Fills each row of a fee list with one item's fee content and fee value, shown as two texts.
 * getView inflates the row layout only when no recycled view is passed in. It then keeps the two
 * looked-up TextViews in a ViewHolder stored as the view's tag, and on reuse reads them back from
 * that tag instead of searching the view again.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.car.FeeContentVO;

import java.util.List;

/**
 * 超标信息费用列表adpt
 */
public class CarOverFeeContentAdapter extends ExtBaseAdapter<FeeContentVO> {
    public CarOverFeeContentAdapter(Context mContext, List<FeeContentVO> items) {
        super(mContext, items);
    }

    private static class ViewHolder {
        private TextView feeContent;
        private TextView feeValue;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_car_over_fee_content, null);
            holder = new ViewHolder();
            holder.feeContent = (TextView) convertView.findViewById(R.id.feeContent);
            holder.feeValue = (TextView) convertView.findViewById(R.id.feeValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The null checks let the layout leave out either id. Both texts are set again on every
        // call, so a recycled row never keeps the fee of the item it showed before.
        if (holder.feeContent != null) {
            holder.feeContent.setText(items.get(position).getFeeContent());
        }
        if (holder.feeValue != null) {
            holder.feeValue.setText(items.get(position).getFeeValue());
        }
        return convertView;
    }
}
