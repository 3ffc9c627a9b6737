/*
 * Collects report identifiers as compile-time constants: dotted metric-name strings, several with
 * a matching BG variant, and integer codes whose field names repeat their values. The class holds
 * no state or logic. Every field is a static final primitive or String set from a literal, so Java
 * inlines the values into any class that reads them. Changing a value therefore reaches those
 * classes only after they are recompiled.
 */
package com.tencent.lightalk.msf.core.report;

public class MsfReportConstants {

	/**
	 * Only the string value exists at runtime. Renaming a field leaves the value unchanged, while
	 * editing the quoted text yields a different identifier.
	 */
	public static final String packageSendTime = "dim.Msf.PackageSendTime";
	public static final String packageRecvTime = "dim.Msf.PackageRecvTime";

	public static final String tokenExpired = "dim.Msf.TokenExpired";
	public static final String renewToken = "dim.Msf.RenewToken";
	public static final String renewPskeyTokenResult = "dim.Msf.RenewPskeyTokenResult";
	/**
	 * These two lack the dim. prefix that every other dotted name in this class carries, and that
	 * difference is part of the value.
	 */
	public static final String commonLogin = "Msf.CommonLogin";
	public static final String loginRespTimeout = "Msf.LoginRespTimeout";
	public static final String userGrayfail = "dim.Msf.UserGrayfail";

	/******************* msf 推送上报 *************************/
	public static final String rigisterPushResult = "dim.Msf.RigisterPushResult";
	public static final String unRigisterPushResult = "dim.Msf.UnRigisterPushResult";
	/**
	 * A BG name inserts BG. after dim.Msf., so dim.Msf.UnRigisterPushResult becomes
	 * dim.Msf.BG.UnRigisterPushResult.
	 */
	public static final String bgRigisterPushResult = "dim.Msf.BG.RigisterPushResult";
	public static final String bgUnRigisterPushResult = "dim.Msf.BG.UnRigisterPushResult";
	public static final String pushQueryResult = "dim.Msf.PushQueryResult";
	public static final String bgPushQueryResult = "dim.Msf.BG.PushQueryResult";

	public static final String autoBotting = "dim.Msf.AUTOBOTTING";
	public static final String netTestResult = "dim.Msf.NetTestResult";
	public static final String decPackNew = "dim.Msf.DecPack_new";
	public static final String oneDayNetworkInfo = "dim.Msf.OneDayNetworkInfo";
	public static final String heartBeatTimeout = "dim.Msf.HeartBeatTimeout";
	/**
	 * Integer codes are plain ints whose names restate their values, so code3000 is 3000. Nothing
	 * in this class ties a code to any of the names above it.
	 */
	public static final int code3000 = 3000;
	public static final int code4015 = 4015;
	public static final int code3100 = 3100;
	public static final int code3200 = 3200;
	public static final int code3300 = 3300;
	public static final int code4500 = 4500;

	/*********************** msf 连接相关资源上报 ********************************/
	public static final String defaultInterval900 = "900";

	public static final String mutilConnDefaultElapsedTime = "dim.Msf.MutilConnDefaultElapsedTime";
	/**
	 * Codes are not declared in numeric order. 4616 to 4662 come first, then 4570 to 4615, then
	 * 4663, 4900 and 5000; declaration order has no effect on any value.
	 */
	public static final int code4616 = 4616;
	public static final int code4617 = 4617;
	public static final int code4618 = 4618;
	public static final int code4619 = 4619;
	public static final int code4620 = 4620;
	public static final int code4621 = 4621;
	public static final int code4622 = 4622;
	public static final int code4623 = 4623;
	public static final int code4624 = 4624;
	public static final int code4625 = 4625;
	public static final int code4630 = 4630;
	public static final int code4631 = 4631;
	public static final int code4632 = 4632;
	public static final int code4633 = 4633;
	public static final int code4634 = 4634;
	public static final int code4640 = 4640;
	public static final int code4641 = 4641;
	public static final int code4642 = 4642;
	public static final int code4643 = 4643;
	public static final int code4644 = 4644;
	public static final int code4645 = 4645;
	public static final int code4650 = 4650;
	public static final int code4651 = 4651;
	public static final int code4660 = 4660;
	public static final int code4661 = 4661;
	public static final int code4662 = 4662;
	/**
	 * From here the run restarts below 4616 and climbs to 4615. There are no constants for 4573 to
	 * 4579, 4584 to 4589 or 4593 to 4599.
	 */
	public static final int code4570 = 4570;
	public static final int code4571 = 4571;
	public static final int code4572 = 4572;
	public static final int code4580 = 4580;
	public static final int code4581 = 4581;
	public static final int code4582 = 4582;
	public static final int code4583 = 4583;
	public static final int code4590 = 4590;
	public static final int code4591 = 4591;
	public static final int code4592 = 4592;
	public static final int code4600 = 4600;
	public static final int code4601 = 4601;
	public static final int code4602 = 4602;
	public static final int code4603 = 4603;
	public static final int code4604 = 4604;
	public static final int code4605 = 4605;
	public static final int code4606 = 4606;
	public static final int code4607 = 4607;
	public static final int code4608 = 4608;
	public static final int code4609 = 4609;
	public static final int code4610 = 4610;
	public static final int code4611 = 4611;
	public static final int code4612 = 4612;
	public static final int code4613 = 4613;
	public static final int code4614 = 4614;
	public static final int code4615 = 4615;
	/**
	 * Declared among the codes but a String. It differs from mutilConnDefaultElapsedTime only by
	 * the word Default.
	 */
	public static final String mutilConnElapsedTime = "dim.Msf.MutilConnElapsedTime";
	public static final int code4663 = 4663;
	public static final int code4900 = 4900;
	public static final int code5000 = 5000;

