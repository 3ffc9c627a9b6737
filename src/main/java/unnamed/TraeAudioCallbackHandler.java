/*
 * Reacts to audio session callbacks from TraeAudioSession. Of the callbacks here, onRingCompletion
 * is the one with a body. It forwards the end of ring playback to the completion listener held
 * statically by AnimationHelper, if one is set.
 */
package unnamed;

import com.tencent.sharp.jni.TraeAudioSession;

final class TraeAudioCallbackHandler implements TraeAudioSession.ITraeAudioCallback {

    @Override
	public void onDeviceListUpdate(String[] deviceList, String singleDeviceNameList, String anotherNameList, String deviceIDList) {
        // TODO 没有处理
    }

    @Override
	public void onConnectDeviceRes(int seq, String nameList, boolean connected) {
        // TODO 没有处理
    }

    @Override
	public void onDeviceChangabledUpdate(boolean changeable) {
        // TODO 没有处理
    }

    @Override
	public void onGetDeviceListRes(int seq, String[] anotherList, String singleDeviceNameList, String anotherNameList, String finalNameList) {
        // TODO 没有处理
    }

    @Override
	public void onServiceStateUpdate(boolean ok) {

    }

    /**
     * 播放完毕
     */
    @Override
	public void onRingCompletion(int arg1, String arg2) {
        // AnimationHelper.completionListener is shared static state that is read on each call.
        // When nothing is set, the callback does nothing.
        if (AnimationHelper.completionListener != null) {
            // The listener receives null, so it must not depend on its argument. Neither arg1 nor
            // arg2 is passed on.
            AnimationHelper.completionListener.onCompletion(null);
        }
    }

    @Override
	public void onIsDeviceChangabledRes(int seq, boolean changeable) {
        // TODO 没有处理
    }

    @Override
	public void onGetConnectedDeviceRes(int seq, String deviceName) {
        // TODO 没有处理
    }

    @Override
	public void onGetConnectingDeviceRes(int seq, String deviceName) {
        // TODO 没有处理
    }

    @Override
	public void onVoicecallPreprocessRes(int seq) {
        // TODO 没有处理
    }

    @Override
	public void onAudioRouteSwitchStart(String from, String to) {
        // TODO 没有处理
    }

    @Override
	public void onAudioRouteSwitchEnd(String arg, long context) {
        // TODO 没有处理
    }

    @Override
	public void onGetStreamTypeRes(int seq, int streamType) {
        // TODO 没有处理
    }

    @Override
	public void onStreamTypeUpdate(int streamType){
        // TODO 没有处理
    }
}
