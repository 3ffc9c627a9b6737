/*
 * Splits a string into Segment objects for pinyin and T9 search, and provides helpers that read
 * those segments. buildUnits walks the lowercased text and asks PinyinUtils for each character's
 * readings. Each character with readings becomes its own pinyin segment, while consecutive
 * characters without readings merge into one non-pinyin segment. addUnit, fillUnit and
 * fillBaseUnit fill each segment with SegmentOption entries that hold the original text, a reading
 * and that reading's keypad digits. The other static methods read the first segment, join segments
 * into a search string, or highlight a match in a TextView.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.util.PinyinUtils;

import java.util.List;

public class PinyinMatcher {

    /**
     * Appends segments to list in text order; a null str or list does nothing. Trace: if
     * characters 0 and 1 have no readings and character 2 has readings, then 0..1 become one
     * non-pinyin segment with startPos 0, flushed when character 2 arrives. Character 2 then
     * becomes a pinyin segment with startPos 2.
     */
    public static void buildUnits(String str, List list){
        if (str == null || list == null) {
            return;
        }
        String lowerCase = str.toLowerCase();
        int length = lowerCase.length();
        Segment currentUnit = null;
        int startIndex = -1;
        boolean shouldRebuildUnit = true; //when it's true, it will build a new unit;
        StringBuffer notEligible = new StringBuffer();

        for (int i = 0; i < length; i++) {
            char c = lowerCase.charAt(i);
            // A null result marks a character with no readings.
            String[] strings = PinyinUtils.getPinyins(c);
            if (strings == null) {
                if (true == shouldRebuildUnit) {
                    currentUnit = new Segment();
                    shouldRebuildUnit = false;
                    notEligible.delete(0, notEligible.length());
                    startIndex = i;
                }
                notEligible.append(c);
            } else {
                if (false == shouldRebuildUnit) {
                    // The open run is flushed before the pinyin character so that segments stay in
                    // text order; the run text serves as its own single reading.
                    addUnit(list, currentUnit, false, notEligible.toString(),
                            new String[] { notEligible.toString() }, startIndex);
                    notEligible.delete(0, notEligible.length());
                    shouldRebuildUnit = true;
                }
                currentUnit = new Segment();
                addUnit(list, currentUnit, true, String.valueOf(c), strings, i);
                startIndex = i;
            }
        }
        // A run that reaches the end of the text is flushed only here; without this step, trailing
        // characters without readings would be lost.
        if (false == shouldRebuildUnit) {
            addUnit(list, currentUnit, false, notEligible.toString(),
                    new String[] { notEligible.toString() }, startIndex);
            notEligible.delete(0, notEligible.length());
        }
    }

    /**
     * Fills the segment and appends it; any null argument skips both steps, so nothing is added.
     */
    private static void addUnit(List list, Segment currentUnit,
            boolean isPinyin, String originalString, String[] pinyins, int startIndex) {
        if (list == null || currentUnit == null || originalString == null || pinyins == null) {
            return;
        }
        fillUnit(currentUnit, isPinyin, originalString, pinyins, startIndex);
        list.add(currentUnit);
    }

    /**
     * wildcard receives the isPinyin flag; it sets the segment's isPinyin and startPos before any
     * options are added.
     */
    private static void fillUnit(Segment currentUnit, boolean wildcard,
            String originalString, String[] pinyins, int startIndex) {
        if (currentUnit == null || originalString == null || pinyins == null) {
            return;
        }
        SegmentOption unit = null;
        int length = pinyins.length;
        currentUnit.isPinyin = wildcard;
        currentUnit.startPos = startIndex;
        // With several readings, the first is always kept and each later one only if its pinyin
        // string is not already among the options. For example, readings {x, y, x} give the
        // options x and y.
        if (wildcard && length > 1) {
            unit = new SegmentOption();
            fillBaseUnit(unit, originalString, pinyins[0]);
            currentUnit.options.add(unit);

            // skip pinyins that are already in the list
            for (int j = 1; j < length; j++) {
                int repeatedSize = currentUnit.options.size();
                int k = 0;
                while (k < repeatedSize) {
                    if (currentUnit.options.get(k).pinyin.equals(pinyins[j]))
                        break;
                    k++;
                }

                if (k == repeatedSize) {
                    unit = new SegmentOption();
                    fillBaseUnit(unit, originalString, pinyins[j]);
                    currentUnit.options.add(unit);
                }
            }

        } else {
            // Single readings and non-pinyin runs, whose array has one element, add each entry
            // without the duplicate check.
            for (int j = 0; j < length; j++) {
                unit = new SegmentOption();
                fillBaseUnit(unit, originalString, pinyins[j]);
                currentUnit.options.add(unit);
            }
        }

    }

    /**
     * number is the reading mapped character by character through toT9Digit, so "zhong" becomes
     * "94664"; characters other than a-z and A-Z are copied as they are.
     */
    private static void fillBaseUnit(SegmentOption unit, String originalString, String string) {
        if (unit == null || originalString == null || string == null) {
            return;
        }
        unit.original =  new String(originalString);
        unit.pinyin =  new String(string);
        int textLen = string.length();
        StringBuffer _buffer = new StringBuffer();
        _buffer.delete(0, _buffer.length());
        for (int j = 0; j < textLen; j++) {
            char c = toT9Digit(string.charAt(j));
            _buffer.append(c);

        }
        unit.number =  new String(_buffer.toString());
        _buffer.delete(0, _buffer.length());

    }   
    
    /**
     * Returns the first character of the pinyin in the first option of the first segment, or null
     * when the list, the options or the pinyin is empty. List elements must be Segment, or the
     * cast throws.
     */
    public static String firstPinyinLetter(List list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<SegmentOption> charList = ((Segment)list.get(0)).options;
        if (charList == null || charList.size() <= 0) {
            return null;
        }
        SegmentOption option = charList.get(0);
        String str = option.pinyin;
        if (str == null || str.length() <= 0) {
            return null;
        }
        char c = str.charAt(0);
        return String.valueOf(c);
    }
    
    /**
     * Follows the same path as firstPinyinLetter but reads the option's original text.
     */
    public static String firstCharacter(List list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<SegmentOption> charList = ((Segment)list.get(0)).options;
        if (charList == null || charList.size() <= 0) {
            return null;
        }
        SegmentOption option = charList.get(0);
        String str = option.original;
        if (str == null || str.length() <= 0) {
            return null;
        }
        char c = str.charAt(0);
        return String.valueOf(c);
    }
    
    /**
     * Joins each segment's first option, with a space after every piece. Pinyin segments
     * contribute their reading, then their original text; others contribute only the original.
     * Example: a pinyin segment with pinyin "zhong" and original X, followed by the run "ab",
     * gives "zhong X ab ". A null or empty list returns null, and a segment with no options
     * throws.
     */
    public static String toSearchString(List list) {
        StringBuffer buffer = new StringBuffer();
        buffer.delete(0, buffer.length());

        if (list == null || list.size() <= 0) {
            return null;
        }

        String query;
        for (Segment unit : (List<Segment>) list) {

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
     * Colors only the first case-sensitive occurrence of query. Each piece is HTML-escaped before
     * Html.fromHtml, so characters such as < or & in text show literally. Without a match the
     * plain text is set. An empty query matches at index 0 and leaves an empty colored span.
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
     * Maps letters of either case to their phone keypad digit (abc→2 … wxyz→9); any other
     * character, including digits, is returned unchanged.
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
