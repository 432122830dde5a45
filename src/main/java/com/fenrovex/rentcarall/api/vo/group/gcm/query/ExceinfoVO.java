/*
 * Extends Exceinfo with carId, useManName and carNo for Gson output. An instance is filled in one
 * of two ways: by the copying constructor, or by creating it empty and then calling loadDB. Both
 * copy the same seven fields, and neither sets the three added fields.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.event.Exceinfo;

public class ExceinfoVO  extends Exceinfo {
	@SerializedName("carId")
	private Long carId;
	@SerializedName("useManName")
	private String useManName;
	@SerializedName("carNo")
	private String carNo;
	/**
	 * Copies id, cardId, terminal, atime, info, lat and lng onto this existing instance; carId,
	 * useManName and carNo are not touched, and a null argument changes nothing.
	 */
	public void loadDB(Exceinfo exceinfo)
	{
		if (exceinfo != null)
		{
			 setId(exceinfo.getId());
			 setCardId(exceinfo.getCardId());
			 setTerminal(exceinfo.getTerminal());
			 setAtime(exceinfo.getAtime());
			 setInfo(exceinfo.getInfo());
			 setLat(exceinfo.getLat());
	  		 setLng(exceinfo.getLng());
		}
	}
	/**
	 * No-argument form for callers that fill the object afterwards through loadDB or the setters.
	 */
	public ExceinfoVO() {
	}
	
      /**
       * A null exceinfo leaves every field unset, as with the no-arg constructor.
       */
      public ExceinfoVO(Exceinfo exceinfo){
    	  
    	   if (exceinfo != null)
    	   {
    		   setId(exceinfo.getId());
     		   setCardId(exceinfo.getCardId());
     		   setTerminal(exceinfo.getTerminal());
    		   setAtime(exceinfo.getAtime());
     		   setInfo(exceinfo.getInfo());
     		   setLat(exceinfo.getLat());
    		   setLng(exceinfo.getLng());
    	   }
      }

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	public String getUseManName() {
		return useManName;
	}

	public void setUseManName(String useManName) {
		this.useManName = useManName;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	
	
}
