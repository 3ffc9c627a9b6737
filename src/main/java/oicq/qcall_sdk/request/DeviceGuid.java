package oicq.qcall_sdk.request;

/**
 * The device's identity as the login packets send it: guid the device guid, serverGuid the guid the
 * server knows this device by. Both are filled by LoginContext.initDevice.
 */
public class DeviceGuid {
    public static byte[] guid = new byte[0];
    public static byte[] serverGuid = new byte[0];
}
