/*
 * Finishes a picture send after PicCompressor calls back. It sends the compressed file, or the
 * original path when compression failed or gave no destPath. It copies that file to the send path,
 * fills md5, size, type and dimensions into the shared MessageForPic, and sets isCompressed, which
 * lets a resend skip compression. It reserializes the record and sends it, then uploads through
 * ChatFacade: session type 10007 gets a thumbnail and an encrypted copy, then uploadFile; other
 * types use uploadPic.
 */
package com.tencent.lightalk.utils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.pic.CompressInfo;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

import unnamed.CompressorFactory;
import unnamed.PicCompressor;
import unnamed.SecretChatHelper;

final class PicCompressCallback implements PicCompressor.CompressListener {
  final MessageForPic pic;

  final String originalPath;

  PicCompressCallback(MessageForPic pic, String originalPath) {
    this.pic = pic;
    this.originalPath = originalPath;
  }

  @Override
  public void onCompressComplete(CompressInfo info) {
    // Status goes back to -5, the value sendPicMessage set, whatever the outcome.
    pic.status = -5;
    boolean isSuccessCompress = true;
    if (info == null) {
      if (QLog.isColorLevel()) {
        QLog.e("ChatFacade", 2, "onCompressComplete info is null!");
      }
      isSuccessCompress = false;
    } else {
      if (info.success) {
        isSuccessCompress = true;
      } else {
        isSuccessCompress = false;
        if (QLog.isColorLevel()) {
          QLog.e("ChatFacade", 2, "onCompressComplete not success!");
        }
      }
      // An empty destPath counts as failure even when info.success is true.
      if (StringUtils.isEmpty(info.destPath)) {
        if (QLog.isColorLevel()) {
          QLog.e("ChatFacade", 2, "onCompressComplete info.destPath is null!");
        }
        isSuccessCompress = false;
      }
      // The lengths are copied whenever info exists, even after a failed compression.
      pic.showLen = info.showLen;
      pic.downloadLen = info.downloadLen;
    }

    String path;
    if (isSuccessCompress) {
      if (QLog.isColorLevel()) {
        QLog.e("ChatFacade", 2, "compressSuccess!");
      }
      path = info.destPath;
    } else {
      if (QLog.isColorLevel()) {
        QLog.e("ChatFacade", 2, "compress fail!");
      }
      path = originalPath;
    }
    String dstPath = AppUtil.getSendPicPath(path);
    // If the copy fails, path stays at the uncopied file.
    if (FileUtil.copyFile(path, dstPath)) {
      path = dstPath;
    }

    pic.localPath = path;
    // The md5 is the hex digest of the file that is finally sent, which is also the name the
    // encryption step below receives.
    pic.md5 = com.qq.taf.jce.HexUtil.bytes2HexStr(MD5.getFileMd5(path));
    pic.size = new File(path).length();
    String extension = ImageUtil.getExtension(path);
    int picType = 0;
    // A GIF flag from the compressor takes precedence over the extension; an extension other than
    // jpg, bmp, gif or png leaves type 0.
    if (info != null && info.isGif) {
      picType = 5;
    } else if ("jpg".equals(extension)) {
      picType = 2;
    } else if ("bmp".equals(extension)) {
      picType = 1;
    } else if ("gif".equals(extension)) {
      picType = 3;
    } else if ("png".equals(extension)) {
      picType = 4;
    }

    pic.imageType = picType;
    pic.height = ImageUtil.getHeight(path);
    pic.width = ImageUtil.getWidth(path);
    if (QLog.isColorLevel()) {
      QLog.e("ChatFacade", 2, "status changed to upload!");
    }
    pic.isCompressed = true;

    if (pic.sessionType == 10007) {
      // The thumbnail is made from the final localPath, and its bytes are read from the destPath
      // the compressor filled in.
      CompressInfo thumbInfo = new CompressInfo(pic.localPath, 0);
      CompressorFactory.createCompressor(thumbInfo).compress();
      pic.thumbnail = FileUtil.readFile(new File(thumbInfo.destPath));
    }

    // Reserialized after every field above has changed and before the record is sent.
    pic.reSerial();

    // 发起消息
    MessageFacade mf = (MessageFacade) QCallApplication.getInstance()
        .getAppController().getManager(0);
    mf.sendRecord(pic, null, 2);
    if (QLog.isColorLevel()) {
      QLog.i("ChatFacade", 2, "ChatFacade sendPicMsg localpath : " + pic.localPath);
    }

    // For 10007 the file is encrypted first and then uploaded with uploadFile.
    if (pic.sessionType == 10007) {
      SecretChatHelper.getInstance().encryptFile(pic.friendUin, pic.md5, pic.localPath,
          SecretChatHelper.getSecretPicPath(pic));
      ChatFacade.uploadFile(pic);
    } else {
      ChatFacade.uploadPic(pic);
    }
  }
}
