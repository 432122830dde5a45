/*
 * Extends a GcCarArrange record with extra response fields: carNo, useManName, returnName,
 * billTypeName and createManName as strings, plus lists of Exceinfo and Alarm entries. The copying
 * constructor fills only inherited fields, so every extra field starts null and must be set
 * afterwards through its setter. ListCarArrangeResponse carries a list of these as rows.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.event.Alarm;
import com.fenrovex.rentcarall.api.vo.event.Exceinfo;
import com.fenrovex.rentcarall.api.vo.event.GcCarArrange;

import java.util.List;

public class GcCarArrangeVO extends GcCarArrange {

	/**
	 * 车牌号（显示用）
	 */
	@SerializedName("carNo")
	private String carNo;

	/**
	 * 用车人名称（显示用）
	 */
	@SerializedName("useManName")
	private String useManName;

	/**
	 * 违章
	 */
	@SerializedName("exceinfos")
	private List<Exceinfo> exceinfos;

	/**
	 * 警报
	 */
	@SerializedName("alarms")
	private List<Alarm> alarms;

	/**
	 * 归属部门
	 */
	@SerializedName("returnName")
	private String returnName;

	/**
	 * 费用类型
	 */
	@SerializedName("billTypeName")
	private String billTypeName;

	/**
	 * 登记人名称（显示用）
	 */
	@SerializedName("createManName")
	private String createManName;

	/**
	 * A null gcCarArrange gives an object with every field unset instead of throwing. Otherwise
	 * ten inherited fields are copied one by one: id, car id, begin and end date, use man, return
	 * id, bill type, create date, create man and use fee. Any field of GcCarArrange not named here
	 * is left unset, so a field added there must be added here as well.
	 */
	public GcCarArrangeVO(GcCarArrange gcCarArrange) {
		if (gcCarArrange != null) {
			this.setId(gcCarArrange.getId());
			this.setCarId(gcCarArrange.getCarId());
			this.setBeginDate(gcCarArrange.getBeginDate());
			this.setEndDate(gcCarArrange.getEndDate());
			this.setUseMan(gcCarArrange.getUseMan());
			this.setReturnId(gcCarArrange.getReturnId());
			this.setBillType(gcCarArrange.getBillType());
			this.setCreateDate(gcCarArrange.getCreateDate());
			this.setCreateMan(gcCarArrange.getCreateMan());
			this.setUseFee(gcCarArrange.getUseFee());
		}
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getUseManName() {
		return useManName;
	}

	public void setUseManName(String useManName) {
		this.useManName = useManName;
	}

	public String getReturnName() {
		return returnName;
	}

	public void setReturnName(String returnName) {
		this.returnName = returnName;
	}

	public String getBillTypeName() {
		return billTypeName;
	}

	public void setBillTypeName(String billTypeName) {
		this.billTypeName = billTypeName;
	}

	public String getCreateManName() {
		return createManName;
	}

	public void setCreateManName(String createManName) {
		this.createManName = createManName;
	}

	public List<Alarm> getAlarms() {
		return alarms;
	}

	public void setAlarms(List<Alarm> alarms) {
		this.alarms = alarms;
	}

	public List<Exceinfo> getExceinfos() {
		return exceinfos;
	}

	public void setExceinfos(List<Exceinfo> exceinfos) {
		this.exceinfos = exceinfos;
	}


}
