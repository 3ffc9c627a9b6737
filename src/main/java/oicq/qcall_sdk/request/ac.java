package oicq.qcall_sdk.request;

/**
 * The device's identity as the login packets send it: S the device guid, B the guid the server
 * knows this device by. Both are filled by LoginContext.initDevice.
 */
public class ac {
    public static byte[] S = new byte[0];
    public static byte[] B = new byte[0];
}
