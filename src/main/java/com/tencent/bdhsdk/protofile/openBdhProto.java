/*
 * Declares protobuf message classes on the MessageMicro runtime for a client's exchanges with a
 * data server. They cover a request and response for fetching server addresses and session keys,
 * request and response envelopes that pair a common header with per-operation bodies, and smaller
 * upload and download descriptors. Each class holds one typed field object per protobuf field,
 * plus a static field map whose three parallel arrays give, position by position, the wire tag,
 * the field's name string and its default. Nested messages are plain instances stored in fields,
 * so an envelope is filled by reaching into its sub-messages. No class contains logic.
 */
package com.tencent.bdhsdk.protofile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBFixed32Field;
import com.tencent.mobileqq.pb.IntField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Serves only as a namespace for the nested message classes; every message type in this file is a
 * public static final nested class, so callers refer to them as openBdhProto.Name.
 */
public final class openBdhProto {
    /**
     * Private so the holder itself is never instantiated; only the nested message classes carry
     * state.
     */
    private openBdhProto() {
    }

    /**
     * Carries a login signature as two 64-bit varint numbers plus an opaque byte string. It is
     * embedded whole in GetPicAddrAndKeyReqBody as field 3.
     */
    public static final class LoginSigTicket extends MessageMicro {
        /**
         * Each field-number constant equals its wire tag shifted right by three bits. For the
         * ticket, tag 26 >> 3 = 3.
         */
        public static final int BYTES_SIG_TICKET_FIELD_NUMBER = 3;
        public static final int UINT64_SIG_APPID_FIELD_NUMBER = 2;
        public static final int UINT64_SIG_TYPE_FIELD_NUMBER = 1;
        /**
         * Tags are (field number << 3) | wire type. 8 = 1<<3|0 and 16 = 2<<3|0 are varints; 26 =
         * 3<<3|2 is length-delimited bytes. The defaults are 0L rather than 0 because these two
         * fields are 64-bit. The name strings match the Java field names below, and the three
         * arrays must stay the same length and in the same order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint64_sig_type", "uint64_sig_appid", "bytes_sig_ticket"}, new Object[]{0L, 0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, LoginSigTicket.class);
        public final PBUInt64Field uint64_sig_type = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_sig_appid = MicroField.initUInt64(0);
        /**
         * Starts as the shared empty byte string, so an unset ticket reads as zero-length bytes
         * rather than null.
         */
        public final PBBytesField bytes_sig_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * Request asking for server addresses and a session ticket and key. It mixes identity bytes, a
     * nested login ticket, a repeated list of service types and several 32-bit numbers describing
     * the client.
     */
    public static final class GetPicAddrAndKeyReqBody extends MessageMicro {
        public static final int BYTES_APP_VER_FIELD_NUMBER = 12;
        public static final int BYTES_TINYID_FIELD_NUMBER = 1;
        public static final int MSG_LOGIN_SIG_TICKET_FIELD_NUMBER = 3;
        public static final int RPT_UINT32_SERVICE_TYPES_FIELD_NUMBER = 5;
        public static final int UINT32_APPID_FIELD_NUMBER = 6;
        public static final int UINT32_CALLER_FIELD_NUMBER = 10;
        public static final int UINT32_CLIENTIP_FIELD_NUMBER = 2;
        public static final int UINT32_NET_FIELD_NUMBER = 9;
        public static final int UINT32_PLAT_FIELD_NUMBER = 8;
        public static final int UINT32_REQUEST_FLAG_FIELD_NUMBER = 4;
        public static final int UINT32_TERM_FIELD_NUMBER = 7;
        public static final int UINT32_VIP_PORT_FIELD_NUMBER = 11;
        /**
         * Twelve tags run in field-number order 1..12. For example, 98 = 12<<3|2 is the
         * bytes_app_ver string, and 88 = 11<<3|0 is a varint. The nested login ticket's default is
         * null, since a message field has no scalar default. The repeated service types use tag 40
         * = 5<<3|0, the unpacked varint form, with 0 as the per-element default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40, 48, 56, 64, 72, 80, 88, 98}, new String[]{"bytes_tinyid", "uint32_clientip", "msg_login_sig_ticket", "uint32_request_flag", "rpt_uint32_service_types", "uint32_appid", "uint32_term", "uint32_plat", "uint32_net", "uint32_caller", "uint32_vip_port", "bytes_app_ver"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, GetPicAddrAndKeyReqBody.class);
        public final PBBytesField bytes_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_clientip = MicroField.initUInt32(0);
        /**
         * Not final, unlike the scalar fields: the whole sub-message can be swapped by assignment,
         * while scalar fields are changed in place through their final field objects. It starts as
         * an empty instance, so callers can set its fields directly without a null check.
         */
        public LoginSigTicket msg_login_sig_ticket = new LoginSigTicket();
        public final PBUInt32Field uint32_request_flag = MicroField.initUInt32(0);
        /**
         * Repeated field whose element prototype is the shared PBUInt32Field default instance.
         * Each service type added becomes one element written under tag 40.
         */
        public final PBRepeatField rpt_uint32_service_types = MicroField.initRepeat(PBUInt32Field.DEFAULT_INSTANCE);
        public final PBUInt32Field uint32_appid = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_term = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_plat = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_net = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_caller = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_vip_port = MicroField.initUInt32(0);
        public final PBBytesField bytes_app_ver = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * Response to GetPicAddrAndKeyReqBody. It returns a session ticket and key as bytes plus a
     * list of SrvAddrs groups, each nesting its own list of IpAddr entries.
     */
    public static final class GetPicAddrAndKeyRspBody extends MessageMicro {
        public static final int BYTES_BDHSESSION_KEY_FIELD_NUMBER = 2;
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 1;
        public static final int RPT_MSG_BDH_ADDRS_FIELD_NUMBER = 3;
        /**
         * All three tags have wire type 2: 10 = 1<<3|2 and 18 = 2<<3|2 are byte strings, and 26 =
         * 3<<3|2 is the repeated nested message. The repeated message's default is null, matching
         * the null used for nested messages elsewhere in this file.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26}, new String[]{"bytes_bdhsession_ticket", "bytes_bdhsession_key", "rpt_msg_bdh_addrs"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, null}, GetPicAddrAndKeyRspBody.class);
        public final PBBytesField bytes_bdhsession_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_bdhsession_key = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        /**
         * Built from the SrvAddrs class object, which tells the repeated field which message type
         * to create for each element it holds.
         */
        public final PBRepeatMessageField rpt_msg_bdh_addrs = MicroField.initRepeatMessage(SrvAddrs.class);

