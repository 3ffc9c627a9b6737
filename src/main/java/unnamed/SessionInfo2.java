/*
 * Keeps one call session's state in public fields that other code reads and writes directly, with
 * no locking or checks. The int state holds the call's phase, and the predicates below turn that
 * number into yes-or-no answers; the audioDevice string is matched against four fixed device names
 * in the same way. reset puts most fields back to their declared start values, frees the avatar
 * bitmap and clears the SessionManager singleton, so one instance can be reused for the next
 * session.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.av.settings.SessionDefaults;
import com.tencent.util.DebugLog;

public class SessionInfo2 {
    @Deprecated
    public boolean autoAnswer = true;
    @Deprecated
    public boolean autoSpeaker = true;
    /**
     * Starts at SessionDefaults.DEFAULT_BITRATE, and reset puts the same value back.
     */
    public int bitrate = SessionDefaults.DEFAULT_BITRATE;
    public boolean calling = false;
    public String callerId = null;
    public boolean closing = false;
    public long createTime = 0;
    public String extraInfo = null;
    public boolean frontCamera = false;
    public int frameCount = 0;
    @Deprecated
    public boolean legacyAccept = false;
    @Deprecated
    public boolean legacyRing = true;
    @Deprecated
    public boolean legacyHangup = false;
    @Deprecated
    public boolean legacyMute = false;
    public boolean multiSession = false;
    public boolean muted = false;
    public int netType = 0;
    public boolean needRender = true;
    public boolean pending = false;
    public int role = 2;
    public int sessionIndex = -1;
    public int mode = 0;
    public long startTime = 0;
    /**
     * Read through the predicates below: 0 to 2 mean ready and 3 to 8 mean active. reset returns
     * it to 0, so a reset session reads as ready and not active.
     */
    public int state = 0;
    public int errorCode = -1;
    public String groupId = null;
    public String peerUin = null;
    public String token = null;
    public int counter = 0;
    /**
     * reset recycles this Bitmap, so any other holder of the same Bitmap object can no longer draw
     * it afterwards.
     */
    public Bitmap avatarBitmap = null;
    public String avatarPath = null;
    public String audioDevice = null;
    public String[] memberUins = null;
    public int memberCount = 0;
    public long lastUpdateTime = 0;
    public String title = null;
    public boolean audioEnabled = true;
    public String nickname = null;
    public int retryCount = 0;
    public boolean hasVideo = false;
    public boolean hasRemoteVideo = false;
    public boolean isAudioOnly = false;
    public boolean isInterrupted = false;
    public boolean isNetworkLow = false;
    public boolean isPaused = false;
    public boolean isRoomClosed = false;
    public boolean isSwitching = false;
    public int switchState = -1;
    public boolean joined = false;
    public boolean screenSharing = false;
    /**
     * Independent of isInviting, which reads state == 4 and never this flag.
     */
    public boolean inviting = false;
    public boolean ended = false;
    public long endTime = 0;
    public long[] memberIds = null;
    public String sessionTag = null;
    /** The call type the server answered (1 to 6). */
    public int callType = 0;
    /** The free type of the call (the launch's freeType). */
    public int sessionType = 0;
    public boolean ringMuted = false;
    /** 1 or 2 while the call may switch to the special line, by the server's ability bits; 0 otherwise. */
    public int specialLineMode = 0;
    public boolean supportSpecialLine = false;
    public String[] deviceList = null;
    /** Whether the speaker is chosen for the call's sound. */
    public boolean handFreeOn = false;
    /** The group audio room was entered with a guest account. */
    public boolean visitor = false;

    /**
     * Logs first, then restores most fields to their declared start values. Left as they are:
     * calling, role, avatarPath, nickname, isSwitching, switchState, joined, screenSharing,
     * inviting, ended, memberIds, sessionTag, supportSpecialLine, handFreeOn and visitor, so their
     * values carry over into the next session.
     */
    public void reset() {
        DebugLog.log("SessionInfo", " reset...", new Object[0]);
        this.state = 0;
        this.errorCode = -1;
        this.groupId = null;
        this.peerUin = null;
        this.token = null;
        this.extraInfo = null;
        this.counter = 0;
        this.callerId = null;
        this.title = null;
        this.muted = false;
        this.audioEnabled = true;
        this.hasVideo = false;
        this.closing = false;
        // The deprecated flags are still restored to their declared defaults here.
        this.autoAnswer = true;
        this.autoSpeaker = true;
        this.legacyMute = false;
        this.legacyRing = true;
        this.legacyHangup = false;
        this.legacyAccept = false;
        this.endTime = 0;
        this.netType = 0;
        this.audioDevice = null;
        this.memberUins = null;
        this.multiSession = false;
        this.lastUpdateTime = 0;
        this.hasRemoteVideo = false;
        this.pending = false;
        this.sessionIndex = -1;
        this.mode = 0;
        this.bitrate = SessionDefaults.DEFAULT_BITRATE;
        this.frontCamera = false;
        this.memberCount = 0;
        // Recycles before dropping the reference, which frees the pixel memory at once; nulling
        // the field means a second reset skips the recycle.
        if (this.avatarBitmap != null) {
            this.avatarBitmap.recycle();
            this.avatarBitmap = null;
        }
        this.needRender = true;
        this.frameCount = 0;
        this.isNetworkLow = false;
        this.isRoomClosed = false;
        this.isAudioOnly = false;
        this.isPaused = false;
        this.isInterrupted = false;
        this.retryCount = 0;
        this.startTime = 0;
        this.createTime = 0;
        this.callType = 0;
        this.sessionType = 0;
        this.ringMuted = false;
        this.specialLineMode = 0;
        this.deviceList = null;
        // Runs last, after every field here is restored, and clears the shared SessionManager
        // singleton as well, so a reset reaches beyond this object.
        SessionManager.getInstance().clear();
    }

    /**
     * Example: after reset, state is 0, so this returns true; once state becomes 3 it returns
     * false.
     */
    public boolean isStateReady() {
        return this.state == 0 || this.state == 1 || this.state == 2;
    }

    /** Calling the peer: the call went out and the peer has not answered. */
    public boolean isRequesting() {
        return this.state == 3;
    }

    /** Called by the peer: the invite is ringing here. */
    public boolean isInviting() {
        return this.state == 4;
    }

    /** Both ends are in the call (5), also while it is paused (6). */
    public boolean isConnected() {
        return this.state == 5 || this.state == 6;
    }

    /** From the call going out or coming in until it has closed (8 while the close sound plays). */
    public boolean isCallActive() {
        // Both bounds are inclusive, so state 7 counts as active even though isConnected,
        // isRequesting and isInviting all reject it; 0 to 2 and anything above 8 do not count.
        return this.state >= 3 && this.state <= 8;
    }

    /**
     * These check for one exact value each; isState3 and isState4 give the same answers as
     * isRequesting and isInviting.
     */
    public boolean isState1() {
        return this.state == 1;
    }

    public boolean isState3() {
        return this.state == 3;
    }

    public boolean isState4() {
        return this.state == 4;
    }

    public boolean isState5() {
        return this.state == 5;
    }

    public boolean isState6() {
        return this.state == 6;
    }

    public boolean isState7() {
        return this.state == 7;
    }

    public boolean isState8() {
        return this.state == 8;
    }

    /**
     * These are exact, case-sensitive string matches; a null audioDevice, as after reset, makes
     * all four return false.
     */
    public boolean isEarphoneDevice() {
        return "DEVICE_EARPHONE".equals(this.audioDevice);
    }

    public boolean isSpeakerphoneDevice() {
        return "DEVICE_SPEAKERPHONE".equals(this.audioDevice);
    }

    public boolean isWiredHeadsetDevice() {
        return "DEVICE_WIREDHEADSET".equals(this.audioDevice);
    }

    public boolean isBluetoothHeadsetDevice() {
        return "DEVICE_BLUETOOTHHEADSET".equals(this.audioDevice);
    }
}
