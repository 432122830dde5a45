/*
 * Wraps an Alarm event as a query result for Gson, copying the alarm's fields and adding useManId
 * and useManName, each written under the JSON key of the same name.
 */
package com.fenrovex.rentcarall.api.vo.group.gcm.query;

import com.google.gson.annotations.SerializedName;
import com.fenrovex.rentcarall.api.vo.event.Alarm;

public class AlarmVO extends Alarm {
	@SerializedName("useManId")
	private Long useManId;
	
	@SerializedName("useManName")
	private String  useManName;
	
	
      /**
       * Copies eleven fields from the given alarm through the inherited setters; useManId and
       * useManName stay null until their setters are called.
       */
      public AlarmVO(Alarm alarm)
      {
    	  
    	   // A null alarm leaves the copied fields unset instead of throwing.
    	   if (alarm != null)
    	   {  
    		   
    		    setId(alarm.getId());
     		   setAlarmtype(alarm.getAlarmtype());
    		   setCarno(alarm.getCarno());
    		   setTerminal(alarm.getTerminal());
    		   setAtime(alarm.getAtime());
    		   setInfo(alarm.getInfo());
    		   setLat(alarm.getLat());
    		   setLng(alarm.getLng());
    		   setDisabled(alarm.getDisabled());
    		   setDisabledtime(alarm.getDisabledtime());
    		   setCardNo(alarm.getCardNo());
    		   
    	   }
      }
	public Long getUseManId() {
		return useManId;
	}

	public void setUseManId(Long useManId) {
		this.useManId = useManId;
	}

	public String getUseManName() {
		return useManName;
	}

	public void setUseManName(String useManName) {
		this.useManName = useManName;
	}
	
	
	
}