        /**
         * One group of addresses: a 32-bit service type, a repeated list of IpAddr, and a domain
         * name as bytes. Declared inside GetPicAddrAndKeyRspBody, so it is referenced as
         * GetPicAddrAndKeyRspBody.SrvAddrs.
         */
        public static final class SrvAddrs extends MessageMicro {
            public static final int BYTES_DOMAIN_NAME_FIELD_NUMBER = 3;
            public static final int RPT_MSG_ADDRS_FIELD_NUMBER = 2;
            public static final int UINT32_SERVICE_TYPE_FIELD_NUMBER = 1;
            /**
             * 8 = 1<<3|0 is the varint service type, 18 = 2<<3|2 the repeated IpAddr list (default
             * null), and 26 = 3<<3|2 the domain name bytes.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_service_type", "rpt_msg_addrs", "bytes_domain_name"}, new Object[]{0, null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, SrvAddrs.class);
            public final PBUInt32Field uint32_service_type = MicroField.initUInt32(0);
            /**
             * Elements are IpAddr instances, so one service type can carry any number of
             * addresses, including none.
             */
            public final PBRepeatMessageField rpt_msg_addrs = MicroField.initRepeatMessage(IpAddr.class);
            public final PBBytesField bytes_domain_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        }

        /**
         * Single address entry: a type number, a 32-bit address and a port. Of all the messages
         * here, only this one uses fixed-width encoding.
         */
        public static final class IpAddr extends MessageMicro {
            public static final int UINT32_IP_FIELD_NUMBER = 2;
            public static final int UINT32_PORT_FIELD_NUMBER = 3;
            public static final int UINT32_TYPE_FIELD_NUMBER = 1;
            /**
             * The middle tag 21 = 2<<3|5 has wire type 5, fixed 32-bit, while 8 = 1<<3|0 and 24 =
             * 3<<3|0 are varints. Changing the address field's type to a varint would require
             * changing this tag to 16, or reads and writes would disagree.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 21, 24}, new String[]{"uint32_type", "uint32_ip", "uint32_port"}, new Object[]{0, 0, 0}, IpAddr.class);
            public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
            /**
             * Despite the uint32 prefix in its name, this field is a PBFixed32Field and is always
             * written as four raw bytes, whatever its value. It must stay paired with tag 21 in
             * the field map.
             */
            public final PBFixed32Field uint32_ip = MicroField.initFixed32(0);
            public final PBUInt32Field uint32_port = MicroField.initUInt32(0);
        }
    }

