package com.fenrovex.rentcarall.api.vo.event;

import java.io.Serializable;

/**
 * 网点 (return point): name and address. The accessors of pContent keep its lower-case p (getpContent).
 */
public class PPoint implements Serializable {

    private String pname;

    private String pContent;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }
}
