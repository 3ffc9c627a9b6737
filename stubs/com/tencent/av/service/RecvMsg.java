package com.tencent.av.service;

/**
 * Stand-in for the audio/video service's IPC message: a type and its payload as the engine hands
 * them over.
 */
public class RecvMsg {
    public int type;
    public String peerUin;
    public byte[] data;

    public RecvMsg() {
    }

    public RecvMsg(int type, String peerUin, byte[] data) {
        this.type = type;
        this.peerUin = peerUin;
        this.data = data;
    }
}
