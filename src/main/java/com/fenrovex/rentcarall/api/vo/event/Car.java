/*
 * Describes one vehicle: its number, terminal and SIM details, state, mileage and battery, type
 * and Bluetooth address. It also holds pricing values for driving time, stopped time, mileage and
 * a daily cap, plus a fee type and two electricity figures. The int state, Long feeType and Long
 * cartype fields hold codes named by the three groups of constants at the top. Apart from those
 * constants, the class is plain fields with getters and setters that store and return values
 * unchanged, with no checks or conversions.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is an int, String, Date or boxed number, all of them serialisable, so a Car can go
 * through Java serialisation whole. With no declared serialVersionUID, the JVM derives one from
 * the class's shape, so adding, removing or retyping fields makes earlier serialised Car data
 * unreadable.
 */
public class Car implements Serializable{
    
    /**
     * state is a primitive int, so a Car whose state was never set reads 0, which matches the idle
     * code; an unset state can't be told apart from an idle one.
     */
    public static final int VALUE_CAR_STATE_IDLE = 0;		// 空闲
    public static final int VALUE_CAR_STATE_ORDER = 1;		// 预约
    public static final int VALUE_CAR_STATE_USE = 2;		// 使用
    public static final int VALUE_CAR_STATE_FAULT = 3;		// 故障车
    public static final int VALUE_CAR_STATE_GROUP = 4;		// 包银维修
    
    /**
     * These codes are Long objects, to be compared with getFeeType() through equals on the
     * constant, as in VALUE_FEE_TYPE_TIME.equals(car.getFeeType()), which also copes with a null
     * fee type. == compares references and only works by chance for values that autoboxing shares
     * from its -128 to 127 cache.
     */
    public static final Long VALUE_FEE_TYPE_TIME = 1L;		// 计时
    public static final Long VALUE_FEE_TYPE_MILEAGE = 2L;	// 里程
    public static final Long VALUE_FEE_TYPE_T_M = 3L;		// 分时+公里
    public static final Long VALUE_FEE_TYPE_T_T = 4L;		// 分时，规定里程免费+超出里程计费
    public static final Long VALUE_FEE_TYPE_T_T_D = 5L;		// 分时规定天数，规定里程免费+超出里程计费
    public static final Long VALUE_FEE_TYPE_T_E_D = 6L;     // 按年租费用，其他公式


    /**
     * Car type codes run from 47 to 53 and are matched against cartype; like the fee codes they
     * are Long, so the same equals rule applies.
     */
    public static final Long VALUE_CAR_TYPE_D_1_47 = 47L;			// 一厢车
    public static final Long VALUE_CAR_TYPE_D_2_48 = 48L;			// 两厢车
    public static final Long VALUE_CAR_TYPE_EV_150_49 = 49L;		// 电动车 150宰
    public static final Long VALUE_CAR_TYPE_QR_EQ_50 = 50L;		// 电单车 挂上二维码
    public static final Long VALUE_CAR_TYPE_EBIKE_51 = 51L;     // 助力车
    public static final Long VALUE_CAR_TYPE_D_53 = 53L;             // DZ车

   
    /**
     * Boxed numbers such as id, mile and feeType start as null, so unboxing one into a primitive,
     * as in long m = car.getMile(), throws NullPointerException while it is unset.
     */
    private Long id;         // id 主键                                       
    private String carno;    //	车牌/编号
    private String terminal; // 终端编号
    private String simcode;  // SIM号码
    private String flow;
    private Date sdate;
    private Date edate;
    private String simtype;
    private int state;       //车辆状态
    private Long mile;       //里程
    private Long summile;
    private String driver;
    /**
     * battery is kept as text, not a number, so any arithmetic on it has to parse it first and
     * deal with text that isn't numeric.
     */
    private String battery;
    private Long xhmile;
    private String regist;
    private Long cid;
    private Long topCid;
    private String identify;
    private Date saledate;
    private String sid;
    private Long cartype;
    private String bluetoothMac;
    /**
     * Driving-time pricing comes in pairs of a Long time and a Double fee (start, then interval),
     * plus a daily maximum in priceDayMax; the class only stores them and computes no charge.
     */
    private Long priceStartTime;
    private Double priceStartValue;
    private Long priceSpaceTime;
    private Double priceSpaceValue;
    private Double priceDayMax;
    private Long useId;
    private String carContent;
    private Double priceMileage;    //价格里程
    private Long feeType;   // 费用类型
    private Double electricAdd;   //一公里消耗电量
    
    /**
     * The four stop fields repeat the start-and-interval pattern of the driving fields above, each
     * a time paired with a fee, for time spent stopped.
     */
    private Long priceStopSpaceTime;  // 停车间隔时间
    private Double priceStopSpaceValue;  // 停车间隔费用
    private Long priceStopStartTime;    // 停车起步费时间
    private Double priceStopStartValue; // 停车起步费
    private Double electricDeduct;      // 每分钟消耗电量
    private String seatDescribe;      //汽车座椅描述
    
    /**
     * feeSettingsId and otherReturnFee have no constants or checks here; as boxed values they stay
     * null until set.
     */
    private Long feeSettingsId;      //计费配置编号
    private Double otherReturnFee;

