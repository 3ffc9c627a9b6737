/*
 * Turns XML configuration strings into app config objects: each method takes one string and either
 * returns the parsed result or, for push banners, hands items to a PicAndAdConf. The pull-parser
 * methods (all but the flat map parser) share one pattern. A container tag such as item, detail or
 * lang opens a fresh object, leaf tags fill its fields through nextText, and the container's end
 * tag stores the object. The push banner method instead builds a DOM tree and lines up the i-th
 * occurrence of each field tag with the i-th banner. The methods share no state, and most of them
 * log parse errors through QLog and return whatever they built before the failure.
 */
package com.tencent.util;

import android.text.TextUtils;
import android.util.Pair;
import android.util.Xml;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.config.struct.AutoJumpConf;
import com.tencent.lightalk.config.struct.PicAndAdConf;
import com.tencent.lightalk.config.struct.PicStruct;
import com.tencent.lightalk.config.struct.PopupAdConf;
import com.tencent.lightalk.config.struct.Share4CommonConf;
import com.tencent.lightalk.config.struct.Share4FreeCallTimeConf;
import com.tencent.lightalk.config.struct.Share4ProfileConf;
import com.tencent.lightalk.config.struct.SharePanel;
import com.tencent.lightalk.data.ExpiredPushBanner;
import com.tencent.lightalk.jump.PluginDetail;
import com.tencent.lightalk.jump.ResourcePluginInfo;
import com.tencent.lightalk.utils.AppUtil;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;


/**
 * Holds only static parse methods and the log tag, and nothing is cached between calls, so each
 * call creates and drops its own parser.
 */
public class XmlUtils {
    /**
     * Tag passed to every QLog call in this class.
     */
    private static final String TAG = "XmlUtils";

