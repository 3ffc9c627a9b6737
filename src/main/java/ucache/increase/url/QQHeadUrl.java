/*
 * Protobuf request and response for a batch of per-user lookups whose answers carry a url.
 * QQHeadUrlReq names a source user type and uin, a destination user type and a repeated list of
 * ReqUsrInfo, each a destination uin with a timestamp. QQHeadUrlRsp returns a result code, the
 * destination type and a repeated list of RspHeadInfo, each with a uin, timestamp, face type and
 * flag, sysid and a url string. Each RspHeadInfo carries its own dstUin, so a reader can match
 * answers to request entries by uin.
 */
package ucache.increase.url;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class QQHeadUrl {
    private QQHeadUrl() {}

    public static final class QQHeadUrlReq extends MessageMicro<QQHeadUrlReq> {
        public static final int SRCUSRTYPE_FIELD_NUMBER = 1;
        public static final int SRCUIN_FIELD_NUMBER = 2;
        public static final int DSTUSRTYPE_FIELD_NUMBER = 3;
        public static final int DSTUSRINFOS_FIELD_NUMBER = 4;

        public final PBUInt32Field srcUsrType = MicroField.initUInt32(0);
        public final PBUInt64Field srcUin = MicroField.initUInt64(0L);
        public final PBUInt32Field dstUsrType = MicroField.initUInt32(0);
        public final PBRepeatMessageField<ReqUsrInfo> dstUsrInfos = MicroField.initRepeatMessage(ReqUsrInfo.class);

        /**
         * Field 4 is a repeated message, so its tag is 34 (4<<3|2) and each ReqUsrInfo is written
         * as a separate entry; the list default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34},
                new String[]{"srcUsrType", "srcUin", "dstUsrType", "dstUsrInfos"},
                new Object[]{0, 0L, 0, null}, QQHeadUrlReq.class);
    }

    public static final class ReqUsrInfo extends MessageMicro<ReqUsrInfo> {
        public static final int DSTUIN_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;

        public final PBUInt64Field dstUin = MicroField.initUInt64(0L);
        /**
         * The request timestamp is a 32-bit field while the one in RspHeadInfo is 64-bit; both are
         * varints under tag 16, so only values that fit in 32 bits carry over unchanged.
         */
        public final PBUInt32Field timestamp = MicroField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16},
                new String[]{"dstUin", "timestamp"},
                new Object[]{0L, 0}, ReqUsrInfo.class);
    }

    public static final class QQHeadUrlRsp extends MessageMicro<QQHeadUrlRsp> {
        public static final int RESULT_FIELD_NUMBER = 1;
        public static final int DSTUSRTYPE_FIELD_NUMBER = 2;
        public static final int DSTHEADINFOS_FIELD_NUMBER = 3;

        public final PBUInt32Field result = MicroField.initUInt32(0);
        public final PBUInt32Field dstUsrType = MicroField.initUInt32(0);
        public final PBRepeatMessageField<RspHeadInfo> dstHeadInfos = MicroField.initRepeatMessage(RspHeadInfo.class);

        /**
         * Result and dstUsrType are varints at tags 8 and 16; the head info list is
         * length-delimited at 26 (3<<3|2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26},
                new String[]{"result", "dstUsrType", "dstHeadInfos"},
                new Object[]{0, 0, null}, QQHeadUrlRsp.class);
    }

    public static final class RspHeadInfo extends MessageMicro<RspHeadInfo> {
        public static final int DSTUIN_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int FACETYPE_FIELD_NUMBER = 3;
        public static final int FACEFLAG_FIELD_NUMBER = 4;
        public static final int SYSID_FIELD_NUMBER = 5;
        public static final int URL_FIELD_NUMBER = 6;

        public final PBUInt64Field dstUin = MicroField.initUInt64(0L);
        public final PBUInt64Field timestamp = MicroField.initUInt64(0L);
        public final PBUInt32Field faceType = MicroField.initUInt32(0);
        public final PBUInt32Field faceFlag = MicroField.initUInt32(0);
        public final PBUInt32Field sysid = MicroField.initUInt32(0);
        public final PBStringField url = MicroField.initString("");

        /**
         * Fields 1 to 5 are varints at tags 8 to 40; the url string is field 6 and
         * length-delimited, so its tag is 50 (6<<3|2), and it defaults to an empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50},
                new String[]{"dstUin", "timestamp", "faceType", "faceFlag", "sysid", "url"},
                new Object[]{0L, 0L, 0, 0, 0, ""}, RspHeadInfo.class);
    }
}