	public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCarno() {
        return carno;
    }
    public void setCarno(String carno) {
        this.carno = carno;
    }
    public String getTerminal() {
        return terminal;
    }
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
    public String getSimcode() {
        return simcode;
    }
    public void setSimcode(String simcode) {
        this.simcode = simcode;
    }
    public String getFlow() {
        return flow;
    }
    public void setFlow(String flow) {
        this.flow = flow;
    }
    public Date getSdate() {
        return sdate;
    }
    public void setSdate(Date sdate) {
        this.sdate = sdate;
    }
    public Date getEdate() {
        return edate;
    }
    public void setEdate(Date edate) {
        this.edate = edate;
    }
    public String getSimtype() {
        return simtype;
    }
    public void setSimtype(String simtype) {
        this.simtype = simtype;
    }
    /**
     * Unlike the other numeric getters, this one never returns null, because state is a primitive.
     */
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public Long getMile() {
        return mile;
    }
    public void setMile(Long mile) {
        this.mile = mile;
    }
    public Long getSummile() {
        return summile;
    }
    public void setSummile(Long summile) {
        this.summile = summile;
    }
    public String getDriver() {
        return driver;
    }
    public void setDriver(String driver) {
        this.driver = driver;
    }
    public String getBattery() {
        return battery;
    }
    public void setBattery(String battery) {
        this.battery = battery;
    }
    public Long getXhmile() {
        return xhmile;
    }
    public void setXhmile(Long xhmile) {
        this.xhmile = xhmile;
    }
    public String getRegist() {
        return regist;
    }
    public void setRegist(String regist) {
        this.regist = regist;
    }
    public Long getCid() {
        return cid;
    }
    public void setCid(Long cid) {
        this.cid = cid;
    }
    public Long getTopCid() {
        return topCid;
    }
    public void setTopCid(Long topCid) {
        this.topCid = topCid;
    }
    public String getIdentify() {
        return identify;
    }
    public void setIdentify(String identify) {
        this.identify = identify;
    }
    public Date getSaledate() {
        return saledate;
    }
    public void setSaledate(Date saledate) {
        this.saledate = saledate;
    }
    public String getSid() {
        return sid;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public Long getCartype() {
        return cartype;
    }
    public void setCartype(Long cartype) {
        this.cartype = cartype;
    }
    /**
     * Returned exactly as stored; no format check is made on the address.
     */
    public String getBluetoothMac() {
        return bluetoothMac;
    }
    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }
    public Long getPriceStartTime() {
        return priceStartTime;
    }
    public void setPriceStartTime(Long priceStartTime) {
        this.priceStartTime = priceStartTime;
    }
    public Double getPriceStartValue() {
        return priceStartValue;
    }
    public void setPriceStartValue(Double priceStartValue) {
        this.priceStartValue = priceStartValue;
    }
    public Long getPriceSpaceTime() {
        return priceSpaceTime;
    }
    public void setPriceSpaceTime(Long priceSpaceTime) {
        this.priceSpaceTime = priceSpaceTime;
    }
    public Double getPriceSpaceValue() {
        return priceSpaceValue;
    }
    public void setPriceSpaceValue(Double priceSpaceValue) {
        this.priceSpaceValue = priceSpaceValue;
    }
    public Double getPriceDayMax() {
        return priceDayMax;
    }
    public void setPriceDayMax(Double priceDayMax) {
        this.priceDayMax = priceDayMax;
    }
    public Long getUseId() {
        return useId;
    }
    public void setUseId(Long useId) {
        this.useId = useId;
    }
    public Double getPriceMileage() {
        return priceMileage;
    }
    public void setPriceMileage(Double priceMileage) {
        this.priceMileage = priceMileage;
    }
    /**
     * May return null; compare it with the VALUE_FEE_TYPE_* constants by equals, not ==.
     */
    public Long getFeeType() {
        return feeType;
    }
    public void setFeeType(Long feeType) {
        this.feeType = feeType;
    }
    public Long getPriceStopSpaceTime() {
        return priceStopSpaceTime;
    }
    public void setPriceStopSpaceTime(Long priceStopSpaceTime) {
        this.priceStopSpaceTime = priceStopSpaceTime;
    }
    public Double getPriceStopSpaceValue() {
        return priceStopSpaceValue;
    }
    public void setPriceStopSpaceValue(Double priceStopSpaceValue) {
        this.priceStopSpaceValue = priceStopSpaceValue;
    }
    public Long getPriceStopStartTime() {
        return priceStopStartTime;
    }
    public void setPriceStopStartTime(Long priceStopStartTime) {
        this.priceStopStartTime = priceStopStartTime;
    }
    public Double getPriceStopStartValue() {
        return priceStopStartValue;
    }
    public void setPriceStopStartValue(Double priceStopStartValue) {
        this.priceStopStartValue = priceStopStartValue;
    }
    
    public String getCarContent() {
        return carContent;
    }
    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }
    public Double getElectricAdd() {
        return electricAdd;
    }
    public void setElectricAdd(Double electricAdd) {
        this.electricAdd = electricAdd;
    }
  
    public Double getElectricDeduct() {
        return electricDeduct;
    }
    public void setElectricDeduct(Double electricDeduct) {
        this.electricDeduct = electricDeduct;
    }
    public String getSeatDescribe() {
        return seatDescribe;
    }
    public void setSeatDescribe(String seatDescribe) {
        this.seatDescribe = seatDescribe;
    }
    public Long getFeeSettingsId() {
        return feeSettingsId;
    }
    public void setFeeSettingsId(Long feeSettingsId) {
        this.feeSettingsId = feeSettingsId;
    }
    /**
     * Like the other pricing values, this is null until a setter or a deserialiser fills it.
     */
    public Double getOtherReturnFee() {
        return otherReturnFee;
    }
    public void setOtherReturnFee(Double otherReturnFee) {
        this.otherReturnFee = otherReturnFee;
    }
	
}
