/*
 * Shared compile-time constants: a saved-state bundle key, a process name string, a small enum of
 * key names and a nested group of integer result codes. Fields declared in an interface are
 * implicitly public, static and final, so classes read them as Constants.x or by implementing the
 * interface.
 */
package com.tencent.lightalk.app.verify;

/**
 * 常量统一
 */
public interface Constants {
	public static final String savedInstanceStateKey = "savedInstanceState";

	public static final String openSdkProcessName = "com.tencent.mobileqq:openSdk";

	public static enum Key {
		nickname, _logintime, SvcRegister_timeStamp, currentAccount
	}

	/** 业务返回码 **/
	interface ResultCodes {
		/**
		 * Each result code equals the number in its own name, so callers compare against these
		 * exact values; the grouping only sorts the declarations and does not change what any code
		 * means.
		 */
		int code1036 = 1036;
		int code1037 = 1037;
		int code1039 = 1039;
		int code1040 = 1040;
		int code1042 = 1042;
		int code1043 = 1043;
		int code1044 = 1044;
		int code1045 = 1045;
		int code2100 = 2100;
		int code2101 = 2101;
		int code2102 = 2102;
		int code2103 = 2103;
		int code2104 = 2104;
		int code2105 = 2105;
		int code2106 = 2106;
		int code2107 = 2107;
		int code2108 = 2108;
		int code2109 = 2109;
		int code2110 = 2110;
		int code2111 = 2111;
		int code2112 = 2112;
		int code2113 = 2113;
		int code2114 = 2114;

		int code1001 = 1001;
		int code2115 = 2115;
		int code2116 = 2116;
		int code2117 = 2117;
		int code2118 = 2118;
		int code2119 = 2119;
		int code2120 = 2120;
		int code2121 = 2121;
		int code2122 = 2122;

		int code1002 = 1002;
		int code1041 = 1041;
		int code1003 = 1003;
		int code1004 = 1004;
		int code1005 = 1005;
		int code1006 = 1006;
		int code1007 = 1007;
		int code1009 = 1009;
		int code1011 = 1011;
		int code1012 = 1012;
		int code1015 = 1015;
		int code1018 = 1018;
		int code1021 = 1021;
		int code1022 = 1022;
		int code1023 = 1023;
		int code1024 = 1024;
		int code1025 = 1025;
		int code1026 = 1026;
		int code1028 = 1028;
		int code1030 = 1030;
		int code1031 = 1031;
		int code1032 = 1032;
		int code1033 = 1033;
		int code1035 = 1035;

		int code1100 = 1100;
		int code1101 = 1101;
		int code1102 = 1102;
	}

}
