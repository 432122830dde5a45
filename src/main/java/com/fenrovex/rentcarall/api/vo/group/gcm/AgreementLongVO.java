package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.AgreementLong;
import com.fenrovex.rentcarall.util.DateUtil;

/***
 * 长租协议vo
 */
public class AgreementLongVO extends AgreementLong {

	/**
	 * A null read leaves every field unset. Otherwise getCreateDate() must be non-null, since its
	 * toString() result is parsed back by DateUtil.
	 */
	public AgreementLongVO(AgreementLong read) {
		if(read != null) {
			this.setBeginDate(read.getBeginDate());
			this.setCarCount(read.getCarCount());
			this.setCreateDate(DateUtil.StringToDate(read.getCreateDate().toString()));
			this.setEndDate(read.getEndDate());
			this.setCreateMan(read.getCreateMan());
			this.setGcId(read.getGcId());
			this.setId(read.getId());
			this.setRemark(read.getRemark());
		}
	}

}
