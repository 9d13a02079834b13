/*
 * Checks LunarConverter against fixed solar dates: new-year and month-start days, a leap month,
 * weekday names and the Sunday flag, and months 0 and 13 rolling into the neighbouring years.
 * Every check goes through getLunarDate, whose result array is read by index.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarConverterTest {

    private final LunarConverter converter = new LunarConverter();

    /** Lunar day, lunar month, year can-chi, day can-chi and month can-chi of a date. */
    private String lunar(int dd, int mm, int yy) {
        // Indices used are 0 lunar day, 1 lunar month, 7 leap flag as "1", 3 year, 5 day and 6
        // month names. For 10 Feb 2024 this gives "1/1, Giáp Thìn, Giáp Thìn, Bính Dần".
        String[] d = converter.getLunarDate(dd, mm, yy, 7);
        return d[0] + "/" + d[1] + (d[7].equals("1") ? " leap" : "") + ", " + d[3] + ", " + d[5] + ", " + d[6];
    }

    @Test
    public void newYearsAndMonthStartsFallOnTheirKnownDays() {
        assertEquals("1/1, Giáp Thìn, Giáp Thìn, Bính Dần", lunar(10, 2, 2024));
        assertEquals("1/1, Ất Tỵ, Mậu Tuất, Mậu Dần", lunar(29, 1, 2025));
        // A 12-character prefix keeps only "1/1, " and the year name "Quý Mão", so the day and
        // month names are left unchecked.
        assertEquals("1/1, Quý Mão", lunar(22, 1, 2023).substring(0, 12));
        assertEquals("15/8", lunar(17, 9, 2024).substring(0, 4));
        assertEquals("1/12, Giáp Thìn, Kỷ Tỵ, Đinh Sửu", lunar(31, 12, 2024));
        // The last day before a new year still belongs to the old lunar year
        assertEquals("30/12, Quý Mão", lunar(9, 2, 2024).substring(0, 14));
    }

    @Test
    public void aThirteenMonthYearRepeatsItsMonthWithoutAMajorTerm() {
        // A 3-character prefix cannot tell "1/2" from "1/2 leap", so the next line's 8 characters
        // are what prove the leap month.
        assertEquals("1/2", lunar(20, 2, 2023).substring(0, 3));
        assertEquals("1/2 leap", lunar(22, 3, 2023).substring(0, 8));
        assertEquals("1/3", lunar(20, 4, 2023).substring(0, 3));
    }

    @Test
    public void weekdaysSundayFlagAndNeighbouringMonthsRollOver() {
        String[] sunday = converter.getLunarDate(11, 2, 2024, 7);
        assertEquals("Chủ Nhật", sunday[4]);
        assertEquals("1", sunday[9]);
        assertEquals("Ất Tỵ", sunday[5]);
        String[] saturday = converter.getLunarDate(10, 2, 2024, 7);
        assertEquals("Thứ Bảy", saturday[4]);
        assertEquals("0", saturday[9]);
        // Grey cells pass month 0 and 13 with the shown year
        assertArrayEquals(converter.getLunarDate(31, 12, 2023, 7), converter.getLunarDate(31, 0, 2024, 7));
        assertArrayEquals(converter.getLunarDate(1, 1, 2025, 7), converter.getLunarDate(1, 13, 2024, 7));
    }
}