    /**
     * Download descriptor holding identity bytes, a 32-bit business id and a URL as bytes. Its
     * business id is a 32-bit varint here, whereas the upload and download request bodies further
     * down carry a 64-bit one.
     */
    public static final class DownloadReqAbstract extends MessageMicro {
        public static final int BYTES_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_URL_FIELD_NUMBER = 3;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 2;
        /**
         * 10 = 1<<3|2 and 26 = 3<<3|2 are length-delimited bytes; 16 = 2<<3|0 is the varint id,
         * whose default is the boxed Integer 0 to match its 32-bit type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"bytes_tinyid", "uint32_busi_id", "bytes_url"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, DownloadReqAbstract.class);
        public final PBBytesField bytes_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_busi_id = MicroField.initUInt32(0);
        public final PBBytesField bytes_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * One downloadable rendition of a picture: a type number, a URL as bytes, and three 64-bit
     * values for size, width and height. PicUploadRspAbstract holds a list of these.
     */
    public static final class DownloadUrlInfo extends MessageMicro {
        public static final int BYTES_URL_FIELD_NUMBER = 2;
        public static final int UINT32_TYPE_FIELD_NUMBER = 1;
        public static final int UINT64_PICHEIGHT_FIELD_NUMBER = 5;
        public static final int UINT64_PICSIZE_FIELD_NUMBER = 3;
        public static final int UINT64_PICWIDTH_FIELD_NUMBER = 4;
        /**
         * 18 = 2<<3|2 is the URL; 8, 24, 32 and 40 are varints for fields 1, 3, 4 and 5. The last
         * three defaults are 0L because those fields are 64-bit, and the first is 0 for the 32-bit
         * type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40}, new String[]{"uint32_type", "bytes_url", "uint64_picsize", "uint64_picwidth", "uint64_picheight"}, new Object[]{0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L, 0L}, DownloadUrlInfo.class);
        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
        public final PBBytesField bytes_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_picsize = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_picwidth = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_picheight = MicroField.initUInt64(0);
    }

    /**
     * Picture upload result: a repeated list of DownloadUrlInfo followed by an identifier as
     * bytes. Unlike the video and file variants, its list comes first, as field 1.
     */
    public static final class PicUploadRspAbstract extends MessageMicro {
        public static final int BYTES_UUID_FIELD_NUMBER = 2;
        public static final int DOWNLOADLIST_FIELD_NUMBER = 1;
        /**
         * Both tags are length-delimited: 10 = 1<<3|2 is the repeated DownloadUrlInfo list
         * (default null), and 18 = 2<<3|2 is the uuid bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"downloadlist", "bytes_uuid"}, new Object[]{null, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, PicUploadRspAbstract.class);
        /**
         * Created from the DownloadUrlInfo class, so each decoded or appended element is a
         * DownloadUrlInfo carrying its own URL and dimensions.
         */
        public final PBRepeatMessageField downloadlist = MicroField.initRepeatMessage(DownloadUrlInfo.class);
        public final PBBytesField bytes_uuid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * Video upload result: an identifier, a URL as bytes and a 64-bit size. It has the same tag
     * layout as FileUploadRspAbstract, differing only in the size field's name.
     */
    public static final class VideoUploadRspAbstract extends MessageMicro {
        public static final int BYTES_URL_FIELD_NUMBER = 2;
        public static final int BYTES_UUID_FIELD_NUMBER = 1;
        public static final int UINT64_VIDEOSIZE_FIELD_NUMBER = 3;
        /**
         * 10 and 18 are the two byte strings (fields 1 and 2, wire type 2), and 24 = 3<<3|0 is the
         * 64-bit varint size, hence its 0L default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24}, new String[]{"bytes_uuid", "bytes_url", "uint64_videosize"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L}, VideoUploadRspAbstract.class);
        public final PBBytesField bytes_uuid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_videosize = MicroField.initUInt64(0);
    }

    /**
     * File upload result with the same three-field layout and tags as VideoUploadRspAbstract. The
     * only difference is that its size field is named uint64_filesize.
     */
    public static final class FileUploadRspAbstract extends MessageMicro {
        public static final int BYTES_URL_FIELD_NUMBER = 2;
        public static final int BYTES_UUID_FIELD_NUMBER = 1;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24}, new String[]{"bytes_uuid", "bytes_url", "uint64_filesize"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L}, FileUploadRspAbstract.class);
        public final PBBytesField bytes_uuid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_url = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_filesize = MicroField.initUInt64(0);
    }

