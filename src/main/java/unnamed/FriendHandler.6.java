package unnamed;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.NetStatusInfo;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tencent.im.im_service.common.imsvc_common;
import tencent.im.im_service.pull_status.svccmd_im_status_search;
import tencent.im.oidb.oidb_0x7c0;
import tencent.im.oidb.oidb_sso;
import tencent.im.status.im_status;

public class FriendHandler extends BusinessHandler {

	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_TEN = 10;
	public static final int TYPE_ELEVEN = 11;
	public static final int TYPE_TWELVE = 12;
	public static final int ADDR_BOOK_MODIFY_NAME = 13;
	public static final int TYPE_SIXTEEN = 16;
	public static final int CALLBACK_STRANGER_STATUS = 23;
	public static final int TYPE_THIRTY = 30;

	private static final String TAG = "Q.friend.FriendHandler";

	/** 最大连续拉取次数 */
	private static final int MAX_PROFILE_REQUEST_TIMES = 80;

	/** 连续拉取好友状态的次数 */
	private volatile int profileSequence = 0;

	private QCallApplication app5;

	/** 缓存讨论组列表 */
	public void sendDiscussionListCache() {
		DiscussionManager discussionManager = (DiscussionManager) BaseApplicationImp.getApplication().getAppController().getManager(16);
		Discussion[] discussionList = discussionManager.getAllDiscussions();
		ArrayList<DiscussionMember> memberList = discussionManager.getAllMembers();
		QLog.d("getQCallDiscussionCache", 2, "getDiscussionListCache discussion count:" + discussionList.length + " members count:" + memberList.size());
		FromServiceMsg fromServiceMsg = new FromServiceMsg(app5.getAccountId(), "get_cache_discussion_list");
		fromServiceMsg.extraData.putParcelableArray("attr_qcall_discuss_list", discussionList);
		fromServiceMsg.extraData.putParcelableArrayList("attr_qcall_discussmember_list", memberList);
		fromServiceMsg.setMsgSuccess();
		fromServiceMsg.attributes.put("to_SenderProcessName", "*");
		fromServiceMsg.setMsgSuccess();
		dispatchFromServiceMsg(fromServiceMsg);
	}

