package com.tencent.bdhsdk.protofile;

import com.tencent.mobileqq.pb.c;
import com.tencent.mobileqq.pb.d;
import com.tencent.mobileqq.pb.e;
import com.tencent.mobileqq.pb.h;
import com.tencent.mobileqq.pb.i;
import com.tencent.mobileqq.pb.l;
import com.tencent.mobileqq.pb.o;
import com.tencent.mobileqq.pb.p;
import com.tencent.mobileqq.pb.v;
import com.tencent.mobileqq.pb.w;

/**
 * Holder for the message classes of this protocol. The private constructor keeps the holder from
 * being instantiated.
 */
public final class openBdhProto {
    private openBdhProto() {
    }

    /**
     * Every message here pairs FIELD_NUMBER constants with a __fieldMap__ tag array, and the two
     * must agree. Each tag is the field number shifted left three bits, or-ed with the protobuf
     * wire type: 0 for varint, 2 for length-delimited, 5 for fixed32.
     */
    public static final class LoginSigTicket extends c {
        public static final int BYTES_SIG_TICKET_FIELD_NUMBER = 3;
        public static final int UINT64_SIG_APPID_FIELD_NUMBER = 2;
        public static final int UINT64_SIG_TYPE_FIELD_NUMBER = 1;
        /**
         * Tags 8 and 16 are fields 1 and 2 as varints, and 26 is field 3 as length-delimited bytes
         * (3<<3 | 2). The tag, name and default arrays line up by position. Both 64-bit fields
         * take a Long default (0L) rather than an Integer.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint64_sig_type", "uint64_sig_appid", "bytes_sig_ticket"}, new Object[]{0L, 0L, com.tencent.mobileqq.pb.a.a}, LoginSigTicket.class);
        public final w uint64_sig_type = h.initUInt64(0);
        public final w uint64_sig_appid = h.initUInt64(0);
        public final e bytes_sig_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
    }

    public static final class GetPicAddrAndKeyReqBody extends c {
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
         * Tags run in field-number order, from 10 (field 1, bytes) to 98 (field 12, bytes: 12<<3 |
         * 2). Tag 40 is field 5 with wire type 0, so the repeated uint32 goes out unpacked, one
         * varint per element; a packed encoding would need tag 42 instead. The nested ticket's
         * default is null, while the scalars default to 0 or the empty byte value.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 16, 26, 32, 40, 48, 56, 64, 72, 80, 88, 98}, new String[]{"bytes_tinyid", "uint32_clientip", "msg_login_sig_ticket", "uint32_request_flag", "rpt_uint32_service_types", "uint32_appid", "uint32_term", "uint32_plat", "uint32_net", "uint32_caller", "uint32_vip_port", "bytes_app_ver"}, new Object[]{com.tencent.mobileqq.pb.a.a, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, com.tencent.mobileqq.pb.a.a}, GetPicAddrAndKeyReqBody.class);
        public final e bytes_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_clientip = h.initUInt32(0);
        /**
         * Nested message fields are not final, unlike the scalar wrappers, so the whole
         * sub-message can be replaced by assignment.
         */
        public LoginSigTicket msg_login_sig_ticket = new LoginSigTicket();
        public final v uint32_request_flag = h.initUInt32(0);
        public final o rpt_uint32_service_types = h.initRepeat(v.a);
        public final v uint32_appid = h.initUInt32(0);
        public final v uint32_term = h.initUInt32(0);
        public final v uint32_plat = h.initUInt32(0);
        public final v uint32_net = h.initUInt32(0);
        public final v uint32_caller = h.initUInt32(0);
        public final v uint32_vip_port = h.initUInt32(0);
        public final e bytes_app_ver = h.initBytes(com.tencent.mobileqq.pb.a.a);
    }

    public static final class GetPicAddrAndKeyRspBody extends c {
        public static final int BYTES_BDHSESSION_KEY_FIELD_NUMBER = 2;
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 1;
        public static final int RPT_MSG_BDH_ADDRS_FIELD_NUMBER = 3;
        /**
         * Tags 10 and 18 are bytes fields 1 and 2. Tag 26 is the repeated SrvAddrs message at
         * field 3, and its default is null because it holds messages.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 26}, new String[]{"bytes_bdhsession_ticket", "bytes_bdhsession_key", "rpt_msg_bdh_addrs"}, new Object[]{com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, null}, GetPicAddrAndKeyRspBody.class);
        public final e bytes_bdhsession_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_bdhsession_key = h.initBytes(com.tencent.mobileqq.pb.a.a);
        /**
         * Each occurrence of field 3 on the wire is one SrvAddrs element. Under protobuf rules, a
         * response without field 3 carries no elements.
         */
        public final p rpt_msg_bdh_addrs = h.initRepeatMessage(SrvAddrs.class);

