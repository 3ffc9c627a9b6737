package com.tencent.lightalk.app.message;

import com.tencent.lightalk.data.MessageRecord;
import com.tencent.mobileqq.utils.SendMessageHandler;

import tencent.im.im_service.msg_send.svccmd_im_msg_msg_send;

/**
 * One try of sending a message: the request built once for the message, sent again with the try's
 * index.
 */
class SendMessageTask implements SendMessageHandler.Attempt {

    final MessageHandler handler;
    final MessageRecord record;
    final svccmd_im_msg_msg_send.ReqBody body;
    final long timeout;

    SendMessageTask(MessageHandler handler, MessageRecord record, svccmd_im_msg_msg_send.ReqBody body,
                    long timeout) {
        this.handler = handler;
        this.record = record;
        this.body = body;
        this.timeout = timeout;
    }

    @Override
    public void send(int retryIndex) {
        handler.sendRichTextMessage(record, body, timeout, retryIndex, record.shmsgseq);
    }
}
