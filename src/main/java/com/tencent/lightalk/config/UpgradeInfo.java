/*
 * Holds one upgrade notice and converts it to and from a flat XML string, so that UpgradeManager
 * can keep it as a single preference value. parse reads the tags into a map through XmlUtils. It
 * fills only the fields whose keys are present and leaves the constructor defaults for the rest.
 * toXml writes every field back under the same tag names that parse looks for. A numeric tag whose
 * text does not convert makes parse return null rather than a partly filled object.
 */
package com.tencent.lightalk.config;

import java.util.HashMap;

import com.tencent.util.XmlUtils;

public class UpgradeInfo {
    /**
     * Values for upgradeType. TYPE_FORCE lets UpgradeManager replace a stored notice even when the
     * server version is not newer, and TYPE_NONE is what getUpgradeType reports when no notice
     * applies.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_FORCE = 2;

    /**
     * Values for actionType; with ACTION_NONE, UpgradeManager.notifyNewVersion neither posts a
     * message nor sends a broadcast.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_OPEN = 1;

    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which still fits in an int.
     */
    public static final int DEFAULT_DISPLAY_INTERVAL = 1000 * 60 * 60 * 24 * 3;

    public int appId;
    public int upgradeType;
    public int actionType;
    public String title;
    public String upgradeDesc;
    public String upgradeUrl;
    public String googlePlayUpgradeUrl;
    public boolean isGooglePlayVersion;
    public int configVersion;
    public long displayDay;
    public int version;
    public int leftNoticeTimes;
    public boolean userHasVerify;
    public boolean notifyTab;

    public UpgradeInfo() {
        isGooglePlayVersion = false;
        upgradeType = TYPE_NONE;
        actionType = ACTION_NONE;
        configVersion = 0;
        // none given: scheduleAlarm waits DEFAULT_DISPLAY_INTERVAL
        displayDay = 0;
        version = 0;
        // Counts down in UpgradeManager.scheduleAlarm: at 2 it arms a repeating alarm, at 1 it
        // cancels that alarm, and each call stores the value one lower.
        leftNoticeTimes = 2;
        userHasVerify = false;
        notifyTab = true;
    }

    public static UpgradeInfo parse(String str) {
        // A null map makes parse return null before any field is touched.
        HashMap<String, String> map = XmlUtils.parseXmlToMap(str);
        if (map == null) {
            return null;
        }

        try {
            UpgradeInfo info = new UpgradeInfo();
            if (map.containsKey("iAppid"))
                info.appId = Integer.parseInt(map.get("iAppid"));
            if (map.containsKey("iUpgradeType"))
                info.upgradeType = Integer.parseInt(map.get("iUpgradeType"));
            if (map.containsKey("iActiontype"))
                info.actionType = Integer.parseInt(map.get("iActiontype"));
            if (map.containsKey("configVersion"))
                info.configVersion = Integer.parseInt(map.get("configVersion"));
            if (map.containsKey("strTitle"))
                info.title = map.get("strTitle");
            if (map.containsKey("strUpgradeDesc"))
                info.upgradeDesc = map.get("strUpgradeDesc");
            if (map.containsKey("strUpgradeUrl"))
                info.upgradeUrl = map.get("strUpgradeUrl");
            if (map.containsKey("strGooglePlayUpgradeUrl"))
                info.googlePlayUpgradeUrl = map.get("strGooglePlayUpgradeUrl");
            if (map.containsKey("iDisplayDay"))
                info.displayDay = Long.parseLong(map.get("iDisplayDay"));
            if (map.containsKey("version"))
                info.version = Integer.parseInt(map.get("version"));
            // Only the exact text "1" counts as true, matching the 1 or 0 that toXml writes for
            // this tag.
            if (map.containsKey("isGooglePlayVersion"))
                info.isGooglePlayVersion = "1".equals(map.get("isGooglePlayVersion"));
            if (map.containsKey("leftNoticeTimes"))
                info.leftNoticeTimes = Integer.parseInt(map.get("leftNoticeTimes"));
            // Boolean.parseBoolean gives true only for "true" in any letter case and false for
            // anything else, so an odd value here becomes false instead of failing the parse.
            if (map.containsKey("userHasVerify"))
                info.userHasVerify = Boolean.parseBoolean((map.get("userHasVerify")));
            if (map.containsKey("notifyTab"))
                info.notifyTab = Boolean.parseBoolean((map.get("notifyTab")));

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder();
        // Tag names must stay identical to the keys parse checks. isGooglePlayVersion goes out as
        // 1 or 0, while userHasVerify and notifyTab go out as true or false, each matching how
        // parse reads it back.
        sb.append("<?xml version=\"1.0\"?>")
                .append("<SDKUpgrade>")
                .append("<iAppid>").append(appId).append("</iAppid>")
                .append("<iUpgradeType>").append(upgradeType).append("</iUpgradeType>")
                .append("<iActiontype>").append(actionType).append("</iActiontype>")
                .append("<configVersion>").append(configVersion).append("</configVersion>")
                .append("<strTitle>").append(title).append("</strTitle>")
                .append("<strUpgradeDesc>").append(upgradeDesc).append("</strUpgradeDesc>")
                .append("<strUpgradeUrl>").append(upgradeUrl).append("</strUpgradeUrl>")
                .append("<strGooglePlayUpgradeUrl>").append(googlePlayUpgradeUrl).append("</strGooglePlayUpgradeUrl>")
                .append("<iDisplayDay>").append(displayDay).append("</iDisplayDay>")
                .append("<version>").append(version).append("</version>")
                .append("<isGooglePlayVersion>").append(isGooglePlayVersion ? 1 : 0).append("</isGooglePlayVersion>")
                .append("<leftNoticeTimes>").append(leftNoticeTimes).append("</leftNoticeTimes>")
                .append("<userHasVerify>").append(userHasVerify).append("</userHasVerify>")
                .append("<notifyTab>").append(notifyTab).append("</notifyTab>")
                .append("</SDKUpgrade>");

        return sb.toString();
    }
}
