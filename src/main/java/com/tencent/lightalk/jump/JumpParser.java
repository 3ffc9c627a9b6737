/*
 * Turns a jump URI string into a JumpAction and builds the ResourcePluginInfo entries for known
 * local actions. parse decodes the input and removes one of the two known scheme prefixes with
 * stripScheme. It then uses the first path segment to choose the action subclass and fills its
 * uri, type, path and parameters, splitting the query with splitOnce. buildPluginInfo maps an
 * action name to a filled entry whose actionUrl is a local-host URI that parse can read back. Both
 * methods are static and keep no state between calls.
 */
package com.tencent.lightalk.jump;

import android.content.Context;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.config.ConfigManager;
import com.tencent.lightalk.config.UpgradeManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.qphone.base.util.QLog;

import java.net.URLDecoder;

/**
 * 跳转解析器
 * 
 */
public class JumpParser {

    private static final String LOG_TAG = "JumpAction";
	
	/**
	 * 解析器
	 * 
	 * @param input
	 * @return action
	 */
	public static JumpAction parse(Context context, String input) {
		// This stays null when decoding fails or the input is null, so the method then returns
		// null and callers must check for it.
		String uri = null;
		String type = null;
		String path = null;
		JumpAction action = null;

		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2, "Jump input=" + input);
		}
		
		/* 获取真实内容进行判定 */
		uri = decodeUrl(input, true);
		// Worked example: PREFIX_APP + "local/setting?a=1&b" decodes unchanged and pair[0] strips
		// to "local/setting", giving type "local" and path "setting". Only a=1 becomes a
		// parameter, because "b" has no '='.
		if (null != uri) {
			// This splits on every '?', and only pair[1] is used as the query, so text after a
			// second '?' is dropped.
			String[] pair = uri.split("\\?");
			/* 去掉后面的参数 */
			String hostPath = (pair.length > 0) ? pair[0] : null;
			// An input with neither known prefix becomes the empty string here, so type is "" and
			// the fallback TelUriJumpAction is chosen.
			hostPath = stripScheme(hostPath, "");
			// The query is decoded a second time after the whole input was already decoded, and
			// spaces are again turned back into '+'.
			String query = decodeUrl((pair.length > 1) ? pair[1] : null, true);
			String[] param = (null != query) ? query.split("&") : null;
			/* 选择软件启动项 */
			String[] subs = hostPath.split("/");
			type = (subs.length > 0) ? subs[0] : null;
			// Only the second segment becomes path; deeper segments, such as c in local/b/c, are
			// ignored.
			path = (subs.length > 1) ? subs[1] : null;
			if (JumpConstants.UriHosts.LOCAL.equals(type)) {
				action = new LocalJumpAction(context);
			} else if (JumpConstants.UriHosts.FORWARD.equals(type) || JumpConstants.UriHosts.PLUGIN.equals(type)) {
				action = new WebJumpAction(context);
			} else {
				// Every host other than local, forward and plugin, including the empty one, falls
				// through to this action.
				action = new TelUriJumpAction(context);
			}

			/* 本次启动的action */
			action.uri = uri;
			// uri keeps the decoded text with its scheme and query, while type and path are the
			// two leading segments of the stripped host part.
			action.type = type;
			action.path = path;

			/* 遍历参数 */
			if (null != param) {
				for (int i = 0; i < param.length; i++) {
					// splitOnce cuts at the first '=' only, so a value that itself contains '='
					// stays whole, e.g. k=a=b gives key k and value a=b.
					String[] keyVal = splitOnce(param[i], "=");
					// A pair with no '=' yields one element and is skipped; repeated keys
					// overwrite in the map, so the last one wins.
					if (null != keyVal && 2 == keyVal.length) {
						action.putParam(keyVal[0], keyVal[1]);
					}
				}
			}

		}

		return action;
	}

	/**
	 * scheme 过滤
	 * 
	 * @param uri
	 * @param def
	 * @return uri
	 */
	private static String stripScheme(String uri, String def) {
		String prefixMqqapi = JumpConstants.PREFIX_MQQAPI;
		String prefixApp = JumpConstants.PREFIX_APP;

		/* 去除头部 */
		if (uri.startsWith(prefixMqqapi)) {
			// Only the first matching prefix is removed, and the match is case sensitive.
			uri = uri.substring(prefixMqqapi.length());
		} else if (uri.startsWith(prefixApp)) {
			uri = uri.substring(prefixApp.length());
		} else {
			// Any other scheme, or none at all, is replaced by def rather than kept, so unknown
			// text never reaches the host check in parse.
			uri = def;
		}
		
		return uri;
	}

	/**
	 * uri 解码
	 * 
	 * @param url
	 * @return String
	 */
	private static String decodeUrl(String url, boolean replaceSpace) {
		String ret = null;
		try {
			if (null != url) {
				// The one-argument URLDecoder.decode turns '+' into a space and %XX escapes into
				// characters; a malformed escape throws, which is caught below and leaves ret
				// null.
				ret = URLDecoder.decode(url);
				if (replaceSpace) {
					// This restores the '+' signs that decoding turned into spaces, e.g. a+b
					// decodes to "a b" and is returned as "a+b"; spaces written as %20 also end up
					// as '+'.
					ret = ret.replaceAll(" ", "+");
				}
			}
		} catch (Exception param) {
			// The failure is logged and swallowed, so callers see only the null result.
			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "JumpParser parser Exception =" + url);
			}
		}
		return ret;
	}

	/**
	 * 字符串拆分 str = you.good.why , limit = . final = you , good.why
	 * 
	 * @param str
	 * @param limit
	 * @return String[]
	 */
	public static String[] splitOnce(String str, String limit) {
		String str1 = null;
		String str2 = null;
		String strTmp[] = null;
		// Only the first occurrence of limit counts, and str must not be null.
		int i = str.indexOf(limit);
		if (i == -1) {
			// With no separator, the whole string comes back as a single element, which parse
			// treats as no key-value pair.
			strTmp = new String[1];
			strTmp[0] = str;
			return strTmp;
		}

		str1 = str.substring(0, i);
		// This skips the full length of limit, so longer separators work, e.g. "a::b" with "::"
		// gives a and b; "a=" with "=" gives a and an empty string.
		str2 = str.substring(i + limit.length(), str.length());

		strTmp = new String[2];
		strTmp[0] = str1;
		strTmp[1] = str2;

		return strTmp;
	}

    /**
     * 根据名称构建本地插件信息
     * 
     * @param context
     * @param action
     * @return
     */
    public static ResourcePluginInfo buildPluginInfo(Context context, String action) {
        // Stays null for any name not matched below. Names in the first group get their kind and
        // type in the shared block after it; names in the second group set their own.
        ResourcePluginInfo item = null;
        if (JumpConstants.ActionNames.FREE_CALL_TIME.equals(action)) {
            // The service is looked up by its numeric id and cast; both the remaining free time
            // and the account's own card come from it.
            CardManager cardManager = (CardManager) QCallApplication.getInstance().getAppController()
                    .getService(4);
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.FREE_CALL_TIME;
            item.priority = JumpConstants.PRIORITY_FREE_CALL_TIME;
            
            int remainedTime = cardManager.getLeftFreeTime();
            PluginDetail detail = new PluginDetail();
            // Without a context the title is left null, but the subtitle below is still built from
            // the application's resources.
            detail.title = context != null ? context.getString(R.string.qcall_find_free_call_time) : null;
            String sAppInfo = QCallApplication.getInstance().getResources()
                    .getString(R.string.free_call_time_find_remained_time);
            // The remaining time is formatted into the resource text, so that string must hold a
            // placeholder that accepts an int.
            detail.subTitle = String.format(sAppInfo, remainedTime);
            detail.iconResId = R.drawable.me_freetime;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.FREE_CALL_TIME;
            item.pluginDetail = detail;
            CardQCall myCard = cardManager.getCall(QCallApplication.getInstance().getAccountId());
            // The entry is shown (hide 0) only when the account's own card exists and is not a
            // red-list identity; a missing card hides it.
            item.hide = (myCard != null && !myCard.isRedListIdentity()) ? 0 : 1;
        } else if (JumpConstants.ActionNames.CHARACTER_TEST.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.CHARACTER_TEST;
            item.priority = JumpConstants.PRIORITY_CHARACTER_TEST;
            
            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.guide_share_find_entre) : null;
            detail.iconResId = R.drawable.find_guide_share_enter_icon;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.CHARACTER_TEST;
            item.pluginDetail = detail;
            // Shown only when the app language is Chinese and hidden otherwise.
            item.hide = LocaleUtils.isChineseLanguage(QCallApplication.getContext()) ? 0 : 1;
        } else if (JumpConstants.ActionNames.SETTING.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.SETTING;
            item.priority = JumpConstants.PRIORITY_SETTING;
            // newVersion is 1 when UpgradeManager says the verify mark should be shown, and 0
            // otherwise.
            item.newVersion = (UpgradeManager.getInstance().shouldShowVerify() ? 1 : 0);

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.qcall_setting_title) : null;
            detail.iconResId = R.drawable.find_settings;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.SETTING;
            item.pluginDetail = detail;
        } else if (JumpConstants.ActionNames.TEST_PAGE.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.TEST_PAGE;
            item.priority = JumpConstants.PRIORITY_TEST_PAGE;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.qcall_find_test_page) : null;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.TEST_PAGE;
            item.pluginDetail = detail;
            // The test page entry is always built hidden.
            item.hide = 1;
        } else if (JumpConstants.PluginNames.SEND_LOG.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.PluginNames.SEND_LOG;
            item.priority = JumpConstants.PRIORITY_SEND_LOG;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.qcall_find_feedback_page) : null;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.FEEDBACK;
            item.pluginDetail = detail;
        } else if (JumpConstants.ActionNames.FEEDBACK_PLUGIN.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.FEEDBACK_PLUGIN;
            item.priority = JumpConstants.PRIORITY_FEEDBACK_PLUGIN;
            
            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.about_feedback) : null;
            detail.iconResId = R.drawable.me_tab_feedback;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.FEEDBACK_PLUGIN;
            item.pluginDetail = detail;
        }

        // Shared tail for the first six names: each gets KIND_PLUGIN and TYPE_NORMAL and returns
        // here, so the checks below run only for names not matched above.
        if (null != item) {
            item.pluginKind = JumpConstants.KIND_PLUGIN;
            item.pluginType = JumpConstants.TYPE_NORMAL;
            return item;
        }

        // These entries set their own pluginType instead of TYPE_NORMAL.
        if (JumpConstants.ActionNames.DESCRIPTION.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.DESCRIPTION;
            item.priority = JumpConstants.PRIORITY_DESCRIPTION;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.free_call_time_tip) : null;
            detail.iconResId = R.drawable.explain;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.DESCRIPTION;
            item.pluginDetail = detail;

            item.pluginType = JumpConstants.TYPE_DESCRIPTION;
            item.pluginKind = JumpConstants.KIND_PLUGIN;
            // This entry and the four below all take their visibility from the same free call time
            // tip setting, so they show or hide together.
            item.hide = ConfigManager.getInstance().isShowFreeCallTimeTip() ? 0 : 1;
        } else if (JumpConstants.ActionNames.MY_DAUL_BILL.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.MY_DAUL_BILL;
            item.priority = JumpConstants.PRIORITY_MY_DAUL_BILL;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.increment_my_bill) : null;
            detail.iconResId = R.drawable.mybill_icon;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.MY_DAUL_BILL;
            item.pluginDetail = detail;

            item.pluginType = JumpConstants.TYPE_DUAL_BILL;
            item.pluginKind = JumpConstants.KIND_PLUGIN;
            item.hide = ConfigManager.getInstance().isShowFreeCallTimeTip() ? 0 : 1;
        } else if (JumpConstants.ActionNames.MY_MUTLI_BILL.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.MY_MUTLI_BILL;
            item.priority = JumpConstants.PRIORITY_MY_MUTLI_BILL;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.increment_my_bill) : null;
            detail.iconResId = R.drawable.mybill_icon;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.MY_MUTLI_BILL;
            item.pluginDetail = detail;

            item.pluginType = JumpConstants.TYPE_MULTI_BILL;
            item.pluginKind = JumpConstants.KIND_PLUGIN;
            item.hide = ConfigManager.getInstance().isShowFreeCallTimeTip() ? 0 : 1;
        } else if (JumpConstants.ActionNames.MY_DAUL_BILL_INFO.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.MY_DAUL_BILL_INFO;
            // The two info entries reuse PRIORITY_DESCRIPTION, so they sort together with the
            // description entry.
            item.priority = JumpConstants.PRIORITY_DESCRIPTION;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.free_call_time_tip) : null;
            detail.iconResId = R.drawable.explain;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.MY_DAUL_BILL_INFO;
            item.pluginDetail = detail;

            // This entry shares TYPE_DUAL_BILL with the bill entry, but its package name differs,
            // so the key pkgName + pluginType still tells the two apart.
            item.pluginType = JumpConstants.TYPE_DUAL_BILL;
            item.pluginKind = JumpConstants.KIND_PLUGIN;
            item.hide = ConfigManager.getInstance().isShowFreeCallTimeTip() ? 0 : 1;
        } else if (JumpConstants.ActionNames.MY_MUTLI_BILL_INFO.equals(action)) {
            item = new ResourcePluginInfo();
            item.pkgName = JumpConstants.ActionNames.MY_MUTLI_BILL_INFO;
            item.priority = JumpConstants.PRIORITY_DESCRIPTION;

            PluginDetail detail = new PluginDetail();
            detail.title = context != null ? context.getString(R.string.free_call_time_tip) : null;
            detail.iconResId = R.drawable.explain;
            detail.actionUrl = JumpConstants.PREFIX_APP + JumpConstants.UriHosts.LOCAL + "/"
                    + JumpConstants.ActionNames.MY_MUTLI_BILL_INFO;
            item.pluginDetail = detail;

            item.pluginType = JumpConstants.TYPE_MULTI_BILL;
            item.pluginKind = JumpConstants.KIND_PLUGIN;
            item.hide = ConfigManager.getInstance().isShowFreeCallTimeTip() ? 0 : 1;
        }

        // Null when the name matched none of the branches.
        return item;
    }
}
