/*
 * Wraps one UDP socket aimed at a fixed host and port: buildPacket lays out a request datagram,
 * sendPacket sends any byte array to that destination, and receivePacket blocks for a reply until
 * the socket timeout. The constructor sizes the receive buffer once, as payload plus header, and
 * every receive reuses it, so a returned packet's bytes are overwritten by the next call. close
 * releases the socket.
 */
package com.tencent.lightalk.app.qav.speedtest;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class PingSocket {
  /**
   * Header fields total 30 bytes (two single bytes, five ints and one long), and the trailing end
   * marker makes 31.
   */
  public static final int HEADER_SIZE     = 31;     // Size of headers bytes
  public static final int DEFAULT_TIMEOUT = 500;    // Default timeout ms
  public static final int MIN_TIMEOUT     = 100;
  public static final byte TYPE_REPLY     = 0x01;
  public static final byte TYPE_REQUEST   = 0x02;   // Request flag
  public static final byte END_MARKER     = 0x03;   // End of request flag;
  
  public static final int PAD_ZERO = 0;
  public static final int PAD_ONES = 1;
  public static final int PAD_0x55 = 2;
  public static final int PAD_0xAA = 3;
  
  private DatagramSocket socket;
  private int port;
  private String host;
  private byte[] buffer;

  public PingSocket(String host, int port, int size) throws SocketException{
    // Datagrams longer than this buffer are truncated by receive.
    this.buffer = new byte[size + HEADER_SIZE];
    this.socket = new DatagramSocket();
    this.host = host;
    this.port = port;
  }
  
  public void setTimeout(int timeout) throws SocketException {
    // Values below MIN_TIMEOUT, including 0 (which would mean wait forever), are replaced by
    // DEFAULT_TIMEOUT, so 50 becomes 500 ms.
    if (timeout < MIN_TIMEOUT) {
      this.socket.setSoTimeout(DEFAULT_TIMEOUT);
    } else {
      this.socket.setSoTimeout(timeout);
    }
  }
  
  public int getTimeout() throws SocketException {
    return this.socket.getSoTimeout();
  }
  
  public DatagramSocket getSocket(){
    return socket;
  }
  
  public DatagramPacket sendPacket(final byte[] buffer) throws IOException {
    // The host name is resolved again on every send.
    final DatagramPacket packet = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port);
    this.socket.send(packet);
    return packet;
  }
  
  public DatagramPacket receivePacket() throws IOException {
    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
    this.socket.receive(packet);
    return packet;
  }
  
  public void close() {
    this.socket.close();
  }
  
  private int addressToInt(String host) throws UnknownHostException {
    final byte[] addr = InetAddress.getByName(host).getAddress();
    return ((addr[3] & 0xFF) << 24) | ((addr[2] & 0xFF) << 16) | ((addr[1] & 0xFF) << 8) | (addr[0] & 0xFF);
  }
  
  public byte[] buildPacket(
      final int size,
      final int mid,
      final int sequenceNum,
      final int flags,
      final String ip,
      final int port,
      final int pad) throws UnknownHostException {      
    // ByteBuffer is big-endian by default, so each int and the long go out most significant byte
    // first; the array is exactly filled, so size 64 gives 95 bytes.
    ByteBuffer bb = ByteBuffer.allocate(size + HEADER_SIZE);
    bb.put(TYPE_REQUEST); // packet type
    bb.put((byte)1);      // major version
    bb.putInt(mid);       // MID
    bb.putInt(sequenceNum);        // sequence number
    bb.putInt(flags);                // flags
    bb.putInt(this.addressToInt(ip)); // src ip
    bb.putInt(port);                  // src port
    // Whole seconds since the epoch, not milliseconds.
    bb.putLong(System.currentTimeMillis() / 1000L); // sync time

    switch (pad) {
      case PAD_ZERO: for (int i = 0; i < size; i++) { bb.put((byte)0x00); } break;
      case PAD_ONES: for (int i = 0; i < size; i++) { bb.put((byte)0xFF); } break;
      case PAD_0x55: for (int i = 0; i < size; i++) { bb.put((byte)0x55); } break;
      case PAD_0xAA: for (int i = 0; i < size; i++) { bb.put((byte)0xAA); } break;
      // Unknown pad codes fall back to 0xFF, the same as PAD_ONES.
      default:       for (int i = 0; i < size; i++) { bb.put((byte)0xFF); } break;
    }
    bb.put(END_MARKER);
    return bb.array();
  }
  
  
}
