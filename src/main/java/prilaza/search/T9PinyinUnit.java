/*
 * Declares three nested protobuf messages built on MessageMicro. PinyinUnitList holds repeated
 * PinyinUnit entries, and each PinyinUnit holds a uint32 flag, a uint32 start position and
 * repeated PinyinBaseUnit entries. Each PinyinBaseUnit carries three byte-string fields. Every
 * message's static __fieldMap__ lists tags, names and defaults in matching order, and its
 * constructor creates the field holders with those same defaults.
 */
package prilaza.search;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class  T9PinyinUnit
{
  private T9PinyinUnit() {}
  
  public static final class PinyinBaseUnit
    extends MessageMicro
  {
    public static final int BYTES_NUMBER_FIELD_NUMBER = 3;
    public static final int BYTES_ORGINAL_STRING_FIELD_NUMBER = 1;
    public static final int BYTES_PINYIN_FIELD_NUMBER = 2;
    /**
     * All three fields are length-delimited bytes, so their tags are 1<<3|2 = 10, 18 and 26, each
     * defaulting to ByteStringMicro.EMPTY. The map names match the Java field names exactly,
     * including bytes_orginal_string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "bytes_orginal_string", "bytes_pinyin", "bytes_number" }, new Object[] { com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, PinyinBaseUnit.class);
    public final PBBytesField bytes_number;
    public final PBBytesField bytes_orginal_string;
    public final PBBytesField bytes_pinyin;
    
    public PinyinBaseUnit()
    {
      this.bytes_orginal_string = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_pinyin = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.bytes_number = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }
  }
  
  public static final class PinyinUnit
    extends MessageMicro
  {
    public static final int RPT_PINYIN_LIST_FIELD_NUMBER = 3;
    public static final int UINT32_ISPINYIN_FIELD_NUMBER = 1;
    public static final int UINT32_START_POS_FIELD_NUMBER = 2;
    /**
     * uint32_ispinyin and uint32_start_pos are varints at tags 8 and 16. The repeated list at tag
     * 26 has a null default because its holder comes from initRepeatMessage.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint32_ispinyin", "uint32_start_pos", "rpt_pinyin_list" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, PinyinUnit.class);
    public final PBRepeatMessageField rpt_pinyin_list;
    public final PBUInt32Field uint32_ispinyin;
    public final PBUInt32Field uint32_start_pos;
    
    public PinyinUnit()
    {
      this.uint32_ispinyin = MicroField.initUInt32(0);
      this.uint32_start_pos = MicroField.initUInt32(0);
      this.rpt_pinyin_list = MicroField.initRepeatMessage(PinyinBaseUnit.class);
    }
  }
  
  public static final class PinyinUnitList
    extends MessageMicro
  {
    public static final int RPT_PINYINUNIT_LIST_FIELD_NUMBER = 1;
    /**
     * The single repeated field is number 1 with length-delimited tag 10, and its map name keeps
     * the mixed case of the Java field rpt_pinyinUnit_list.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_pinyinUnit_list" }, new Object[] { null }, PinyinUnitList.class);
    public final PBRepeatMessageField rpt_pinyinUnit_list;
    
    public PinyinUnitList()
    {
      this.rpt_pinyinUnit_list = MicroField.initRepeatMessage(PinyinUnit.class);
    }
  }
}
