package prilaza.search;

import com.tencent.mobileqq.pb.c;
import com.tencent.mobileqq.pb.e;
import com.tencent.mobileqq.pb.h;
import com.tencent.mobileqq.pb.p;
import com.tencent.mobileqq.pb.v;

/**
 * Three nested message types: a PinyinUnitList holds a list of PinyinUnit, and each PinyinUnit
 * holds a list of PinyinBaseUnit.
 */
public final class  T9PinyinUnit
{
  private T9PinyinUnit() {}
  
  public static final class PinyinBaseUnit
    extends c
  {
    public static final int BYTES_NUMBER_FIELD_NUMBER = 3;
    public static final int BYTES_ORGINAL_STRING_FIELD_NUMBER = 1;
    public static final int BYTES_PINYIN_FIELD_NUMBER = 2;
    /**
     * Each tag is the field number times eight plus wire type 2 for bytes, so fields 1, 2 and 3
     * give 10, 18 and 26. The tag, name and default arrays pair up by index and must stay in step.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "bytes_orginal_string", "bytes_pinyin", "bytes_number" }, new Object[] { com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a, com.tencent.mobileqq.pb.a.a }, PinyinBaseUnit.class);
    public final e bytes_number;
    public final e bytes_orginal_string;
    public final e bytes_pinyin;
    
    public PinyinBaseUnit()
    {
      this.bytes_orginal_string = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.bytes_pinyin = h.initBytes(com.tencent.mobileqq.pb.a.a);
      this.bytes_number = h.initBytes(com.tencent.mobileqq.pb.a.a);
    }
  }
  
  public static final class PinyinUnit
    extends c
  {
    public static final int RPT_PINYIN_LIST_FIELD_NUMBER = 3;
    public static final int UINT32_ISPINYIN_FIELD_NUMBER = 1;
    public static final int UINT32_START_POS_FIELD_NUMBER = 2;
    /**
     * Tags 8 and 16 are fields 1 and 2 as varints, and 26 is field 3 length-delimited, as a
     * repeated message is. The repeated field's default is null.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint32_ispinyin", "uint32_start_pos", "rpt_pinyin_list" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, PinyinUnit.class);
    public final p rpt_pinyin_list;
    public final v uint32_ispinyin;
    public final v uint32_start_pos;
    
    public PinyinUnit()
    {
      this.uint32_ispinyin = h.initUInt32(0);
      this.uint32_start_pos = h.initUInt32(0);
      this.rpt_pinyin_list = h.initRepeatMessage(PinyinBaseUnit.class);
    }
  }
  
  public static final class PinyinUnitList
    extends c
  {
    public static final int RPT_PINYINUNIT_LIST_FIELD_NUMBER = 1;
    /**
     * Tag 10 is field 1 length-delimited, matching RPT_PINYINUNIT_LIST_FIELD_NUMBER.
     */
    static final c.a __fieldMap__ = c.initFieldMap(new int[] { 10 }, new String[] { "rpt_pinyinUnit_list" }, new Object[] { null }, PinyinUnitList.class);
    public final p rpt_pinyinUnit_list;
    
    public PinyinUnitList()
    {
      this.rpt_pinyinUnit_list = h.initRepeatMessage(PinyinUnit.class);
    }
  }
}
