/*
 * Downloads on a single daemon thread that run keeps feeding by taking one PacketData at a time
 * from a bounded queue, while add and quit may be called from other threads. For each request,
 * send tells the callback in this order: onRequest, then checkResponse once the headers are in,
 * then decode once the body has been read. A non-200 code or any exception goes to handleError
 * instead. Bytes written and read for requests that ask to be counted add to a running total,
 * which is reported to the CountFlowCallback after each step.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Downloads queued PacketData one at a time on its own thread and reports each to its callback;
 * the traffic of counted requests goes to the CountFlowCallback. At most capacity requests wait.
 */
public class SendQueue extends Thread {

    private static final String TAG = "SendQueue";
    private static final int TIMEOUT_MS = 30000;

    private final CountFlowCallback flowCallback;
    private final LinkedBlockingQueue<PacketData> queue;
    private long totalFlow;
    /**
     * Volatile, because quit sets it on another thread and run reads it in its loop.
     */
    private volatile boolean stopped;

    public SendQueue(CountFlowCallback flowCallback, int capacity) {
        super("SendQueue");
        setDaemon(true);
        this.flowCallback = flowCallback;
        // The capacity must be positive, or LinkedBlockingQueue throws IllegalArgumentException.
        this.queue = new LinkedBlockingQueue<PacketData>(capacity);
    }

    /** Queues the request; false when the queue is full. */
    public boolean add(PacketData packet) {
        // offer never blocks; the caller decides what to do with a rejected request.
        return queue.offer(packet);
    }

    /** Stops the thread; requests still waiting are cancelled. */
    public void quit() {
        stopped = true;
        // Wakes run if it is blocked in take; run then reaches the loop test and sees stopped.
        interrupt();
        PacketData packet;
        // Only requests still queued get onCancel. One that run has already taken is not cancelled
        // here.
        while ((packet = queue.poll()) != null) {
            if (packet.getCallback() != null) {
                packet.getCallback().onCancel(packet.getUrl());
            }
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            PacketData packet;
            try {
                packet = queue.take();
            } catch (InterruptedException e) {
                // Goes back to the loop test rather than exiting, so an interrupt without quit
                // does not end the thread.
                continue;
            }
            send(packet);
        }
    }

    void send(PacketData packet) {
        DataRequestCallback callback = packet.getCallback();
        if (callback != null) {
            callback.onRequest(packet);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(packet.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            byte[] post = packet.getPostData();
            if (post != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                OutputStream out = conn.getOutputStream();
                out.write(post);
                out.close();
                // The upload is counted only once the whole body has been written without an
                // exception.
                countFlow(packet, true, post.length);
            }
            int code = conn.getResponseCode();
            packet.setHeaders(conn.getHeaderFields());
            // For example, a 404 sets the error to "http 404" and returns; the body is neither
            // read nor counted.
            if (code != HttpURLConnection.HTTP_OK) {
                packet.setError("http " + code);
                if (callback != null) {
                    callback.handleError(packet, packet);
                }
                return;
            }
            // When checkResponse returns false at STATE_HEADERS, the body is never read; the
            // finally block still disconnects.
            if (callback != null && !callback.checkResponse(packet, packet, PacketData.STATE_HEADERS)) {
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and that ends the loop.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            packet.setData(body.toByteArray());
            countFlow(packet, false, body.size());
            if (callback != null) {
                callback.decode(packet, packet);
            }
        } catch (Exception e) {
            QLog.w(TAG, 1, "request failed: " + packet.getUrl(), e);
            packet.setError(String.valueOf(e.getMessage()));
            if (callback != null) {
                callback.handleError(packet, packet);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The total covers both directions. A 100-byte post followed by a 900-byte body reports (true,
     * 100, total 100) and then (false, 900, total 1000).
     */
    private void countFlow(PacketData packet, boolean up, int bytes) {
        if (packet.isCountFlow() && flowCallback != null) {
            totalFlow += bytes;
            flowCallback.onCountFlow(up, 0, 0, bytes, totalFlow);
        }
    }
}
