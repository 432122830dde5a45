/*
 * Lists car search results. Each row shows a car image chosen by type, remaining mileage, a
 * battery icon and value, plate number, type description, seat count and an order button. The
 * layout variant follows SysConstant.APP_TYPE and is chosen only on first inflation. Clicking the
 * button passes the row position to btnListener, which resolves the car from its own list. Every
 * field is set on each bind, so recycled rows show only the current car.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.business.CarUtil;

import java.util.List;

/**
 * 搜索结果列表
 */
public class ListMainCarAdapter extends ExtBaseAdapter<ListCarInfoItem> {

    /**
     * May be null, in which case the order button does nothing. It is read at click time, so
     * setting it later also affects rows already bound.
     */
    private OnOverListener<Integer> btnListener;

    public void setBtnListener(OnOverListener<Integer> btnListener) {
        this.btnListener = btnListener;
    }

    public ListMainCarAdapter(Context mContext,
                              List<ListCarInfoItem> items) {
        super(mContext, items);
    }

    /**
     * view的占位器
     */
    private static class ViewHolder {
        private ImageView carImg;//车图标
        private TextView leftMile;//剩余里程
        private ImageView electricity;//电量图标
        private TextView carNo;//车牌号
        private Button btnOrder;//预定按钮
        private TextView carContent; //车类型说明
        private TextView seatDescribe;//乘坐人数
        private TextView electricityText;//电量
    }

    /**
     * 实现方法,并实现viewp占位符的使用
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Both layouts must use the same ids. An id absent from the chosen one leaves its
            // holder field null, and that field is then skipped.
            if (SysConstant.APP_TYPE == SysConstant.VALUE_APP_TYPE_5_XX) {
                convertView = mInflater.inflate(R.layout.adapter_list_main_car_s5, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_list_main_car, null);
            }
            // 生成占位符
            holder = new ViewHolder();
            holder.carImg = (ImageView) convertView.findViewById(R.id.carImg);
            holder.leftMile = (TextView) convertView.findViewById(R.id.leftMile);
            holder.electricity = (ImageView) convertView.findViewById(R.id.electricity);
            holder.carNo = (TextView) convertView.findViewById(R.id.carNo);
            holder.btnOrder = (Button) convertView.findViewById(R.id.btnOrder);
            holder.carContent = (TextView) convertView.findViewById(R.id.carContent);
            holder.seatDescribe = (TextView) convertView.findViewById(R.id.seatDescribe);
            holder.electricityText = (TextView) convertView.findViewById(R.id.electricityText);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int pos = position;
        if (holder.carImg != null) {
            // CarUtil.getCarSimpleImg turns the car type into a drawable resource id for the
            // image.
            holder.carImg.setImageResource(CarUtil.getCarSimpleImg(items.get(pos).getCarType()));
        }
        if (holder.leftMile != null) {
            // String.valueOf makes the mileage text, so a numeric value is never taken as a
            // resource id by setText.
            holder.leftMile.setText(String.valueOf(items.get(position).getXhmile()));
        }
        if (holder.electricity != null) {
            // The whole item is handed to CarUtil.getEleImgResource, which picks the battery
            // icon's resource from it.
            holder.electricity.setImageResource(CarUtil.getEleImgResource(items.get(position)));
        }

        if (holder.carNo != null) {
            holder.carNo.setText(items.get(position).getCarNo());
        }
        if (holder.carContent != null) {
            holder.carContent.setText(items.get(position).getCarContent());
        }
        if (holder.seatDescribe != null) {
            holder.seatDescribe.setText(items.get(position).getSeatDescribe());
        }

        if (holder.electricityText != null) {
            holder.electricityText.setText(String.valueOf(items.get(position).getElectricity()));
        }

        if (holder.btnOrder != null) {
            // The listener is replaced on each bind and captures the final pos, so a reused button
            // reports the row it now shows.
            holder.btnOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (btnListener != null) {
                        btnListener.onOver(pos);
                    }

                }
            });
        }
        return convertView;
    }
}
