/*
 * Declares protobuf message classes on MessageMicro for a system message about a conference.
 * SysMsg carries a subcommand, a uin, a time and two sub-messages. JoinQuitList holds an acting
 * UinInfo and a repeated UinInfo list; ModifyTitle holds an acting UinInfo, a time, a sequence and
 * a name string. UinInfo is the shared record for every user entry. Each class keeps its wire
 * tags, field names and defaults in a parallel static __fieldMap__ that must line up with its
 * public fields.
 */
package tencent.im.conf;

import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class conf_sys_msg
{
  /**
   * The outer class only groups the nested messages and cannot be instantiated.
   */
  private conf_sys_msg() {}

  public static final class SysMsg extends MessageMicro
  {
    /**
     * 34 = 4<<3 | 2 and 42 = 5<<3 | 2 are the two embedded messages. The first three tags are
     * varints for fields 1 to 3, with a Long default only for the uint64 uin.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42 }, new String[] { "uint32_subcmd", "uint64_conf_uin", "uint32_time", "msg_join_quit_list", "msg_modify_title" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, null }, SysMsg.class);
    public static final int UINT32_SUBCMD_FIELD_NUMBER = 1;
    public static final int UINT64_CONF_UIN_FIELD_NUMBER = 2;
    public static final int UINT32_TIME_FIELD_NUMBER = 3;
    public static final int MSG_JOIN_QUIT_LIST_FIELD_NUMBER = 4;
    public static final int MSG_MODIFY_TITLE_FIELD_NUMBER = 5;
    public final PBUInt32Field uint32_subcmd = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_conf_uin = MicroField.initUInt64(0L);
    public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
    /**
     * Both sub-messages start as empty instances, so before any parse or assignment they hold
     * default values rather than null.
     */
    public conf_sys_msg.JoinQuitList msg_join_quit_list = new conf_sys_msg.JoinQuitList();
    public conf_sys_msg.ModifyTitle msg_modify_title = new conf_sys_msg.ModifyTitle();
  }

  public static final class JoinQuitList extends MessageMicro
  {
    /**
     * Both tags use wire type 2. 10 = 1<<3 | 2 is the single acting UinInfo, and 18 = 2<<3 | 2
     * tags each element of the repeated list, so every list entry is written as its own
     * length-prefixed record.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "msg_cmd_uin", "rpt_msg_uin_list" }, new Object[] { null, null }, JoinQuitList.class);
    public static final int MSG_CMD_UIN_FIELD_NUMBER = 1;
    public static final int RPT_MSG_UIN_LIST_FIELD_NUMBER = 2;
    public conf_sys_msg.UinInfo msg_cmd_uin = new conf_sys_msg.UinInfo();
    public final PBRepeatMessageField rpt_msg_uin_list = MicroField.initRepeatMessage(conf_sys_msg.UinInfo.class);
  }

  public static final class ModifyTitle extends MessageMicro
  {
    /**
     * Mixes an embedded message at 10, varints at 16 and 24 and a string at 34. The acting user's
     * default is null because its object comes from the field initializer.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34 }, new String[] { "msg_cmd_uin", "uint32_info_time", "uint32_info_seq", "str_conf_name" }, new Object[] { null, Integer.valueOf(0), Integer.valueOf(0), "" }, ModifyTitle.class);
    public static final int MSG_CMD_UIN_FIELD_NUMBER = 1;
    public static final int UINT32_INFO_TIME_FIELD_NUMBER = 2;
    public static final int UINT32_INFO_SEQ_FIELD_NUMBER = 3;
    public static final int STR_CONF_NAME_FIELD_NUMBER = 4;
    public conf_sys_msg.UinInfo msg_cmd_uin = new conf_sys_msg.UinInfo();
    public final PBUInt32Field uint32_info_time = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_info_seq = MicroField.initUInt32(0);
    public final PBStringField str_conf_name = MicroField.initString("");
  }

  /**
   * User record with two uint64 ids, several uint32 codes and two strings. It is used both as a
   * single acting entry and as list elements.
   */
  public static final class UinInfo extends MessageMicro
  {
    /**
     * Eight parallel entries: 42 = 5<<3 | 2 and 66 = 8<<3 | 2 are the two strings, and every other
     * tag has wire type 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 48, 56, 66 }, new String[] { "uint64_uin", "uint32_user_type", "uint32_relation", "uint64_related_uin", "str_related_string", "uint32_result", "uint32_flag", "str_nickname" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), "", Integer.valueOf(0), Integer.valueOf(0), "" }, UinInfo.class);
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public static final int UINT32_USER_TYPE_FIELD_NUMBER = 2;
    public static final int UINT32_RELATION_FIELD_NUMBER = 3;
    public static final int UINT64_RELATED_UIN_FIELD_NUMBER = 4;
    public static final int STR_RELATED_STRING_FIELD_NUMBER = 5;
    public static final int UINT32_RESULT_FIELD_NUMBER = 6;
    public static final int UINT32_FLAG_FIELD_NUMBER = 7;
    public static final int STR_NICKNAME_FIELD_NUMBER = 8;
    public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
    public final PBUInt32Field uint32_user_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_relation = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_related_uin = MicroField.initUInt64(0L);
    public final PBStringField str_related_string = MicroField.initString("");
    public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_flag = MicroField.initUInt32(0);
    public final PBStringField str_nickname = MicroField.initString("");
  }
}
