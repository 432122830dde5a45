/*
 * Shows each CardInfoItem in Android's two-line list row: text1 gets the bound phone with four
 * digits hidden and text2 gets the card state. Recycled rows reuse their TextViews through a tag.
 */
package com.fenrovex.rentcarall.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;

import java.util.List;

/**
 * 邀请的用户列表：手机号（中间四位隐藏）与用户状态
 */
public class ShareInviteUserAdapter extends ExtBaseAdapter<CardInfoItem> {

    public ShareInviteUserAdapter(Activity activity, List<CardInfoItem> items) {
        super(activity, items);
    }

    /**
     * Caches the two TextViews that are looked up once per inflated row.
     */
    private static class ViewHolder {
        private TextView bindPhone;
        private TextView cardState;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated and searched; a recycled row brings its holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.bindPhone = (TextView) convertView.findViewById(android.R.id.text1);
            holder.cardState = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardInfoItem item = items.get(position);
        // A null item or phone shows an empty line rather than failing.
        holder.bindPhone.setText(maskPhone(item == null ? null : item.getBindPhone()));
        holder.cardState.setText(item == null || item.getCardState() == null ? "" : item.getCardState());
        return convertView;
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 显示为 138****5678
     */
    private static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Shorter strings are shown whole, e.g. 1234567 stays 1234567.
        if (phone.length() < 11) {
            return phone;
        }
        // Only indices 3 to 6 are replaced, so a 12-character string keeps five trailing
        // characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
