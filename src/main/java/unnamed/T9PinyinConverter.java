/*
 * Builds the same pinyin/T9 segmentation as PinyinMatcher, but stores it in a
 * T9PinyinUnit.PinyinUnitList protobuf message, and turns such messages back into Segment lists.
 * buildUnits, addUnit, fillUnit and fillBaseUnit write the message: one PinyinUnit per character
 * with readings, or per run of characters without readings. Each unit holds an is-pinyin flag, a
 * start index and PinyinBaseUnit entries with UTF-8 original, pinyin and keypad-digit bytes.
 * parseUnits merges bytes into a fresh message and converts it through toUnitList, toUnit and
 * toToken. The remaining helpers read, join or highlight the converted Segment lists.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.util.PinyinUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import prilaza.search.T9PinyinUnit;

public class T9PinyinConverter {

    /**
     * Log tag used only by parseUnits.
     */
    private static final String TAG = T9PinyinConverter.class.getSimpleName();


    /**
     * Appends PinyinUnits to unitList.rpt_pinyinUnit_list in text order; a null str or unitList
     * does nothing. The text is lowercased first, so both the reading lookup and the stored
     * original text use lowercase.
     */
    public static void buildUnits(String str, T9PinyinUnit.PinyinUnitList unitList) {
        if (str == null || unitList == null) {
            return;
        }
        String lowerCase = str.toLowerCase();
        int length = lowerCase.length();
        T9PinyinUnit.PinyinUnit currentUnit = null;
        int startIndex = -1;
        // True means no reading-less run is open; the next such character starts a new unit and
        // records its index.
        boolean shouldRebuildUnit = true; //when it's true, it will build a new unit;
        StringBuffer notEligible = new StringBuffer();

        for (int i = 0; i < length; i++) {
            char c = lowerCase.charAt(i);
            // A null result marks a character with no readings.
            String[] strings = PinyinUtils.getPinyins(c);
            if (strings == null) {
                if (true == shouldRebuildUnit) {
                    currentUnit = new T9PinyinUnit.PinyinUnit();
                    shouldRebuildUnit = false;
                    notEligible.delete(0, notEligible.length());
                    startIndex = i;
                }
                notEligible.append(c);
            } else {
                if (false == shouldRebuildUnit) {
                    // The pending run is closed as a non-pinyin unit, whose single reading is the
                    // run text itself, before the current character's unit; this keeps the start
                    // positions increasing.
                    addUnit(unitList, currentUnit, false, notEligible.toString(),
                            new String[] { notEligible.toString() }, startIndex);
                    notEligible.delete(0, notEligible.length());
                    shouldRebuildUnit = true;
                }
                currentUnit = new T9PinyinUnit.PinyinUnit();
                addUnit(unitList, currentUnit, true, String.valueOf(c), strings, i);
                startIndex = i;
            }
        }
        // Closes a run that reaches the end of the string, which the loop never flushes.
        if (false == shouldRebuildUnit) {
            addUnit(unitList, currentUnit, false, notEligible.toString(),
                    new String[] { notEligible.toString() }, startIndex);
            notEligible.delete(0, notEligible.length());
        }

    }

    private static void addUnit(T9PinyinUnit.PinyinUnitList unitList, T9PinyinUnit.PinyinUnit currentUnit,
            boolean isPinyin, String originalString, String[] pinyins, int startIndex) {
        if (unitList == null || currentUnit == null || originalString == null || pinyins == null) {
            return;
        }
        fillUnit(currentUnit, isPinyin, originalString, pinyins, startIndex);
        // A unit is appended only after it is filled, and not at all if any argument is null.
        unitList.rpt_pinyinUnit_list.add(currentUnit);
    }

    private static void fillUnit(T9PinyinUnit.PinyinUnit currentUnit, boolean isPinyin,
            String originalString, String[] pinyins, int startIndex) {
        if (currentUnit == null || originalString == null || pinyins == null) {
            return;
        }
        T9PinyinUnit.PinyinBaseUnit unit = null;
        int length = pinyins.length;
        // Stored as 1 or 0 because the field is uint32; toUnit turns any nonzero value back into
        // true.
        currentUnit.uint32_ispinyin.set(isPinyin ? 1 : 0);
        currentUnit.uint32_start_pos.set(startIndex);
        // Multiple readings of one pinyin character are deduplicated by comparing each new reading
        // with the UTF-8-decoded pinyin of the entries already added. For example, readings {x, y,
        // x} store x and y.
        if (isPinyin && length > 1) {
            unit = new T9PinyinUnit.PinyinBaseUnit();
            fillBaseUnit(unit, originalString, pinyins[0]);
            currentUnit.rpt_pinyin_list.add(unit);

            // skip pinyins that are already in the list
            for (int j = 1; j < length; j++) {
                int repeatedSize = currentUnit.rpt_pinyin_list.size();
                int k = 0;
                while (k < repeatedSize) {
                    if (((T9PinyinUnit.PinyinBaseUnit) currentUnit.rpt_pinyin_list.get(k)).bytes_pinyin.get().toStringUtf8()
                            .equals(pinyins[j]))
                        break;
                    k++;
                }

                if (k == repeatedSize) {
                    unit = new T9PinyinUnit.PinyinBaseUnit();
                    fillBaseUnit(unit, originalString, pinyins[j]);
                    currentUnit.rpt_pinyin_list.add(unit);
                }
            }

        } else {
            // Non-pinyin runs and single readings store each entry without the duplicate check.
            for (int j = 0; j < length; j++) {
                unit = new T9PinyinUnit.PinyinBaseUnit();
                fillBaseUnit(unit, originalString, pinyins[j]);
                currentUnit.rpt_pinyin_list.add(unit);
            }
        }

    }

    private static void fillBaseUnit(T9PinyinUnit.PinyinBaseUnit unit, String originalString, String string) {
        if (unit == null || originalString == null || string == null) {
            return;
        }
        // All three fields are stored as UTF-8 byte strings. bytes_number holds the reading mapped
        // through toT9Digit, so "zhong" gives "94664".
        unit.bytes_orginal_string.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(originalString));
        unit.bytes_pinyin.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(string));
        int textLen = string.length();
        StringBuffer _buffer = new StringBuffer();
        _buffer.delete(0, _buffer.length());
        for (int j = 0; j < textLen; j++) {
            char c = toT9Digit(string.charAt(j));
            _buffer.append(c);

        }
        unit.bytes_number.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8(_buffer.toString()));
        _buffer.delete(0, _buffer.length());

    }

    /**
     * Returns null only for null data; otherwise it returns a list, which is empty when the
     * message has no units. If the bytes fail to parse, the error is logged and whatever the
     * message holds after mergeFrom is still converted.
     */
    public static List parseUnits(byte[] data) {
        if (data == null) {
            return null;
        }

        T9PinyinUnit.PinyinUnitList unitList = new T9PinyinUnit.PinyinUnitList();
        try {
            unitList.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            DebugLog.log(TAG, "test|" + "InvalidProtocolBufferMicroException e-->%s", e.getMessage());
        }
        return toUnitList(unitList);
    }

    /**
     * Decodes the three UTF-8 byte fields back into strings on a new SegmentOption.
     */
    private static SegmentOption toToken(T9PinyinUnit.PinyinBaseUnit pinyinBaseUnit) {
        SegmentOption option = new SegmentOption();
        option.number = pinyinBaseUnit.bytes_number.get().toStringUtf8();
        option.original = pinyinBaseUnit.bytes_orginal_string.get().toStringUtf8();
        option.pinyin = pinyinBaseUnit.bytes_pinyin.get().toStringUtf8();

        return option;

    }

    private static Segment toUnit(T9PinyinUnit.PinyinUnit pinyinUnit) {

        Segment seg = new Segment();

        seg.startPos = pinyinUnit.uint32_start_pos.get();
        // Any nonzero flag counts as pinyin.
        seg.isPinyin = (pinyinUnit.uint32_ispinyin.get() == 0) ? false : true;
        // options is replaced with a new list, so a unit without readings yields an empty,
        // non-null option list.
        seg.options = new ArrayList();

        List tokenList = pinyinUnit.rpt_pinyin_list.get();

        if (tokenList != null && tokenList.size() > 0) {

            for (T9PinyinUnit.PinyinBaseUnit pinyinBaseUnit : (List<T9PinyinUnit.PinyinBaseUnit>) tokenList) {
                seg.options.add(toToken(pinyinBaseUnit));
            }
        }

        return seg;
    }

    /**
     * Converts units in stored order; a null message or an empty unit list gives an empty list,
     * not null.
     */
    private static List<Segment> toUnitList(T9PinyinUnit.PinyinUnitList unitList) {
        List tokenList = new ArrayList();
        List unitsList;

        if (unitList != null) {
            unitsList = unitList.rpt_pinyinUnit_list.get();
            if (unitsList != null && unitsList.size() > 0) {
                for (T9PinyinUnit.PinyinUnit pinyinUnit : (List<T9PinyinUnit.PinyinUnit>) unitsList) {
                    tokenList.add(toUnit(pinyinUnit));
                }
            }
        }

        return tokenList;

    }

    /**
     * Reads the first character of the pinyin in the first option of the first segment; returns
     * null when any step finds nothing.
     */
    public static String firstPinyinLetter(List<Segment> units) {
        if (units == null || units.size() <= 0) {
            return null;
        }
        List<SegmentOption> list = units.get(0).options;
        if (list == null || list.size() <= 0) {
            return null;
        }
        SegmentOption option = list.get(0);
        String str = option.pinyin;
        if (str == null || str.length() <= 0) {
            return null;
        }
        char c = str.charAt(0);
        return String.valueOf(c);
    }

    /**
     * Works like firstPinyinLetter but returns the first character of the original text.
     */
    public static String firstCharacter(List<Segment> units) {
        if (units == null || units.size() <= 0) {
            return null;
        }
        List<SegmentOption> list = units.get(0).options;
        if (list == null || list.size() <= 0) {
            return null;
        }
        SegmentOption option = list.get(0);
        String str = option.original;
        if (str == null || str.length() <= 0) {
            return null;
        }
        char c = str.charAt(0);
        return String.valueOf(c);
    }

    /**
     * Every piece ends with a space, so the result has a trailing space. A pinyin segment with
     * first pinyin "zhong" and original X, followed by the run "ab", yields "zhong X ab ". Null or
     * empty input returns null, and a segment with an empty option list throws
     * IndexOutOfBoundsException.
     */
    public static String toSearchString(List<Segment> units) {
        StringBuffer buffer = new StringBuffer();
        buffer.delete(0, buffer.length());

        if (units == null || units.size() <= 0) {
            return null;
        }

        String query;
        for (Segment unit : units) {

            if (unit.isPinyin) {
                //pinyin
                buffer.append(unit.options.get(0).pinyin).append(" ");
                buffer.append(unit.options.get(0).original).append(" ");
            } else {
                buffer.append(unit.options.get(0).original).append(" ");
            }
        }
        query = buffer.toString();

        return query;
    }


    /**
     * Only the first exact occurrence is wrapped in a colored font tag. The matched and
     * surrounding text are HTML-escaped before Html.fromHtml, so markup characters in text are
     * shown literally. Without a match, the text is set unformatted.
     */
    public static void highlightMatch(TextView textView, String text, String query) {
        if (textView == null || text == null || query == null) {
            return;
        }

        int index = text.indexOf(query);

        if (index < 0) {
            textView.setText(text);
            return;
        }
        int len = query.length();

        StringBuilder result = new StringBuilder();
        result.append(TextUtils.htmlEncode(text.substring(0, index)));
        result.append("<font color=" + "#1FAD70" + " >");
        result.append(TextUtils.htmlEncode(text.substring(index, index + len)));
        result.append("</font>");
        result.append(TextUtils.htmlEncode(text.substring(index + len, text.length())));
        textView.setText(Html.fromHtml(result.toString()));
    }

    /**
     * Uses the phone keypad mapping in either case: abc→2, def→3, ghi→4, jkl→5, mno→6, pqrs→7,
     * tuv→8, wxyz→9. Every other character passes through unchanged.
     */
    public static char toT9Digit(char _c) {
        switch (_c) {
        case 'a':
        case 'b':
        case 'c':
        case 'A':
        case 'B':
        case 'C':
            return '2';
        case 'd':
        case 'e':
        case 'f':
        case 'D':
        case 'E':
        case 'F':
            return '3';
        case 'g':
        case 'h':
        case 'i':
        case 'G':
        case 'H':
        case 'I':
            return '4';
        case 'j':
        case 'k':
        case 'l':
        case 'J':
        case 'K':
        case 'L':
            return '5';
        case 'm':
        case 'n':
        case 'o':
        case 'M':
        case 'N':
        case 'O':
            return '6';
        case 'p':
        case 'q':
        case 'r':
        case 's':
        case 'P':
        case 'Q':
        case 'R':
        case 'S':
            return '7';
        case 't':
        case 'u':
        case 'v':
        case 'T':
        case 'U':
        case 'V':
            return '8';
        case 'w':
        case 'x':
        case 'y':
        case 'z':
        case 'W':
        case 'X':
        case 'Y':
        case 'Z':
            return '9';
        default:
            return _c;
        }
    }
}