	/**
	 * Besides code1000, the small codes run 1 to 3, 11 to 14, 21 to 25, 31, 32, 34, 35 and 50 to
	 * 52. There is no constant for 15 or 33.
	 */
	public static final int code1000 = 1000;
	public static final int code1 = 1;
	public static final int code2 = 2;
	public static final int code3 = 3;
	public static final int code11 = 11;
	public static final int code12 = 12;
	public static final int code13 = 13;
	public static final int code14 = 14;
	public static final int code21 = 21;
	public static final int code22 = 22;
	public static final int code23 = 23;
	public static final int code24 = 24;
	public static final int code25 = 25;
	public static final int code31 = 31;
	public static final int code32 = 32;
	public static final int code34 = 34;
	public static final int code35 = 35;
	public static final int code50 = 50;
	public static final int code51 = 51;
	public static final int code52 = 52;

	/*********************** msf 网络接口建立连接耗时 *********************** */
	public static final String connDefaultElapsedTime = "dim.Msf.ConnDefaultElapsedTime";
	public static final String connElapsedTime = "dim.Msf.ConnElapsedTime";

	/*********************** msf TCP连接状态 *********************** */
	public static final String connAndRecv = "msf_connAndRecv";
	/**
	 * Like connAndRecv above, these names use an msf_ prefix with underscores rather than the
	 * dotted dim.Msf. form.
	 */
	public static final String justGetSSOListButCannotConn = "msf_justGetSSOListButCannotConn";
	public static final String netStateWhileSSOListCannotConnBDOK = "msf_netStateWhileSSOListCannotConnBDOK";
	public static final String connectContinuanceTime = "msf_connectContinuanceTime";

	/**
	 * BG forms of the connection elapsed-time names above. Below, each failure name is followed
	 * directly by its BG form.
	 */
	public static final String bgConnDefaultElapsedTime = "dim.Msf.BG.ConnDefaultElapsedTime";
	public static final String bgConnElapsedTime = "dim.Msf.BG.ConnElapsedTime";
	public static final String connFailByUnreachable = "dim.Msf.ConnFailByUnreachable";
	public static final String bgConnFailByUnreachable = "dim.Msf.BG.ConnFailByUnreachable";
	public static final String connFailByPermission = "dim.Msf.ConnFailByPermission";
	public static final String bgConnFailByPermission = "dim.Msf.BG.ConnFailByPermission";

	/*********************** msf 网络接口建立连接结果 *********************** */

	public static final String mutilConnDefaultResult = "dim.Msf.MutilConnDefaultResult";
	public static final String mutilConnResult = "dim.Msf.MutilConnResult";

	/**
	 * The foreground and BG result names follow the same Default and non-Default split as the
	 * elapsed-time names.
	 */
	public static final String connDefaultResult = "dim.Msf.ConnDefaultResult";
	public static final String connResult = "dim.Msf.ConnResult";
	public static final String bgConnDefaultResult = "dim.Msf.BG.ConnDefaultResult";
	public static final String bgConnResult = "dim.Msf.BG.ConnResult";
	public static final String noNetInfoConnSucc = "dim.Msf.NoNetInfoConnSucc";
	/**
	 * This name has no BG counterpart, and its text after dim.Msf. starts in lower case, unlike
	 * its neighbours.
	 */
	public static final String invaildAppCall = "dim.Msf.invaildAppCall";
	public static final String bgNoNetInfoConnSucc = "dim.Msf.BG.NoNetInfoConnSucc";
	public static final String wifiNoConnection = "dim.Msf.WifiNoConnection";

	/**
	 * connClose and bgConnClose follow the same BG. insertion rule, whereas wifiNoConnection above
	 * has no BG form.
	 */
	public static final String connClose = "dim.Msf.ConnClose";
	public static final String bgConnClose = "dim.Msf.BG.ConnClose";

}
