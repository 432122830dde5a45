/*
 * Shows consumption records, one row per item with the amount spent, the time span and the car
 * number. Rows are inflated once and then recycled through a ViewHolder kept in the view tag. The
 * texts are built by plain string concatenation from the item's getters, with no formatting of
 * numbers or times.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.mess.GetDrivereportListItem;
import com.fenrovex.rentcarall.util.OnOverListener;

import java.util.List;

/**
 * 消费记录adpt
 */
public class DrivereportItemAdapter extends ExtBaseAdapter<GetDrivereportListItem> {

    private OnOverListener<Integer> overListener;

    public DrivereportItemAdapter(Context mContext, List<GetDrivereportListItem> items) {
        super(mContext, items);
    }

    /**
     * Stores the listener in overListener, replacing any earlier one.
     */
    public void setOnOverListener(OnOverListener<Integer> listener) {
        this.overListener = listener;
    }

    private static class ViewHolder {
        private TextView leaseFee;
        private TextView leaseTime;
        private TextView carNo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_drivereport_item, null);
            holder = new ViewHolder();
            holder.leaseFee = (TextView) convertView.findViewById(R.id.leaseFee);
            holder.leaseTime = (TextView) convertView.findViewById(R.id.leaseTime);
            holder.carNo = (TextView) convertView.findViewById(R.id.carNo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int pos = position;
        if (holder.leaseFee != null) {
            // Wraps the amount in the fixed prefix and the 元 suffix, so a money value of 12.5
            // shows as 消费金额：12.5元. A null value would appear as the text null, because of string
            // concatenation.
            holder.leaseFee.setText("消费金额：" + items.get(pos).getMoney() + "元");
        }
        if (holder.leaseTime != null) {
            // Joins start and end time with 至 exactly as returned, so start 08:00 and end 10:00
            // show 08:00至10:00.
            holder.leaseTime.setText(items.get(pos).getStime() + "至" + items.get(pos).getEtime());
        }
        if (holder.carNo != null) {
            holder.carNo.setText(items.get(pos).getCarNo());
        }
        return convertView;
    }
}
