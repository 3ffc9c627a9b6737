/*
 * Declares a set of protobuf message types on the micro runtime, rooted at MsgBody. MsgBody
 * carries a repeated list of ForwardBody entries. Each ForwardBody pairs two varint fields with
 * seven nested messages at field numbers 1000 to 1006. Every message class keeps a static
 * __fieldMap__ whose tag, name and default arrays line up index by index, and whose name strings
 * spell the public field members exactly. Repeated fields name their element class, so the types
 * form a tree: RecommendFrdData, RecommendFrdData3 and NewFrd each hold lists of their One*
 * element types.
 */
package tencent.im.s2c.msgtype0x210.submsgtype0x5b;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The outer class only groups the nested messages; it holds no state and no methods.
 */
public final class msgtype0x210_submsgtype0x5b {
   /**
    * The private constructor keeps the grouping class from being instantiated.
    */
   private msgtype0x210_submsgtype0x5b() {}

   /**
    * RecommendFrdData3 holds three scalar varint fields, one bytes field and a repeated list of
    * OneRecommendFrdData3 elements; ForwardBody reaches it through msg_recommend_frd_data_3.
    */
   public static final class RecommendFrdData3 extends MessageMicro {
      public static final int BYTES_WORDING_FIELD_NUMBER = 3;
      public static final int RPT_MSG_ONE_RECOMMEND_FRD_DATA_3_FIELD_NUMBER = 5;
      public static final int UINT32_RECOMMEND_TYPE_FIELD_NUMBER = 1;
      public static final int UINT32_TIME_FIELD_NUMBER = 4;
      public static final int UINT64_BIND_QQ_FIELD_NUMBER = 2;
      /**
       * Each tag is the field number shifted left three bits, with the wire type in the low bits.
       * For example, 8 is field 1 as a varint (1<<3|0), 26 is field 3 as length-delimited bytes
       * (3<<3|2), and 42 is field 5 length-delimited (5<<3|2), which matches the repeated message.
       * The null default marks the repeated field, which has no scalar default.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 16, 26, 32, 42},
         new String[]{"uint32_recommend_type", "uint64_bind_qq", "bytes_wording", "uint32_time", "rpt_msg_one_recommend_frd_data_3"},
         new Object[]{0, 0L, ByteStringMicro.EMPTY, 0, null},
         RecommendFrdData3.class
      );
      public final PBUInt32Field uint32_recommend_type = MicroField.initUInt32(0);
      public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0L);
      public final PBBytesField bytes_wording = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
      public final PBRepeatMessageField rpt_msg_one_recommend_frd_data_3 = MicroField.initRepeatMessage(
         msgtype0x210_submsgtype0x5b.OneRecommendFrdData3.class
      );
   }

   /**
    * MsgBody is the root of the tree: its only field is a repeated list of ForwardBody entries.
    */
   public static final class MsgBody extends MessageMicro {
      public static final int RPT_MSG_MOD_INFOS_FIELD_NUMBER = 1;
      /**
       * Tag 10 is field 1 with wire type 2 (1<<3|2), since each list element is a length-delimited
       * nested message; null fills the default slot of a repeated field.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{10}, new String[]{"rpt_msg_mod_infos"}, new Object[]{null}, MsgBody.class
      );
      public final PBRepeatMessageField rpt_msg_mod_infos = MicroField.initRepeatMessage(
         msgtype0x210_submsgtype0x5b.ForwardBody.class
      );
   }

   /**
    * ForwardBody carries uint32_notify_type and uint32_op_type, then one slot for each kind of
    * nested message; nothing in this code ties a notify or op value to which slot is filled.
    */
   public static final class ForwardBody extends MessageMicro {
      public static final int MSG_MOD_BLOCK_FIELD_NUMBER = 1003;
      public static final int MSG_MOD_FRD_FIELD_NUMBER = 1000;
      public static final int MSG_NEW_FRD_FIELD_NUMBER = 1001;
      public static final int MSG_RECOMMEND_FRD_DATA_2_FIELD_NUMBER = 1004;
      public static final int MSG_RECOMMEND_FRD_DATA_3_FIELD_NUMBER = 1005;
      public static final int MSG_RECOMMEND_FRD_DATA_FIELD_NUMBER = 1002;
      public static final int MSG_SET_VALID_TIME_FIELD_NUMBER = 1006;
      public static final int UINT32_NOTIFY_TYPE_FIELD_NUMBER = 1;
      public static final int UINT32_OP_TYPE_FIELD_NUMBER = 2;
      /**
       * High field numbers give large tags: 1000<<3|2 is 8002 for msg_mod_frd, and each following
       * field adds 8, so field 1006 gives 8050 for msg_set_valid_time. The seven null defaults
       * belong to the nested messages, while the two varint fields default to 0. The names here
       * follow tag order, not the alphabetical order of the FIELD_NUMBER constants above.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 16, 8002, 8010, 8018, 8026, 8034, 8042, 8050},
         new String[]{
            "uint32_notify_type",
            "uint32_op_type",
            "msg_mod_frd",
            "msg_new_frd",
            "msg_recommend_frd_data",
            "msg_mod_block",
            "msg_recommend_frd_data_2",
            "msg_recommend_frd_data_3",
            "msg_set_valid_time"
         },
         new Object[]{0, 0, null, null, null, null, null, null, null},
         msgtype0x210_submsgtype0x5b.ForwardBody.class
      );
      public final PBUInt32Field uint32_notify_type = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_op_type = MicroField.initUInt32(0);
      /**
       * Unlike the scalar fields, the nested message members are not final, and each starts as a
       * fresh default instance, so they can be read without a null check unless code assigns null
       * to them.
       */
      public msgtype0x210_submsgtype0x5b.ModFrd msg_mod_frd = new msgtype0x210_submsgtype0x5b.ModFrd();
      public msgtype0x210_submsgtype0x5b.NewFrd msg_new_frd = new msgtype0x210_submsgtype0x5b.NewFrd();
      public msgtype0x210_submsgtype0x5b.RecommendFrdData msg_recommend_frd_data = new msgtype0x210_submsgtype0x5b.RecommendFrdData();
      public msgtype0x210_submsgtype0x5b.ModBlock msg_mod_block = new msgtype0x210_submsgtype0x5b.ModBlock();
      public msgtype0x210_submsgtype0x5b.RecommendFrdData2 msg_recommend_frd_data_2 = new msgtype0x210_submsgtype0x5b.RecommendFrdData2();
      public msgtype0x210_submsgtype0x5b.RecommendFrdData3 msg_recommend_frd_data_3 = new msgtype0x210_submsgtype0x5b.RecommendFrdData3();
      public msgtype0x210_submsgtype0x5b.SetMsgValidTime msg_set_valid_time = new msgtype0x210_submsgtype0x5b.SetMsgValidTime();
   }

