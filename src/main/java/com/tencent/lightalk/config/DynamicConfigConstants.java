/*
 * Shared constants for dynamic configuration: numeric type codes, each TYPE_ constant equal to the
 * number in its name, plus an entity key, a log tag and the name of the config request command.
 */
package com.tencent.lightalk.config;

public class DynamicConfigConstants {

    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_14 = 14;
    public static final int TYPE_20 = 20;
    public static final int TYPE_27 = 27;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;
    public static final int TYPE_36 = 36;
    public static final int TYPE_37 = 37;
    public static final int TYPE_39 = 39;
    public static final int TYPE_41 = 41;
    public static final int TYPE_103 = 103;

    public static final String ENTITY_KEY = "CONFIG_ENTITY_KEY";

    public static final String TAG = "DynamicConfig";
    public static final String REQ_GET_CONFIG_CMD = "ConfigurationService.ReqGetConfig";
}
