/*
 * Lists service outlets as rows of a name and a description, backed by DicBean items. Two static
 * converters build those DicBean lists from different server types, area info items and
 * return-point VOs, so one adapter can serve both outlet lists. getView recycles rows through a
 * ViewHolder kept in the view tag and shows each bean's name and value.
 */
package com.fenrovex.rentcarall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.group.gcd.GcReturnCarVO;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.vo.DicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取附近服务网点adpt
 */
public class NetworkListAdapter extends ExtBaseAdapter<DicBean> {

    private OnOverListener<Integer> overListener;

    public NetworkListAdapter(Context mContext, List<DicBean> items) {
        super(mContext, items);
    }

    /**
     * 获取A租车 和 还车 网点列表
     */
    public static List<DicBean> itemsByListAreaInfoItem(List<ListAreaInfoItem> listAreaInfoItems){
        // The result is never null. Null or empty input gives an empty list, and otherwise there
        // is one DicBean per area, built from its id, name and address, with the remaining
        // constructor arguments null.
        List<DicBean> reList = new ArrayList<>();
        if(listAreaInfoItems != null && listAreaInfoItems.size() > 0){
           for(ListAreaInfoItem areaInfoItem : listAreaInfoItems){
               reList.add(new DicBean(areaInfoItem.getId(), null, areaInfoItem.getaName(), areaInfoItem.getAreaAddress(), null));
           }
        }
        return reList;
    }

    /**
     * 获取G租车 还车 网点列表
     */
    public static List<DicBean> itemsByGcReturnCarVO(List<GcReturnCarVO> gcReturnCarVOs){
        List<DicBean> reList = new ArrayList<>();
        if(gcReturnCarVOs != null && gcReturnCarVOs.size() > 0){
            for(GcReturnCarVO gcReturnCarVO : gcReturnCarVOs){
                // Null entries and entries without a GcReturnCar are skipped, so three inputs with
                // one bad entry yield two beans. The return name and remark fill the bean's text
                // slots.
                if(gcReturnCarVO != null && gcReturnCarVO.getGcReturnCar() != null) {
                    reList.add(new DicBean(gcReturnCarVO.getGcReturnCar().getId(), null, gcReturnCarVO.getGcReturnCar().getReturnName(), gcReturnCarVO.getGcReturnCar().getRemark(), null));
                }
            }
        }
        return reList;
    }

    public void setOnOverListener(OnOverListener<Integer> listener) {
        this.overListener = listener;
    }

    private static class ViewHolder {
        private TextView networkName;
        private TextView networkContent;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The cast requires the layout's root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            convertView = (LinearLayout) mInflater.inflate(R.layout.adapter_network_list, null);
            holder = new ViewHolder();
            holder.networkName = (TextView) convertView.findViewById(R.id.networkName);
            holder.networkContent = (TextView) convertView.findViewById(R.id.networkContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int pos = position;
        if (holder.networkName != null) {
            // Name and value are both set on every bind, so reused rows show only the current
            // outlet.
            holder.networkName.setText(items.get(pos).getName());
        }
        if (holder.networkContent != null) {
            holder.networkContent.setText(items.get(pos).getValue());
        }
        return convertView;
    }
}
