/*
 * Holds one dictionary entry that is fixed when it is built. Only the name and value can be read
 * back; id, code and remark are stored but have no getter here.
 */
package com.fenrovex.rentcarall.vo;

/**
 * 字典项：编号、代码、名称、值、备注（列表显示名称和值）
 */
public class DicBean {

    private Long id;
    private String code;
    private String name;
    private String value;
    private String remark;

    public DicBean(Long id, String code, String name, String value, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.value = value;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
