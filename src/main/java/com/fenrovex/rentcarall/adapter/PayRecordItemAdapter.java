/*
 * Lists recharge records, one row per item with the amount, the recharge time and the recharge
 * type. Rows are inflated once and then recycled through a ViewHolder kept in the view tag.
 * Amounts are concatenated as returned, while the date goes through DateUtil formatting.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.pay.PayRecordItem;
import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;
import com.fenrovex.rentcarall.util.OnOverListener;

import java.util.List;

/**
 * 充值记录adpt
 */
public class PayRecordItemAdapter extends ExtBaseAdapter<PayRecordItem> {

    private OnOverListener<Integer> overListener;

    public PayRecordItemAdapter(Context mContext, List<PayRecordItem> items) {
        super(mContext, items);
    }

    public void setOnOverListener(OnOverListener<Integer> listener) {
        this.overListener = listener;
    }

    private static class ViewHolder {
        private TextView payFee;
        private TextView payDate;
        private TextView payType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The inflated root is cast to LinearLayout, so the layout's root must be one or
            // inflation throws ClassCastException.
            convertView = (LinearLayout) mInflater.inflate(R.layout.adapter_pay_record_item, null);
            holder = new ViewHolder();
            holder.payFee = (TextView) convertView.findViewById(R.id.payFee);
            holder.payDate = (TextView) convertView.findViewById(R.id.payDate);
            holder.payType = (TextView) convertView.findViewById(R.id.payType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int pos = position;
        if (holder.payFee != null) {
            // The amount is placed between the fixed prefix and 元, so an amount of 100 shows as
            // 充值金额：100元.
            holder.payFee.setText("充值金额：" + items.get(pos).getRechargeAmt() + "元");
        }
        if (holder.payDate != null) {
            // The recharge date is turned into text by DateUtil.DateToString using the
            // DateStyle.YYYY_MM_DD_HH_MM_SS style, then placed after the 充值时间： prefix.
            holder.payDate.setText("充值时间：" + DateUtil.DateToString(items.get(pos).getRechargeDate(), DateStyle.YYYY_MM_DD_HH_MM_SS));
        }
        if (holder.payType != null) {
            holder.payType.setText(items.get(pos).getRechargeType());
        }
        return convertView;
    }
}
