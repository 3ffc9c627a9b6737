package com.tencent.lightalk.msf.sdk.handler;

/**
 * A receiver of the service core's replies and pushes, handed to MsfRespHandleUtil.
 */
public interface IMsfHandler {
}
