package com.tencent.av.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native audio/video engine behind a call session. It keeps the state of one
 * call, writes and reads its own small signalling packets ("sharp" data, relayed by the server
 * between the two ends) and reports every change to its EventListener. No audio or video is
 * captured, sent or played.
 *
 * A packet: short version (1), byte type, long sender, byte video (0/1), int reason.
 */
public class VcController {

    public static final int STATE_IDLE = 0;
    public static final int STATE_REQUESTING = 1;
    public static final int STATE_INVITED = 2;
    public static final int STATE_CONNECTED = 3;

    public static final byte TYPE_INVITE = 1;
    public static final byte TYPE_RING = 2;
    public static final byte TYPE_ACCEPT = 3;
    public static final byte TYPE_CLOSE = 4;

    static final short VERSION = 1;

    public interface EventListener {
        /** Signalling the engine wants delivered to the peer. */
        void onSendSharp(String peerUin, byte[] data);

        void onInviteReceived(String peerUin, boolean video);

        void onPeerRinging(String peerUin);

        void onPeerAccepted(String peerUin);

        void onPeerClosed(String peerUin, int reason);
    }

    private final EventListener listener;
    private long selfUin;
    private String peerUin;
    private boolean video;
    private int state = STATE_IDLE;
    private boolean audioStarted;
    private boolean videoPaused;

    public VcController(EventListener listener) {
        this.listener = listener;
    }

    public void setSelfUin(long selfUin) {
        this.selfUin = selfUin;
    }

    public int getState() {
        return state;
    }

    public boolean isVideo() {
        return video;
    }

    /** Calls the peer; -1 while another call is going on. */
    public int request(String peer, boolean withVideo) {
        if (state != STATE_IDLE || peer == null) {
            return -1;
        }
        peerUin = peer;
        video = withVideo;
        state = STATE_REQUESTING;
        listener.onSendSharp(peer, pack(TYPE_INVITE, 0));
        return 0;
    }

    /** Answers the peer's invite; -1 when no invite from this peer is waiting. */
    public int accept(String peer) {
        if (state != STATE_INVITED || !same(peer)) {
            return -1;
        }
        state = STATE_CONNECTED;
        listener.onSendSharp(peer, pack(TYPE_ACCEPT, 0));
        return 0;
    }

    /** Ends, refuses or cancels the call with a reason the peer is told; -1 when there is none. */
    public int close(String peer, int reason) {
        if (state == STATE_IDLE || !same(peer)) {
            return -1;
        }
        listener.onSendSharp(peerUin, pack(TYPE_CLOSE, reason));
        clear();
        return 0;
    }

    public int startAudio() {
        if (state != STATE_CONNECTED) {
            return -1;
        }
        audioStarted = true;
        return 0;
    }

    public void pauseVideo() {
        videoPaused = true;
    }

    public void resumeVideo() {
        videoPaused = false;
    }

    /** Reads a packet from the peer; false when the data is not engine signalling. */
    public boolean receiveSharp(byte[] data) {
        if (data == null) {
            return false;
        }
        byte type;
        long from;
        boolean withVideo;
        int reason;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (in.readShort() != VERSION) {
                return false;
            }
            type = in.readByte();
            from = in.readLong();
            withVideo = in.readByte() != 0;
            reason = in.readInt();
        } catch (IOException e) {
            return false;
        }
        String sender = String.valueOf(from);
        switch (type) {
        case TYPE_INVITE:
            if (state != STATE_IDLE) {
                // busy: the caller is told at once
                listener.onSendSharp(sender, pack(TYPE_CLOSE, 42));
                return true;
            }
            peerUin = sender;
            video = withVideo;
            state = STATE_INVITED;
            // the listener learns of the caller before the ring goes back to it
            listener.onInviteReceived(sender, withVideo);
            listener.onSendSharp(sender, pack(TYPE_RING, 0));
            return true;
        case TYPE_RING:
            if (state == STATE_REQUESTING && same(sender)) {
                listener.onPeerRinging(sender);
            }
            return true;
        case TYPE_ACCEPT:
            if (state == STATE_REQUESTING && same(sender)) {
                state = STATE_CONNECTED;
                listener.onPeerAccepted(sender);
            }
            return true;
        case TYPE_CLOSE:
            if (state != STATE_IDLE && same(sender)) {
                clear();
                listener.onPeerClosed(sender, reason);
            }
            return true;
        default:
            return false;
        }
    }

    /** A packet as this engine writes it, for a sender and a type. */
    public static byte[] encode(long sender, byte type, boolean withVideo, int reason) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeShort(VERSION);
            out.writeByte(type);
            out.writeLong(sender);
            out.writeByte(withVideo ? 1 : 0);
            out.writeInt(reason);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The type of a packet, or -1 when it is none. */
    public static int typeOf(byte[] data) {
        if (data == null || data.length < 3) {
            return -1;
        }
        return ((data[0] << 8 | (data[1] & 0xff)) == VERSION) ? data[2] : -1;
    }

    private byte[] pack(byte type, int reason) {
        return encode(selfUin, type, video, reason);
    }

    private boolean same(String peer) {
        return peerUin != null && peerUin.equals(peer);
    }

    public void clear() {
        state = STATE_IDLE;
        peerUin = null;
        audioStarted = false;
        videoPaused = false;
    }
}
