/*
 * Extends BaseRequest with one terminal String, which its accessors store and return unchanged.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class SendHonkingRequest extends BaseRequest {

    private String terminal;

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
