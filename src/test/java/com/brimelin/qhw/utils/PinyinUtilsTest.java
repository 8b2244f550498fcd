package com.brimelin.qhw.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The province list sorts and groups area names by these conversions. */
public class PinyinUtilsTest {

    @Test
    public void charactersWithoutAReadingAreKeptAsTheyAre() {
        assertEquals("XG（JL）", PinyinUtils.getInitials("香港（九龙）"));
        assertEquals("XG·JL", PinyinUtils.getInitialLetters("香港·九龙"));
        assertEquals("bei\u4E06", PinyinUtils.toPinyin("北\u4E06"));
    }
}
