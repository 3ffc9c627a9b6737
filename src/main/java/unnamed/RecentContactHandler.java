/*
 * Carries recent-contact list and delete traffic between this handler and the
 * "com.tencent.lightalk" process. Requests built by createMsg are tagged with a QCallCommand,
 * routed to that process and sent. Responses for either command come back through onResponse,
 * which gives the returned RecentCall array to manager 26 and dispatches the result under the
 * command's ordinal. pushRecentContactSync goes the other way: it wraps manager 25's current list
 * in a successful FromServiceMsg and puts it on MsgQueue directly.
 */
package unnamed;

import android.os.Parcelable;

import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsgQueue;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class RecentContactHandler extends BusinessHandler {
	public static final String	CMD_GET_RECENT_CONTACT_LIST				= "getRecentContactList";
	public static final String	CMD_DEL_RECENT_CONTACTS					= "delRecentContacts";

	public static final String	ATTR_RESP_ALL_RECENT_CONTACTS			= "attr_resp_all_recent_contacts";

	public static final String	DEL_UIN_KEY								= "del.uin";
	public static final String	DEL_TYPE_KEY							= "del.type";
	public static final String	DEL_RESULT_KEY							= "del.result";
	private static final String	TAG									= "RecentContactHandler";

	public RecentContactHandler(QCallApplication app) {
		super(app);
	}

	@Override
	public void onResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object object) {
		String cmd = fromServiceMsg.getServiceCmd();
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "RecentContactHandler onReceive, cmd = " + cmd);
		}
		// Only the two recent-contact commands are handled; any other command is dropped and
		// nothing is dispatched.
		if (CMD_GET_RECENT_CONTACT_LIST.equals(cmd) || CMD_DEL_RECENT_CONTACTS.equals(cmd)) {
			handleRecentContactsResponse(toServiceMsg, fromServiceMsg);
		}
	}

	private void handleRecentContactsResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		QCallCommand type = fromServiceMsg.getQCallCommand();
		// A response without a result value counts as 0; pushRecentContactSync always sets 1.
		int result = fromServiceMsg.extraData.getInt(DEL_RESULT_KEY, 0);
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "RecentCallHandler handleGetRecentContacts, result = " + result + ", type = " + type.toString());
		}
		Parcelable[] recentCalls = fromServiceMsg.extraData.getParcelableArray(ATTR_RESP_ALL_RECENT_CONTACTS);
		// The cast fails at run time if manager 26 is not a RecentContactManager4QCall.
		RecentContactManager4QCall recentContactManger = (RecentContactManager4QCall) app.getAppController().getManager(26);
		if (recentCalls != null) {
			int length = recentCalls.length;
			// The copy keeps the input length, so a non-RecentCall element leaves a null slot:
			// three parcelables with one foreign entry give an array with one null.
			RecentCall[] rcs = new RecentCall[length];
			for (int i = 0; i < length; i++) {
				if (recentCalls[i] instanceof RecentCall)
					rcs[i] = (RecentCall) recentCalls[i];
			}
			recentContactManger.setRecentContacts(rcs);
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "RecentContactHandler handleGetRecentContacts, recentCalls.length = " + recentCalls.length);
			}
		} else {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "RecentContactHandler handleGetRecentContacts, recentCalls = null");
			}
		}
		// This runs whether or not an array arrived and always reports success as true; the
		// command ordinal tells observers which request is being answered.
		dispatchResult(type.ordinal(), true, result);
	}

	@Override
	protected Class getObserverClass() {
		// dispatchResult goes to observers of this type.
		return RecentContactObserver.class;
	}

	/**
	 * Builds a response-shaped message locally instead of sending a request, so the main process
	 * gets manager 25's list with no round trip.
	 */
	public void pushRecentContactSync() {
		if (QLog.isColorLevel()) {
			QLog.d(CallLogTag.TAG, 2, "msf\uff1a RecentCallHandler pushRecentContactSync");
		}
		FromServiceMsg fromServiceMsg = new FromServiceMsg(app.getAccountId(), CMD_GET_RECENT_CONTACT_LIST);
		fromServiceMsg.setQCallCommand(QCallCommand.getRecentContactList);
		List recentContactList = ((RecentContactManager) QCallApplication.getInstance().getAppController().getManager(25)).getRecentCalls();
		// Passing an array sized to the list lets toArray fill that array itself.
		RecentCall[] recentCalls = (RecentCall[]) recentContactList.toArray(new RecentCall[recentContactList.size()]);
		fromServiceMsg.extraData.putParcelableArray(ATTR_RESP_ALL_RECENT_CONTACTS, recentCalls);
		fromServiceMsg.extraData.putInt(DEL_RESULT_KEY, 1);
		fromServiceMsg.setMsgSuccess();
		MsgQueue.dispatch("com.tencent.lightalk", null, fromServiceMsg);
	}

	/**
	 * Puts uin of the given type into the recent contacts (an entry already there is kept and
	 * moved to the top), then hands the list to the main process as pushRecentContactSync does.
	 */
	public void addRecentContact(String uin, int type) {
		// A null or empty uin is ignored, so nothing is saved or pushed.
		if (uin == null || uin.length() == 0) {
			return;
		}
		RecentContactManager manager = (RecentContactManager)QCallApplication.getInstance().getAppController().getManager(25);
		RecentCall call = manager.findOrNewRecentCall(uin, type);
		// The call is saved before the push, so the pushed list already contains it.
		manager.saveRecentCall(call);
		pushRecentContactSync();
	}

	public void requestRecentContactSync() {
		if (QLog.isColorLevel()) {
			QLog.d(CallLogTag.TAG, 2, "qcall: RecentContactHandler requestRecentContactSync");
		}
		// The response comes back under this same command and is handled by onResponse.
		ToServiceMsg toServiceMsg = createMsg(CMD_GET_RECENT_CONTACT_LIST);
		toServiceMsg.setQCallCommand(QCallCommand.getRecentContactList);
		MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
		sendMsg(toServiceMsg);
	}

	public void requestRecentContactDelete(String uin, int type) {
		if (QLog.isColorLevel()) {
			QLog.d(CallLogTag.TAG, 2, "qcall: RecentContactHandler requestRecentContactDelete, uin = " + uin + ", type = " + type);
		}
		ToServiceMsg toServiceMsg = createMsg(CMD_DEL_RECENT_CONTACTS);
		toServiceMsg.setQCallCommand(QCallCommand.delRecentContacts);
		MsfSdkUtils.addToMsgProcessName("com.tencent.lightalk", toServiceMsg);
		// The uin and type travel under the del.* keys for the receiving process to read.
		toServiceMsg.extraData.putString(DEL_UIN_KEY, uin);
		toServiceMsg.extraData.putInt(DEL_TYPE_KEY, type);
		sendMsg(toServiceMsg);
	}
}