        public static final class SrvAddrs extends c {
            public static final int BYTES_DOMAIN_NAME_FIELD_NUMBER = 3;
            public static final int RPT_MSG_ADDRS_FIELD_NUMBER = 2;
            public static final int UINT32_SERVICE_TYPE_FIELD_NUMBER = 1;
            /**
             * Field 1 is a varint (tag 8), field 2 is the repeated IpAddr list (tag 18, default
             * null), and field 3 is bytes (tag 26).
             */
            static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_service_type", "rpt_msg_addrs", "bytes_domain_name"}, new Object[]{0, null, com.tencent.mobileqq.pb.a.a}, SrvAddrs.class);
            public final v uint32_service_type = h.initUInt32(0);
            public final p rpt_msg_addrs = h.initRepeatMessage(IpAddr.class);
            public final e bytes_domain_name = h.initBytes(com.tencent.mobileqq.pb.a.a);
        }

        public static final class IpAddr extends c {
            public static final int UINT32_IP_FIELD_NUMBER = 2;
            public static final int UINT32_PORT_FIELD_NUMBER = 3;
            public static final int UINT32_TYPE_FIELD_NUMBER = 1;
            /**
             * Tag 21 is field 2 with wire type 5 (2<<3 | 5), which matches the fixed32 initializer
             * of uint32_ip. The value therefore always takes exactly four little-endian bytes
             * instead of a varint. Changing only the tag or only the initializer makes this field
             * decode against the wrong wire type.
             */
            static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 21, 24}, new String[]{"uint32_type", "uint32_ip", "uint32_port"}, new Object[]{0, 0, 0}, IpAddr.class);
            public final v uint32_type = h.initUInt32(0);
            /**
             * Fixed32, not varint; it must stay in step with tag 21 in the field map above.
             */
            public final i uint32_ip = h.initFixed32(0);
            public final v uint32_port = h.initUInt32(0);
        }
    }

    public static final class DownloadReqAbstract extends c {
        public static final int BYTES_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_URL_FIELD_NUMBER = 3;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 2;
        /**
         * Fields 1 and 3 are bytes (tags 10, 26), and field 2 is a varint (16 = 2<<3 | 0) with an
         * Integer default.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 16, 26}, new String[]{"bytes_tinyid", "uint32_busi_id", "bytes_url"}, new Object[]{com.tencent.mobileqq.pb.a.a, 0, com.tencent.mobileqq.pb.a.a}, DownloadReqAbstract.class);
        public final e bytes_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_busi_id = h.initUInt32(0);
        public final e bytes_url = h.initBytes(com.tencent.mobileqq.pb.a.a);
    }

    public static final class DownloadUrlInfo extends c {
        public static final int BYTES_URL_FIELD_NUMBER = 2;
        public static final int UINT32_TYPE_FIELD_NUMBER = 1;
        public static final int UINT64_PICHEIGHT_FIELD_NUMBER = 5;
        public static final int UINT64_PICSIZE_FIELD_NUMBER = 3;
        public static final int UINT64_PICWIDTH_FIELD_NUMBER = 4;
        /**
         * Field 1 is 32-bit with an Integer default. Fields 3 to 5 are uint64 varints (tags 24,
         * 32, 40) with Long defaults.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 24, 32, 40}, new String[]{"uint32_type", "bytes_url", "uint64_picsize", "uint64_picwidth", "uint64_picheight"}, new Object[]{0, com.tencent.mobileqq.pb.a.a, 0L, 0L, 0L}, DownloadUrlInfo.class);
        public final v uint32_type = h.initUInt32(0);
        public final e bytes_url = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_picsize = h.initUInt64(0);
        public final w uint64_picwidth = h.initUInt64(0);
        public final w uint64_picheight = h.initUInt64(0);
    }

    public static final class PicUploadRspAbstract extends c {
        public static final int BYTES_UUID_FIELD_NUMBER = 2;
        public static final int DOWNLOADLIST_FIELD_NUMBER = 1;
        /**
         * Field 1 (tag 10) is a repeated DownloadUrlInfo message with a null default, and field 2
         * (tag 18) is bytes.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18}, new String[]{"downloadlist", "bytes_uuid"}, new Object[]{null, com.tencent.mobileqq.pb.a.a}, PicUploadRspAbstract.class);
        public final p downloadlist = h.initRepeatMessage(DownloadUrlInfo.class);
        public final e bytes_uuid = h.initBytes(com.tencent.mobileqq.pb.a.a);
    }

    public static final class VideoUploadRspAbstract extends c {
        public static final int BYTES_URL_FIELD_NUMBER = 2;
        public static final int BYTES_UUID_FIELD_NUMBER = 1;
        public static final int UINT64_VIDEOSIZE_FIELD_NUMBER = 3;
        /**
         * Fields 1 and 2 are bytes (tags 10, 18), and field 3 is a uint64 varint (tag 24) with
         * default 0L. FileUploadRspAbstract uses the same layout.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 24}, new String[]{"bytes_uuid", "bytes_url", "uint64_videosize"}, new Object[]{com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0L}, VideoUploadRspAbstract.class);
        public final e bytes_uuid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_url = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_videosize = h.initUInt64(0);
    }

    public static final class FileUploadRspAbstract extends c {
        public static final int BYTES_URL_FIELD_NUMBER = 2;
        public static final int BYTES_UUID_FIELD_NUMBER = 1;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 3;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 24}, new String[]{"bytes_uuid", "bytes_url", "uint64_filesize"}, new Object[]{com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0L}, FileUploadRspAbstract.class);
        public final e bytes_uuid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_url = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_filesize = h.initUInt64(0);
    }

    public static final class BdhReqHead extends c {
        public static final int MSG_COMM_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_DOWNLOADPIC_REQ_FIELD_NUMBER = 3;
        public static final int MSG_PASSTHROUGH_REQ_FIELD_NUMBER = 4;
        public static final int MSG_UPLOADPIC_REQ_FIELD_NUMBER = 2;
        public static final int MSG_UPLOAD_FILE_REQ_FIELD_NUMBER = 5;
        public static final int MSG_UPLOAD_VIDEO_REQ_FIELD_NUMBER = 6;
        /**
         * All six fields are nested messages sent length-delimited. Tags 10 through 50 are fields
         * 1 through 6 with wire type 2 (for example 6<<3 | 2 = 50), and every default is null.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 26, 34, 42, 50}, new String[]{"msg_comm_head", "msg_uploadpic_req", "msg_downloadpic_req", "msg_passthrough_req", "msg_upload_file_req", "msg_upload_video_req"}, new Object[]{null, null, null, null, null, null}, BdhReqHead.class);
        /**
         * Every sub-message starts out as a fresh instance, so a new head never holds a null
         * branch even if only one branch is filled.
         */
        public CommHead msg_comm_head = new CommHead();
        public UploadPicReq msg_uploadpic_req = new UploadPicReq();
        public DownloadPicReq msg_downloadpic_req = new DownloadPicReq();
        public PassThroughReq msg_passthrough_req = new PassThroughReq();
        public UploadFileReq msg_upload_file_req = new UploadFileReq();
        public UploadVideoReq msg_upload_video_req = new UploadVideoReq();
    }

    public static final class BdhRspHead extends c {
        public static final int MSG_COMM_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_DOWNLOADPIC_RSP_FIELD_NUMBER = 3;
        public static final int MSG_PASSTHROUGH_RSP_FIELD_NUMBER = 4;
        public static final int MSG_UPLOADPIC_RSP_FIELD_NUMBER = 2;
        public static final int MSG_UPLOAD_FILE_RSP_FIELD_NUMBER = 5;
        public static final int MSG_UPLOAD_VIDEO_RSP_FIELD_NUMBER = 6;
        /**
         * Mirrors BdhReqHead number for number. The comm head is 1, and each response sits at the
         * same field number as its request: uploadpic 2, downloadpic 3, passthrough 4, upload file
         * 5, upload video 6.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 26, 34, 42, 50}, new String[]{"msg_comm_head", "msg_uploadpic_rsp", "msg_downloadpic_rsp", "msg_passthrough_rsp", "msg_upload_file_rsp", "msg_upload_video_rsp"}, new Object[]{null, null, null, null, null, null}, BdhRspHead.class);
        public CommHead msg_comm_head = new CommHead();
        public UploadPicRsp msg_uploadpic_rsp = new UploadPicRsp();
        public DownloadPicRsp msg_downloadpic_rsp = new DownloadPicRsp();
        public PassThroughRsp msg_passthrough_rsp = new PassThroughRsp();
        public UploadFileRsp msg_upload_file_rsp = new UploadFileRsp();
        public UploadVideoRsp msg_upload_video_rsp = new UploadVideoRsp();
    }

    public static final class CommHead extends c {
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
         * The wire type follows the field type. The uint32 fields 1, 4, 5 and 8 are varints (tags
         * 8, 32, 40, 64). The bytes fields 2, 3, 6, 7 and 9 are length-delimited (tags 18, 26, 50,
         * 58, 74).
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 26, 32, 40, 50, 58, 64, 74}, new String[]{"uint32_appid", "bytes_tinyid", "bytes_command", "uint32_seq", "uint32_retry_times", "bytes_app_ver", "bytes_logined_ticket", "uint32_pkg_flag", "bytes_userdata"}, new Object[]{0, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0, 0, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0, com.tencent.mobileqq.pb.a.a}, CommHead.class);
        public final v uint32_appid = h.initUInt32(0);
        public final e bytes_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_command = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_seq = h.initUInt32(0);
        public final v uint32_retry_times = h.initUInt32(0);
        public final e bytes_app_ver = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_logined_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_pkg_flag = h.initUInt32(0);
        public final e bytes_userdata = h.initBytes(com.tencent.mobileqq.pb.a.a);
    }

    public static final class UploadPicReq extends c {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 7;
        public static final int UINT32_PIC_PATTERN_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        /**
         * Fields 1, 4 and 5 are uint64 with 0L defaults, and fields 6 and 7 are uint32 with
         * Integer 0 defaults. Because of the extra pic pattern at field 6, os platform sits at
         * field 7 (tag 56) here, not at field 6 (tag 48) as in the other data requests.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 26, 32, 40, 48, 56}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_pic_pattern", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0L, 0L, 0, 0}, UploadPicReq.class);
        public final w uint64_busi_id = h.initUInt64(0);
        public final e bytes_bdhsession_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_ukey = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_dataoffset = h.initUInt64(0);
        public final w uint64_datasize = h.initUInt64(0);
        public final v uint32_pic_pattern = h.initUInt32(0);
        public final v uint32_os_platform = h.initUInt32(0);
    }

    public static final class DownloadPicReq extends c {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        /**
         * DownloadPicReq, UploadFileReq and UploadVideoReq declare this exact layout separately. A
         * change to one is not carried over to the others.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0L, 0L, 0}, DownloadPicReq.class);
        public final w uint64_busi_id = h.initUInt64(0);
        public final e bytes_bdhsession_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_ukey = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_dataoffset = h.initUInt64(0);
        public final w uint64_datasize = h.initUInt64(0);
        public final v uint32_os_platform = h.initUInt32(0);
    }

    public static final class PassThroughReq extends c {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 1;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 2;
        /**
         * Field 1 is bytes (tag 10) and field 2 is a varint (tag 16). The ticket and platform
         * numbers differ from the data requests, where they are 2 and 6.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 16}, new String[]{"bytes_bdhsession_ticket", "uint32_os_platform"}, new Object[]{com.tencent.mobileqq.pb.a.a, 0}, PassThroughReq.class);
        public final e bytes_bdhsession_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_os_platform = h.initUInt32(0);
    }

    public static final class UploadFileReq extends c {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0L, 0L, 0}, UploadFileReq.class);
        public final w uint64_busi_id = h.initUInt64(0);
        public final e bytes_bdhsession_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_ukey = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_dataoffset = h.initUInt64(0);
        public final w uint64_datasize = h.initUInt64(0);
        public final v uint32_os_platform = h.initUInt32(0);
    }

    public static final class UploadFileReqAbstract extends c {
        public static final int BYTES_BIN_MD5_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_TO_TINYID_FIELD_NUMBER = 2;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 3;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 6;
        /**
         * UploadFileReqAbstract, UploadPicReqAbstract and UploadVideoReqAbstract have identical
         * tags, names and defaults. Field 3 is a uint32 varint (tag 24) with an Integer default,
         * and fields 5 and 6 are uint64 (tags 40, 48) with Long defaults.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"bytes_from_tinyid", "bytes_to_tinyid", "uint32_busi_id", "bytes_bin_md5", "uint64_filesize", "uint64_file_sessionid"}, new Object[]{com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0, com.tencent.mobileqq.pb.a.a, 0L, 0L}, UploadFileReqAbstract.class);
        public final e bytes_from_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_to_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_busi_id = h.initUInt32(0);
        public final e bytes_bin_md5 = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_filesize = h.initUInt64(0);
        public final w uint64_file_sessionid = h.initUInt64(0);
    }

    public static final class UploadPicReqAbstract extends c {
        public static final int BYTES_BIN_MD5_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_TO_TINYID_FIELD_NUMBER = 2;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 3;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 6;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"bytes_from_tinyid", "bytes_to_tinyid", "uint32_busi_id", "bytes_bin_md5", "uint64_filesize", "uint64_file_sessionid"}, new Object[]{com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0, com.tencent.mobileqq.pb.a.a, 0L, 0L}, UploadPicReqAbstract.class);
        public final e bytes_from_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_to_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_busi_id = h.initUInt32(0);
        public final e bytes_bin_md5 = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_filesize = h.initUInt64(0);
        public final w uint64_file_sessionid = h.initUInt64(0);
    }

    public static final class UploadVideoReqAbstract extends c {
        public static final int BYTES_BIN_MD5_FIELD_NUMBER = 4;
        public static final int BYTES_FROM_TINYID_FIELD_NUMBER = 1;
        public static final int BYTES_TO_TINYID_FIELD_NUMBER = 2;
        public static final int UINT32_BUSI_ID_FIELD_NUMBER = 3;
        public static final int UINT64_FILESIZE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 6;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{10, 18, 24, 34, 40, 48}, new String[]{"bytes_from_tinyid", "bytes_to_tinyid", "uint32_busi_id", "bytes_bin_md5", "uint64_filesize", "uint64_file_sessionid"}, new Object[]{com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0, com.tencent.mobileqq.pb.a.a, 0L, 0L}, UploadVideoReqAbstract.class);
        public final e bytes_from_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_to_tinyid = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_busi_id = h.initUInt32(0);
        public final e bytes_bin_md5 = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_filesize = h.initUInt64(0);
        public final w uint64_file_sessionid = h.initUInt64(0);
    }

    public static final class UploadFileRsp extends c {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 7;
        public static final int BYTES_EN_DOWNLOADINFO_FIELD_NUMBER = 6;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 3;
        public static final int INT32_RET_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 4;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 1;
        public static final int UINT64_NEXT_DATAOFFSET_FIELD_NUMBER = 5;
        /**
         * int32_ret is a plain int32 varint (tag 16). Under protobuf rules a negative value is
         * sign-extended and takes ten bytes on the wire, unlike a sint32. Field 7 (tag 56) is a
         * bool sent as a varint, with a Boolean false default. UploadPicRsp and UploadVideoRsp
         * repeat this layout field for field.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 56}, new String[]{"uint64_file_sessionid", "int32_ret", "bytes_error_mesg", "uint32_flag", "uint64_next_dataoffset", "bytes_en_downloadinfo", "bool_isreject_retry"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.a.a, 0, 0L, com.tencent.mobileqq.pb.a.a, false}, UploadFileRsp.class);
        public final w uint64_file_sessionid = h.initUInt64(0);
        /**
         * Signed, unlike the other integer fields of this response. Its default is Integer 0 in
         * the field map.
         */
        public final l int32_ret = h.initInt32(0);
        public final e bytes_error_mesg = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_flag = h.initUInt32(0);
        /**
         * Unsigned 64-bit, default 0L. It is field 5 (tag 40), directly after the uint32 flag at
         * field 4 (tag 32).
         */
        public final w uint64_next_dataoffset = h.initUInt64(0);
        public final e bytes_en_downloadinfo = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final d bool_isreject_retry = h.initBool(false);
    }

    public static final class UploadPicRsp extends c {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 7;
        public static final int BYTES_EN_DOWNLOADINFO_FIELD_NUMBER = 6;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 3;
        public static final int INT32_RET_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 4;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 1;
        public static final int UINT64_NEXT_DATAOFFSET_FIELD_NUMBER = 5;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 56}, new String[]{"uint64_file_sessionid", "int32_ret", "bytes_error_mesg", "uint32_flag", "uint64_next_dataoffset", "bytes_en_downloadinfo", "bool_isreject_retry"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.a.a, 0, 0L, com.tencent.mobileqq.pb.a.a, false}, UploadPicRsp.class);
        public final w uint64_file_sessionid = h.initUInt64(0);
        public final l int32_ret = h.initInt32(0);
        public final e bytes_error_mesg = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_flag = h.initUInt32(0);
        public final w uint64_next_dataoffset = h.initUInt64(0);
        public final e bytes_en_downloadinfo = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final d bool_isreject_retry = h.initBool(false);
    }

    public static final class UploadVideoReq extends c {
        public static final int BYTES_BDHSESSION_TICKET_FIELD_NUMBER = 2;
        public static final int BYTES_UKEY_FIELD_NUMBER = 3;
        public static final int UINT32_OS_PLATFORM_FIELD_NUMBER = 6;
        public static final int UINT64_BUSI_ID_FIELD_NUMBER = 1;
        public static final int UINT64_DATAOFFSET_FIELD_NUMBER = 4;
        public static final int UINT64_DATASIZE_FIELD_NUMBER = 5;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 26, 32, 40, 48}, new String[]{"uint64_busi_id", "bytes_bdhsession_ticket", "bytes_ukey", "uint64_dataoffset", "uint64_datasize", "uint32_os_platform"}, new Object[]{0L, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, 0L, 0L, 0}, UploadVideoReq.class);
        public final w uint64_busi_id = h.initUInt64(0);
        public final e bytes_bdhsession_ticket = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final e bytes_ukey = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final w uint64_dataoffset = h.initUInt64(0);
        public final w uint64_datasize = h.initUInt64(0);
        public final v uint32_os_platform = h.initUInt32(0);
    }

    public static final class UploadVideoRsp extends c {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 7;
        public static final int BYTES_EN_DOWNLOADINFO_FIELD_NUMBER = 6;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 3;
        public static final int INT32_RET_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 4;
        public static final int UINT64_FILE_SESSIONID_FIELD_NUMBER = 1;
        public static final int UINT64_NEXT_DATAOFFSET_FIELD_NUMBER = 5;
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 16, 26, 32, 40, 50, 56}, new String[]{"uint64_file_sessionid", "int32_ret", "bytes_error_mesg", "uint32_flag", "uint64_next_dataoffset", "bytes_en_downloadinfo", "bool_isreject_retry"}, new Object[]{0L, 0, com.tencent.mobileqq.pb.a.a, 0, 0L, com.tencent.mobileqq.pb.a.a, false}, UploadVideoRsp.class);
        public final w uint64_file_sessionid = h.initUInt64(0);
        public final l int32_ret = h.initInt32(0);
        public final e bytes_error_mesg = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final v uint32_flag = h.initUInt32(0);
        public final w uint64_next_dataoffset = h.initUInt64(0);
        public final e bytes_en_downloadinfo = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final d bool_isreject_retry = h.initBool(false);
    }

    public static final class PassThroughRsp extends c {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 3;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 2;
        public static final int INT32_RET_FIELD_NUMBER = 1;
        /**
         * The return code is field 1 here (tag 8), not field 2 as in the upload responses. The
         * bool is field 3 (tag 24) instead of 7.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 24}, new String[]{"int32_ret", "bytes_error_mesg", "bool_isreject_retry"}, new Object[]{0, com.tencent.mobileqq.pb.a.a, false}, PassThroughRsp.class);
        public final l int32_ret = h.initInt32(0);
        public final e bytes_error_mesg = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final d bool_isreject_retry = h.initBool(false);
    }

    public static final class DownloadPicRsp extends c {
        public static final int BOOL_ISREJECT_RETRY_FIELD_NUMBER = 3;
        public static final int BYTES_ERROR_MESG_FIELD_NUMBER = 2;
        public static final int INT32_RET_FIELD_NUMBER = 1;
        public static final int UINT64_PICSIZE_FIELD_NUMBER = 4;
        /**
         * Fields 1 to 3 match PassThroughRsp. Field 4 adds a uint64 (tag 32 = 4<<3 | 0) with a
         * Long default, so it needs 0L rather than 0.
         */
        static final c.a __fieldMap__ = c.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"int32_ret", "bytes_error_mesg", "bool_isreject_retry", "uint64_picsize"}, new Object[]{0, com.tencent.mobileqq.pb.a.a, false, 0L}, DownloadPicRsp.class);
        public final l int32_ret = h.initInt32(0);
        public final e bytes_error_mesg = h.initBytes(com.tencent.mobileqq.pb.a.a);
        public final d bool_isreject_retry = h.initBool(false);
        public final w uint64_picsize = h.initUInt64(0);
    }
}