    /**
     * Request envelope: field 1 is the shared CommHead, and fields 2 to 6 hold the per-operation
     * request bodies for picture upload, picture download, pass-through, file upload and video
     * upload. All six start as empty instances that a caller fills before sending.
     */
    public static final class BdhReqHead extends MessageMicro {
        public static final int MSG_COMM_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_DOWNLOADPIC_REQ_FIELD_NUMBER = 3;
        public static final int MSG_PASSTHROUGH_REQ_FIELD_NUMBER = 4;
        public static final int MSG_UPLOADPIC_REQ_FIELD_NUMBER = 2;
        public static final int MSG_UPLOAD_FILE_REQ_FIELD_NUMBER = 5;
        public static final int MSG_UPLOAD_VIDEO_REQ_FIELD_NUMBER = 6;
        /**
         * Six length-delimited tags 10, 18, 26, 34, 42, 50 are fields 1 through 6 with wire type
         * 2, each step adding 8 (one field number shifted by 3). All defaults are null because
         * every field is a nested message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50}, new String[]{"msg_comm_head", "msg_uploadpic_req", "msg_downloadpic_req", "msg_passthrough_req", "msg_upload_file_req", "msg_upload_video_req"}, new Object[]{null, null, null, null, null, null}, BdhReqHead.class);
        /**
         * Non-final and pre-created, like the five body fields below. Callers can write into it at
         * once, or replace the whole header by assignment.
         */
        public CommHead msg_comm_head = new CommHead();
        public UploadPicReq msg_uploadpic_req = new UploadPicReq();
        public DownloadPicReq msg_downloadpic_req = new DownloadPicReq();
        public PassThroughReq msg_passthrough_req = new PassThroughReq();
        public UploadFileReq msg_upload_file_req = new UploadFileReq();
        public UploadVideoReq msg_upload_video_req = new UploadVideoReq();
    }

