/*
 * Checks that getTimeDiff returns the seconds between two date-time strings, read with the
 * separator and field order of the pattern last passed to getDateFormat. It returns 0 when a
 * string lacks its time or can't be read.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The date pattern of each processed file decides how getTimeDiff reads the times that follow.
 */
public class DateFormatTest {

    @Test
    public void getTimeDiffReadsTimesInTheLastPatternsSeparatorAndFieldOrder() {
        DSTClient.getDateFormat("yyyy/mm/dd");
        assertEquals(Long.valueOf(90), DSTClient.getTimeDiff("2026/12/17 10:00:00", "2026/12/17 10:01:30"));
        DSTClient.getDateFormat("dd.mm.yyyy");
        // Crossing the year end, 23:59:59 to 00:00:01 is 2 seconds.
        assertEquals(Long.valueOf(2), DSTClient.getTimeDiff("31.12.2026 23:59:59", "01.01.2027 00:00:01"));
        DSTClient.getDateFormat("mm-dd-yyyy");
        assertEquals(Long.valueOf(86400), DSTClient.getTimeDiff("02-28-2026 12:00:00", "03-01-2026 12:00:00"));
        assertEquals(Long.valueOf(0), DSTClient.getTimeDiff("02-28-2026", "03-01-2026 12:00:00"));
        assertEquals(Long.valueOf(0), DSTClient.getTimeDiff("02-28-2026 12:00:00", "later"));
    }
}