    /**
     * 解析平铺格式的 xml, 标签名为 key, 文本为 value
     */
    public static HashMap parseXmlToMap(String xml) {
        // Null or empty input returns null without parsing, and any encoding or parse failure also
        // returns null, so a caller cannot tell an empty input from a broken one. A start tag's
        // name maps to the text event that directly follows it, or to an empty string when the
        // next event is not text; for example "<a>1</a>" gives {a=1} and "<a/>" gives {a=}. A
        // repeated tag name replaces the earlier value, since HashMap.put overwrites.
        if (!TextUtils.isEmpty(xml)) {
            // Every ampersand is escaped, including ones that already start an entity. For
            // example, "&amp;" in the input comes back as the literal text "&amp;", not "&".
            xml = xml.replaceAll("&", "&amp;");
            // A new parser per call, so concurrent calls do not share parser state.
            XmlPullParser pullParser = Xml.newPullParser();
            InputStream is = null;
            // Raw map filled with String keys and String values, created before parsing so a
            // caught failure can discard it and return null instead.
            HashMap item = new HashMap();
            try {
                is = new ByteArrayInputStream(xml.getBytes("utf-8"));
                pullParser.setInput(is, "utf-8");
                int eventType = pullParser.getEventType();
                while (XmlPullParser.END_DOCUMENT != eventType) {
                    if (XmlPullParser.START_TAG == eventType) {
                        String tagName = pullParser.getName();
                        String content = "";
                        // 4 is XmlPullParser.TEXT; calling next() here consumes the text event, so
                        // the loop's own next() below moves on past it.
                        if (pullParser.next() == 4) {// if is text
                            content = pullParser.getText();
                        }
                        item.put(tagName, content);
                    }
                    eventType = pullParser.next();
                }
                return item;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closing a ByteArrayInputStream has no effect on its data, and a failure here is
                // only printed and does not change the value already chosen for return.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * 解析资源插件信息
     */
    public static ArrayList parseResourcePluginInfo(String xmlStr) {
        
        // At color log level the full input is logged, otherwise only a one-line note at level 1,
        // so the XML body shows up only in detailed logs.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "xmlStr:" + xmlStr);
        } else {
            QLog.d(TAG, 1, " parse resource plugin info");
        }
        // The parser reports START_DOCUMENT as its first event, which creates this list on the
        // first loop pass, so the method returns null only when setting up the input fails. A
        // later caught error returns the pairs completed before it.
        ArrayList dataCache = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            // Details gathered for the current item; it is reset to null after each item, so an
            // item with no detail tags is stored with a null list rather than an empty one.
            ArrayList<PluginDetail> detailList = null;
            // The item being filled; leaf tags name through plugintype write into it, so they are
            // expected after an item start tag.
            ResourcePluginInfo resourcePluginInfo = null;
            // The detail being filled; leaf tags language through actionurl write into it, so they
            // are expected inside a detail element.
            PluginDetail detail = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is read for every event; for text events it returns null, which none of
                // the tag checks match.
                String tagName = pullparser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    dataCache = new ArrayList();
                    break;
                // Leaf tags are read with nextText, which leaves the parser on that element's end
                // tag, and the loop's next() then steps past it. That is why only the container
                // tags item and detail ever reach the END_TAG case.
                case XmlPullParser.START_TAG:
                    // item
                    if ("item".equals(tagName)) {
                        resourcePluginInfo = new ResourcePluginInfo();
                        break;
                    }
                    if ("name".equals(tagName)) {
                        resourcePluginInfo.pkgName = pullparser.nextText();
                        break;
                    }
                    if ("priority".equals(tagName)) {
                        // Numeric fields go through Integer.parseInt on the raw text; a value such
                        // as "1 " or an empty text throws NumberFormatException, which ends the
                        // whole parse and returns only the pairs completed so far.
                        resourcePluginInfo.priority = Integer.parseInt(pullparser.nextText());
                        break;
                    }
                    if ("isnew".equals(tagName)) {
                        resourcePluginInfo.isNew = Integer.parseInt(pullparser.nextText());
                        break;
                    }
                    if ("iswebplugin".equals(tagName)) {
                        resourcePluginInfo.pluginKind = Integer.parseInt(pullparser.nextText());
                        break;
                    }
                    if ("plugintype".equals(tagName)) {
                        resourcePluginInfo.pluginType = Integer.parseInt(pullparser.nextText());
                        break;
                    }
                    
                    // detail
                    if ("detail".equals(tagName)) {
                        detail = new PluginDetail();
                        break;
                    }
                    if ("language".equals(tagName)) {
                        detail.language = pullparser.nextText();
                        break;
                    }
                    if ("title".equals(tagName)) {
                        detail.title = pullparser.nextText();
                        break;
                    }
                    if ("subtitle".equals(tagName)) {
                        detail.subTitle = pullparser.nextText();
                        break;
                    }
                    if ("iconurl".equals(tagName)) {
                        detail.iconUrl = pullparser.nextText();
                        break;
                    }
                    if ("actionurl".equals(tagName)) {
                        detail.actionUrl = pullparser.nextText();
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("item".equals(tagName)) {
                        // Each item becomes a Pair of its ResourcePluginInfo and its detail list
                        // (or null), appended in document order.
                        dataCache.add(new Pair(resourcePluginInfo, detailList));
                        detailList = null;
                        break;
                    }
                    if ("detail".equals(tagName)) {
                        // The detail copies the package name of the enclosing item at the moment
                        // the detail closes. The item's name tag therefore has to come before its
                        // detail tags for the copy to hold that name.
                        detail.pkgName = resourcePluginInfo.pkgName;
                        if (detailList == null) {
                            detailList = new ArrayList<PluginDetail>();
                        }
                        detailList.add(detail);
                        // Cleared so a stray detail leaf tag cannot write into a detail that was
                        // already stored.
                        detail = null;
                        break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        }
        return dataCache;
    }
    
    @SuppressWarnings("unchecked")
    public static void parsePushBannerXml(PicAndAdConf mPicAndAdConf, String xmlStr) {
        // Reads the whole string into a DOM tree and walks the pushbanner elements by index. Every
        // exception, including a bad number or date, ends the loop, and banners already added to
        // mPicAndAdConf stay there.
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // 禁止 DOCTYPE, 防止外部实体注入
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // 解析器不支持该特性时忽略
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(xmlStr.getBytes("utf-8"));
            Document doc = db.parse(is);
            // Only the count of pushbanner elements is used. The field tags are looked up across
            // the whole document and picked by the same index i, so the document must list one
            // channel, img, md5, digest, weight, begin, end and url per banner, in banner order.
            NodeList pushBanners = doc.getElementsByTagName("pushbanner");
            // 以下字段在多个 pushbanner 之间沿用上一个的值
            String digest = "";
            String imgUrl = "";
            String md5 = "";
            int weight = 0;
            boolean is_hide = false;
            long startTime = 0;
            // While endTime is still 0, a first banner whose end tag is empty is dropped by the
            // expiry check below, since the current time is always past 0.
            long endTime = 0;
            for (int i = 0; i < pushBanners.getLength(); i++) {
                // channel must hold a decimal long, and unlike the other tags it is read without
                // an empty-text guard, so an empty channel ends the whole parse through the outer
                // catch.
                long cid = Long.parseLong(doc.getElementsByTagName("channel").item(i).getFirstChild()
                        .getNodeValue());
                String url = "";
                
                Node tmpNode = null;
                // getFirstChild is null for an empty element; the previous banner's value is then
                // kept, as for md5, digest, weight, end and begin below.
                tmpNode = doc.getElementsByTagName("img").item(i).getFirstChild();
                if (tmpNode != null) {
                    imgUrl = tmpNode.getNodeValue();
                }
                
                tmpNode = doc.getElementsByTagName("md5").item(i).getFirstChild();
                if (tmpNode != null) {
                    md5 = tmpNode.getNodeValue();
                }
                
                tmpNode = doc.getElementsByTagName("digest").item(i).getFirstChild();
                if (tmpNode != null) {
                    digest = tmpNode.getNodeValue();
                }

                tmpNode = doc.getElementsByTagName("weight").item(i).getFirstChild();
                if (tmpNode != null) {
                    // A non-numeric weight throws NumberFormatException, which is caught by the
                    // outer handler and stops all remaining banners.
                    weight = Integer.parseInt(tmpNode.getNodeValue());
                }

                // The format uses the device's default time zone, so the same begin or end text
                // gives different millisecond values in different zones; text that does not match
                // the pattern throws ParseException and ends the parse.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tmpNode = doc.getElementsByTagName("end").item(i).getFirstChild();
                if (tmpNode != null) {
                    endTime = sdf.parse(tmpNode.getNodeValue()).getTime();
                }

                tmpNode = doc.getElementsByTagName("begin").item(i).getFirstChild();
                if (tmpNode != null) {
                    startTime = sdf.parse(tmpNode.getNodeValue()).getTime();
                }
                
                // hide_close is optional for the whole document: with no such tag is_hide stays
                // false for every banner. When present it is indexed like the other tags, and only
                // the text 1 gives true, so 0 or 2 both give false.
                NodeList hideCloseList = doc.getElementsByTagName("hide_close");
                if (hideCloseList.getLength() > 0) {
                    tmpNode = hideCloseList.item(i).getFirstChild();
                    if (tmpNode != null) {
                        is_hide = Integer.parseInt(tmpNode.getNodeValue()) == 1 ? true : false; 
                    }
                }
                
                // A banner is kept while the current time is at most endTime, and begin is not
                // compared with the current time here. The check runs before the url is built and
                // the database is queried, so outdated banners skip that work.
                if (System.currentTimeMillis() > endTime) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "this PushBanner is outdate,throw it");
                    }
                    continue;
                }
                StringBuffer urlBuffer = new StringBuffer();
                // All child nodes of the i-th url element are joined, so a URL split into several
                // text or CDATA pieces comes back as one string.
                for (int k = 0; k < doc.getElementsByTagName("url").item(i).getChildNodes().getLength(); k++) {
                    String urlitemKey = doc.getElementsByTagName("url").item(i).getChildNodes().item(k)
                            .getNodeValue();
                    urlBuffer.append(urlitemKey);
                }
                url = urlBuffer.toString();

                // 根据本地记录的已点击过关闭或是点击的信息判断是否 下发
                List<ExpiredPushBanner> result = (List<ExpiredPushBanner>) (QCallApplication.getInstance()
                        .getEntityManagerFactory().createEntityManager().queryAll(ExpiredPushBanner.class));
                // Every ExpiredPushBanner row is loaded again for each banner that passes the
                // expiry check and compared by channel id; the loop does not stop at the first
                // match, but any match gives the same result.
                boolean isInExpiredList = false;
                if (result != null) {
                    for (ExpiredPushBanner item : result) {
                        if (item.cid == cid) {
                            isInExpiredList = true;
                        }
                    }
                }
                if (isInExpiredList) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "this PushBanner had been close or click, throw it");
                    }
                    continue;
                }
                
                // The md5 also serves as the cache file name below. An md5 of fewer than 15
                // characters drops the banner, for example the empty initial value when the first
                // banner's md5 tag is empty.
                if (md5.length() < 15) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "this PushBanner md5 length < 15. throw");
                    }
                    continue;
                }

                // The cache path and md5 are joined directly, with no separator added here.
                String savePath = AppUtil.getCachePath() + md5; 
                File temp = new File(savePath);
                // A missing file only triggers an image request; the banner is still added with
                // this path, so it is in the config before its image is on disk.
                if (!temp.exists()) {
                    mPicAndAdConf.sendImgRequest(imgUrl);
                }
                // The time range is packed as text "start|end" in milliseconds, so 1000 and 2000
                // give "1000|2000". The weight is narrowed to short, so 40000 becomes -25536.
                PicStruct myPicStruct = PicStruct.create(cid, digest, (byte) 1, imgUrl, url, savePath,
                        startTime + "|" + endTime, (short) weight, is_hide, md5);
                mPicAndAdConf.addItem(myPicStruct);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "parsePushBannerXml|exception : " + QLog.getStackTraceString(e));
            }
        }
    }

    /**
     * 解析 popupAdConf 的 xml
     */
    public static PopupAdConf.ConfigItem parsePopupAdConf(String xmlStr) {
        // The item is created before parsing and always returned, never null; after a failure it
        // holds whatever fields were set before it.
        PopupAdConf.ConfigItem configItem = new PopupAdConf.ConfigItem((byte) 1);
        PopupAdConf.ConfigDetail detail = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = pullparser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // Top-level leaf tags write straight into configItem wherever they appear,
                    // while lang_code through action_url need an open lang element; as elsewhere,
                    // nextText consumes each leaf's end tag.
                    case XmlPullParser.START_TAG:
                        // tag
                        if ("channel".equals(tagName)) {
                            configItem.channel = AccountUtil.parseUin(pullparser.nextText());
                            break;
                        }
                        if ("priority".equals(tagName)) {
                            configItem.priority = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("start".equals(tagName)) {
                            // A fresh SimpleDateFormat is built per tag and read in the device's
                            // default time zone. Text that does not match the pattern throws
                            // ParseException, which only the final catch handles, stopping the
                            // parse.
                            configItem.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pullparser.nextText())
                                    .getTime();
                            break;
                        }
                        if ("end".equals(tagName)) {
                            configItem.endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pullparser.nextText())
                                    .getTime();
                            break;
                        }
                        if ("net_status_list".equals(tagName)) {
                            // The comma-separated text becomes an int array in the same order,
                            // e.g. "1,2,3" gives {1,2,3}, and an empty text gives an empty array.
                            // A space, as in "1, 2", makes Integer.parseInt throw and ends the
                            // parse.
                            String[] temp = TextUtils.split(pullparser.nextText(), ",");
                            int[] ests = new int[temp.length];
                            for (int i = 0; i < temp.length; i++) {
                                ests[i] = Integer.parseInt(temp[i]);
                            }
                            configItem.extraIds = ests;
                            break;
                        }
                        if ("call_duration".equals(tagName)) {
                            configItem.callDuration = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("call_times".equals(tagName)) {
                            configItem.callTimesTotal = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("call_fqcy_period".equals(tagName)) {
                            configItem.callFqcyPeriod = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("call_fqcy_times".equals(tagName)) {
                            configItem.callFqcyTimes = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("show_scene".equals(tagName)) {
                            configItem.showScene = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("show_interval".equals(tagName)) {
                            configItem.showInterval = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("show_times_total".equals(tagName)) {
                            configItem.showTimesTotal = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        // lang
                        if ("lang".equals(tagName)) {
                            // Each lang element starts a new detail, which the following language
                            // leaf tags fill.
                            detail = new PopupAdConf.ConfigDetail();
                            break;
                        }
                        if ("lang_code".equals(tagName)) {
                            detail.lang = pullparser.nextText();
                            break;
                        }
                        if ("img_url".equals(tagName)) {
                            detail.imageUrl = pullparser.nextText();
                            break;
                        }
                        if ("img_md5".equals(tagName)) {
                            detail.imageMd5 = pullparser.nextText();
                            break;
                        }
                        if ("msg".equals(tagName)) {
                            detail.desc = pullparser.nextText();
                            break;
                        }
                        if ("btn_title".equals(tagName)) {
                            detail.btnTitle = pullparser.nextText();
                            break;
                        }
                        if ("action_url".equals(tagName)) {
                            detail.actionUrl = pullparser.nextText();
                            break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("lang".equals(tagName)) {
                            // The detail is added when its lang element closes, so details keep
                            // document order; lang is the only end tag this switch acts on.
                            configItem.addItem(detail);
                            break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;

                    default:
                        break;
                }

                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "Exception:", e);
            }
        }
        return configItem;
    }

    /**
     * 解析 autoJumpConf 的 xml
     */
    public static AutoJumpConf.ConfigItem parseAutoJumpConf(String xmlStr) {
        // Same pull pattern as the popup parser but with no per-language objects: every recognised
        // tag writes straight into this item, which is always returned, never null.
        AutoJumpConf.ConfigItem configItem = new AutoJumpConf.ConfigItem((byte) 2);
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = pullparser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // tag
                        if ("channel".equals(tagName)) {
                            configItem.channel = AccountUtil.parseUin(pullparser.nextText());
                            break;
                        }
                        if ("priority".equals(tagName)) {
                            configItem.priority = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("start".equals(tagName)) {
                            configItem.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pullparser.nextText())
                                    .getTime();
                            break;
                        }
                        if ("end".equals(tagName)) {
                            configItem.endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pullparser.nextText())
                                    .getTime();
                            break;
                        }
                        if ("net_status_list".equals(tagName)) {
                            // Same comma split as the popup parser, e.g. "4,5" gives {4,5}, and a
                            // non-numeric entry stops the parse.
                            String[] temp = TextUtils.split(pullparser.nextText(), ",");
                            int[] ests = new int[temp.length];
                            for (int i = 0; i < temp.length; i++) {
                                ests[i] = Integer.parseInt(temp[i]);
                            }
                            configItem.extraIds = ests;
                            break;
                        }
                        if ("call_duration".equals(tagName)) {
                            configItem.callDuration = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("call_times".equals(tagName)) {
                            configItem.callTimesTotal = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("call_fqcy_period".equals(tagName)) {
                            configItem.callFqcyPeriod = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("call_fqcy_times".equals(tagName)) {
                            configItem.callFqcyTimes = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("show_scene".equals(tagName)) {
                            configItem.showScene = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("show_interval".equals(tagName)) {
                            configItem.showInterval = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        if ("show_times_total".equals(tagName)) {
                            configItem.showTimesTotal = Integer.parseInt(pullparser.nextText());
                            break;
                        }
                        // The action_url text is stored in the item's desc field, whereas the
                        // popup parser puts action_url into a per-language detail.
                        if ("action_url".equals(tagName)) {
                            configItem.desc = pullparser.nextText();
                            break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    default:
                        break;
                }

                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        } catch (Exception e) {
            // As in the popup parser, the broad catch means no exception escapes; the item keeps
            // the fields read before the failure.
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "Exception:", e);
            }
        }
        return configItem;
    }
    
    /**
     * 分享面板free 时长
     */
    public static ArrayList parseSharePanelXml(String xmlStr) {
        // The full input is logged only at color level; nothing is logged otherwise.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "parseXMLForSharePanel xmlStr:" + xmlStr);
        }
        // Created on START_DOCUMENT, the parser's first event, so it is null only when setting up
        // the input fails; a later caught error returns the items completed so far.
        ArrayList resultList = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            SharePanel sharePanel = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = pullparser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    resultList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    // item
                    if ("item".equals(tagName)) {
                        // Each item start creates a SharePanel, and the share tags below are
                        // stored as raw strings with no numeric check.
                        sharePanel = new SharePanel();
                        break;
                    }
                    if ("title".equals(tagName)) {
                        // Leaf tags write into the SharePanel opened by the last item tag, so they
                        // are expected inside an item element.
                        sharePanel.title= pullparser.nextText();
                        break;
                    }
                    if ("language".equals(tagName)) {
                        sharePanel.language = pullparser.nextText();
                        break;
                    }
                    if ("shareToWx".equals(tagName)) {
                        sharePanel.freeTime4WX = pullparser.nextText();
                        break;
                    }
                    if ("shareToCircle".equals(tagName)) {
                        sharePanel.freeTime4Circle = pullparser.nextText();
                        break;
                    }
                    if ("shareToQQ".equals(tagName)) {
                        sharePanel.freeTime4QQ = pullparser.nextText();
                        break;
                    }
                    if ("shareToQzone".equals(tagName)) {
                        sharePanel.freeTime4Qzone = pullparser.nextText();
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("item".equals(tagName)) {
                        // Added when the item closes, in document order; nextText consumes leaf
                        // end tags, so item is the only end tag handled.
                        resultList.add(sharePanel);
                        // Cleared so that leaf tags outside an item cannot write into a panel
                        // already in the list.
                        sharePanel = null;
                        break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        }
        return resultList;
    }
    
    /**
     * common 分享面板配置
     */
    public static ArrayList parseShare4CommonXml(String xmlStr) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "parseXMLForShare4Common xmlStr:" + xmlStr);
        }
        // Same lifecycle as the share panel list: created on the first event, null only when input
        // setup fails.
        ArrayList resultList = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            Share4CommonConf infoItem = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = pullparser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    resultList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    // item
                    if ("item".equals(tagName)) {
                        // Reads only title and language per item; any other tag inside an item is
                        // ignored.
                        infoItem= new Share4CommonConf();
                        break;
                    }
                    if ("title".equals(tagName)) {
                        infoItem.title = pullparser.nextText();
                        break;
                    }
                    if ("language".equals(tagName)) {
                        infoItem.language = pullparser.nextText();
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("item".equals(tagName)) {
                        // Items are stored in document order when their end tag is reached.
                        resultList.add(infoItem);
                        infoItem = null;
                        break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        }
        return resultList;
    }
    
    
    /**
     * 通话免费时长
     */
    public static ArrayList parseShare4FreeCallTimeXml(String xmlStr) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "parseXMLForShare4FreeCallTime xmlStr:" + xmlStr);
        }
        // Same lifecycle as the other share lists: created on START_DOCUMENT and partly filled if
        // a caught error stops parsing.
        ArrayList resultList = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            Share4FreeCallTimeConf infoItem = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = pullparser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    resultList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    // item
                    if ("item".equals(tagName)) {
                        // Reads title, language and content per item, in the same item pattern as
                        // the common share parser.
                        infoItem= new Share4FreeCallTimeConf();
                        break;
                    }
                    if ("title".equals(tagName)) {
                        infoItem.title = pullparser.nextText();
                        break;
                    }
                    if ("language".equals(tagName)) {
                        infoItem.language = pullparser.nextText();
                        break;
                    }
                    if ("content".equals(tagName)) {
                        infoItem.content = pullparser.nextText();
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("item".equals(tagName)) {
                        // Stored on the item end tag; the reference is then cleared for the next
                        // item.
                        resultList.add(infoItem);
                        infoItem = null;
                        break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        }
        return resultList;
    }
    
    
    /**
     * 个人资料分享配置
     */
    public static ArrayList parseShare4ProfileXml(String xmlStr) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "parseXMLForShare4Profile xmlStr:" + xmlStr);
        }
        // Same lifecycle as the other share lists, returning items completed before any caught
        // error.
        ArrayList resultList = null;
        try {
            XmlPullParser pullparser = Xml.newPullParser();
            pullparser.setInput(new ByteArrayInputStream(xmlStr.getBytes("utf-8")), "utf-8");
            int event = pullparser.getEventType();
            Share4ProfileConf infoItem = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String tagName = pullparser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    resultList = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    // item
                    if ("item".equals(tagName)) {
                        // Reads sms and content_add per item in addition to the title, language
                        // and content fields of the free call time items.
                        infoItem= new Share4ProfileConf();
                        break;
                    }
                    if ("title".equals(tagName)) {
                        infoItem.title = pullparser.nextText();
                        break;
                    }
                    if ("language".equals(tagName)) {
                        infoItem.language = pullparser.nextText();
                        break;
                    }
                    if ("content".equals(tagName)) {
                        infoItem.content = pullparser.nextText();
                        break;
                    }
                    if ("sms".equals(tagName)) {
                        infoItem.sms = pullparser.nextText();
                        break;
                    }
                    if ("content_add".equals(tagName)) {
                        infoItem.contentAdd = pullparser.nextText();
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("item".equals(tagName)) {
                        // Stored on the item end tag in document order.
                        resultList.add(infoItem);
                        infoItem = null;
                        break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                event = pullparser.next();
            }
        } catch (NumberFormatException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "NumberFormatException e:", e);
            }
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "IOException e:", e);
            }
        } catch (XmlPullParserException e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "XmlPullParserException e:", e);
            }
        }
        // Returns the list in document order; any runtime exception other than the three caught
        // types reaches the caller.
        return resultList;
    }
}
