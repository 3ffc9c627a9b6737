/*
 * Receives the server responses and room notifications for a multi-person PSTN call and applies
 * them to the MultiChatActivity it holds. Responses to create, invite and query store the
 * conference id, may start the timer, and set each participant's status in the chooser adapter.
 * Enter, exit and logout notifications act only when their confId matches the activity's current
 * configId. A failed create ends the screen, either through a delayed popup or after the close
 * sound, and a room logout stops the timer and finishes.
 */
package com.tencent.av.activity;

import android.text.TextUtils;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.CallbackPhoneUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.util.DebugLog;

import java.util.List;

import tencent.im.cs.longconn.voip.hd_video_voip;
import tencent.im.im_service.msg_subtype_0x19.imsvc_msg_subtype_0x19;
import unnamed.VideoObserver;

/**
 * updateStatus values used here: 0 after a successful invite and for the user's own entry, 1 for
 * members in the room, 2 for members outside it, and 3 for numbers the server listed as
 * unsupported.
 */
class PstnCallbackListener extends VideoObserver {
    final MultiChatActivity activity;

    PstnCallbackListener(MultiChatActivity multiChatActivity) {
        this.activity = multiChatActivity;
    }

    @Override
    protected void onMultiPSTNCreateResp(int result, String errorMsg, String confId, List list, String callPrompt, String callPhone, int slotType) {
        super.onMultiPSTNCreateResp(result, errorMsg, confId, list, callPrompt, callPhone, slotType);
        DebugLog.log("MultiChatActivity", "onMultiPSTNCreateResp|errorCode:%d, errorMsg:%s, confId:%s, callPrompt:%s, callPhone:%s", new Object[]{Integer.valueOf(result), errorMsg, confId, callPrompt, callPhone});
        // On a create response, the list holds numbers the server flagged as unsupported; here
        // they are only logged, and on success they are marked below.
        for (hd_video_voip.TelInfo info : (List<hd_video_voip.TelInfo>) list) {
            DebugLog.log("MultiChatActivity", "unsupport-tel:%s", new Object[]{info.bytes_mobile.get().toStringUtf8()});
        }
        // The id is stored before result is checked, so even a failed create leaves configId set,
        // and later notifications are matched against it.
        this.activity.configId = confId.getBytes();
        // callPhone is kept whatever the result.
        this.activity.callbackPhone = callPhone;
        // Results 0 and 10 both take the success path; any other result leaves the screen.
        if (result == 0 || result == 10) {
            this.activity.startTimer();
            // A non-empty callback number is saved twice: as the ad-prefs callback number and,
            // together with its slotType, through CallbackPhoneUtils.
            if (!TextUtils.isEmpty(callPhone)) {
                AdPrefs.setCsCallBackNumber(callPhone);
                CallbackPhoneUtils.save(callPhone, slotType);
            }
            VideoUtils.addPSTNDiscussionMessage(15, this.activity.uin, this.activity.configId, this.activity.allInfos);
            // Message 5 queues the activity's delayedTask to run on MultiChatHandler's looper.
            this.activity.handler.sendEmptyMessage(5);
            for (hd_video_voip.TelInfo telInfo : (List<hd_video_voip.TelInfo>) list) {
                String string = telInfo.bytes_mobile.get().toStringUtf8();
                DebugLog.log("MultiChatActivity", "onMultiPSTNCreateResp|unsupport-phone:%s", new Object[]{string});
                // Only numbers already in the chooser list get status 3; unknown ones are logged
                // and skipped.
                ChooserInfo info2 = this.activity.findChooserInfo(string);
                if (info2 != null) {
                    this.activity.chooserAdapter.updateStatus(string, 3, 0);
                } else {
                    DebugLog.log("MultiChatActivity", "onMultiPSTNCreateResp|unsupport-phone get chooserinfo is null!", new Object[0]);
                }
            }
            if (this.activity.fromType == 7) {
                // no extra handling for this entry type
            }
            return;
        }
        // isResumed is cleared on both failure paths below, before the screen is left.
        this.activity.isResumed = false;
        CardQCall selfCard = ((CardManager)QCallApplication.getInstance().getAppController().getService(4)).getCall(QCallApplication.getInstance().getAccountId());
        // Result 3 for an account whose own card has identity 3 finishes through a popup posted
        // 1200 ms later on the root view; a missing self card or any other failure falls through
        // to the close sound.
        if (result == 3 && selfCard != null && selfCard.identity == 3) {
            this.activity.rootView.postDelayed(new LaunchPopupRunnable(this), 1200);
            return;
        }
        // The activity finishes only when the close sound completes, through
        // FinishOnCompletionListener.
        this.activity.playSound(R.raw.qav_video_close, false, new FinishOnCompletionListener(this));
    }

