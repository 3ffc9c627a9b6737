package unnamed;

import com.tencent.av.VideoSession;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.app.qav.speedtest.IPSpeedServerInfo;
import com.tencent.lightalk.app.qav.speedtest.IpAddressUtils;
import com.tencent.lightalk.app.qav.speedtest.PacketLossTester;
import com.tencent.lightalk.app.qav.speedtest.RttTester;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestControlData;
import com.tencent.lightalk.app.qav.speedtest.SpeedTestResult;
import com.tencent.qphone.base.util.QLog;

/**
 * The network speed tests of the main process: the server says whether and how to test (round
 * trip, packet loss) and against which servers; the result waits in SpeedTestResult for the next
 * call request.
 */
public class VideoManager {

    static final String TAG = "speedtest";

    /** Time between two speed tests, in ms; the server's interval replaces it. */
    public static long speedTestInterval = 30 * 60 * 1000L;

    final QCallRuntime runtime;
    SpeedTestControlData control;
    RttTester rttTester;
    PacketLossTester lossTester;
    long lastTestTime = 0;

    public VideoManager(QCallRuntime runtime) {
        this.runtime = runtime;
    }

    /** A new test is about to be asked for: the old result no longer counts. */
    public void prepareSpeedTest() {
        SpeedTestResult.getInstance().reset();
    }

    /** The server's answer to a speed-test request: the tests it asks for start now. */
    public void updateSpeedTestControl(SpeedTestControlData data) {
        this.control = data;
        if (data.serverInterval > 0) {
            speedTestInterval = data.serverInterval * 1000L;
        }
        if (data.isNeedSpeedTest != 1 || data.serverList == null || data.serverList.isEmpty()) {
            return;
        }
        IPSpeedServerInfo server = (IPSpeedServerInfo) data.serverList.get(0);
        String ip = IpAddressUtils.longToIp(server.ip & 0xffffffffL);
        stopSpeedTest();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "start speed test with " + ip + ":" + server.port + ", type " + data.speedTestType);
        }
        rttTester = new RttTester(ip, server.port, data.pingPacketSize, data.pingIntervalTime, data.pingCount);
        lossTester = new PacketLossTester(ip, server.port, data.pkgLen, data.pkgNumPerSecond, data.sendPkgKeepTime);
        try {
            rttTester.start();
            lossTester.start();
        } catch (java.net.SocketException e) {
            // no socket for the test: this round is skipped
            QLog.w(TAG, 1, "speed test not started: " + e);
            stopSpeedTest();
            return;
        }
        lastTestTime = System.currentTimeMillis();
    }

    public void stopSpeedTest() {
        if (rttTester != null) {
            rttTester.stop();
            rttTester = null;
        }
        if (lossTester != null) {
            lossTester.stop();
            lossTester = null;
        }
    }

    public void stop() {
        stopSpeedTest();
        control = null;
    }

    public long getLastTestTime() {
        return lastTestTime;
    }

    /** Whether a call is connected now. */
    public boolean isConnected() {
        return VideoSession.getInstance().getSessionInfo().isConnected();
    }
}
