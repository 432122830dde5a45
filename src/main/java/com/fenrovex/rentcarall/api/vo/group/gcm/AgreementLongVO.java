package com.fenrovex.rentcarall.api.vo.group.gcm;

import com.fenrovex.rentcarall.api.vo.event.AgreementLong;
import com.fenrovex.rentcarall.util.DateUtil;

/***
 * 长租协议vo
 */
public class AgreementLongVO extends AgreementLong {

	/**
	 * A null agreementLong leaves every field unset. Otherwise getCreateDate() must be non-null,
	 * since its toString() result is parsed back by DateUtil.
	 */
	public AgreementLongVO(AgreementLong agreementLong) {
		if(agreementLong != null) {
			this.setBeginDate(agreementLong.getBeginDate());
			this.setCarCount(agreementLong.getCarCount());
			this.setCreateDate(DateUtil.StringToDate(agreementLong.getCreateDate().toString()));
			this.setEndDate(agreementLong.getEndDate());
			this.setCreateMan(agreementLong.getCreateMan());
			this.setGcId(agreementLong.getGcId());
			this.setId(agreementLong.getId());
			this.setRemark(agreementLong.getRemark());
		}
	}

}
