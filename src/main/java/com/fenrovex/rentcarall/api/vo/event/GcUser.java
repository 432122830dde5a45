/*
 * Serializable data holder for one user: ids for the user, gcId, department and role, plus device
 * imei, login name, mobile number, display name, a status code and a token.
 */
package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

/**
 * 集团用户
 */
public class GcUser implements Serializable {

    private Long id;

    private Long gcId;

    private String imei;

    private String loginName;

    /**
     * Stored as given; unlike the display in ShareInviteUserAdapter, nothing here masks the
     * number.
     */
    private String mobileNo;

    private String userName;

    private Long deptId;

    private Long roleId;

    /**
     * A Long code whose values are not defined in this class.
     */
    private Long status;

    /**
     * Because the class is Serializable, serializing a GcUser writes this token out along with
     * every other field.
     */
    private String token;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGcId() {
        return gcId;
    }

    public void setGcId(Long gcId) {
        this.gcId = gcId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
