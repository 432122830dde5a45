/*
 * Renders coupon rows with title, end of validity, amount and description, then colours the row by
 * the coupon's status. Row views are recycled through a ViewHolder kept in the view tag. Because
 * of that, every text and every colour must be set again on each getView call, or a reused row
 * would keep the previous coupon's look. Colours are resolved from the adapter's context
 * resources.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.CouponInfo;
import com.fenrovex.rentcarall.util.StringUtil;

import java.util.List;

/**
 * 优惠券adpt
 */
public class CouponListAdapter extends ExtBaseAdapter<CouponInfo> {
    public CouponListAdapter(Context mContext,
                             List<CouponInfo> items) {
        super(mContext, items);
    }

    /**
     * Caches the four TextViews and the bottom line view looked up once per inflated row.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView validityEnd;
        private TextView couponMoney;
        private TextView content;
        private View vBottomLine;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_coupon_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.validityEnd = (TextView) convertView.findViewById(R.id.validityEnd);
            holder.couponMoney = (TextView) convertView.findViewById(R.id.couponMoney);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder.title != null) {
            holder.title.setText(items.get(position).getTitle());
        }
        if (holder.validityEnd != null) {
            holder.validityEnd.setText(items.get(position).getValidityEnd());
        }
        if (holder.couponMoney != null) {
            // The raw coupon money is passed through StringUtil.doubleRemove0, and that method's
            // result is what appears in the row.
            holder.couponMoney.setText(StringUtil.doubleRemove0(items.get(position).getCouponMoney()));
        }
        if (holder.content != null) {
            holder.content.setText(items.get(position).getContent());
        }
        // Only a status exactly equal to the literal "未用" gets the blue title and validity texts,
        // the orange amount and the blue line. Any other status, including null, gets grey for all
        // four, because equals is called on the literal. Both branches set all four colours, since
        // a recycled row may still carry the colours of a coupon with the other status.
        if ("未用".equals(items.get(position).getStatus())) {
            holder.title.setTextColor(getmContext().getResources().getColor(R.color.btn_blue));
            holder.validityEnd.setTextColor(getmContext().getResources().getColor(R.color.btn_blue));
            holder.couponMoney.setTextColor(getmContext().getResources().getColor(R.color.btn_orange));
            holder.vBottomLine.setBackgroundResource(R.color.btn_blue);
        } else {
            holder.title.setTextColor(getmContext().getResources().getColor(R.color.text_grayness));
            holder.validityEnd.setTextColor(getmContext().getResources().getColor(R.color.text_grayness));
            holder.couponMoney.setTextColor(getmContext().getResources().getColor(R.color.text_grayness));
            holder.vBottomLine.setBackgroundResource(R.color.text_grayness);
        }
        return convertView;
    }
}
