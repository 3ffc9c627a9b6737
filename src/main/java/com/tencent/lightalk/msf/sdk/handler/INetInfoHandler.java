package com.tencent.lightalk.msf.sdk.handler;

/**
 * Told when the device's connection changes between none, mobile data and Wi-Fi.
 */
public interface INetInfoHandler {
    void onNetNone2Mobile();

    void onNetWifi2Mobile();

    void onNetNone2Wifi();

    void onNetMobile2Wifi();

    void onNetMobile2None();

    void onNetWifi2None();
}
