/*
 * Response describing a user's current rental state. A numeric loadState picks one of six states,
 * and three separate slots hold a cached vehicle, a car record and a GcUseAsk record. The
 * constants give the six state codes, so callers compare loadState against them rather than
 * against bare numbers.
 */
package com.fenrovex.rentcarall.api.vo.time.mess;

import com.fenrovex.rentcarall.api.vo.BaseResponse;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;

public class GetUserUseMessResponse extends BaseResponse{

    /**
     * The three constants named TIME use codes 11 to 13 and the three named GROUP use 21 to 23,
     * matching the numbered states documented on loadState.
     */
    public static final long VALUE_LOAD_STATE_11_TIME_QUERY = 11L;

    public static final long VALUE_LOAD_STATE_12_TIME_ORDER = 12L;

    public static final long VALUE_LOAD_STATE_13_TIME_USE = 13L;

    public static final long VALUE_LOAD_STATE_21_GROUP_QUERY = 21L;

    public static final long VALUE_LOAD_STATE_22_GROUP_USE = 22L;

    public static final long VALUE_LOAD_STATE_23_GROUP_ASK = 23L;

    /**
     * 状态
     * 11.未租车状态
     * 12.已预约状态
     * 13.租车中状态
     * 21.未租车状态
     * 22.租车中状态
     * 23.已申请状态
     */
    private Long loadState;


    private VehicleCacheVO vehicle;

    private ListCarInfoItem listCarInfoItem;

    private GcUseAsk gcUseAsk;

    /**
     * Comparing this Long with the long constants through == unboxes it, which throws
     * NullPointerException when loadState is null.
     */
    public Long getLoadState() {
        return loadState;
    }

    public void setLoadState(Long loadState) {
        this.loadState = loadState;
    }

    public VehicleCacheVO getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleCacheVO vehicle) {
        this.vehicle = vehicle;
    }

    public ListCarInfoItem getListCarInfoItem() {
        return listCarInfoItem;
    }

    public void setListCarInfoItem(ListCarInfoItem listCarInfoItem) {
        this.listCarInfoItem = listCarInfoItem;
    }

    public GcUseAsk getGcUseAsk() {
        return gcUseAsk;
    }

    public void setGcUseAsk(GcUseAsk gcUseAsk) {
        this.gcUseAsk = gcUseAsk;
    }
}
