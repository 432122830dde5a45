/*
 * Shows the same car rows as the plain search list, using the same layouts, but from
 * VehicleCacheVO entries. Car details come from getCar(), and mileage and battery readings come
 * from getPosition(). The position object may be absent, in which case the mileage and battery
 * texts are set to empty strings rather than left untouched. The order button is relabelled 申请 in
 * code, and a click passes the row position to btnListener.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.business.CarUtil;

import java.util.List;

/**
 * 搜索结果列表
 */
public class ListMainCarGroupAdapter extends ExtBaseAdapter<VehicleCacheVO> {

    /**
     * May be null, in which case clicks do nothing. It is read when the click happens.
     */
    private OnOverListener<Integer> btnListener;

    public void setBtnListener(OnOverListener<Integer> btnListener) {
        this.btnListener = btnListener;
    }

    public ListMainCarGroupAdapter(Context mContext,
                              List<VehicleCacheVO> items) {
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
            // Here the image is chosen from the car object returned by getCar, not from a separate
            // type value on the item.
            holder.carImg.setImageResource(CarUtil.getCarSimpleImg(items.get(pos).getCar()));
        }
        if (holder.leftMile != null) {
            // The mileage defaults to an empty string, so a row whose position is missing, or
            // whose life mileage is null, shows nothing instead of a recycled row's old value.
            String _leftMile = "";
            if(items.get(position).getPosition() != null && items.get(position).getPosition().getLifeMileage() != null){
                _leftMile = items.get(position).getPosition().getLifeMileage();
            }
            holder.leftMile.setText(_leftMile);
        }
        if (holder.electricity != null) {
            holder.electricity.setImageResource(CarUtil.getEleImgResource(items.get(position)));
        }

        if (holder.carNo != null) {
            // Plate, description and seat count are all read from the car object returned by
            // getCar.
            holder.carNo.setText(items.get(position).getCar().getCarno());
        }
        if (holder.carContent != null) {
            holder.carContent.setText(items.get(position).getCar().getCarContent());
        }
        if (holder.seatDescribe != null) {
            holder.seatDescribe.setText(items.get(position).getCar().getSeatDescribe());
        }

        if (holder.electricityText != null) {
            if (items.get(position).getPosition() != null) {
                // The battery-range value from the position object fills the battery text. Without
                // a position the text is cleared for the same recycling reason as the mileage.
                holder.electricityText.setText(items.get(position).getPosition().getBatteryLiftMileage());
            } else {
                holder.electricityText.setText("");
            }
        }

        if (holder.btnOrder != null) {
            // The label is set on every bind, so each row of this list shows 申请 whatever the
            // shared layout declares for the button.
            holder.btnOrder.setText("申请");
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