    /**
     * Response envelope mirroring BdhReqHead: field 1 is a CommHead, and fields 2 to 6 hold the
     * matching response bodies in the same order as the request bodies, so a request body at field
     * n is answered at field n here.
     */
    public static final class BdhRspHead extends MessageMicro {
        public static final int MSG_COMM_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_DOWNLOADPIC_RSP_FIELD_NUMBER = 3;
        public static final int MSG_PASSTHROUGH_RSP_FIELD_NUMBER = 4;
        public static final int MSG_UPLOADPIC_RSP_FIELD_NUMBER = 2;
        public static final int MSG_UPLOAD_FILE_RSP_FIELD_NUMBER = 5;
        public static final int MSG_UPLOAD_VIDEO_RSP_FIELD_NUMBER = 6;
        /**
         * Same six tags as the request envelope (fields 1 to 6, wire type 2), with null defaults
         * for every nested message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50}, new String[]{"msg_comm_head", "msg_uploadpic_rsp", "msg_downloadpic_rsp", "msg_passthrough_rsp", "msg_upload_file_rsp", "msg_upload_video_rsp"}, new Object[]{null, null, null, null, null, null}, BdhRspHead.class);
        /**
         * The same CommHead type is used in both envelopes, so one header layout is shared by
         * requests and responses.
         */
        public CommHead msg_comm_head = new CommHead();
        public UploadPicRsp msg_uploadpic_rsp = new UploadPicRsp();
        public DownloadPicRsp msg_downloadpic_rsp = new DownloadPicRsp();
        public PassThroughRsp msg_passthrough_rsp = new PassThroughRsp();
        public UploadFileRsp msg_upload_file_rsp = new UploadFileRsp();
        public UploadVideoRsp msg_upload_video_rsp = new UploadVideoRsp();
    }

    /**
     * Common header shared by both envelopes. It holds numeric values for app id, sequence, retry
     * count and a package flag, plus byte strings for id, command, app version, a login ticket and
     * user data.
     */
    public static final class CommHead extends MessageMicro {
        public static final int BYTES_APP_VER_FIELD_NUMBER = 6;
        public static final int BYTES_COMMAND_FIELD_NUMBER = 3;
        public static final int BYTES_LOGINED_TICKET_FIELD_NUMBER = 7;
        public static final int BYTES_TINYID_FIELD_NUMBER = 2;
        public static final int BYTES_USERDATA_FIELD_NUMBER = 9;
        public static final int UINT32_APPID_FIELD_NUMBER = 1;
        public static final int UINT32_PKG_FLAG_FIELD_NUMBER = 8;
        public static final int UINT32_RETRY_TIMES_FIELD_NUMBER = 5;
        public static final int UINT32_SEQ_FIELD_NUMBER = 4;
        /**
         * Nine tags for fields 1 to 9, mixing varints (8, 32, 40, 64, wire type 0) and byte
         * strings (18, 26, 50, 58, 74, wire type 2). For example, 74 = 9<<3|2 is the user data
         * bytes, and 64 = 8<<3|0 is the package flag.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 50, 58, 64, 74}, new String[]{"uint32_appid", "bytes_tinyid", "bytes_command", "uint32_seq", "uint32_retry_times", "bytes_app_ver", "bytes_logined_ticket", "uint32_pkg_flag", "bytes_userdata"}, new Object[]{0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY}, CommHead.class);
        public final PBUInt32Field uint32_appid = MicroField.initUInt32(0);
        public final PBBytesField bytes_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_command = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        /**
         * A 32-bit unsigned varint. Whatever sequence scheme callers use has to fit its range.
         */
        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_retry_times = MicroField.initUInt32(0);
        public final PBBytesField bytes_app_ver = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_logined_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_pkg_flag = MicroField.initUInt32(0);
        public final PBBytesField bytes_userdata = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * Picture upload body: a 64-bit business id, a session ticket and a key as bytes, a 64-bit
     * offset and size, then two 32-bit values. It is the only request body with a seventh field.
     */
    public static final class UploadPicReq extends MessageMicro {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 7;
        public static final int UINT32_PIC_PATTERN_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        /**
         * Field 6 here is uint32_pic_pattern (tag 48) and field 7 is uint32_os_platform (tag 56).
         * In DownloadPicReq, UploadFileReq and UploadVideoReq, field 6 is os_platform instead, so
         * code copying values between these classes must use the names, not the numbers.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 48, 56}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_pic_pattern", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L, 0, 0}, UploadPicReq.class);
        public final PBUInt64Field uint64_busi_id = MicroField.initUInt64(0);
        public final PBBytesField bytes_bdhsession_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_ukey = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        /**
         * This offset and uint64_datasize are both 64-bit varints, so offsets and sizes above the
         * 32-bit range still fit without overflow.
         */
        public final PBUInt64Field uint64_dataoffset = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_datasize = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_pic_pattern = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_os_platform = MicroField.initUInt32(0);
    }

