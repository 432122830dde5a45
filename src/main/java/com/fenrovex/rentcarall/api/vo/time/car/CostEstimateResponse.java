/*
 * Response holding a cost estimate: a total cost, an actual cost and a text description, with
 * plain accessors.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseResponse;

public class CostEstimateResponse extends BaseResponse {

	/**
	 * Boxed Double stays null when the reply omits it, so unboxing without a check would throw.
	 */
	private Double totalCost;
	private Double actualCost;
	private String estimateContent;
	
	public Double getTotalCost() {
		return totalCost;
	}public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
	public Double getActualCost() {
		return actualCost;
	}
	public void setActualCost(Double actualCost) {
		this.actualCost = actualCost;
	}
	public String getEstimateContent() {
		return estimateContent;
	}
	public void setEstimateContent(String estimateContent) {
		this.estimateContent = estimateContent;
	}
	
	
}
