/*
 * Ties one car and one department, both held as ids, to a long-term rental agreement, which is
 * held as a whole AgreementLong object, under a primary key of its own; the accessors only read
 * and write the fields.
 */
package com.fenrovex.rentcarall.api.vo.event;

/**
 * 长租车辆合同
 */
public class AgreementLongCar {
    /**
     * 主键（ID）
     */
    private Long id;
    /**
     * 长租合同
     */
    private AgreementLong agreementLong;
    /**
     * 车辆（ID）
     */
    private Long carId;
    /**
     * 部门（ID）
     */
    private Long deptId;
   

  
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in this record too.
     */
    public AgreementLong getAgreementLong() {
        return agreementLong;
    }

    public void setAgreementLong(AgreementLong agreementLong) {
        this.agreementLong = agreementLong;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

}
