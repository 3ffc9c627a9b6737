/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): the callback a
 * request carries for its own reply.
 */
package com.tencent.qphone.base.remote;

public interface IBaseActionListener {
    void onRecvResp(ToServiceMsg request, FromServiceMsg response);
}