    @Override
    protected void onMultiPSTNCancelResp(int result, String errorMsg, String confId) {
        // The cancel response is only logged; no activity state changes.
        super.onMultiPSTNCancelResp(result, errorMsg, confId);
        DebugLog.log("MultiChatActivity", "onMultiPSTNCancelResp|errorCode:%d, errorMsg:%sß, confId:%s", new Object[]{Integer.valueOf(result), errorMsg, confId});
    }

    @Override
    protected void onMultiPSTNInviteResp(int result, String errorMsg, String confId, List list, List list2) {
        super.onMultiPSTNInviteResp(result, errorMsg, confId, list, list2);
        DebugLog.log("MultiChatActivity", "onMultiPSTNInviteResp|errorCode:%d, errorMsg:%s, confId:%s", new Object[]{Integer.valueOf(result), errorMsg, confId});
        // Overwrites configId with the id in this response, whatever the result.
        this.activity.configId = confId.getBytes();
        if (result == 0) {
            // On result 0, list2 holds the members invited successfully; otherwise the loop below
            // walks list, the members whose invite failed.
            for (hd_video_voip.TelInfo info3 : (List<hd_video_voip.TelInfo>) list2) {
                String string = info3.bytes_mobile.get().toStringUtf8();
                int mobileType = info3.uint32_mobile_type.get();
                String uin = AccountUtil.uinToString(info3.uint64_uin.get());
                DebugLog.log("MultiChatActivity", "invite success-tel:%s, mobileType:%d, uin:%s", new Object[]{string, Integer.valueOf(mobileType), uin});
                ChooserInfo chooserInfo;
                // mobileType 0 entries are looked up by phone number and 1 by uin; other types are
                // skipped. A member not in the chooser list still gets a tip, with an empty name
                // in place of the name.
                if (mobileType == 0) {
                    chooserInfo = this.activity.findChooserInfo(string);
                    if (chooserInfo != null) {
                        this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_succ, new Object[]{chooserInfo.name}));
                        // A successful invite resets the member's status to 0, keyed by the same
                        // phone or uin that was looked up.
                        this.activity.chooserAdapter.updateStatus(string, 0, mobileType);
                    } else {
                        this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_succ, new Object[]{""}));
                    }
                } else if (mobileType == 1) {
                    chooserInfo = this.activity.findChooserInfo(uin);
                    if (chooserInfo != null) {
                        this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_succ, new Object[]{chooserInfo.name}));
                        this.activity.chooserAdapter.updateStatus(uin, 0, mobileType);
                    } else {
                        this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_succ, new Object[]{""}));
                    }
                }
            }
            return;
        }
        // On failure only tips are shown; adapter statuses are left as they were.
        for (hd_video_voip.TelInfo info3 : (List<hd_video_voip.TelInfo>) list) {
            String string = info3.bytes_mobile.get().toStringUtf8();
            int mobileType = info3.uint32_mobile_type.get();
            String uin = AccountUtil.uinToString(info3.uint64_uin.get());
            DebugLog.log("MultiChatActivity", "invite fail-tel:%s, mobileType:%d, uin:%s", new Object[]{string, Integer.valueOf(mobileType), uin});
            ChooserInfo chooserInfo;
            if (mobileType == 0) {
                chooserInfo = this.activity.findChooserInfo(string);
                if (chooserInfo != null) {
                    this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_fail, new Object[]{chooserInfo.name}));
                } else {
                    this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_fail, new Object[]{""}));
                }
            } else if (mobileType == 1) {
                chooserInfo = this.activity.findChooserInfo(uin);
                if (chooserInfo != null) {
                    this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_fail, new Object[]{chooserInfo.name}));
                } else {
                    this.activity.showTip(this.activity.getString(R.string.multi_audio_invite_fail, new Object[]{""}));
                }
            }
        }
    }

    @Override
    protected void onMultiPSTNKickResp(int result, String errorMsg, String confId, List list, List list2) {
        super.onMultiPSTNKickResp(result, errorMsg, confId, list, list2);
        DebugLog.log("MultiChatActivity", "onMultiPSTNKickResp|errorCode:%d, errorMsg:%s, confId:%s", new Object[]{Integer.valueOf(result), errorMsg, confId});
        // Kick responses are only logged, successes from list2 and failures from list; the adapter
        // entry was already removed by ChooserMenuListener when the removal was chosen.
        if (result == 0) {
            for (hd_video_voip.TelInfo info : (List<hd_video_voip.TelInfo>) list2) {
                String phone = info.bytes_mobile.get().toStringUtf8();
                int mobileType = info.uint32_mobile_type.get();
                String uin = AccountUtil.uinToString(info.uint64_uin.get());
                DebugLog.log("MultiChatActivity", "success-kick-tel:%s, mobileType:%d, uin:%s", new Object[]{phone, Integer.valueOf(mobileType), uin});
            }
            return;
        }
        for (hd_video_voip.TelInfo info2 : (List<hd_video_voip.TelInfo>) list) {
            String phone = info2.bytes_mobile.get().toStringUtf8();
            int mobileType = info2.uint32_mobile_type.get();
            String uin = AccountUtil.uinToString(info2.uint64_uin.get());
            DebugLog.log("MultiChatActivity", "fail-kick-tel:%s, mobileType:%d, uin:%s", new Object[]{phone, Integer.valueOf(mobileType), uin});
        }
    }

    @Override
    protected void onMultiPSTNQueryResp(int result, String errorMsg, String confId, List list) {
        super.onMultiPSTNQueryResp(result, errorMsg, confId, list);
        DebugLog.log("MultiChatActivity", "onMultiPSTNQueryResp|errorCode:%d, errorMsg:%s, confId:%s", new Object[]{Integer.valueOf(result), errorMsg, confId});
        this.activity.configId = confId.getBytes();
        // On success, list holds the members currently in the call; a failed query changes nothing
        // beyond configId.
        if (result == 0) {
            // The timer is started here only for an invited user.
            if (this.activity.isInvite) {
                this.activity.startTimer();
            }
            for (hd_video_voip.TelInfo info : (List<hd_video_voip.TelInfo>) list) {
                String string = info.bytes_mobile.get().toStringUtf8();
                String nation = info.bytes_nation.get().toStringUtf8();
                int mobileType = info.uint32_mobile_type.get();
                String uin = AccountUtil.uinToString(info.uint64_uin.get());
                DebugLog.log("MultiChatActivity", "chatingTel:%s chatingNation:%s, mobileType:%d, uin:%s", new Object[]{string, nation, Integer.valueOf(mobileType), uin});
                ChooserInfo chooserInfo;
                // A known phone is set to status 1, keyed by the entry's own getPhone() rather
                // than the server's string. An unknown phone is still added as status 2, keyed by
                // the server's string.
                if (mobileType == 0) {
                    chooserInfo = this.activity.findChooserInfo(string);
                    if (chooserInfo != null) {
                        this.activity.chooserAdapter.updateStatus(chooserInfo.getPhone(), 1, mobileType);
                    } else {
                        this.activity.chooserAdapter.updateStatus(string, 2, mobileType);
                    }
                } else if (mobileType == 1) {
                    if (this.activity.findChooserInfo(uin) != null) {
                        this.activity.chooserAdapter.updateStatus(uin, 1, mobileType);
                    } else {
                        this.activity.chooserAdapter.updateStatus(uin, 2, mobileType);
                    }
                }
            }
            // After the loop, the user's own entry is forced to status 0 with type 0, overriding
            // whatever status the loop gave it.
            this.activity.chooserAdapter.updateStatus(this.activity.ownInfo.getPhone(), 0, 0);
        }
    }

    @Override
    protected void onMultiChatNotifyMemEnterRoom(String confId, List list) {
        super.onMultiChatNotifyMemEnterRoom(confId, list);
        DebugLog.log("MultiChatActivity", "onMultiChatNotifyMemEnterRoom|confId:%s, enterTels.size:%d", new Object[]{confId, Integer.valueOf(list.size())});
        // configId was stored with getBytes() in the default charset, so new String decodes it
        // back for the comparison. A null on either side, or another conference's id, leaves the
        // notification ignored.
        if (confId != null && this.activity.configId != null && confId.equals(new String(this.activity.configId))) {
            for (imsvc_msg_subtype_0x19.TelInfo info : (List<imsvc_msg_subtype_0x19.TelInfo>) list) {
                String string = info.bytes_mobile.get().toStringUtf8();
                int mobileType = info.uint32_mobile_type.get();
                String uin = AccountUtil.uinToString(info.uint64_uin.get());
                DebugLog.log("MultiChatActivity", " enter-tel:%s, mobileType:%d, uin:%s", new Object[]{string, Integer.valueOf(mobileType), uin});
                ChooserInfo chooserInfo;
                // Only members already in the chooser list are set to status 1 and announced;
                // unknown numbers and other mobile types are dropped without a tip.
                if (mobileType == 0) {
                    chooserInfo = this.activity.findChooserInfo(string);
                    if (chooserInfo != null) {
                        this.activity.chooserAdapter.updateStatus(string, 1, mobileType);
                        this.activity.showTip(this.activity.getString(R.string.multi_audio_enter_room, new Object[]{chooserInfo.name}));
                    }
                } else if (mobileType == 1) {
                    chooserInfo = this.activity.findChooserInfo(uin);
                    if (chooserInfo != null) {
                        this.activity.chooserAdapter.updateStatus(uin, 1, mobileType);
                        this.activity.showTip(this.activity.getString(R.string.multi_audio_enter_room, new Object[]{chooserInfo.name}));
                    }
                }
            }
        }
    }

    @Override
    protected void onMultiChatNotifyMemExitRoom(String confId, List list) {
        super.onMultiChatNotifyMemExitRoom(confId, list);
        DebugLog.log("MultiChatActivity", "onMultiChatNotifyMemExitRoom|confId:%s, tels.size:%d", new Object[]{confId, Integer.valueOf(list.size())});
        if (confId != null && this.activity.configId != null && confId.equals(new String(this.activity.configId))) {
            for (imsvc_msg_subtype_0x19.TelInfo info : (List<imsvc_msg_subtype_0x19.TelInfo>) list) {
                String string = info.bytes_mobile.get().toStringUtf8();
                int mobileType = info.uint32_mobile_type.get();
                String uin = AccountUtil.uinToString(info.uint64_uin.get());
                DebugLog.log("MultiChatActivity", "exit-tel:%s, mobileType:%d, uin:%s", new Object[]{string, Integer.valueOf(mobileType), uin});
                ChooserInfo chooserInfo;
                // A departing member goes to status 2, but the exit tip appears only once
                // hasCallConnected is true, so departures before the call connects change status
                // without a tip.
                if (mobileType == 0) {
                    chooserInfo = this.activity.findChooserInfo(string);
                    if (chooserInfo != null) {
                        this.activity.chooserAdapter.updateStatus(string, 2, mobileType);
                        if (this.activity.hasCallConnected) {
                            this.activity.showTip(this.activity.getString(R.string.multi_audio_exit_room, new Object[]{chooserInfo.name}));
                        }
                    }
                } else if (mobileType == 1) {
                    chooserInfo = this.activity.findChooserInfo(uin);
                    if (chooserInfo != null) {
                        this.activity.chooserAdapter.updateStatus(uin, 2, mobileType);
                        if (this.activity.hasCallConnected) {
                            this.activity.showTip(this.activity.getString(R.string.multi_audio_exit_room, new Object[]{chooserInfo.name}));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMultiChatNotifyRoomLogout(String confId, long callTime) {
        super.onMultiChatNotifyRoomLogout(confId, callTime);
        // callTime is only logged; a matching logout stops the timer and closes the screen.
        DebugLog.log("MultiChatActivity", "onMultiChatNotifyRoomLogout|confId:%s, callTime:%d", new Object[]{confId, Long.valueOf(callTime)});
        if (confId != null && this.activity.configId != null && confId.equals(new String(this.activity.configId))) {
            this.activity.stopTimer();
            this.activity.finish();
        }
    }
}
