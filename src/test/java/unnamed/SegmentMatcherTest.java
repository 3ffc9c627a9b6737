package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Name search from the dial pad: the matcher finds which characters of a name a dialled keyword
 * spells, by the dial-pad digits of each character's pinyin.
 */
public class SegmentMatcherTest {

    private static Segment pinyin(int startPos, String pinyin, String number) {
        Segment segment = new Segment();
        segment.isPinyin = true;
        segment.startPos = startPos;
        SegmentOption option = new SegmentOption();
        option.pinyin = pinyin;
        option.number = number;
        segment.options.add(option);
        return segment;
    }

    /** 张三: zhang (94264) and san (726). */
    private static List<Segment> zhangSan() {
        List<Segment> segments = new ArrayList<>();
        segments.add(pinyin(0, "zhang", "94264"));
        segments.add(pinyin(1, "san", "726"));
        return segments;
    }

    @Test
    public void initialsAndFullSpellingMatchTheCharacters() {
        StringBuffer out = new StringBuffer();
        // z s
        assertTrue(SegmentMatcher.matchSegments(zhangSan(), "张三", "97", out));
        assertEquals("张三", out.toString());
        // z h a n g s a
        assertTrue(SegmentMatcher.matchSegments(zhangSan(), "张三", "9426472", out));
        assertEquals("张三", out.toString());
        // s a n
        assertTrue(SegmentMatcher.matchSegments(zhangSan(), "张三", "726", out));
        assertEquals("三", out.toString());
    }

    @Test
    public void otherSpellingsAndMissingInputDoNotMatch() {
        StringBuffer out = new StringBuffer();
        // l i
        assertFalse(SegmentMatcher.matchSegments(zhangSan(), "张三", "54", out));
        assertFalse(SegmentMatcher.matchSegments(null, "张三", "97", out));
        assertFalse(SegmentMatcher.matchSegments(new ArrayList<Segment>(), "张三", "", out));
    }
}