    /**
     * Picture download body with the same six-field layout as UploadFileReq and UploadVideoReq:
     * business id, session ticket, key, offset, size and platform.
     */
    public static final class DownloadPicReq extends MessageMicro {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        /**
         * 8, 32, 40 and 48 are varints for fields 1, 4, 5 and 6; 18 and 26 are the ticket and key
         * bytes. Defaults are 0L for the three 64-bit fields and 0 for the 32-bit platform.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L, 0}, DownloadPicReq.class);
        public final PBUInt64Field uint64_busi_id = MicroField.initUInt64(0);
        public final PBBytesField bytes_bdhsession_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_ukey = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_dataoffset = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_datasize = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_os_platform = MicroField.initUInt32(0);
    }

    /**
     * Pass-through body holding only the session ticket and the platform. Its ticket is field 1,
     * whereas the other request bodies use field 2 for their ticket.
     */
    public static final class PassThroughReq extends MessageMicro {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 1;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 2;
        /**
         * 10 = 1<<3|2 is the ticket bytes, and 16 = 2<<3|0 is the varint platform with a boxed
         * Integer default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"bytes_bdhsession_ticket", "uint32_os_platform"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0}, PassThroughReq.class);
        public final PBBytesField bytes_bdhsession_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_os_platform = MicroField.initUInt32(0);
    }

    /**
     * File upload body, identical in fields, tags and defaults to DownloadPicReq and
     * UploadVideoReq. Only the class, and so the envelope slot at field 5, tells them apart.
     */
    public static final class UploadFileReq extends MessageMicro {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        /**
         * Same tag set as the other six-field request bodies: varints at 8, 32, 40 and 48, and
         * bytes at 18 and 26.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L, 0}, UploadFileReq.class);
        public final PBUInt64Field uint64_busi_id = MicroField.initUInt64(0);
        public final PBBytesField bytes_bdhsession_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_ukey = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_dataoffset = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_datasize = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_os_platform = MicroField.initUInt32(0);
    }

    /**
     * File upload descriptor: sender and receiver ids as bytes, a 32-bit business id, an MD5 value
     * as bytes, a 64-bit file size and a 64-bit session id. The picture and video variants below
     * share this exact layout.
     */
    public static final class UploadFileReqAbstract extends MessageMicro {
        public static final int BYTES_BIN_MD5_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_TO_TINYID_FIELD_NUMBER = 2;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 3;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 6;
        /**
         * 10, 18 and 34 are byte strings (fields 1, 2 and 4, wire type 2), and 24, 40 and 48 are
         * varints (fields 3, 5 and 6). The business id default is 0, while the size and session id
         * use 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"bytes_from_tinyid", "bytes_to_tinyid", "uint32_busi_id", "bytes_bin_md5", "uint64_filesize", "uint64_file_sessionid"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L}, UploadFileReqAbstract.class);
        public final PBBytesField bytes_from_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_to_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_busi_id = MicroField.initUInt32(0);
        /**
         * Held as raw bytes rather than text, so a digest is stored as its binary value; a hex
         * string placed here would be a different value on the wire.
         */
        public final PBBytesField bytes_bin_md5 = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_filesize = MicroField.initUInt64(0);
        /**
         * A 64-bit varint. The upload response bodies also carry a 64-bit uint64_file_sessionid,
         * as their field 1.
         */
        public final PBUInt64Field uint64_file_sessionid = MicroField.initUInt64(0);
    }

