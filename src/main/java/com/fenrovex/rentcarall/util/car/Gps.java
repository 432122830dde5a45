package com.fenrovex.rentcarall.util.car;

/**
 * 车辆状态（蓝牙点名应答或服务器 sendCarMess 的 gps 字段）
 */
public class Gps {

    private int chargeS;//充电状态：0 未充电，1 充电中
    private double speed;//速度 km/h
    private int acc;//点火状态：1 点火，0 熄火

    public int getChargeS() {
        return chargeS;
    }

    public void setChargeS(int chargeS) {
        this.chargeS = chargeS;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }
}
