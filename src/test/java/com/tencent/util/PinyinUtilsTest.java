package com.tencent.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

/** The pinyin that contact sorting, the letter index and name search use. */
public class PinyinUtilsTest {

    @Test
    public void fullPinyinAndInitialsOfAName() {
        assertEquals("zhangsan", PinyinUtils.toPinyin("张三", PinyinUtils.TYPE_FULL, false));
        assertEquals("zs", PinyinUtils.toPinyin("张三", PinyinUtils.TYPE_INITIALS, false));
        assertEquals("lvxiaoming", PinyinUtils.toPinyin("吕小明", PinyinUtils.TYPE_FULL, false));
        assertEquals("", PinyinUtils.toPinyin(null, PinyinUtils.TYPE_FULL, true));
    }

    @Test
    public void otherCharactersAreKeptOrDropped() {
        assertEquals("Tom-wang", PinyinUtils.toPinyin("Tom-王", PinyinUtils.TYPE_FULL, true));
        assertEquals("Tomwang", PinyinUtils.toPinyin("Tom-王", PinyinUtils.TYPE_FULL, false));
        assertEquals("Tomw2", PinyinUtils.toPinyin("Tom 王 2", PinyinUtils.TYPE_INITIALS, false));
    }

    @Test
    public void aCharacterGivesEachReadingOnce() {
        String[] readings = PinyinUtils.getPinyins('长');
        assertEquals(new HashSet<String>(Arrays.asList("chang", "zhang")),
                new HashSet<String>(Arrays.asList(readings)));
        assertEquals(2, readings.length);
        assertArrayEquals(new String[] {"wang"}, PinyinUtils.getPinyins('王'));
        assertNull(PinyinUtils.getPinyins('a'));
        assertNull(PinyinUtils.getPinyins('7'));
    }
}
