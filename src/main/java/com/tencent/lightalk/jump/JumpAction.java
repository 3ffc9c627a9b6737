package com.tencent.lightalk.jump;

import android.content.Context;

import java.util.HashMap;

/**
 * 跳转项
 */
public class JumpAction {
	/**
	 * Raw map holding String keys and values. Putting an existing key overwrites it, and getParam
	 * returns null for an absent key.
	 */
	protected final HashMap params;
	protected Context context;
	/**
	 * uri, type and path are filled in by JumpParser.parse.
	 */
	public String uri; 	/* 本次启动由的不一样的URI进行设置 */
	public String type; /* 本次启动由的不一样的URI进行设置 */
	public String path;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public JumpAction(Context context) {
		this.context = context;
		params = new HashMap();
	}

	/**
	 * 功能：参数设置
	 * 
	 * @param key
	 * @param val
	 */
	public void putParam(String key, String val) {
		this.params.put(key, val);
	}

	/**
	 * 功能：参数获取
	 * 
	 * @param key
	 * @return
	 */
	public String getParam(String key) {
		return (String) this.params.get(key);
	}

	/**
	 * 功能：是否有效
	 * 
	 * @return 是否激活
	 */
	public boolean isAvailable() {
		return false;
	}
	
    /**
     * 功能：是否使用
     * 
     * @return 是否使用
     */
    public boolean isEnabled() {
        return true;
    }

	/**
	 * 功能：执行
	 */
	public void onExecute(String from) {
	}
}