	/**
	 * Pages through friend net status. Each unfinished page asks for the next from the returned
	 * start index. The outcome reaches the caller through notifyQCall4 as (ok, done): (true,
	 * false) means partial, (true, true) means complete, and (false, false) means failed. Every
	 * path that ends the run resets profileSequence to 0, so the next pull starts a fresh count.
	 */
	private void handleGetAllFriendNetStat2(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
		if (!fromServiceMsg.isSuccess()) {
			profileSequence = 0;
			notifyQCall4(toServiceMsg, false, false);
			return;
		}

		oidb_sso.OIDBSSOPkg ossPkg = new oidb_sso.OIDBSSOPkg();
		try {
			ossPkg = (oidb_sso.OIDBSSOPkg) ossPkg.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }

		int cmd = -1;
		int serviceType = -1;
		// If the package could not be parsed, it stays empty and has no result field. cmd then
		// stays -1 and the failure branch runs.
		if (ossPkg != null && ossPkg.uint32_result.has()) {
			serviceType = ossPkg.uint32_service_type.get();
			cmd = ossPkg.uint32_result.get();
			if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, String.format("handle QcallOidbSvc.0x7c0_%d|OIDBSSOPke.result=%d", serviceType, cmd));
            }
		}

		// handleErrorCode sees every result code first. A page is processed only when that returns
		// false, the result is 0 and a body is present.
		if (!handleErrorCode(cmd) && cmd == 0 && ossPkg.bytes_bodybuffer.has()
				&& ossPkg.bytes_bodybuffer.get() != null) {
			oidb_0x7c0.RspBody rsp = new oidb_0x7c0.RspBody();
			try {
				rsp.mergeFrom(ossPkg.bytes_bodybuffer.get().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
			oidb_0x7c0.GetFrdNetStatusRsp getFrdNetStatusRsp = (oidb_0x7c0.GetFrdNetStatusRsp) rsp.msg_get_frd_net_status_rsp.get();
			boolean bOver = (getFrdNetStatusRsp.uint32_over.get() == 1);
			// 下一次拉取的起始位置
			int lastStartIndex = getFrdNetStatusRsp.uint32_next_start_idx.get();
			if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("handleGetAllFriendNetStat(type:%d,complete:%s,nextStart:%d)", serviceType, bOver, lastStartIndex));
            }

			int count = getFrdNetStatusRsp.rpt_msg_one_frd_data.size();
			List<Pair> statusList = new ArrayList<Pair>();
			for (int index = 0; index < count; index++) {
				oidb_0x7c0.OneFrdData frdData = (oidb_0x7c0.OneFrdData) getFrdNetStatusRsp.rpt_msg_one_frd_data.get(index);
				// An entry without a friend id is still added, under an empty uin.
				String uin = "";
				if (frdData.uint64_frd_id.has()) {
					uin = AccountUtil.uinToString(frdData.uint64_frd_id.get());
				}
				NetStatusInfo netStatusInfo = new NetStatusInfo();
				// A missing network or free type is stored as 0.
				netStatusInfo.netStatus = frdData.enum_network_type.has() ? frdData.enum_network_type.get() : 0;
                netStatusInfo.freeStatus = frdData.enum_free_type.has() ? frdData.enum_free_type.get() : 0;
				statusList.add(new Pair(uin, netStatusInfo));
			}

			if (statusList.size() > 0) {
				// Service type 0 updates manager 0 and type 1 updates manager 2. Any other type
				// updates nothing, but paging still goes on.
				if (serviceType == 0) { // qcall
					if (QLog.isColorLevel()) {
						StringBuffer sb = new StringBuffer();
						Iterator<Pair> ite = statusList.iterator();
						while (ite.hasNext()) {
							Pair pair = ite.next();
							sb.append(AccountUtil.toLogString((String) pair.first)).append(":").append(((NetStatusInfo)pair.second).toString());
							if (ite.hasNext()) {
								sb.append(" | ");
							}
						}
						QLog.d(TAG, 2, String.format("<==Get qcall friend status[%d]:%s", count, sb.toString()));
					}
					
					((QCallFriendManager) QCallDataCenter.getInstance().getManager(0)).updateNetStatus(statusList);
				} else if (serviceType == 1) { // qq
					if (QLog.isColorLevel()) {
						StringBuffer sb = new StringBuffer();
						Iterator<Pair> ite = statusList.iterator();
						while (ite.hasNext()) {
							Pair pair = ite.next();
							sb.append(AccountUtil.toLogString((String) pair.first)).append(":").append(((NetStatusInfo)pair.second).toString());
							if (ite.hasNext()) {
								sb.append(" | ");
							}
						}
						QLog.d(TAG, 2, String.format("<==Get qq friend status[%d]:%s", count, sb.toString()));
					}
					
					((QQFriendManager) QCallDataCenter.getInstance().getManager(2)).updateNetStatus(statusList);
				}
			}

			if (bOver) {
				profileSequence = 0;
				notifyQCall4(toServiceMsg, true, true);
			} else {
				profileSequence++;
				if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "relay pull FrdNetStat,times=" + profileSequence);
                }
				// This caps one run of paging. profileSequence reaches 80 on the 80th consecutive
				// unfinished page, and the run then ends as a failure instead of asking for more.
				if (profileSequence < MAX_PROFILE_REQUEST_TIMES) {
					// The next page keeps the same serviceType and starts at the index the server
					// returned. The caller is then told of partial progress, not completion.
					this.getAllFriendNetStatus2(serviceType, lastStartIndex, true);
					notifyQCall4(toServiceMsg, true, false);
				} else {
					profileSequence = 0;
					notifyQCall4(toServiceMsg, false, false);
				}
			}
		} else {
			profileSequence = 0;
			notifyQCall4(toServiceMsg, false, false);
		}
	}

	/**
	 * Only logs the upload result code. Nothing is dispatched, and a missing or unparsable reply
	 * leaves the code at -1.
	 */
	private void handleUploadRecommendFriendStatus(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
		oidb_sso.OIDBSSOPkg oidbSSOPkg = new oidb_sso.OIDBSSOPkg();
		if (data != null) {
			try {
				oidbSSOPkg = (oidb_sso.OIDBSSOPkg) oidbSSOPkg.mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
		}
		int cmd = -1;
		if (oidbSSOPkg != null && oidbSSOPkg.uint32_result.has()) {
			cmd = oidbSSOPkg.uint32_result.get();
		}
		if (QLog.isColorLevel()) {
            QLog.i("Q.friend.recommend", 2, "handleUploadRecommendFriendStatus QcallOidbSvc.0x7c3_0|OIDBSSOPke.result=" + cmd);
        }
	}

	/**
	 * Logs each member only when color-level logging is on. Otherwise it does nothing.
	 */
	private void dumpDiscussionMembers(List<DiscussionMember> memberList) {
		if (QLog.isColorLevel()) {
			QLog.d("getQCallDiscussionCache", 2, "dumpDiscussionMembers dims length : " + memberList.size());
			for (int i=0; i<memberList.size(); ++i) {
				DiscussionMember mem = memberList.get(i);
				QLog.d("getQCallDiscussionCache", 2, "discussionuin:"+mem.discussionuin+" memuin:"+mem.memberuin+" nick:"+mem.membernickname);
			}
		}
	}

	private void handleGroupOperationResult(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		int type = fromServiceMsg.extraData.getInt("type");
		int ret = fromServiceMsg.extraData.getInt("code");
		long groupid = fromServiceMsg.extraData.getLong("groupId");
		String groupname = fromServiceMsg.extraData.getString("msg");

		if (fromServiceMsg.isSuccess()) {
			// The call state for this group is reset only when the operation succeeded. The result
			// is dispatched either way, with type, code, group id and message.
			CallDataManager mgr = (CallDataManager) app.getAppController().getDataManager(1);
			mgr.resetState(100, String.valueOf(groupid));
		}
		dispatchResult(11, fromServiceMsg.isSuccess(), new Object[] { type, ret, groupid, groupname });
	}

	private void handleResultCodeNotify(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        if (fromServiceMsg.extraData.containsKey("attr_result_code")) {
            int resultCode = fromServiceMsg.extraData.getInt("attr_result_code");
            dispatchResult(12, isSuccess, new Object[] { resultCode });
        }
        // This dispatch always runs. When a result code is present, listeners get two callbacks:
        // one with the code, then one with null arguments.
        dispatchResult(12, isSuccess, (Object[]) null);
	}

	private void handleUpdateFriendTimeStamp(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object dataObj) {
        if (QLog.isColorLevel()) {
			QLog.i(TAG, 2, "handleUpdateFriendTimeStamp");
		}
		if (fromServiceMsg.isSuccess()) {
			oidb_sso.OIDBSSOPkg oidb_sso_Pkg = new oidb_sso.OIDBSSOPkg();
			try {
				oidb_sso_Pkg = (oidb_sso.OIDBSSOPkg) oidb_sso_Pkg.mergeFrom((byte[]) dataObj);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.w(TAG, 2, e.getMessage(), e);
                }
            }
			if (oidb_sso_Pkg != null && oidb_sso_Pkg.uint32_result.has()) {
				int cmd = oidb_sso_Pkg.uint32_result.get();
				// The result code is only logged. On first registration the friend list is
				// requested whatever that code is, as long as the result field exists.
				boolean isFirstReg = toServiceMsg.extraData.getBoolean("attr_is_first_reg");
				if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "handle QcallOidbSvc.0x5de_0|OIDBSSOPke.result=" + cmd + " isFirstReg: " + isFirstReg);
                }
				if (isFirstReg) {
					// 首次注册时拉取好友列表
					FriendHandler friendHandler = (FriendHandler) app.getAppController().getBusinessHandler(1);
					friendHandler.requestQCallFriendList(true);
				}
			}
		}
	}

	private void handleNotifyAddFriends(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        String uin = fromServiceMsg.extraData.getString("attr_uin");
        int resultCode = fromServiceMsg.extraData.getInt("attr_result_code");
        // On transport failure, the uin comes from the request and the code from the reply's
        // result code. isSuccess is still read from the reply's extra data.
        if (!fromServiceMsg.isSuccess()) {
            uin = toServiceMsg.extraData.getString("attr_uin"); // 失败时取请求中的uin
            resultCode = fromServiceMsg.getResultCode();
        }
        if (!TextUtils.isEmpty(uin)) {
        }
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyAddFriends:isSuccess=%s", isSuccess));
        }
        dispatchResult(1, isSuccess, new Object[] { uin, resultCode });
	}

	private void handleNotifyDelFriends(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
		String[] uins = fromServiceMsg.extraData.getStringArray("attr_qcall_uins");
		if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyDelFriends:isSuccess=%s", isSuccess));
        }
		dispatchResult(2, isSuccess, (Object[]) uins);
	}

	private void handleNotifyGetFriends(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
		boolean isOver = fromServiceMsg.extraData.getBoolean("attr_is_complete");
		if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetFriends:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }
		dispatchResult(3, isSuccess, isOver);
	}

	private void handleNotifyGetQCFriendNetState(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
		boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
		boolean isOver = fromServiceMsg.extraData.getBoolean("attr_is_complete");
		if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetQCFriendNetState:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }
		dispatchResult(6, isSuccess, isOver);
	}

	private void handleNotifyGetQQFriendNetStat(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        boolean isSuccess = fromServiceMsg.extraData.getBoolean("attr_is_success");
        boolean isOver = fromServiceMsg.extraData.getBoolean("attr_is_complete");
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, String.format("handleNotifyGetQQFriendNetStat:isSuccess=%s,isOver=%s", isSuccess, isOver));
        }
        dispatchResult(102, isSuccess, isOver);
	}

	private void handleGetDiscussionListCache(FromServiceMsg fromServiceMsg) {
		QLog.i("getQCallDiscussionCache",2,"handleGetDiscussionListCache");
		Parcelable[] discussionListParcelables = fromServiceMsg.extraData.getParcelableArray("attr_qcall_discuss_list");
		if (discussionListParcelables != null) {
			Discussion[] discussionList = new Discussion[discussionListParcelables.length];
			for (int i = 0; i < discussionListParcelables.length; i++) {
				Parcelable p = discussionListParcelables[i];
				// Entries that are not a Discussion leave null slots, so the array keeps the
				// received length.
				if (p instanceof Discussion) {
					Discussion discussion = (Discussion) p;
					discussionList[i] = discussion;
				}
			}
			DiscussionCache discussionCache = (DiscussionCache) app5.getAppController().getManager(17);
			if (discussionCache != null) {
				discussionCache.updateDiscussions(discussionList);
			}

			ArrayList<DiscussionMember> memberList = fromServiceMsg.extraData.getParcelableArrayList("attr_qcall_discussmember_list");
			if (memberList != null) {
				if (discussionCache != null) {
					discussionCache.updateMembers(memberList);
				}
				// Completion is dispatched only when the member list is present. A reply with
				// discussions but no members updates the cache silently.
				dispatchResult(16, true, true);
			}
		}
	}

	/**
	 * Pulls the online status of strangers. Results go to the recent call manager under the uin
	 * type taken from the request.
	 */
	private void handleGetStrangerNetStatus(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
		if (!fromServiceMsg.isSuccess()) {
			notifyQCall4(toServiceMsg, false, null);
			return;
		}

		svccmd_im_status_search.RspBody rsp = new svccmd_im_status_search.RspBody();
		try {
			rsp = (svccmd_im_status_search.RspBody) rsp.mergeFrom((byte[]) data);
        } catch (InvalidProtocolBufferMicroException e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, e.getMessage(), e);
            }
        }
		int cmd = -1;
		if (rsp != null && rsp.msg_cmd_error_code.has()) {
			imsvc_common.CmdErrorCode errCode = (imsvc_common.CmdErrorCode) rsp.msg_cmd_error_code.get();
			cmd = errCode.uint32_code.has() ? errCode.uint32_code.get() : -1;
			if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, String.format("handle %s|msg_cmd_error_code=%s", fromServiceMsg.getServiceCmd(), cmd));
            }
		}

		// A reply that failed to parse has no error code, so cmd stays -1 and the caller is told
		// of failure.
		if (cmd == 0 && rsp.msg_pull_status_rsp.has()) {
			int uinType = toServiceMsg.extraData.getInt("attr_uin_type");
			im_status.PullCustomResp pullStatusRsp = (im_status.PullCustomResp) rsp.msg_pull_status_rsp.get();
			int count = pullStatusRsp.requser_status.size();
			List<Pair> statusList = new ArrayList<Pair>(count);
			StringBuffer sb = new StringBuffer("[");
			for (int i = 0; i < count; i++) {
				im_status.UserStatus userStatus = (im_status.UserStatus) pullStatusRsp.requser_status.get(i);
				// Users without a uin are skipped, but the logged count still includes them.
				if (userStatus.uin.has()) {
					int nettype = 0;
					// Only the first instance of the first app gives the network type. A user
					// without one counts as type 0.
					if (userStatus.app_lists.size() > 0) {
						im_status.AppInfo appInfo = (im_status.AppInfo) userStatus.app_lists.get(0);
						if (appInfo.ins_lists.size() > 0) {
							im_status.InstanceInfo instInfo = (im_status.InstanceInfo) appInfo.ins_lists.get(0);
							if (instInfo.network_type.has()) {
								nettype = instInfo.network_type.get();
							}
						}
					}
					String uin = AccountUtil.uinToString(userStatus.uin.get());
					// The stored status is the session type category derived from the network
					// type, not the raw type.
					int status = ContactUtils.getSessionTypeCategory(nettype);
					statusList.add(new Pair(uin, status));
					if (QLog.isColorLevel()) {
						sb.append(AccountUtil.toLogString(uin)).append("|").append(nettype);
					}
				}
			}
			sb.append("]");
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, String.format("<==Get stranger net status[type=%d,count=%d]:%s", uinType, count, sb.toString()));
			}
			if (statusList.size() > 0) {
				RecentCallManager mgr = (RecentCallManager) app.getAppController().getManager(0);
				mgr.updateNetStatus(uinType, statusList);
			}
			// Success is reported even when no status was stored.
			notifyQCall4(toServiceMsg, true, null);
		} else {
			notifyQCall4(toServiceMsg, false, null);
		}
	}

}
