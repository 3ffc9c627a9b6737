/*
 * Builds a server config response holding four popup ad items, feeds its bytes to the config
 * handler, and checks what the ad config manager then keeps and shows. The item helper renders
 * each ad as an XML fragment whose start and end are formatted from times relative to the current
 * clock, so every ad's window is set against now. A picture file named after each MD5 is created
 * before the response is handled. The application and service core are obtained first, the handler
 * parses next, and the result is read back from the data center's manager last.
 */
package com.tencent.lightalk.config;

import static org.junit.Assert.assertEquals;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.PopupAdConf;
import com.tencent.lightalk.msf.service.MsfService;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.serverconfig.ServerConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The popup ads the server configures (type 30), as ConfigManager2 parses and keeps them: an ad
 * whose end has passed is dropped, one not yet begun is kept but not shown, and the ads shown come
 * highest priority first.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAdConfigTest {

    /**
     * One hour in milliseconds (60 × 60 × 1000); every ad window below is a multiple of it.
     */
    static final long HOUR = 3600000L;

    /**
     * The pattern has no milliseconds and uses the default time zone, so each time is cut down to
     * the whole second: now + HOUR may be written up to a second early, which still leaves it in
     * the future.
     */
    static String item(long channel, int priority, long start, long end, String md5) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "<item><channel>" + channel + "</channel><priority>" + priority + "</priority>"
                + "<start>" + f.format(new Date(start)) + "</start><end>" + f.format(new Date(end)) + "</end>"
                + "<lang><lang_code>en-us</lang_code><img_url>http://localhost/ad" + channel + ".png</img_url>"
                + "<img_md5>" + md5 + "</img_md5><msg>Call for free</msg><btn_title>Go</btn_title>"
                + "<action_url>http://localhost/ad" + channel + "</action_url></lang></item>";
    }

    @Test
    public void popupAdsAreShownByPriorityWithinTheirTime() throws Exception {
        QCallApplication app = QCallApplication.getInstance();
        // Called only for its effect before the response is handled; the returned core is not
        // kept.
        MsfService.getCore();
        long now = System.currentTimeMillis();
        ServerConfiguration.Config config = new ServerConfiguration.Config();
        config.type.set(30);
        config.version.set(3);
        String[] md5s = { "0123456789abcdef0123456789abcde1", "0123456789abcdef0123456789abcde2",
                "0123456789abcdef0123456789abcde3", "0123456789abcdef0123456789abcde4" };
        // Four windows around now: 11 and 12 are running, 13 starts in an hour and 14 ended an
        // hour ago. The priorities 5, 9, 20 and 30 put the future and expired ads above the
        // running ones, so the ordering check only passes if those two are kept out of the shown
        // list.
        config.content_list.add(item(11, 5, now - HOUR, now + HOUR, md5s[0]));
        config.content_list.add(item(12, 9, now - HOUR, now + HOUR, md5s[1]));
        config.content_list.add(item(13, 20, now + HOUR, now + 2 * HOUR, md5s[2]));
        config.content_list.add(item(14, 30, now - 2 * HOUR, now - HOUR, md5s[3]));
        // the pictures are already cached, so nothing is fetched
        for (String md5 : md5s) {
            File picture = new File(AppUtil.getPopupAdPicDir() + md5);
            picture.getParentFile().mkdirs();
            picture.createNewFile();
        }
        ServerConfiguration.RespGetConfig resp = new ServerConfiguration.RespGetConfig();
        resp.config_list.add(config);

        ConfigManager2 handler = (ConfigManager2) app.getAppController().getHandler(16);
        handler.onResponse(null, null, resp.toByteArray());

        PopupAdConf conf = ((ADConfigManager) QCallDataCenter.getInstance().getManager(4)).getPopupConf();
        // Three of four remain: the expired 14 is gone, and the future 13 is stored but not shown.
        // The shown pair then runs 12 (priority 9) before 11 (priority 5).
        assertEquals(3, conf.size());
        List<PopupAdConf.ConfigItem> shown = conf.getVisibleItems();
        assertEquals(2, shown.size());
        assertEquals(12L, shown.get(0).channel);
        assertEquals(11L, shown.get(1).channel);
        assertEquals("Call for free", shown.get(0).getDetailForLocale().desc);
        // The version set on the config, 3, is recorded under its type once the response is
        // handled.
        assertEquals(3, AdPrefs.getConfigVersion(30));
    }
}