   /**
    * ModBlock and ModFrd have identical layouts, a single varint uint32_op at field 1 (tag 8); on
    * the wire, only the ForwardBody slot they occupy, 1003 or 1000, tells them apart.
    */
   public static final class ModBlock extends MessageMicro {
      public static final int UINT32_OP_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8}, new String[]{"uint32_op"}, new Object[]{0}, msgtype0x210_submsgtype0x5b.ModBlock.class
      );
      public final PBUInt32Field uint32_op = MicroField.initUInt32(0);
   }

   /**
    * Same single-field shape as ModBlock; ForwardBody stores it at field 1000 (tag 8002).
    */
   public static final class ModFrd extends MessageMicro {
      public static final int UINT32_OP_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8}, new String[]{"uint32_op"}, new Object[]{0}, msgtype0x210_submsgtype0x5b.ModFrd.class
      );
      public final PBUInt32Field uint32_op = MicroField.initUInt32(0);
   }

   /**
    * NewFrd has no field 1 or 2; its only member is field 3, so its tag is 26 (3<<3|2) rather than
    * 10.
    */
   public static final class NewFrd extends MessageMicro {
      public static final int RPT_MSG_ONE_NEW_FRD_FIELD_NUMBER = 3;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{26}, new String[]{"rpt_msg_one_new_frd"}, new Object[]{null}, msgtype0x210_submsgtype0x5b.NewFrd.class
      );
      public final PBRepeatMessageField rpt_msg_one_new_frd = MicroField.initRepeatMessage(
         msgtype0x210_submsgtype0x5b.OneNewFrd.class
      );
   }

   /**
    * One element of NewFrd's list: a 64-bit id at field 1 (tag 8) and two bytes fields at fields 2
    * and 3 (tags 18 and 26), both defaulting to ByteStringMicro.EMPTY.
    */
   public static final class OneNewFrd extends MessageMicro {
      public static final int BYTES_REMARK_FIELD_NUMBER = 3;
      public static final int BYTES_WORDING_FIELD_NUMBER = 2;
      public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 18, 26},
         new String[]{"uint64_frd_id", "bytes_wording", "bytes_remark"},
         new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY},
         msgtype0x210_submsgtype0x5b.OneNewFrd.class
      );
      public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
      public final PBBytesField bytes_wording = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBBytesField bytes_remark = MicroField.initBytes(ByteStringMicro.EMPTY);
   }

   /**
    * Element type of RecommendFrdData's list, with eight fields numbered 1 to 8 in the same order
    * as the tag array.
    */
   public static final class OneRecommendFrdData extends MessageMicro {
      public static final int BYTES_NICK_NAME_FIELD_NUMBER = 3;
      public static final int BYTES_TELNO_FIELD_NUMBER = 2;
      public static final int BYTES_WORDING_FIELD_NUMBER = 4;
      public static final int UINT32_SRC_ID_FIELD_NUMBER = 6;
      public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 7;
      public static final int UINT32_TIME_FIELD_NUMBER = 8;
      public static final int UINT64_BIND_QQ_FIELD_NUMBER = 5;
      public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
      /**
       * Wire types follow field kind: the three bytes fields use wire type 2 (tags 18, 26, 34),
       * while every integer uses varint; for example, field 5 uint64_bind_qq is 5<<3|0 = 40.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 18, 26, 34, 40, 48, 56, 64},
         new String[]{
            "uint64_frd_id",
            "bytes_telno",
            "bytes_nick_name",
            "bytes_wording",
            "uint64_bind_qq",
            "uint32_src_id",
            "uint32_sub_src_id",
            "uint32_time"
         },
         new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L, 0, 0, 0},
         msgtype0x210_submsgtype0x5b.OneRecommendFrdData.class
      );
      public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
      public final PBBytesField bytes_telno = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBBytesField bytes_nick_name = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBBytesField bytes_wording = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0L);
      public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
   }

   /**
    * Element type of RecommendFrdData3's list. Unlike OneRecommendFrdData, its integers come first
    * at fields 1 to 4, its bytes fields follow at 5 to 7, and another 64-bit integer sits at field
    * 8.
    */
   public static final class OneRecommendFrdData3 extends MessageMicro {
      public static final int BYTES_NAME_FIELD_NUMBER = 6;
      public static final int BYTES_SRC_FIELD_NUMBER = 7;
      public static final int BYTES_TELNO_FIELD_NUMBER = 5;
      public static final int UINT32_SRC_ID_FIELD_NUMBER = 2;
      public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 3;
      public static final int UINT64_BIND_QQ_FIELD_NUMBER = 4;
      public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
      public static final int UINT64_MAIN_KEY_BIND_QQ_FIELD_NUMBER = 8;
      /**
       * Tags 42, 50 and 58 are fields 5, 6 and 7 as length-delimited bytes, and 64 returns to
       * varint for field 8; 0L defaults mark the 64-bit fields and plain 0 the 32-bit ones.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 16, 24, 32, 42, 50, 58, 64},
         new String[]{
            "uint64_frd_id",
            "uint32_src_id",
            "uint32_sub_src_id",
            "uint64_bind_qq",
            "bytes_telno",
            "bytes_name",
            "bytes_src",
            "uint64_main_key_bind_qq"
         },
         new Object[]{0L, 0, 0, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L},
         msgtype0x210_submsgtype0x5b.OneRecommendFrdData3.class
      );
      public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
      public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
      public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0L);
      public final PBBytesField bytes_telno = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBBytesField bytes_name = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBBytesField bytes_src = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBUInt64Field uint64_main_key_bind_qq = MicroField.initUInt64(0L);
   }

   /**
    * RecommendFrdData puts its repeated list first, at field 1, and a single varint uint32_time at
    * field 2.
    */
   public static final class RecommendFrdData extends MessageMicro {
      public static final int RPT_MSG_ONE_RECOMMEND_FRD_DATA_FIELD_NUMBER = 1;
      public static final int UINT32_TIME_FIELD_NUMBER = 2;
      /**
       * Tag 10 is field 1 length-delimited for the list, and tag 16 is field 2 as a varint
       * (2<<3|0).
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{10, 16},
         new String[]{"rpt_msg_one_recommend_frd_data", "uint32_time"},
         new Object[]{null, 0},
         msgtype0x210_submsgtype0x5b.RecommendFrdData.class
      );
      public final PBRepeatMessageField rpt_msg_one_recommend_frd_data = MicroField.initRepeatMessage(
         msgtype0x210_submsgtype0x5b.OneRecommendFrdData.class
      );
      public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
   }

   /**
    * RecommendFrdData2 has only scalar fields and no list, unlike RecommendFrdData and
    * RecommendFrdData3.
    */
   public static final class RecommendFrdData2 extends MessageMicro {
      public static final int BYTES_WORDING_FIELD_NUMBER = 3;
      public static final int UINT32_NUM_FIELD_NUMBER = 2;
      public static final int UINT32_RECOMMEND_TYPE_FIELD_NUMBER = 1;
      public static final int UINT32_TIME_FIELD_NUMBER = 4;
      /**
       * Only field 3 is length-delimited (tag 26); the others are varints whose tags step by 8 for
       * each field number.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 16, 26, 32},
         new String[]{"uint32_recommend_type", "uint32_num", "bytes_wording", "uint32_time"},
         new Object[]{0, 0, ByteStringMicro.EMPTY, 0},
         msgtype0x210_submsgtype0x5b.RecommendFrdData2.class
      );
      public final PBUInt32Field uint32_recommend_type = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_num = MicroField.initUInt32(0);
      public final PBBytesField bytes_wording = MicroField.initBytes(ByteStringMicro.EMPTY);
      public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
   }

   /**
    * SetMsgValidTime holds only integers: two 64-bit fields at 1 and 2, followed by six 32-bit
    * fields at 3 to 8.
    */
   public static final class SetMsgValidTime extends MessageMicro {
      public static final int UINT32_REQ_TYPE_FIELD_NUMBER = 8;
      public static final int UINT32_SEQ_FIELD_NUMBER = 6;
      public static final int UINT32_SET_OR_CANCEL_FIELD_NUMBER = 3;
      public static final int UINT32_SET_TIME_FIELD_NUMBER = 5;
      public static final int UINT32_SET_TIME_US_FIELD_NUMBER = 7;
      public static final int UINT32_TIME_LENGTH_FIELD_NUMBER = 4;
      public static final int UINT64_QQCALL_FRD_ID_FIELD_NUMBER = 2;
      public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
      /**
       * Every field here is a varint, so the tags run 8, 16, and so on up to 64, each being its
       * field number times 8; the defaults are 0L for the first two and 0 for the rest.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
         new int[]{8, 16, 24, 32, 40, 48, 56, 64},
         new String[]{
            "uint64_qqcall_id",
            "uint64_qqcall_frd_id",
            "uint32_set_or_cancel",
            "uint32_time_length",
            "uint32_set_time",
            "uint32_seq",
            "uint32_set_time_us",
            "uint32_req_type"
         },
         new Object[]{0L, 0L, 0, 0, 0, 0, 0, 0},
         msgtype0x210_submsgtype0x5b.SetMsgValidTime.class
      );
      /**
       * Member declarations follow field numbers 1 to 8, matching the name order in __fieldMap__.
       */
      public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
      public final PBUInt64Field uint64_qqcall_frd_id = MicroField.initUInt64(0L);
      public final PBUInt32Field uint32_set_or_cancel = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_time_length = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_set_time_us = MicroField.initUInt32(0);
      public final PBUInt32Field uint32_req_type = MicroField.initUInt32(0);
   }
}
