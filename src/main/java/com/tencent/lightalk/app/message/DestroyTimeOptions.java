/*
 * Holds the fixed option tables for how long messages are kept before they are destroyed, in three
 * parallel sets for one-to-one chats, teams and discussions. Each set pairs a pipe-separated label
 * string per language with a seconds string or int array, matched position by position. The "no
 * limit" choice is always at position 0 and uses noLimitValue (-1).
 */
package com.tencent.lightalk.app.message;

/**
 * 阅后即焚（消息保存时长）选项
 */
public class DestroyTimeOptions {

	/**
	 * “不限时”选项的值，不能与其他值重叠
	 */
	public static final int noLimitValue = -1;

	/**
	 * 设置消息的值和标签
	 */

	public static final String defaultLabelsZhHans = "不限时|10秒|1分钟|3分钟|1小时";
	public static final String defaultLabelsZhHant = "不限時|10秒|1分鐘|3分鐘|1小時";
	public static final String defaultLabelsEnglish = "off|10 seconds|1 minute|3 minutes|1 hour";

	/**
	 * Entries line up with the label strings by position, so "10" is the seconds value for "10秒"
	 * and "10 seconds".
	 */
	public static final String defaultSecondsText = "0xffffffff|10|60|180|3600";
	public static final int offOptionIndex = 0; // “关闭”选项当前的位置
	public static final int offOptionIndexAlt = 0; // “关闭”选项当前的位置
	/**
	 * In Java the int literal 0xffffffff is -1, so this equals noLimitIndexAlt and noLimitValue.
	 */
	public static final int noLimitIndex = 0xffffffff;
	public static final int noLimitIndexAlt = -1;

	/**
	 * 设置聊天的值和标签
	 */
	public static final int[] chatSeconds = { noLimitValue, 10, 60, 180, 3600 };
	public static final String chatLabelsZhHans = "不限时|10秒|1分钟|3分钟|1小时";
	public static final String chatLabelsZhHant = "不限時|10秒|1分鐘|3分鐘|1小時";
	public static final String chatLabelsEnglish = "off|10 seconds|1 minute|3 minutes|1 hour";

	/**
	 * Same layout as defaultSecondsText; keep the item count equal to chatSeconds and the chat
	 * label strings.
	 */
	public static final String chatSecondsText = "0xffffffff|10|60|180|3600";
	public static final int offOptionIndexThird = 0; // “关闭”选项当前的位置
	public static final int noLimitIndexThird = 0xffffffff;

	/**
	 * 设置群组的值和标签
	 */
	public static final int[] teamSeconds = { noLimitValue, 10, 60, 180, 3600 };
	public static final String teamLabelsZhHans = "不限时|10秒|1分钟|3分钟|1小时";
	public static final String teamLabelsZhHant = "不限時|10秒|1分鐘|3分鐘|1小時";
	public static final String teamLabelsEnglish = "off|10 seconds|1 minute|3 minutes|1 hour";
	/**
	 * Must keep the same item count as teamSeconds and the team label strings, or positions stop
	 * matching.
	 */
	public static final String teamSecondsText = "0xffffffff|10|60|180|3600";
	public static final int offOptionIndexFourth = 0; // “关闭”选项当前的位置
	public static final int noLimitIndexFourth = 0xffffffff;

	/**
	 * 设置讨论组的值
	 */
	public static final int[] discussSeconds = { noLimitValue, 10, 60, 180, 3600 };

}
