/*
 * Requests server-side dynamic configuration with the ConfigurationService.ReqGetConfig command
 * and applies the replies. Each request method builds a ReqGetConfig holding one or more (type,
 * version) sequences. The version comes from the locally known value: a DynamicConfigEntity row in
 * the entity store, AdPrefs, UpgradeManager or LogoConfigUtils. onResponse decodes the
 * RespGetConfig and dispatches each Config by its type number. Replies are stored as entities and
 * forwarded to ConfigManager or UpgradeManager, refill the ad confs held by ADConfigManager, are
 * parsed from XML into the plugin and share managers, or start a splash download thread. The
 * versions written while handling a reply are the ones the next request for that type sends.
 */
package com.tencent.lightalk.config;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.AutoJumpConf;
import com.tencent.lightalk.config.struct.PicAndAdConf;
import com.tencent.lightalk.config.struct.PopupAdConf;
import com.tencent.lightalk.data.StatsData4AD;
import com.tencent.lightalk.jump.PluginDetail;
import com.tencent.lightalk.jump.PluginInfoManager;
import com.tencent.lightalk.jump.ResourcePluginInfo;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.LogoConfigUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.serverconfig.ServerConfiguration;
import com.tencent.util.XmlUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ConfigManager2 extends BusinessHandler {

    private static final String TAG = ConfigManager2.class.getSimpleName();

    public ConfigManager2(QCallApplication app) {
        super(app);
    }

    /**
     * Looks up the row keyed by the type number as a decimal string, so type 9 is found under key
     * "9". Returns null when nothing has been stored for that type yet. Each call opens its own
     * EntityManager and closes it before returning.
     */
    public DynamicConfigEntity getConfigEntity(int type) {
        EntityManager manager = app.getEntityManagerFactory().createEntityManager();
        DynamicConfigEntity entity = (DynamicConfigEntity) manager.find(DynamicConfigEntity.class, String.valueOf(type));
        manager.close();
        return entity;
    }

    /**
     * persistOrReplace overwrites any row with the same key. The response handlers rely on this
     * when they bump the version of a type that already has a row.
     */
    public void saveConfigEntity(DynamicConfigEntity entity) {
        EntityManager manager = app.getEntityManagerFactory().createEntityManager();
        manager.persistOrReplace(entity);
        manager.close();
    }

    /**
     * A null or empty list returns before any EntityManager is opened. Every element is cast to
     * DynamicConfigEntity, so any other element type fails with a ClassCastException.
     */
    public void deleteConfigEntities(List entityList) {
        if (entityList == null || entityList.size() == 0) return;
        EntityManager manager = app.getEntityManagerFactory().createEntityManager();
        Iterator iterator = entityList.iterator();
        while (iterator.hasNext()) {
            DynamicConfigEntity entity = (DynamicConfigEntity) iterator.next();
            manager.remove(entity);
        }
        manager.close();
    }

    /**
     * Batch form of saveConfigEntity: a single EntityManager writes every entity with
     * persistOrReplace and is closed once at the end. A null or empty list is a no-op.
     */
    public void saveConfigEntities(List entityList) {
        if (entityList == null || entityList.size() == 0) return;
        EntityManager manager = app.getEntityManagerFactory().createEntityManager();
        Iterator iterator = entityList.iterator();
        while (iterator.hasNext()) {
            DynamicConfigEntity entity = (DynamicConfigEntity) iterator.next();
            manager.persistOrReplace(entity);
        }
        manager.close();
    }

    /***
     * 请求应用配置信息
     */
    public void requestUpgradeConfig() {
        UpgradeInfo upgradeInfo = UpgradeManager.getInstance().getUpgradeInfo();
        int curVersion = 0;
        // With no upgrade info, or when upgradeType is 2, version 0 is sent instead of the stored
        // configVersion.
        if (upgradeInfo != null && upgradeInfo.upgradeType != 2) {
            curVersion = upgradeInfo.configVersion;
        }
        QLog.d(TAG, 1, "Check config for upgrade");
        // Every request in this class uses the same command. The reply is therefore routed in
        // onResponse by the config type it carries, not by which method sent the request.
        ToServiceMsg toServiceMsg = newCallbackRequest("ConfigurationService.ReqGetConfig", null);

        ServerConfiguration.ReqGetConfig reqGetConfig = new ServerConfiguration.ReqGetConfig();
        ServerConfiguration.ConfigSeq seq = new ServerConfiguration.ConfigSeq();
        seq.version.set(curVersion);
        // Type 8 is the one whose reply onResponse hands to UpgradeManager.onConfigReceived.
        seq.type.set(8);

        reqGetConfig.seq_list.add(seq);
        toServiceMsg.putWupBuffer(reqGetConfig.toByteArray());
        // Marks the message to go through the MSF command path. Every request method here sets
        // this before sendPbMsg.
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        sendPbMsg(toServiceMsg);
    }

    /***
     * 请求全局配置,包括PSTN、插件、开关及分享配置
     */
    public void requestCommonConfigs() {
        ToServiceMsg toServiceMsg = newCallbackRequest("ConfigurationService.ReqGetConfig", null);

        ServerConfiguration.ReqGetConfig reqGetConfig = new ServerConfiguration.ReqGetConfig();
        ServerConfiguration.ConfigSeq seq = new ServerConfiguration.ConfigSeq();
        // The locally known version is read from the stored entity of type 9. A device with no
        // stored row yet sends version 0.
        DynamicConfigEntity baseEntity = getConfigEntity(9);
        int curVersion = 0;
        if (baseEntity != null) {
            curVersion = baseEntity.version;
        }
        QLog.d(TAG, 1, "Check common config curVersion:" + curVersion);
        seq.version.set(curVersion);

        seq.type.set(9);
        reqGetConfig.seq_list.add(seq);

        //pstn版本号
        int pstnVersion = AdPrefs.getPstnVersion();
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "req pstn version is " + pstnVersion);

        // Unlike the other types in this request, the type 14 version lives in AdPrefs rather than
        // the entity store. onResponse case 14 writes it back there.
        ServerConfiguration.ConfigSeq pstnSeq = new ServerConfiguration.ConfigSeq();
        pstnSeq.version.set(pstnVersion);

        pstnSeq.type.set(14);
        reqGetConfig.seq_list.add(pstnSeq);

        //增加用户手机号信息
        // The signed-in account's phone number is sent in str_info with this request (none: not
        // sent).
        com.tencent.qphone.base.remote.SimpleAccount account = BaseApplicationImp.getInstance().getAccount();
        String phoneNumInfo = account != null ? account.getPhoneNum() : null;
        if (phoneNumInfo != null) {
            reqGetConfig.str_info.set(phoneNumInfo);
        }


        //应用外跳转配置
        DynamicConfigEntity pluginEntity = getConfigEntity(27);
        // Same pattern for type 27: the stored entity version, or 0 when absent. onResponse case
        // 27 advances it only when the reply's version differs.
        int pluginConfigVersion = 0;
        if (pluginEntity != null) {
            pluginConfigVersion = pluginEntity.version;
        }
        QLog.i(TAG, 1, "Check pluginConfigVersion curVersion:" + pluginConfigVersion);

        ServerConfiguration.ConfigSeq pluginSeq = new ServerConfiguration.ConfigSeq();
        pluginSeq.version.set(pluginConfigVersion);
        pluginSeq.type.set(27);
        reqGetConfig.seq_list.add(pluginSeq);

        //开关通用配置
        DynamicConfigEntity switchConfigEntity = getConfigEntity(103);
        // Type 103 uses the same entity-based version lookup. Case 103 in onResponse saves the new
        // version and then passes the config to ConfigManager.handleSwitchConfig.
        int switchVersion = 0;
        if (switchConfigEntity != null) {
            switchVersion = switchConfigEntity.version;
        }
        ServerConfiguration.ConfigSeq switchConfigseq = new ServerConfiguration.ConfigSeq();
        switchConfigseq.version.set(switchVersion);
        switchConfigseq.type.set(103);
        reqGetConfig.seq_list.add(switchConfigseq);

        //分享配置
        DynamicConfigEntity shareConfigEnEntity = getConfigEntity(39);
        // Type 39 version, also from the entity store. Case 39 in onResponse fans its content out
        // to ShareConfigManager.
        int shareVersion = 0;
        if (shareConfigEnEntity != null) {
            shareVersion = shareConfigEnEntity.version;
        }
        ServerConfiguration.ConfigSeq shareConfigseq = new ServerConfiguration.ConfigSeq();
        shareConfigseq.version.set(shareVersion);
        shareConfigseq.type.set(39);
        reqGetConfig.seq_list.add(shareConfigseq);

        // The request now carries five sequences, for types 9, 14, 27, 103 and 39. Their replies
        // arrive together in one RespGetConfig and are handled in the order of its config_list.
        toServiceMsg.putWupBuffer(reqGetConfig.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        sendPbMsg(toServiceMsg);
    }

    /***
     * 请求设备相关的配置
     */
    public void requestDeviceConfig() {
        // The type 29 version is kept by LogoConfigUtils, not by the entity store or AdPrefs.
        // onResponse case 29 saves the new value through saveLogoConfig, either directly or from
        // parseSplashConfig's download thread.
        int logoVersion = LogoConfigUtils.getLogoVersion(BaseApplication.getContext());
        ToServiceMsg toServiceMsg = newCallbackRequest("ConfigurationService.ReqGetConfig", null);
        ServerConfiguration.ReqGetConfig reqGetConfig = new ServerConfiguration.ReqGetConfig();

        ServerConfiguration.ConfigSeq seq = new ServerConfiguration.ConfigSeq();
        seq.version.set(logoVersion);
        seq.type.set(29);
        reqGetConfig.seq_list.add(seq);

        // Screen size, density and multi-touch support go with the request as device info. Width
        // and height are cast to int before being set.
        ServerConfiguration.Screen screen = new ServerConfiguration.Screen();
        screen.setHasFlag(true);
        screen.model.set("");
        screen.width.set((int) AppUtil2.getScreenWidth());
        screen.height.set((int) AppUtil2.getScreenHeight());
        screen.dpi.set(AppUtil2.getDensityDpi());
        screen.multi_touch.set(AppUtil2.supportsMultiTouch());

        ServerConfiguration.DeviceInfo deviceInfo = new ServerConfiguration.DeviceInfo();
        // setHasFlag(true) marks the nested message as set so that it is carried in the serialized
        // request.
        deviceInfo.setHasFlag(true);
        deviceInfo.screen = screen;
        reqGetConfig.device_info = deviceInfo;
        toServiceMsg.putWupBuffer(reqGetConfig.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        sendPbMsg(toServiceMsg);
    }


    /***
     * 请求广告相关配置
     */
    public void requestAdConfigs() {
        ToServiceMsg toServiceMsg = newCallbackRequest("ConfigurationService.ReqGetConfig", null);
        ServerConfiguration.ReqGetConfig reqGetConfig = new ServerConfiguration.ReqGetConfig();
        // This seq is used only for type 20. Types 30 and 41 each get a new ConfigSeq, because
        // adding the same object twice would put one shared entry in seq_list and the later set
        // calls would overwrite the first.
        ServerConfiguration.ConfigSeq seq = new ServerConfiguration.ConfigSeq();

        // 拉取导航条广告
        int type = 20;
        // Ad versions are keyed by type in AdPrefs. Their replies are handled by case 20 and by
        // handlePopupAdConfig and handleAutoJumpConfig, which write the versions back here.
        int version = AdPrefs.getConfigVersion(type);
        seq.version.set(version);
        seq.type.set(type);
        reqGetConfig.seq_list.add(seq);
        QLog.d(TAG, 1, String.format("checkADConfig|type=%s,version=%s", type, version));

        // 拉取PopUp广告
        int type1 = 30;
        int version1 = AdPrefs.getConfigVersion(type1);
        ServerConfiguration.ConfigSeq seq1 = new ServerConfiguration.ConfigSeq();
        seq1.version.set(version1);
        seq1.type.set(type1);
        reqGetConfig.seq_list.add(seq1);
        QLog.d(TAG, 1, String.format("checkADConfig|type=%s,version=%s", type1, version1));

        // 拉取自动跳转广告
        int type2 = 41;
        int version2 = AdPrefs.getConfigVersion(type2);
        ServerConfiguration.ConfigSeq seq2 = new ServerConfiguration.ConfigSeq();
        seq2.version.set(version2);
        seq2.type.set(type2);
        reqGetConfig.seq_list.add(seq2);
        QLog.d(TAG, 1, String.format("checkADConfig|type=%s,version=%s", type2, version2));

        // The same screen and device block as in requestDeviceConfig, so the ad replies can be
        // matched to this display.
        ServerConfiguration.Screen screen = new ServerConfiguration.Screen();
        screen.setHasFlag(true);
        screen.model.set("");
        screen.width.set((int) AppUtil2.getScreenWidth());
        screen.height.set((int) AppUtil2.getScreenHeight());
        screen.dpi.set(AppUtil2.getDensityDpi());
        screen.multi_touch.set(AppUtil2.supportsMultiTouch());

        ServerConfiguration.DeviceInfo deviceInfo = new ServerConfiguration.DeviceInfo();
        deviceInfo.setHasFlag(true);
        deviceInfo.screen = screen;
        reqGetConfig.device_info = deviceInfo;
        toServiceMsg.putWupBuffer(reqGetConfig.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);

        sendPbMsg(toServiceMsg);
    }


    /***
     * 请求PopUp广告
     */
    public void requestPopUpConfig() {
        ToServiceMsg toServiceMsg = newCallbackRequest("ConfigurationService.ReqGetConfig", null);
        ServerConfiguration.ReqGetConfig reqGetConfig = new ServerConfiguration.ReqGetConfig();
        ServerConfiguration.ConfigSeq seq = new ServerConfiguration.ConfigSeq();
        // Type 36 is handled separately from the type 30 popup ad. Its reply goes to
        // ConfigManager.handlePopupConfig in onResponse case 36.
        int type = 36;

        int version = AdPrefs.getConfigVersion(type);
        seq.version.set(version);
        seq.type.set(type);
        reqGetConfig.seq_list.add(seq);
        toServiceMsg.putWupBuffer(reqGetConfig.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(toServiceMsg);
    }

    /***
     * 请求拉取引导feed配置
     */
    public void requestGuideFeedConfig() {
        ToServiceMsg toServiceMsg = newCallbackRequest("ConfigurationService.ReqGetConfig", null);
        ServerConfiguration.ReqGetConfig reqGetConfig = new ServerConfiguration.ReqGetConfig();
        ServerConfiguration.ConfigSeq seq = new ServerConfiguration.ConfigSeq();
        // Type 37 reply is handled by onResponse case 37, which passes it to
        // ConfigManager.handleGuideFeedConfig.
        int type = 37;

        int version = AdPrefs.getConfigVersion(type);
        seq.version.set(version);
        seq.type.set(type);
        reqGetConfig.seq_list.add(seq);
        toServiceMsg.putWupBuffer(reqGetConfig.toByteArray());
        toServiceMsg.setQCallCommand(QCallCommand.useMsfCommand);
        sendPbMsg(toServiceMsg);
    }


    @Override
    protected Class getObserverClass() {
        // The observer type this handler reports to the BusinessHandler base class.
        return DynamicConfigObserver.class;
    }


    @Override
    public void onResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg,
                           Object object) {
        // Config responses are applied only in the process that hosts the service core. In any
        // other process the whole response is dropped, and no stored version or entity changes.
        if (!app.isServiceProcess()) return;
        // object carries the raw reply bytes. When it is null, nothing is parsed and the method
        // returns without changing any state.
        ServerConfiguration.RespGetConfig respGetConfig = new ServerConfiguration.RespGetConfig();
        if (object != null) {
            try {
                // mergeFrom runs before any config is handled. A malformed buffer therefore throws
                // into the catch below with every type left unchanged.
                respGetConfig.mergeFrom((byte[]) object);
                int resultSize = respGetConfig.config_list.size();
                // An empty config_list only logs. Stored versions and entities stay as they were.
                if (resultSize == 0) {
                    QLog.d(TAG, 1, "check config no update");
                }
                for (int i = 0; i < resultSize; i++) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "***************config size is " + resultSize + " now is " + i);
                    ServerConfiguration.Config config = respGetConfig.config_list.get(i);
                    int type = config.type.get();
                    int version = config.version.get();
                    QLog.d(TAG, 1, "onReceive|type=" + type + ",version:" + version);
                    switch (type) {
                        case 8: {
                            //升级配置
                            DynamicConfigEntity entity = getConfigEntity(type);
                            if (entity == null) {
                                entity = new DynamicConfigEntity();
                                entity.type = type;
                            }
                            if (entity.version != version) {
                                entity.version = version;
                                entity.lastUpdateTime = System.currentTimeMillis();
                                if (config.content_list.size() > 0) {
                                    entity.configContent = config.content_list.get(0);
                                }
                                saveConfigEntity(entity);
                            }
                            // Called whether or not the version changed, so UpgradeManager sees
                            // every type 8 reply.
                            UpgradeManager.getInstance().onConfigReceived(config);
                            break;
                        }
                        case 27: {
                            // A missing row starts at version 0 through the new entity. Any reply
                            // version other than that triggers the update below.
                            DynamicConfigEntity entity = getConfigEntity(type);
                            if (entity == null) {
                                entity = new DynamicConfigEntity();
                                entity.type = type;
                            }
                            QLog.i(TAG, 1, "plugin config dc version:  " + entity.version + ", version: " + version);

                            if (entity.version != version) {
                                entity.version = version;
                                entity.lastUpdateTime = System.currentTimeMillis();
                                if (config.content_list.size() > 0) {
                                    // Only the first content string is stored in the entity. Every
                                    // string, though, is parsed for plugins below.
                                    entity.configContent = config.content_list.get(0);
                                    QLog.i(TAG, 1, "plugin config type content list size is " + config.content_list.size());
                                    ArrayList<ResourcePluginInfo> rpis = new ArrayList<ResourcePluginInfo>();
                                    ArrayList<PluginDetail> pds = new ArrayList<PluginDetail>();
                                    for (String xml : config.content_list.get()) {
                                        // Each parsed element is a Pair of a ResourcePluginInfo
                                        // and its list of PluginDetail, which may be null.
                                        List plugins = XmlUtils.parseResourcePluginInfo(xml);
                                        if (plugins != null) {
                                            Iterator iterator = plugins.iterator();
                                            while (iterator.hasNext()) {
                                                Pair pair = (Pair) iterator.next();
                                                ResourcePluginInfo rpi = (ResourcePluginInfo) pair.first;

                                                if (QLog.isDevelopLevel()) {
                                                    QLog.d(TAG, 4, rpi.toString());
                                                }

                                                ArrayList<PluginDetail> details = (ArrayList<PluginDetail>) pair.second;
                                                if (details != null) {
                                                    Iterator<PluginDetail> itDetail = details.iterator();
                                                    while (itDetail.hasNext()) {
                                                        PluginDetail detail = itDetail.next();
                                                        // Every detail inherits the pluginType of the
                                                        // ResourcePluginInfo it was listed under, before it
                                                        // is merged into the flat list.
                                                        detail.pluginType = rpi.pluginType;
                                                    }
                                                }

                                                // Infos and details from all content strings are
                                                // collected first, so PluginInfoManager (manager 6)
                                                // gets a single reloadPlugins call with the whole
                                                // set. With empty content the version still
                                                // advances, but no reload happens.
                                                rpis.add(rpi);
                                                if (details != null) {
                                                    pds.addAll(details);
                                                }
                                            }
                                        }
                                    }

                                    ((PluginInfoManager) QCallDataCenter.getInstance().getManager(6)).reloadPlugins(rpis, pds);
                                }
                                saveConfigEntity(entity);
                            }
                            break;
                        }
                        case 29: {
                            //获取当前logo版本
                            int curVersion = version;
                            if (config.content_list != null && config.content_list.size() != 0) {
                                String logoDescr = config.content_list.get(0);
                                // A non-empty reply is parsed as splash XML. Download and version
                                // saving happen from there, and only when the XML yields an image
                                // url.
                                this.parseSplashConfig(logoDescr, curVersion);
                            } else {
                                // An empty reply removes the cached splash file and immediately
                                // records the new version with the fixed values shown. The next
                                // requestDeviceConfig then sends this version.
                                File file = new File(LogoConfigUtils.getSplashPath(BaseApplication.getContext()));
                                file.delete();
                                LogoConfigUtils.saveLogoConfig(BaseApplicationImp.getInstance(), curVersion, "1|2", "");
                            }
                            break;
                        }
                        case 9: {
                            DynamicConfigEntity entity = getConfigEntity(type);
                            if (entity == null) {
                                entity = new DynamicConfigEntity();
                                entity.type = type;
                            }
                            if (entity.version != version) {
                                entity.version = version;
                                entity.lastUpdateTime = System.currentTimeMillis();
                                if (config.content_list.size() > 0) {
                                    entity.configContent = config.content_list.get(0);
                                    QLog.d(TAG, 1, "base config type content list size is " + config.content_list.size());
                                }
                                saveConfigEntity(entity);
                                // Only a changed version is forwarded to ConfigManager. A repeat
                                // of the stored version is ignored entirely.
                                ConfigManager.getInstance().handleCommonConfig(config);
                            }
                            break;
                        }
                        case 14: {
                            int curVersion = version;
                            // The version is compared against AdPrefs. The new one is stored
                            // before handlePstnConfig runs, so a handler failure does not cause
                            // the same version to be requested again.
                            int oldVersion = AdPrefs.getPstnVersion();
                            if (curVersion != oldVersion) {
                                if (QLog.isColorLevel()) QLog.i(TAG, 2, "pstn old version is " + oldVersion + " now version is " + curVersion);
                                AdPrefs.setPstnVersion(curVersion);
                                ConfigManager.getInstance().handlePstnConfig(config);
                            }
                            break;
                        }
                        case 20: {
                            // PicAndAdConf
                            PicAndAdConf conf = ((ADConfigManager) QCallDataCenter.getInstance().getManager(4)).getBannerConf();

                            if (config.content_list != null && config.content_list.size() > 0) {
                                // 有数据才清理原有数据
                                if (conf != null) conf.clearItems();

                                // Each content string is parsed into the same conf, so a reply
                                // with two strings accumulates items from both after the single
                                // clear above.
                                for (String xmlInfo : config.content_list.get()) {
                                    if (QLog.isColorLevel())
                                        QLog.i(TAG, 2, "PushBanner configContent=" + xmlInfo);
                                    XmlUtils.parsePushBannerXml(conf, xmlInfo);
                                }
                                if (conf != null) conf.allPropertiesChanged();
                                // Marks fresh banner data as received and shown. The empty branch
                                // below instead turns display off and deletes the cached pictures.
                                AdPrefs.setPushBannerReceiveNew(true);
                                AdPrefs.setPushBannerDisplay(true);
                            } else {
                                if (QLog.isColorLevel())
                                    QLog.i(TAG, 2, "PushBanner configContent data error,so clear local PushBanner data");
                                // 否则清掉数据
                                if (conf != null) {
                                    conf.clearItems();
                                    conf.deletePicCacheDir();
                                    conf.allPropertiesChanged();
                                }
                                AdPrefs.setPushBannerDisplay(false);
                            }
                            // Stored in both branches, so even an empty reply advances the type 20
                            // version.
                            AdPrefs.setConfigVersion(20, version);
                            break;
                        }
                        case 36: {
                            int curVersion = version;
                            int oldVersion = AdPrefs.getConfigVersion(type);
                            // For type 36 the new version is recorded before handlePopupConfig.
                            // Case 37 below records it only after its handler returns, so a
                            // failing guide feed handler leaves the old version to be requested
                            // again.
                            if (curVersion != oldVersion) {
                                if (QLog.isColorLevel())
                                    QLog.i(TAG, 2, "popUpWindow old version is " + oldVersion + " popUpWindow version is " + curVersion);
                                AdPrefs.setConfigVersion(type, curVersion);
                                ConfigManager.getInstance().handlePopupConfig(config);
                            }
                            break;
                        }
                        case 37: {
                            int curVersion = version;
                            int oldVersion = AdPrefs.getConfigVersion(type);
                            if (curVersion != oldVersion) {
                                if (QLog.isColorLevel())
                                    QLog.i(TAG, 2, "guide feed old version is " + oldVersion + " guide feed version is " + curVersion);
                                ConfigManager.getInstance().handleGuideFeedConfig(config);
                                AdPrefs.setConfigVersion(type, curVersion);
                            }
                            break;
                        }

                        case 30: {
                            // Types 30 and 41 do their own version check and clear-or-refill work
                            // in the helper methods below.
                            handlePopupAdConfig(config);
                            break;
                        }
                        case 41: {
                            handleAutoJumpConfig(config);
                            break;
                        }
                        case 39: {
                            DynamicConfigEntity entity = getConfigEntity(39);
                            if (entity == null) {
                                entity = new DynamicConfigEntity();
                                entity.type = type;
                            }
                            if (entity.version != version) {
                                entity.version = version;
                                entity.lastUpdateTime = System.currentTimeMillis();
                                if (config.content_list.size() > 0) {
                                    if (QLog.isColorLevel()) QLog.d(TAG, 2, "share config type content list size is " + config.content_list.size());
                                    // Each content string is routed by the marker it contains. A
                                    // string holding several markers takes the first branch in the
                                    // order panel, common, free call time, profile, and a string
                                    // with none is skipped.
                                    for (String xml : config.content_list.get()) {
                                        QLog.d(TAG, 2, "share content:  " + xml + " ===|||===");
                                        if (xml.contains("android_share_panel")) {
                                            ArrayList shareInfos = XmlUtils.parseSharePanelXml(xml);
                                            // A null parse result leaves that part of
                                            // ShareConfigManager (manager 10) untouched.
                                            if (shareInfos != null) {
                                                ((ShareConfigManager) QCallDataCenter.getInstance().getManager(10)).updateSharePanelConfig(shareInfos);
                                            }
                                        } else if (xml.contains("android_share_common")) {
                                            ArrayList shareLocationInfos = XmlUtils.parseShare4CommonXml(xml);
                                            if (shareLocationInfos != null) {
                                                ((ShareConfigManager) QCallDataCenter.getInstance().getManager(10)).updateShare4CommonConfig(shareLocationInfos);
                                            }
                                        } else if (xml.contains("android_share_free_call_time")) {
                                            ArrayList cfctArrayList = XmlUtils.parseShare4FreeCallTimeXml(xml);
                                            if (cfctArrayList != null) {
                                                ((ShareConfigManager) QCallDataCenter.getInstance().getManager(10)).updateShare4FreeCallTimeConfig(cfctArrayList);
                                            }
                                        } else if (xml.contains("android_share_profile")) {
                                            ArrayList profileInfos = XmlUtils.parseShare4ProfileXml(xml);
                                            if (profileInfos != null) {
                                                ((ShareConfigManager) QCallDataCenter.getInstance().getManager(10)).updateShare4ProfileConfig(profileInfos);
                                            }
                                        }
                                    }
                                }
                            }
                            // This save sits outside the version check, so the row is written on
                            // every type 39 reply. Unlike the other entity types, configContent is
                            // never set for type 39.
                            saveConfigEntity(entity);
                            break;
                        }
                        case 103: {
                            DynamicConfigEntity entity = getConfigEntity(type);
                            if (entity == null) {
                                entity = new DynamicConfigEntity();
                                entity.type = type;
                            }
                            // The content is not stored in the entity for type 103.
                            // ConfigManager.handleSwitchConfig receives the whole config after the
                            // new version is saved.
                            if (entity.version != version) {
                                entity.version = version;
                                entity.lastUpdateTime = System.currentTimeMillis();
                                if (config.content_list.size() > 0) {
                                    if (QLog.isColorLevel()) QLog.d(TAG, 2, "switch config type content list size is " + config.content_list.size());
                                }
                                saveConfigEntity(entity);
                                ConfigManager.getInstance().handleSwitchConfig(config);
                            }
                            break;
                        }
                        // Types not listed above are ignored without touching any stored version.
                        default:
                    }
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // Only protobuf decode errors are caught, and they are logged at color level.
                // Other exceptions thrown by the handlers propagate to the caller.
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, QLog.getStackTraceString(e));
                }
            }
        }
    }

    private void handlePopupAdConfig(ServerConfiguration.Config config) {
        // Worked case: AdPrefs holds 5. A reply with version 5 returns at once; a reply with
        // version 6 rebuilds the conf and stores 6 at the end.
        final int version = config.version.get();
        if (AdPrefs.getConfigVersion(30) == version) {
            if (QLog.isColorLevel()) QLog.d(TAG, 2, "popupAD|config version old=new=" + version);
            return;
        }

        // When the popup conf is null and the content is non-empty, no item is processed, yet the
        // new version is still stored at the end.
        ADConfigManager manager = (ADConfigManager) QCallDataCenter.getInstance().getManager(4);
        PopupAdConf conf = manager.getPopupConf();

        if (config.content_list != null && config.content_list.size() > 0) {
            if (conf != null) {
                // 有数据才清理原有数据
                conf.clearItems();
                conf.allPropertiesChanged();
                for (String info : config.content_list.get()) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "PopupAd|configContent:" + info);
                    // Each content string is one item. Its endTime is compared below against the
                    // wall clock in milliseconds.
                    final PopupAdConf.ConfigItem tmpitem = XmlUtils.parsePopupAdConf(info);

                    // 已过结束时间
                    if (System.currentTimeMillis() > tmpitem.endTime) {
                        // An item whose endTime is already past is dropped before its locale
                        // detail is examined.
                        if (QLog.isColorLevel())
                            QLog.i(TAG, 2, "PopupAd|outDate cid:" + tmpitem.channel);
                        continue;
                    }

                    // 验证数据是否合法
                    PopupAdConf.ConfigDetail detail = tmpitem.getDetailForLocale();
                    String imageMd5;
                    String imageUrl;
                    String actionUrl;
                    // The short-circuit assignments fill imageUrl, actionUrl and imageMd5 only as
                    // far as each previous test passes. An md5 under 15 characters rejects the
                    // item, so a 14-character value is skipped.
                    if (detail == null
                            || TextUtils.isEmpty((imageUrl = detail.imageUrl))
                            || TextUtils.isEmpty((actionUrl = detail.actionUrl))
                            || TextUtils.isEmpty((imageMd5 = detail.imageMd5))
                            || imageMd5.length() < 15) {
                        if (QLog.isColorLevel())
                            QLog.i(TAG, 2, String.format("PopupAd|data error,cid:%s,detail:%s", tmpitem.channel, detail));
                        continue;
                    }

                    // A second time test, using the item's own isExpired, separate from the
                    // endTime check above.
                    if (tmpitem.isExpired()) {
                        // 是否已过有效期
                        if (QLog.isColorLevel())
                            QLog.i(TAG, 2, "PopupAd|expired,cid:" + tmpitem.channel);
                        continue;
                    }
                    // 添加
                    conf.addItem(tmpitem);

                    // 记录广告统计
                    StatsData4AD stats = new StatsData4AD(conf.type, tmpitem.channel);
                    // Statistics are recorded only for items that passed every check and were
                    // added.
                    manager.addStatsData(stats);

                    // 下载图片
                    File imageFile = new File(detail.getLocalPath());
                    // The image is requested only when no file exists at the detail's local path,
                    // so an already cached image is not fetched again.
                    if (!imageFile.exists()) {
                        conf.sendImgRequest(detail.imageUrl);
                    }
                }
            }
        } else {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "PopupAd configContent empty, so clear local popupAd data");
            // 否则清掉数据
            if (conf != null) conf.clearUp();
        }

        // Notifies listeners once more after all items are added, matching the notification made
        // right after the clear.
        if (conf != null) conf.allPropertiesChanged();
        // Written on every path past the early return, including an empty reply and a null conf.
        AdPrefs.setConfigVersion(30, version);
    }

    private void handleAutoJumpConfig(ServerConfiguration.Config config) {
        // Same version gate as the popup ad, keyed by type 41 in AdPrefs.
        int curVersion = config.version.get();
        if (AdPrefs.getConfigVersion(41) == curVersion) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "autoJumpPage|config version old=new=" + curVersion);
            return;
        }

        ADConfigManager manager = (ADConfigManager) QCallDataCenter.getInstance().getManager(4);
        // The auto-jump conf is refilled like the popup conf, but its items need no image, so
        // nothing is downloaded.
        AutoJumpConf conf = manager.getAutoJumpConf();

        if (config.content_list != null && config.content_list.size() > 0) {
            if (conf != null) {
                // 有数据才清理原有数据
                conf.clearItems();
                conf.allPropertiesChanged();
                for (String info : config.content_list.get()) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "AutoJump|configContent:" + info);
                    // Each content string becomes one item, checked in order against its endTime,
                    // a non-empty desc and isExpired before being added.
                    final AutoJumpConf.ConfigItem tmpitem = XmlUtils.parseAutoJumpConf(info);

                    // 已过结束时间
                    if (System.currentTimeMillis() > tmpitem.endTime) {
                        if (QLog.isColorLevel())
                            QLog.i(TAG, 2, "AutoJump|outDate cid:" + tmpitem.channel);
                        continue;
                    }

                    if (tmpitem.endTime == 0 || TextUtils.isEmpty(tmpitem.desc)) {
                        // 结束时间和跳转目标必须有值
                        continue;
                    }

                    // 是否已过有效期
                    if (tmpitem.isExpired()) {
                        if (QLog.isColorLevel())
                            QLog.i(TAG, 2, "AutoJump|expired,cid:" + tmpitem.channel);
                        continue;
                    }

                    // 添加
                    conf.addItem(tmpitem);

                    // 记录广告统计
                    StatsData4AD stats = new StatsData4AD(conf.type, tmpitem.channel);
                    // Statistics are recorded only for items that passed every check and were
                    // added.
                    manager.addStatsData(stats);

                }
            }
        } else {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "AutoJump configContent empty, so clear local AutoJump data");
            // 否则清掉数据
            if (conf != null) conf.clearUp();
        }

        if (conf != null) conf.allPropertiesChanged();
        // Stored after both branches. An empty reply therefore clears the conf and still advances
        // the version.
        AdPrefs.setConfigVersion(41, curVersion);
    }

    /***
     * 解析开机画面配置
     *
     * @param regexStr  配置文件字符串
     * @param curVersion 当前的版本
     */
    private void parseSplashConfig(String regexStr, int curVersion) {
        // Fields stay null or "" until the XML provides them. Only a non-blank url after parsing
        // leads to a download.
        String beginTimeStr = null;
        String endTimeStr = null;
        String url = null;
        String md5 = "";
        try {
            // 解析xml
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE及实体展开
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            // When the parser rejects the DOCTYPE feature, that exception is ignored and parsing
            // proceeds with only entity expansion turned off.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The string is encoded as UTF-8 bytes before parsing. Any parse or encoding failure
            // jumps to the catch at the end.
            Document doc = db.parse(new ByteArrayInputStream(regexStr.getBytes("utf-8")));
            NodeList splashNodes = doc.getElementsByTagName("splash");
            // The img-th img, begin, end and md5 elements are read for each splash element. Each
            // pass overwrites the previous one, so only the last splash's values reach the
            // download step.
            for (int img = 0; img < splashNodes.getLength(); img++) {
                url = doc.getElementsByTagName("img").item(img).getFirstChild()
                        .getNodeValue();
                beginTimeStr = doc.getElementsByTagName("begin").item(img).getFirstChild()
                        .getNodeValue();
                endTimeStr = doc.getElementsByTagName("end").item(img).getFirstChild()
                        .getNodeValue();
                md5 = doc.getElementsByTagName("md5").item(img).getFirstChild()
                        .getNodeValue();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "parse result,img == " + url + " ,begin = " + beginTimeStr +
                            " ,end=" + endTimeStr + ",md5=" + md5);
                }
            }

            if (url != null && !url.trim().equals("")) {
                String splashLocalPath = LogoConfigUtils.getSplashPath(BaseApplication.getContext());
                // Times use this pattern in the device's default time zone. A begin or end string
                // that does not match throws into the catch, and no download starts.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long beginTime = sdf.parse(beginTimeStr).getTime();
                long endTime = sdf.parse(endTimeStr).getTime();
                // The period is two epoch-millisecond values joined by a bar: begin 1000 and end
                // 5000 give "1000|5000".
                String showPeriod = beginTime + "|" + endTime;
                DynamicConfigUpdateThread thread = new DynamicConfigUpdateThread(this, url, splashLocalPath, curVersion,
                        showPeriod, md5);
                // The thread runs on its own, so onResponse returns before the splash download
                // finishes. The version is passed along for the thread to use.
                thread.start();
            }
        } catch (Exception e) {
            // Every failure ends silently here, with no thread started and no logo version saved.
            return;
        }
    }
}
