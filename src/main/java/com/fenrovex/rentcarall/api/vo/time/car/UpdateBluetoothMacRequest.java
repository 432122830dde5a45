/*
 * Request that adds a terminal String and a bluetoothMac String to the fields of BaseRequest. Both
 * are stored unchanged, with no format check on the address.
 */
package com.fenrovex.rentcarall.api.vo.time.car;

import com.fenrovex.rentcarall.api.vo.BaseRequest;

public class UpdateBluetoothMacRequest extends BaseRequest {

    private String terminal;

    private String bluetoothMac;

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }
}