    /**
     * Picture upload descriptor, identical in fields, tags and defaults to UploadFileReqAbstract
     * and UploadVideoReqAbstract; only the class name differs.
     */
    public static final class UploadPicReqAbstract extends MessageMicro {
        public static final int BYTES_BIN_MD5_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_TO_TINYID_FIELD_NUMBER = 2;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 3;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 6;
        /**
         * Same six tags as the other upload descriptors, so bytes encoded from one of the three
         * will decode into any of the others.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"bytes_from_tinyid", "bytes_to_tinyid", "uint32_busi_id", "bytes_bin_md5", "uint64_filesize", "uint64_file_sessionid"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L}, UploadPicReqAbstract.class);
        public final PBBytesField bytes_from_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_to_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_busi_id = MicroField.initUInt32(0);
        public final PBBytesField bytes_bin_md5 = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_filesize = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_file_sessionid = MicroField.initUInt64(0);
    }

    /**
     * Video upload descriptor with the same six-field layout as the file and picture descriptors
     * above.
     */
    public static final class UploadVideoReqAbstract extends MessageMicro {
        public static final int BYTES_BIN_MD5_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_TO_TINYID_FIELD_NUMBER = 2;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 3;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 6;
        /**
         * Tags 10, 18 and 34 carry bytes, and 24, 40 and 48 carry varints, matching the other two
         * descriptors one for one.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"bytes_from_tinyid", "bytes_to_tinyid", "uint32_busi_id", "bytes_bin_md5", "uint64_filesize", "uint64_file_sessionid"}, new Object[]{com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L}, UploadVideoReqAbstract.class);
        public final PBBytesField bytes_from_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_to_tinyid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_busi_id = MicroField.initUInt32(0);
        public final PBBytesField bytes_bin_md5 = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_filesize = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_file_sessionid = MicroField.initUInt64(0);
    }

    /**
     * File upload response: session id, a signed return code, error text as bytes, a 32-bit flag,
     * a 64-bit next offset, download info as bytes and a retry-rejection boolean. UploadPicRsp and
     * UploadVideoRsp share this layout.
     */
    public static final class UploadFileRsp extends MessageMicro {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 7;
        public static final int BYTES_EN_DOWNLOADINFO_FIELD_NUMBER = 6;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 3;
        public static final int INT32_RET_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 4;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 1;
        public static final int UINT64_NEXT_DATAOFFSET_FIELD_NUMBER = 5;
        /**
         * Seven tags for fields 1 to 7: 26 and 50 are byte strings, and 56 = 7<<3|0 is the
         * boolean, written as a varint with default false. The return code's default is the boxed
         * Integer 0, while the session id and next offset use 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 56}, new String[]{"uint64_file_sessionid", "int32_ret", "bytes_error_mesg", "uint32_flag", "uint64_next_dataoffset", "bytes_en_downloadinfo", "bool_isreject_retry"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, 0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, false}, UploadFileRsp.class);
        public final PBUInt64Field uint64_file_sessionid = MicroField.initUInt64(0);
        /**
         * The one signed numeric field in the response bodies, read through IntField. A negative
         * return code is a legal value here, unlike in the unsigned fields around it.
         */
        public final IntField int32_ret = MicroField.initInt32(0);
        public final PBBytesField bytes_error_mesg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_flag = MicroField.initUInt32(0);
        /**
         * A 64-bit varint, the same width as the uint64_dataoffset fields in the request bodies.
         */
        public final PBUInt64Field uint64_next_dataoffset = MicroField.initUInt64(0);
        public final PBBytesField bytes_en_downloadinfo = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBoolField bool_isreject_retry = MicroField.initBool(false);
    }

