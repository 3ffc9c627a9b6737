/*
 * Runs a Diffie-Hellman key agreement between two users over secret-key messages, then uses the
 * agreed key to encrypt and decrypt chat messages and files with AES-IGE. requestSecretChat saves
 * a pending exchange and sends the public value. On the other side, acceptSecretChat derives and
 * stores the key and replies. processAcceptedSecretChat then completes the key on the requesting
 * side, and resumeSecretChat resends a reply for a key already stored. The handshake methods work
 * only in the service process, while the file methods read keys from either the manager or the
 * mirror store. A lazily built singleton holds the process flag and the send-result observer, and
 * the prime, generator and SecureRandom are shared statically.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.CipherKeys;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.SecretInfoManager;
import com.tencent.lightalk.app.message.SecretInfoMirror;
import com.tencent.lightalk.data.ExtraData;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.SecretExchange;
import com.tencent.lightalk.data.SecretInfo;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.secret.AesIgeUtils;
import com.tencent.lightalk.secret.NativeByteBuffer;
import com.tencent.lightalk.utils.BytesUtil;
import com.tencent.lightalk.utils.ChatFacade;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

public class SecretChatHelper
{
  private static final String LOG_TAG = "Q.secret.SecretChatHelper";
  /**
   * Chunk size for encryptFile; it is written into the file header, so decryptFile reads the size
   * back instead of using this constant. It is a multiple of 16, so full chunks need no padding.
   */
  private static final int BUFFER_SIZE = 32768;
  /**
   * Fixed in the constructor; the handshake methods return early unless it is true, and the file
   * methods use it to pick which store to read keys from.
   */
  private final boolean isServiceProcess;
  /**
   * Created and registered only in the service process; release() unregisters it.
   */
  private MessageEventAdapter secretKeyObserver;
  /**
   * volatile so the double-checked read in getInstance sees a fully built helper.
   */
  private static volatile SecretChatHelper instance = null;
  private static final SecureRandom secureRandom = new SecureRandom();
  public static final int REQUEST_SUB_CMD = 1;
  /**
   * 256 bytes XORed into every private exponent byte; the constructor refills it, so each new
   * instance replaces the mask.
   */
  public static byte[] randomMask;
  /**
   * Modulus and generator for every modPow here; requestSecretChat also sends both in the request
   * message.
   */
  public static byte[] DH_PRIME = null;
  public static int DH_GENERATOR = 2;
  public static int sessionCounter = 0;

  static
  {
    // Parsed once at class load; the handshake methods read it as an unsigned BigInteger.
    DH_PRIME = BytesUtil.hexToBytes("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF");
  }

  private SecretChatHelper()
  {
    // Filled before any key can be generated, because the helper is reached only through
    // getInstance.
    this.randomMask = new byte[256];
    secureRandom.nextBytes(this.randomMask);
    QCallApplication application = QCallApplication.getInstance();
    this.isServiceProcess = application.isServiceProcess();
    if (this.isServiceProcess)
    {
      this.secretKeyObserver = new SecretKeySendObserver();
      application.addListener(this.secretKeyObserver);
    }
  }

  /**
   * Double-checked locking: the volatile field is read once into a local, then read again under
   * the class lock, so racing threads build only one helper.
   */
  public static SecretChatHelper getInstance()
  {
    SecretChatHelper helper = instance;
    if (helper == null)
      synchronized (SecretChatHelper.class)
      {
        helper = instance;
        if (helper == null)
        {
          helper = new SecretChatHelper();
          instance = helper;
        }
      }
    return helper;
  }

  /**
   * Unregisters the observer before dropping the instance; the next getInstance builds a new
   * helper with a fresh mask and a fresh observer.
   */
  public static void release()
  {
    if ((instance != null) && (instance.isServiceProcess) && (instance.secretKeyObserver != null))
      QCallApplication.getInstance().removeListener(instance.secretKeyObserver);
    instance = null;
  }

  public void requestSecretChat(String uin, String nickName)
  {
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, "requestSecretChat|uin=" + uin);
    if (TextUtils.isEmpty(uin))
      return;
    if (!this.isServiceProcess)
    {
      QLog.w("Q.secret.SecretChatHelper", 1, "requestSecretChat can only called in service process!");
      return;
    }
    // New pending exchange with a random 64-bit session id that ties the later reply back to it.
    SecretExchange exchange = new SecretExchange(uin);
    exchange.sessionId = secureRandom.nextLong();
    exchange.state = 0;
    byte[] privateKey = new byte[256];
    // nextDouble lies in [0,1), so 256 times it truncates to 0..255, for example 0.5 gives 128;
    // each byte is then XORed with the mask byte at the same index.
    for (int i = 0; i < 256; i++)
      privateKey[i] = (byte)((byte)(int)(256.0D * secureRandom.nextDouble()) ^ this.randomMask[i]);
    exchange.aOrb = privateKey;
    // Public value g^a mod p; the sign flag 1 makes the exponent and the prime unsigned whatever
    // their top bits are.
    byte[] publicKey = BigInteger.valueOf(DH_GENERATOR).modPow(new BigInteger(1, privateKey), new BigInteger(1, DH_PRIME)).toByteArray();
    // toByteArray() may prepend a sign byte
    byte[] trimmedKey;
    // A 256-byte value with its top bit set comes back as 257 bytes with a leading zero, and
    // copying from index 1 drops that byte. A shorter result is sent unpadded.
    if (publicKey.length > 256)
    {
      trimmedKey = new byte[256];
      System.arraycopy(publicKey, 1, trimmedKey, 0, 256);
    }
    else
    {
      trimmedKey = publicKey;
    }
    exchange.gaOrb = trimmedKey;
    // A null message abandons the request before the exchange is saved, so nothing is left half
    // done.
    MessageForSecretKey message = (MessageForSecretKey)ChatFacade.createSecretKeyMessage(uin);
    if (message == null)
      return;
    message.sessionId = exchange.sessionId;
    message.g = DH_GENERATOR;
    message.p = DH_PRIME;
    message.A = exchange.gaOrb;
    message.subCmd = MessageForSecretKey.REQUEST_ENCRYPTION;
    message.nickName = nickName;
    message.serial();
    // The exchange date is taken from the message after serial() has run.
    exchange.date = message.time;
    ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).saveExchange(exchange);
    ((MessageFacade)QCallApplication.getInstance().getAppController().getManager(0)).saveRecordWithSeq(message, message.shmsgseq);
  }

  /**
   * Responder side: makes its own exponent b, checks the requester's value, derives the shared
   * key, stores it, and answers with B and the key id.
   */
  public void acceptSecretChat(SecretExchange exchange)
  {
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, "acceptSecretChat|exchange:" + exchange);
    if (exchange == null)
      return;
    if (!this.isServiceProcess)
    {
      QLog.w("Q.secret.SecretChatHelper", 1, "acceptSecretChat can only called in service process!");
      return;
    }
    byte[] privateKey = new byte[256];
    for (int i = 0; i < 256; i++)
      privateKey[i] = (byte)((byte)(int)(256.0D * secureRandom.nextDouble()) ^ this.randomMask[i]);
    BigInteger prime = new BigInteger(1, DH_PRIME);
    byte[] publicKey = BigInteger.valueOf(DH_GENERATOR).modPow(new BigInteger(1, privateKey), prime).toByteArray();
    if (publicKey.length > 256)
    {
      byte[] trimmedKey = new byte[256];
      System.arraycopy(publicKey, 1, trimmedKey, 0, 256);
      publicKey = trimmedKey;
    }
    // exchange.gaOrb holds the requester's public value A here.
    BigInteger peerKey = new BigInteger(1, exchange.gaOrb);
    // Rejected before anything is stored, so a bad peer value leaves no secret info behind.
    if (!isValidPeerKey(peerKey, prime))
    {
      QLog.w("Q.secret.SecretChatHelper", 1, "acceptSecretChat|invalid peer key");
      return;
    }
    // Shared secret (g^a)^b mod p, the same number the requester gets as (g^b)^a.
    byte[] sharedSecret = peerKey.modPow(new BigInteger(1, privateKey), prime).toByteArray();
    // normalize the shared secret to exactly 256 bytes
    byte[] authKey;
    // Normalised to 256 bytes. A 257-byte result keeps its last 256 bytes, and a 255-byte result
    // is copied to offset 1 of a zero-filled array, so it gets one leading zero.
    if (sharedSecret.length > 256)
    {
      authKey = new byte[256];
      System.arraycopy(sharedSecret, sharedSecret.length - 256, authKey, 0, 256);
    }
    else if (sharedSecret.length < 256)
    {
      authKey = new byte[256];
      System.arraycopy(sharedSecret, 0, authKey, 256 - sharedSecret.length, sharedSecret.length);
      for (int i = 0; i < 256 - sharedSecret.length; i++)
        sharedSecret[i] = 0;
    }
    else
    {
      authKey = sharedSecret;
    }
    // Key id is the last 8 bytes of the key's hash read as a long. Both sides compute it from the
    // same key, and processAcceptedSecretChat compares the two.
    byte[] keyHash = BytesUtil.hash(authKey);
    byte[] keyIdBytes = new byte[8];
    System.arraycopy(keyHash, keyHash.length - 8, keyIdBytes, 0, 8);
    SecretInfo secretInfo = new SecretInfo(exchange.uin);
    secretInfo.sessionId = exchange.sessionId;
    // The responder's own exponent is kept so that resumeSecretChat can rebuild B later.
    secretInfo.aOrb = privateKey;
    secretInfo.authKeyId = BytesUtil.bytesToLong(keyIdBytes);
    secretInfo.authKey = authKey;
    secretInfo.keyCreateTime = NetConnInfoCenter.getServerTimeMillis();
    secretInfo.state = 0;
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, "acceptSecretChat|" + secretInfo);
    ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).saveSecretInfo(secretInfo);
    MessageForSecretKey message = (MessageForSecretKey)ChatFacade.createSecretKeyMessage(exchange.uin);
    if (message == null)
      return;
    message.sessionId = exchange.sessionId;
    message.B = publicKey;
    message.authKeyId = secretInfo.authKeyId;
    message.subCmd = MessageForSecretKey.ACCEPT_ENCRYPTION;
    message.serial();
    ((MessageFacade)QCallApplication.getInstance().getAppController().getManager(0)).saveRecordWithSeq(message, message.shmsgseq);
  }

  /**
   * Resends the accept reply for the latest stored key, rebuilding B from the kept exponent.
   * Returns true only when the message was saved.
   */
  public boolean resumeSecretChat(String uin)
  {
    if (TextUtils.isEmpty(uin))
      return false;
    if (!this.isServiceProcess)
    {
      QLog.w("Q.secret.SecretChatHelper", 1, "acceptSecretChat can only called in service process!");
      return false;
    }
    SecretInfo secretInfo = ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).getLastSecretInfo(uin);
    if (secretInfo == null)
      return false;
    // With no usable key or no exponent, the secret info is set to state 3 and nothing is sent.
    if ((!secretInfo.isAuthKeyValid()) || (secretInfo.aOrb == null))
    {
      secretInfo.set("state", Short.valueOf((short)3));
      return false;
    }
    BigInteger prime = new BigInteger(1, DH_PRIME);
    byte[] publicKey = BigInteger.valueOf(DH_GENERATOR).modPow(new BigInteger(1, secretInfo.aOrb), prime).toByteArray();
    if (publicKey.length > 256)
    {
      byte[] trimmedKey = new byte[256];
      System.arraycopy(publicKey, 1, trimmedKey, 0, 256);
      publicKey = trimmedKey;
    }
    MessageForSecretKey message = (MessageForSecretKey)ChatFacade.createSecretKeyMessage(uin);
    if (message == null)
      return false;
    message.sessionId = secretInfo.sessionId;
    message.B = publicKey;
    message.authKeyId = secretInfo.authKeyId;
    message.subCmd = MessageForSecretKey.ACCEPT_ENCRYPTION;
    message.serial();
    ((MessageFacade)QCallApplication.getInstance().getAppController().getManager(0)).saveRecordWithSeq(message, message.shmsgseq);
    return true;
  }

  /**
   * Requester side: treats exchange.gaOrb as the peer's value and exchange.aOrb as its own
   * exponent, and repeats the key derivation done in acceptSecretChat.
   */
  public void processAcceptedSecretChat(SecretExchange exchange)
  {
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, "processAcceptedSecretChat|exchange:" + exchange);
    if (exchange == null)
      return;
    if (!this.isServiceProcess)
    {
      QLog.w("Q.secret.SecretChatHelper", 1, "processAcceptedSecretChat can only called in service process!");
      return;
    }
    BigInteger prime = new BigInteger(1, DH_PRIME);
    BigInteger peerKey = new BigInteger(1, exchange.gaOrb);
    // No range check happens before this modPow; the peer value is checked only after the key is
    // derived, at the decision below.
    byte[] sharedSecret = peerKey.modPow(new BigInteger(1, exchange.aOrb), prime).toByteArray();
    // normalize the shared secret to exactly 256 bytes
    byte[] authKey;
    if (sharedSecret.length > 256)
    {
      authKey = new byte[256];
      System.arraycopy(sharedSecret, sharedSecret.length - 256, authKey, 0, 256);
    }
    else if (sharedSecret.length < 256)
    {
      authKey = new byte[256];
      System.arraycopy(sharedSecret, 0, authKey, 256 - sharedSecret.length, sharedSecret.length);
      for (int i = 0; i < 256 - sharedSecret.length; i++)
        sharedSecret[i] = 0;
    }
    else
    {
      authKey = sharedSecret;
    }
    byte[] keyHash = BytesUtil.hash(authKey);
    byte[] keyIdBytes = new byte[8];
    System.arraycopy(keyHash, keyHash.length - 8, keyIdBytes, 0, 8);
    long authKeyId = BytesUtil.bytesToLong(keyIdBytes);
    SecretInfo secretInfo = new SecretInfo(exchange.uin);
    secretInfo.sessionId = exchange.sessionId;
    secretInfo.authKeyId = authKeyId;
    secretInfo.authKey = authKey;
    secretInfo.keyCreateTime = NetConnInfoCenter.getServerTimeMillis();
    secretInfo.aOrb = exchange.aOrb;
    // State 2 is stored only when the checks below pass.
    secretInfo.state = 2;
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, "processAcceptedSecretChat|" + secretInfo);
    // The key is kept only if the peer's key id matches the one derived here and the peer value is
    // in range. Then the exchange is removed. Otherwise the secret info is discarded and the
    // exchange is set to state 2.
    if ((exchange.authKeyId == authKeyId) && isValidPeerKey(peerKey, prime))
    {
      SecretInfoManager secretInfoManager = (SecretInfoManager)QCallDataCenter.getInstance().getManager(16);
      secretInfoManager.saveSecretInfo(secretInfo);
      secretInfoManager.removeExchange(exchange.uin, exchange.sessionId);
    }
    else
    {
      ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).setExchangeState(exchange.uin, exchange.sessionId, (short)2);
    }
  }

  /**
   * Returns null for an empty uin, null or empty data, or when the latest secret info is missing
   * or not active.
   */
  public ExtraData.TokenEntry encryptMessage(String uin, boolean withAuthKey, byte[] data)
  {
    if ((TextUtils.isEmpty(uin)) || (data == null) || (data.length == 0))
      return null;
    SecretInfo secretInfo = ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).getLastSecretInfo(uin);
    if ((secretInfo == null) || (!secretInfo.isActive()))
      return null;
    // The message key is the last 16 bytes of the plaintext hash; decryptMessage recomputes it to
    // check the result.
    byte[] dataHash = BytesUtil.hash(data);
    byte[] msgKey = new byte[16];
    if (dataHash.length != 0)
      System.arraycopy(dataHash, dataHash.length - 16, msgKey, 0, 16);
    // length prefix plus data, padded with random bytes to the AES block size
    int size = data.length + 4;
    int padding;
    if (size % 16 != 0)
      padding = 16 - size % 16;
    else
      padding = 0;
    NativeByteBuffer nativeBuffer = new NativeByteBuffer(size + padding);
    nativeBuffer.writeInt32(data.length);
    nativeBuffer.writeBytes(data);
    if (padding != 0)
    {
      byte[] paddingBytes = new byte[padding];
      secureRandom.nextBytes(paddingBytes);
      nativeBuffer.writeBytes(paddingBytes);
    }
    if (QLog.isDevelopLevel())
      QLog.d("Q.secret.SecretChatHelper", 4, "encryptMessage|before:" + BytesUtil.bytesToHex(data));
    // derive is called with the same arguments in decryptMessage, so both sides get the same key
    // and IV from authKey and msgKey.
    CipherKeys cipherKeys = CipherKeys.derive(secretInfo.authKey, msgKey, false);
    // Encrypts the whole buffer in place, up to its limit, with the length prefix and the padding
    // included.
    AesIgeUtils.encryptAesIge(nativeBuffer.buffer, cipherKeys.key, cipherKeys.iv, true, true, 0, nativeBuffer.limit());
    byte[] encrypted = new byte[nativeBuffer.capacity()];
    nativeBuffer.position(0);
    nativeBuffer.readBytes(encrypted, true);
    nativeBuffer.release();
    if (QLog.isDevelopLevel())
      QLog.d("Q.secret.SecretChatHelper", 4, "encryptMessage|after:" + BytesUtil.bytesToHex(encrypted));
    // timeStamp carries the key id and sigB the message key, so the receiver can find the key and
    // check the digest; sigA carries the raw key only when withAuthKey is set.
    ExtraData.TokenEntry tokenEntry = new ExtraData.TokenEntry();
    tokenEntry.uin = uin;
    tokenEntry.timeStamp = secretInfo.authKeyId;
    tokenEntry.sigB = msgKey;
    tokenEntry.sigC = encrypted;
    if (withAuthKey)
      tokenEntry.sigA = secretInfo.authKey;
    return tokenEntry;
  }

  /**
   * Looks up the key by the given id rather than the latest one. It then decrypts, reads the
   * 4-byte length prefix, and checks the plaintext hash against msgKey.
   */
  public ExtraData.BytesEntry decryptMessage(String uin, long authKeyId, byte[] msgKey, byte[] encrypted)
  {
    if ((TextUtils.isEmpty(uin)) || (msgKey == null) || (msgKey.length != 16) || (encrypted == null) || (encrypted.length == 0))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptMessage|illegal args");
      return null;
    }
    SecretInfo secretInfo = ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).getSecretInfo(uin, authKeyId);
    if ((secretInfo == null) || (secretInfo.authKeyId != authKeyId) || (!secretInfo.isAuthKeyValid()))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptMessage|invalid secret:" + secretInfo);
      return null;
    }
    NativeByteBuffer nativeBuffer = new NativeByteBuffer(encrypted.length);
    nativeBuffer.writeBytes(encrypted);
    CipherKeys cipherKeys = CipherKeys.derive(secretInfo.authKey, msgKey, false);
    // The false flags select decryption; the call otherwise matches the one in encryptMessage.
    AesIgeUtils.encryptAesIge(nativeBuffer.buffer, cipherKeys.key, cipherKeys.iv, false, false, 0, nativeBuffer.limit());
    nativeBuffer.position(0);
    // The prefix must fit after the 4-byte prefix itself. A 16-byte ciphertext allows 0 to 12, so
    // a wrong key giving a random length is rejected here.
    int decryptedLength = nativeBuffer.readInt32(false);
    if ((decryptedLength < 0) || (decryptedLength > encrypted.length - 4))
    {
      nativeBuffer.release();
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptMessage|invalid length");
      return null;
    }
    byte[] decrypted = new byte[decryptedLength];
    nativeBuffer.readBytes(decrypted, false);
    nativeBuffer.release();
    if (QLog.isDevelopLevel())
      QLog.d("Q.secret.SecretChatHelper", 4, "decryptMessage|decrypted:" + BytesUtil.bytesToHex(decrypted));
    // Wrong keys and corrupted ciphertext are both caught here, because the last 16 bytes of the
    // plaintext hash must equal msgKey.
    byte[] decryptedHash = BytesUtil.hash(decrypted);
    if (!BytesUtil.regionEquals(msgKey, 0, decryptedHash, decryptedHash.length - 16))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptMessage|digest error");
      return null;
    }
    ExtraData.BytesEntry bytesEntry = new ExtraData.BytesEntry();
    bytesEntry.key = uin;
    bytesEntry.value = decrypted;
    return bytesEntry;
  }

  /**
   * Writes the 8-byte original length, then the 4-byte chunk size. After that, each chunk read
   * from filePath is zero-padded to a multiple of 16, encrypted with the same derived keys, and
   * written to encryptedPath.
   */
  public boolean encryptFile(String uin, String fileMd5, String filePath, String encryptedPath)
  {
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, String.format("encryptFile|uin=%s,fileMd5=%s,filePath=%s,encryptedPath=%s", new Object[] { uin, fileMd5, filePath, encryptedPath }));
    if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(fileMd5)) || (TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(encryptedPath)))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|illegal args");
      return false;
    }
    SecretInfo secretInfo;
    // The service process reads the SecretInfoManager; any other process reads the
    // SecretInfoMirror.
    if (this.isServiceProcess)
      secretInfo = ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).getLastSecretInfo(uin);
    else
      secretInfo = ((SecretInfoMirror)QCallDataCenter.getInstance().getManager(17)).getLastSecretInfo(uin);
    if ((secretInfo == null) || (!secretInfo.isActive()))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|secret invalid");
      return false;
    }
    File sourceFile = new File(filePath);
    if (!sourceFile.exists())
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|file not exists");
      return false;
    }
    long length = sourceFile.length();
    // An empty source file is refused, because decryptFile could not tell its length apart from a
    // failure.
    if (length <= 0L)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|file data err,size=" + length);
      return false;
    }
    // Any old output is deleted first; the method fails unless a new, writable file can be
    // created.
    FileUtil.deleteFile(encryptedPath);
    File destFile;
    try
    {
      destFile = FileUtil.createFile(encryptedPath);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, QLog.getStackTraceString(e));
      destFile = null;
    }
    if ((destFile == null) || (!destFile.canWrite()))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|dest file can't write");
      return false;
    }
    // the last 16 bytes of the file's md5 serve as the message key
    byte[] md5Bytes = com.qq.taf.jce.HexUtil.hexStr2Bytes(fileMd5);
    byte[] msgKey;
    if (md5Bytes.length > 16)
    {
      msgKey = new byte[16];
      System.arraycopy(md5Bytes, md5Bytes.length - 16, msgKey, 0, 16);
    }
    else
    {
      msgKey = md5Bytes;
    }
    CipherKeys cipherKeys = CipherKeys.derive(secretInfo.authKey, msgKey, false);
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      inputStream = new FileInputStream(sourceFile);
      outputStream = new FileOutputStream(destFile);
      // header: original length and chunk size
      BytesUtil.writeLong(length, outputStream);
      BytesUtil.writeInt(BUFFER_SIZE, outputStream);
      outputStream.flush();
      byte[] chunk = new byte[BUFFER_SIZE];
      while (true)
      {
        int read = inputStream.read(chunk);
        if (read == -1)
          break;
        // Example: a last chunk of 100 bytes gets 12 zero bytes and is written as 112.
        int padding;
        if (read % 16 != 0)
          padding = 0 + (16 - read % 16);
        else
          padding = 0;
        NativeByteBuffer nativeBuffer = new NativeByteBuffer(read + padding);
        nativeBuffer.writeBytes(chunk, 0, read);
        for (int i = 0; i < padding; i++)
          nativeBuffer.writeByte(0);
        AesIgeUtils.encryptAesIge(nativeBuffer.buffer, cipherKeys.key, cipherKeys.iv, true, false, 0, padding + read);
        byte[] encrypted = new byte[nativeBuffer.capacity()];
        nativeBuffer.position(0);
        nativeBuffer.readBytes(encrypted, true);
        nativeBuffer.release();
        outputStream.write(encrypted);
        outputStream.flush();
      }
      // Both streams are closed in finally whether the copy succeeds or fails.
      return true;
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, QLog.getStackTraceString(e));
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, QLog.getStackTraceString(e));
    }
    finally
    {
      closeQuietly((Closeable) inputStream);
      closeQuietly(outputStream);
    }
    return false;
  }

  /**
   * Reads the file written by encryptFile from filePath and writes the plaintext to encryptedPath.
   * It succeeds only if the md5 of the output equals fileMd5.
   */
  public boolean decryptFile(String uin, long authKeyId, String fileMd5, String filePath, String encryptedPath)
  {
    if (QLog.isColorLevel())
      QLog.d("Q.secret.SecretChatHelper", 2, String.format("decryptFile|uin=%s,authKeyId=%s,fileMd5=%s,filePath=%s,encryptedPath=%s", new Object[] { uin, Long.valueOf(authKeyId), fileMd5, filePath, encryptedPath }));
    if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(fileMd5)) || (TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(encryptedPath)))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptFile|illegal args");
      return false;
    }
    SecretInfo secretInfo;
    // Same store choice as encryptFile, but the key is found by the given id.
    if (this.isServiceProcess)
      secretInfo = ((SecretInfoManager)QCallDataCenter.getInstance().getManager(16)).getSecretInfo(uin, authKeyId);
    else
      secretInfo = ((SecretInfoMirror)QCallDataCenter.getInstance().getManager(17)).getSecretInfo(uin, authKeyId);
    if ((secretInfo == null) || (secretInfo.authKeyId != authKeyId) || (!secretInfo.isAuthKeyValid()))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptFile|invalid secret:" + secretInfo);
      return false;
    }
    File sourceFile = new File(filePath);
    if (!sourceFile.exists())
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptFile|file not exists");
      return false;
    }
    long length = sourceFile.length();
    if (length <= 0L)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "decryptFile|file data err,size=" + length);
      return false;
    }
    FileUtil.deleteFile(encryptedPath);
    File destFile;
    try
    {
      destFile = FileUtil.createFile(encryptedPath);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, QLog.getStackTraceString(e));
      destFile = null;
    }
    if ((destFile == null) || (!destFile.canWrite()))
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|dest file can't write");
      return false;
    }
    // the last 16 bytes of the file's md5 serve as the message key
    byte[] md5Bytes = com.qq.taf.jce.HexUtil.hexStr2Bytes(fileMd5);
    byte[] msgKey;
    if (md5Bytes.length > 16)
    {
      msgKey = new byte[16];
      System.arraycopy(md5Bytes, md5Bytes.length - 16, msgKey, 0, 16);
    }
    else
    {
      msgKey = md5Bytes;
    }
    CipherKeys cipherKeys = CipherKeys.derive(secretInfo.authKey, msgKey, false);
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    try
    {
      inputStream = new FileInputStream(sourceFile);
      outputStream = new FileOutputStream(destFile);
      // Reads back the 12-byte header written by encryptFile.
      long originalLength = BytesUtil.readLong(inputStream, true);
      int chunkSize = BytesUtil.readInt(inputStream, true);
      // the 12-byte header is not part of the encrypted chunks
      int chunkCount = (int)(chunkSize + length - 12L - 1L) / chunkSize;
      // Total padding, which sits entirely in the last chunk: 124 - 100 - 12 = 12.
      int paddingLength = (int)(length - originalLength - 12L);
      byte[] chunk = new byte[chunkSize];
      for (int i = 0; i < chunkCount; i++)
      {
        // Each read is taken as one encrypted chunk, matching the chunk sizes encryptFile wrote.
        int read = inputStream.read(chunk);
        NativeByteBuffer nativeBuffer = new NativeByteBuffer(read);
        nativeBuffer.writeBytes(chunk, 0, read);
        AesIgeUtils.encryptAesIge(nativeBuffer.buffer, cipherKeys.key, cipherKeys.iv, false, false, 0, read);
        int decryptedLength = nativeBuffer.capacity();
        // strip the padding from the last chunk
        if (chunkCount == i + 1)
          decryptedLength -= paddingLength;
        byte[] decrypted = new byte[decryptedLength];
        nativeBuffer.position(0);
        nativeBuffer.readBytes(decrypted, true);
        nativeBuffer.release();
        outputStream.write(decrypted);
        outputStream.flush();
      }
      // The whole output file is hashed and compared by exact string match, so the hex case of
      // fileMd5 must match what bytes2HexStr produces.
      String decryptedMd5 = com.qq.taf.jce.HexUtil.bytes2HexStr(MD5.getFileMd5(encryptedPath));
      if (!fileMd5.equals(decryptedMd5))
      {
        if (QLog.isColorLevel())
          QLog.w("Q.secret.SecretChatHelper", 2, "encryptFile|invalid decrypted md5:" + decryptedMd5);
        return false;
      }
      return true;
    }
    catch (IOException e)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, QLog.getStackTraceString(e));
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.w("Q.secret.SecretChatHelper", 2, QLog.getStackTraceString(e));
    }
    finally
    {
      closeQuietly((Closeable) inputStream);
      closeQuietly(outputStream);
    }
    return false;
  }

  public static String getSecretPicPath(MessageForPic pic)
  {
    // The secret copy of a picture sits next to the original, with "_secret" appended to its path.
    return pic.localPath + "_secret";
  }

  /**
   * Receives the result of sending a secret-key message and records it in the SecretInfoManager.
   */
  private class SecretKeySendObserver extends MessageEventAdapter
  {
    private SecretKeySendObserver()
    {
    }

    @Override
    protected void onSecretExchange(boolean isSuccess, SecretExchange exchange)
    {
      if (QLog.isColorLevel())
        QLog.d("Q.secret.SecretChatHelper", 2, String.format("onNotifyResultAfterSendSecretKeyToService|isSuccess=%s,exchange=%s", new Object[] { Boolean.valueOf(isSuccess), exchange }));
      if (exchange == null)
        return;
      SecretInfoManager secretInfoManager = (SecretInfoManager)QCallDataCenter.getInstance().getManager(16);
      if (secretInfoManager == null)
        return;
      // For subCmd 1, only a failed send changes anything, setting the exchange to state 1. For
      // subCmd 2, the secret info gets state 2 on success and state 1 on failure.
      if (exchange.subCmd == 1)
      {
        if (!isSuccess)
          secretInfoManager.setExchangeState(exchange.uin, exchange.sessionId, (short)1);
      }
      else if (exchange.subCmd == 2)
      {
        secretInfoManager.setSecretInfoState(exchange.uin, exchange.authKeyId, !isSuccess ? (short)1 : (short)2);
      }
    }
  }

  /** A peer's public value is usable only strictly between 1 and prime - 1. */
  private static boolean isValidPeerKey(BigInteger peerKey, BigInteger prime)
  {
    // Excluding 1 and prime - 1 matters because those bases raise only to 1 or to plus or minus 1
    // mod prime, whatever the exponent.
    return (peerKey.compareTo(BigInteger.ONE) > 0) && (peerKey.compareTo(prime.subtract(BigInteger.ONE)) < 0);
  }

  /** Closes c if there is one, ignoring a failure to close. */
  private static void closeQuietly(Closeable c)
  {
    if (c == null)
      return;
    try
    {
      c.close();
    }
    catch (IOException e)
    {
      // nothing to do: the stream is done with either way
    }
  }
}
