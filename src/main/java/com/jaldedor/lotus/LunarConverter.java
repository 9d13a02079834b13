/*
 * Turns a Gregorian date into its Vietnamese lunar date and can-chi names. The date becomes a
 * Julian day number, monthStartOf finds the new moon that opens its month, and month11Start
 * brackets that month between the starts of two month-11s, each holding a winter solstice.
 * Counting lunations from the earlier month 11 gives the month number. When the two month-11s lie
 * more than 365 days apart the year has 13 months, so leapMonthOffset finds the first month with
 * no sun-sector change and later months shift down by one. Every day number is a local day,
 * shifted by timeZone in hours.
 */
package com.jaldedor.lotus;

/**
 * Converts Gregorian dates to the Vietnamese lunar calendar. New moons and the sun's longitude
 * follow Meeus, Astronomical Algorithms (chapters 49 and 25), evaluated in the caller's time zone.
 */
public class LunarConverter {

    /**
     * Ten stems and twelve branches cycle side by side; canChi picks each one by its own modulus.
     */
    private static final String[] STEMS = {"Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý"};
    private static final String[] BRANCHES = {"Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi"};
    /**
     * Index 0 is Sunday, matching (jdn + 1) % 7 in getLunarDate.
     */
    private static final String[] WEEKDAYS = {"Chủ Nhật", "Thứ Hai", "Thứ Ba", "Thứ Tư", "Thứ Năm", "Thứ Sáu", "Thứ Bảy"};

    /** Mean synodic month in days. */
    private static final double SYNODIC = 29.530588861;
    /** JDE of the mean new moon of 2000-01-06, where k is 0. */
    private static final double EPOCH = 2451550.09766;

    /**
     * Main periodic terms for a new moon: coefficient in days, power of E, then the multipliers
     * of M (sun's anomaly), M' (moon's anomaly), F (argument of latitude) and the node.
     */
    private static final double[][] TERMS = {
            {-0.40720, 0, 0, 1, 0, 0}, {0.17241, 1, 1, 0, 0, 0}, {0.01608, 0, 0, 2, 0, 0},
            {0.01039, 0, 0, 0, 2, 0}, {0.00739, 1, -1, 1, 0, 0}, {-0.00514, 1, 1, 1, 0, 0},
            {0.00208, 2, 2, 0, 0, 0}, {-0.00111, 0, 0, 1, -2, 0}, {-0.00057, 0, 0, 1, 2, 0},
            {0.00056, 1, 1, 2, 0, 0}, {-0.00042, 0, 0, 3, 0, 0}, {0.00042, 1, 1, 0, 2, 0},
            {0.00038, 1, 1, 0, -2, 0}, {-0.00024, 1, -1, 2, 0, 0}, {-0.00017, 0, 0, 0, 0, 1},
            {-0.00007, 0, 2, 1, 0, 0}, {0.00004, 0, 0, 2, -2, 0}, {0.00004, 0, 3, 0, 0, 0}};

    /** Floor of d as an int, e.g. 31.25 * 360 / 100 * 2 gives 225. */
    public static int toInt(double d) {
        return (int) Math.floor(d);
    }

