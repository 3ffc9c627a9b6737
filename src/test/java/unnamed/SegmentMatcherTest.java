package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Name search by pinyin: the matcher finds which characters of a name a keyword spells. */
public class SegmentMatcherTest {

    private static Segment wildcard(int position, String pattern) {
        Segment segment = new Segment();
        segment.isWildcard = true;
        segment.position = position;
        SegmentOption option = new SegmentOption();
        option.pattern = pattern;
        segment.candidates.add(option);
        return segment;
    }

    private static List<Segment> zhangSan() {
        List<Segment> segments = new ArrayList<>();
        segments.add(wildcard(0, "zhang"));
        segments.add(wildcard(1, "san"));
        return segments;
    }

    @Test
    public void initialsAndFullSpellingMatchTheCharacters() {
        StringBuffer out = new StringBuffer();
        assertTrue(SegmentMatcher.matchSegments(zhangSan(), "张三", "zs", out));
        assertEquals("张三", out.toString());
        assertTrue(SegmentMatcher.matchSegments(zhangSan(), "张三", "zhangsa", out));
        assertEquals("张三", out.toString());
        assertTrue(SegmentMatcher.matchSegments(zhangSan(), "张三", "san", out));
        assertEquals("三", out.toString());
    }

    @Test
    public void otherSpellingsAndMissingInputDoNotMatch() {
        StringBuffer out = new StringBuffer();
        assertFalse(SegmentMatcher.matchSegments(zhangSan(), "张三", "li", out));
        assertFalse(SegmentMatcher.matchSegments(null, "张三", "zs", out));
        assertFalse(SegmentMatcher.matchSegments(new ArrayList<Segment>(), "张三", "", out));
    }
}
