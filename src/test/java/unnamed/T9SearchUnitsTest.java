/*
 * Checks T9PinyinConverter's round trip of a name through a T9PinyinUnit.PinyinUnitList:
 * buildUnits fills the list, toByteArray serializes it, and parseUnits reads back Segment objects
 * whose options carry pinyin, dial digits and original text. The parsed segments are then matched
 * against dialled keywords with SegmentMatcher.matchSegments. They are also compared with the
 * segments that PinyinMatcher.buildUnits makes directly from the same name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

import prilaza.search.T9PinyinUnit;

/**
 * Dial-pad search of names: a name is cut into pinyin segments (stored on the contact as bytes),
 * read back, and a dialled keyword is matched against the digits of their readings.
 */
public class T9SearchUnitsTest {

    /**
     * Goes through the byte form rather than the built list, so every test also covers
     * serialization and parsing; the result is a raw List holding Segment objects.
     */
    private static List storedUnits(String name) {
        T9PinyinUnit.PinyinUnitList units = new T9PinyinUnit.PinyinUnitList();
        T9PinyinConverter.buildUnits(name, units);
        return T9PinyinConverter.parseUnits(units.toByteArray());
    }

    @Test
    public void aChineseNameIsCutIntoOneSegmentPerCharacter() {
        List segments = storedUnits("张三");
        assertEquals(2, segments.size());
        Segment first = (Segment) segments.get(0);
        assertTrue(first.isPinyin);
        assertEquals(0, first.startPos);
        assertEquals("zhang", first.options.get(0).pinyin);
        assertEquals("94264", first.options.get(0).number);
        assertEquals("张", first.options.get(0).original);
        assertEquals("z", T9PinyinConverter.firstPinyinLetter(segments));
        assertEquals("张", T9PinyinConverter.firstCharacter(segments));
    }

    @Test
    public void otherTextStaysOneSegment() {
        List segments = storedUnits("Tom张");
        assertEquals(2, segments.size());
        Segment run = (Segment) segments.get(0);
        assertFalse(run.isPinyin);
        assertEquals(0, run.startPos);
        assertEquals("tom", run.options.get(0).original);
        assertEquals("866", run.options.get(0).number);
        // Tom fills positions 0 to 2, so the segment for 张 starts at 3.
        assertEquals(3, ((Segment) segments.get(1)).startPos);
    }

    @Test
    public void dialledInitialsAndSpellingsFindTheName() {
        List segments = storedUnits("张三");
        StringBuffer out = new StringBuffer();
        assertTrue(SegmentMatcher.matchSegments(segments, "张三", "97", out));
        assertEquals("张三", out.toString());
        // 726 spells only san, so just 三 is reported, while 97 took the initials of both
        // characters.
        assertTrue(SegmentMatcher.matchSegments(segments, "张三", "726", out));
        assertEquals("三", out.toString());
        assertFalse(SegmentMatcher.matchSegments(segments, "张三", "54", out));
    }

    @Test
    public void bothBuildersGiveTheSameSegments() {
        List direct = new ArrayList();
        PinyinMatcher.buildUnits("李四a", direct);
        List stored = storedUnits("李四a");
        assertEquals(stored.size(), direct.size());
        // Equal search strings show that the two builders agree on the readings, not only on the
        // number of segments.
        assertEquals(T9PinyinConverter.toSearchString(stored), PinyinMatcher.toSearchString(direct));
        StringBuffer out = new StringBuffer();
        // l s (李 li, 四 si)
        assertTrue(SegmentMatcher.matchSegments(direct, "李四a", "57", out));
        assertEquals("李四", out.toString());
    }
}