    /** Julian day number of a Gregorian date; mm 0 and 13 roll into the adjacent years. */
    private static int jdFromDate(int dd, int mm, int yy) {
        // Counts the year from March, so January and February are months 10 and 11 of the year
        // before and the leap day falls at the year's end. For example, 1/1/2000 gives a=1,
        // y=6799, m=10, and 1+306+2481635+1699-67+16-32045 = 2451545.
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        return dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** Julian day (UT) of the k-th new moon after 2000-01-06. */
    private static double newMoon(int k) {
        // t is Julian centuries from J2000, taking 1236.85 lunations per century.
        double t = k / 1236.85;
        double t2 = t * t;
        double jde = EPOCH + SYNODIC * k + 0.00015437 * t2 - 0.00000015 * t2 * t;
        // E corrects the terms that depend on the sun's anomaly for the slowly shrinking
        // eccentricity of Earth's orbit.
        double e = 1 - 0.002516 * t - 0.0000074 * t2;
        double m = Math.toRadians(2.5534 + 29.1053567 * k - 0.0000014 * t2);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t2);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t2);
        double node = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t2);
        // Each term adds coefficient × E^power × sin(combined argument), so a power of 2 uses E
        // squared and a power of 0 ignores E.
        for (double[] term : TERMS) {
            double arg = term[2] * m + term[3] * mp + term[4] * f + term[5] * node;
            jde += term[0] * Math.pow(e, term[1]) * Math.sin(arg);
        }
        // Rough delta T (TT minus UT) in seconds, fitted near 2000
        double years = (jde - 2451545.0) / 365.25;
        // Near 2000 this subtracts about 63 seconds, roughly 0.00073 days.
        return jde - (62.92 + 0.32217 * years + 0.005589 * years * years) / 86400;
    }

    /** Sun's apparent longitude in degrees, 0 to 360, at Julian day jd (low precision). */
    private static double sunLongitude(double jd) {
        // Julian centuries from JD 2451545.0, the J2000 epoch.
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        // The 0.00569 and 0.00478·sin(omega) terms turn the true longitude into the apparent one,
        // allowing for aberration and nutation.
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        // Reduces the angle to [0, 360) even when it is negative; for example, -10 becomes -10 -
        // 360·(-1) = 350.
        return lambda - 360 * Math.floor(lambda / 360);
    }

    /** Local day number of the k-th new moon. */
    private static int newMoonDay(int k, int timeZone) {
        // Adding 0.5 moves from noon-based Julian days to midnight-based day numbers, and
        // timeZone/24 shifts to local time. For example, a new moon at JD 2451550.26 in zone 7
        // gives floor(2451550.26 + 0.5 + 0.2917) = 2451551.
        return toInt(newMoon(k) + 0.5 + timeZone / 24.0);
    }

    /** Sector floor(L / 30) of the sun's longitude at the start of local day jdn. */
    private static int sunSector(int jdn, int timeZone) {
        // Undoes newMoonDay's shift: jdn - 0.5 - timeZone/24 is local midnight as a Julian day, so
        // the sector is the sun's at the start of that day. Each sector spans 30 degrees; for
        // example, 275 degrees is sector 9.
        return toInt(sunLongitude(jdn - 0.5 - timeZone / 24.0) / 30);
    }

    /** Index k of the new moon falling on local day jdn. */
    private static int lunationIndex(int jdn) {
        // Rounding to the nearest mean lunation is enough because a true new moon lies far less
        // than half a month from its mean date.
        return (int) Math.round((jdn - EPOCH) / SYNODIC);
    }

    /** Local day of the last new moon on or before day jdn. */
    private static int monthStartOf(int jdn, int timeZone) {
        // The true new moon can be up to about 14 hours from the mean one, so step back as needed
        int k = toInt((jdn - EPOCH) / SYNODIC) + 1;
        while (newMoonDay(k, timeZone) > jdn) {
            k--;
        }
        return newMoonDay(k, timeZone);
    }

    /** Start day of lunar month 11, the month holding the winter solstice of Gregorian year yy. */
    private static int month11Start(int yy, int timeZone) {
        // The candidate is the month that opens on or before 31 December, the last month start of
        // the year.
        int start = monthStartOf(jdFromDate(31, 12, yy), timeZone);
        // Sector 9 or later at the month's start means the solstice fell in the month before
        if (sunSector(start, timeZone) >= 9) {
            // For example, a month opening on 30 December already has the sun past 270 degrees
            // (sector 9), so the solstice, and month 11, is the month before.
            start = newMoonDay(lunationIndex(start) - 1, timeZone);
        }
        return start;
    }

    /** Months after month 11 (starting at a11) until the first month without a major term. */
    private static int leapMonthOffset(int a11, int timeZone) {
        // Compares the sun's sector at the start of each month with the sector at the next month's
        // start. An unchanged sector means the month between had no major term, so it is the leap
        // month. i begins at 1, the month right after month 11, and 14 caps the search.
        int k = lunationIndex(a11);
        int i = 1;
        int sector = sunSector(newMoonDay(k + 1, timeZone), timeZone);
        while (i < 14) {
            int next = sunSector(newMoonDay(k + i + 1, timeZone), timeZone);
            if (next == sector) {
                break;
            }
            sector = next;
            i++;
        }
        return i;
    }

    private static String canChi(int stem, int branch) {
        return STEMS[Math.floorMod(stem, 10)] + " " + BRANCHES[Math.floorMod(branch, 12)];
    }

    /**
     * Lunar date of dd/mm/yy (mm 1-based, 0 and 13 allowed). Returns lunar day, lunar month,
     * lunar year, year can-chi, weekday, day can-chi, month can-chi, leap flag, Julian day number
     * and Sunday flag.
     */
    public String[] getLunarDate(int dd, int mm, int yy, int timeZone) {
        int jdn = jdFromDate(dd, mm, yy);
        // mm 0 and 13 move the year: mm 13 gives floorDiv(12, 12) = 1, so year is yy+1, and mm 0
        // gives -1.
        int year = yy + Math.floorDiv(mm - 1, 12);
        int monthStart = monthStartOf(jdn, timeZone);
        int a11 = month11Start(year, timeZone);
        int b11 = a11;
        int lunarYear;
        // If this year's month 11 starts after the date's month, the date lies between last year's
        // month 11 and this one. Otherwise it lies between this year's month 11 and next year's.
        if (a11 > monthStart) {
            lunarYear = year;
            a11 = month11Start(year - 1, timeZone);
        } else {
            lunarYear = year + 1;
            b11 = month11Start(year + 1, timeZone);
        }
        int lunarDay = jdn - monthStart + 1;
        // Counts whole lunations from a11 to the date's month. For example, a month starting 59
        // days after a11 gives round(1.998) = 2, so month 13, which wraps to 1.
        int diff = (int) Math.round((monthStart - a11) / SYNODIC);
        int lunarMonth = diff + 11;
        int leap = 0;
        // More than 365 days between month-11 starts means 13 lunations, about 384 days, so one
        // month is leap.
        if (b11 - a11 > 365) {
            int leapOffset = leapMonthOffset(a11, timeZone);
            // From the leap month on, months count one lower, and the leap month repeats the
            // previous number. With leapOffset 3, diff 2 is month 1 (13 - 12) and diff 3 is leap
            // month 1 (3 + 10 - 12).
            if (diff >= leapOffset) {
                lunarMonth = diff + 10;
                if (diff == leapOffset) {
                    leap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth -= 12;
        }
        // Months 11 and 12 before the new year still belong to the previous lunar year
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear--;
        }
        // Julian day 0 was a Monday, so (jdn + 1) % 7 is 0 on Sunday. For example, 2451545 (1
        // January 2000) gives 6, Thứ Bảy.
        int weekday = (jdn + 1) % 7;
        // Worked example: for year 2024, stem (2024+6) mod 10 = 0 and branch (2024+8) mod 12 = 4
        // give Giáp Thìn. Month 1 gives stem (12·2024+1+3) mod 10 = 2 and branch 2, Bính Dần. Day
        // 2460352 gives stem (jdn+9) mod 10 = 1 and branch (jdn+1) mod 12 = 5, Ất Tỵ.
        return new String[]{
                String.valueOf(lunarDay),
                String.valueOf(lunarMonth),
                String.valueOf(lunarYear),
                canChi(lunarYear + 6, lunarYear + 8),
                WEEKDAYS[weekday],
                canChi(jdn + 9, jdn + 1),
                canChi(12 * lunarYear + lunarMonth + 3, lunarMonth + 1),
                String.valueOf(leap),
                String.valueOf(jdn),
                weekday == 0 ? "1" : "0"};
    }
}