    /**
     * Picture upload response, identical in fields, tags and defaults to UploadFileRsp. It is
     * carried at field 2 of BdhRspHead.
     */
    public static final class UploadPicRsp extends MessageMicro {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 7;
        public static final int BYTES_EN_DOWNLOADINFO_FIELD_NUMBER = 6;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 3;
        public static final int INT32_RET_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 4;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 1;
        public static final int UINT64_NEXT_DATAOFFSET_FIELD_NUMBER = 5;
        /**
         * Same seven tags as the other upload responses: varints at 8, 16, 32, 40 and 56, and byte
         * strings at 26 and 50.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 56}, new String[]{"uint64_file_sessionid", "int32_ret", "bytes_error_mesg", "uint32_flag", "uint64_next_dataoffset", "bytes_en_downloadinfo", "bool_isreject_retry"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, 0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, false}, UploadPicRsp.class);
        public final PBUInt64Field uint64_file_sessionid = MicroField.initUInt64(0);
        public final IntField int32_ret = MicroField.initInt32(0);
        public final PBBytesField bytes_error_mesg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_flag = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_next_dataoffset = MicroField.initUInt64(0);
        public final PBBytesField bytes_en_downloadinfo = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBoolField bool_isreject_retry = MicroField.initBool(false);
    }

    /**
     * Video upload body with the same six-field layout and tags as UploadFileReq. It is sent at
     * field 6 of BdhReqHead.
     */
    public static final class UploadVideoReq extends MessageMicro {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        /**
         * Varints at 8, 32, 40 and 48, and bytes at 18 and 26. Platform is field 6 here, not field
         * 7 as in UploadPicReq.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0L, 0L, 0}, UploadVideoReq.class);
        public final PBUInt64Field uint64_busi_id = MicroField.initUInt64(0);
        public final PBBytesField bytes_bdhsession_ticket = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBytesField bytes_ukey = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_dataoffset = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_datasize = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_os_platform = MicroField.initUInt32(0);
    }

    /**
     * Video upload response with the seven-field layout shared with UploadFileRsp and
     * UploadPicRsp. It is carried at field 6 of BdhRspHead.
     */
    public static final class UploadVideoRsp extends MessageMicro {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 7;
        public static final int BYTES_EN_DOWNLOADINFO_FIELD_NUMBER = 6;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 3;
        public static final int INT32_RET_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 4;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 1;
        public static final int UINT64_NEXT_DATAOFFSET_FIELD_NUMBER = 5;
        /**
         * Tags and defaults match the other upload responses exactly, including false for the
         * boolean at 56 and 0L for the two 64-bit fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 56}, new String[]{"uint64_file_sessionid", "int32_ret", "bytes_error_mesg", "uint32_flag", "uint64_next_dataoffset", "bytes_en_downloadinfo", "bool_isreject_retry"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, 0, 0L, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, false}, UploadVideoRsp.class);
        public final PBUInt64Field uint64_file_sessionid = MicroField.initUInt64(0);
        public final IntField int32_ret = MicroField.initInt32(0);
        public final PBBytesField bytes_error_mesg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_flag = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_next_dataoffset = MicroField.initUInt64(0);
        public final PBBytesField bytes_en_downloadinfo = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBoolField bool_isreject_retry = MicroField.initBool(false);
    }

    /**
     * Pass-through response with just the return code, error text and retry-rejection flag. In
     * this short form those three are fields 1 to 3, not fields 2, 3 and 7 as in the upload
     * responses.
     */
    public static final class PassThroughRsp extends MessageMicro {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 3;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 2;
        public static final int INT32_RET_FIELD_NUMBER = 1;
        /**
         * 8 = 1<<3|0 is the signed return code, 18 = 2<<3|2 the error bytes, and 24 = 3<<3|0 the
         * boolean with default false.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"int32_ret", "bytes_error_mesg", "bool_isreject_retry"}, new Object[]{0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, false}, PassThroughRsp.class);
        public final IntField int32_ret = MicroField.initInt32(0);
        public final PBBytesField bytes_error_mesg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBoolField bool_isreject_retry = MicroField.initBool(false);
    }

    /**
     * Picture download response: the same first three fields as PassThroughRsp, plus a 64-bit
     * picture size as field 4.
     */
    public static final class DownloadPicRsp extends MessageMicro {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 3;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 2;
        public static final int INT32_RET_FIELD_NUMBER = 1;
        public static final int UINT64_PICSIZE_FIELD_NUMBER = 4;
        /**
         * 32 = 4<<3|0 adds the size as a varint with default 0L. Tags 8, 18 and 24 match
         * PassThroughRsp, so bytes from that message decode here with the size left at its
         * default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"int32_ret", "bytes_error_mesg", "bool_isreject_retry", "uint64_picsize"}, new Object[]{0, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, false, 0L}, DownloadPicRsp.class);
        public final IntField int32_ret = MicroField.initInt32(0);
        public final PBBytesField bytes_error_mesg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public final PBBoolField bool_isreject_retry = MicroField.initBool(false);
        public final PBUInt64Field uint64_picsize = MicroField.initUInt64(0);
    }
}
