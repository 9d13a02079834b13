/*
 * Exercises the LichViet calendar screen under Robolectric: the month grid of Gregorian days with
 * their lunar days, the month arrows, the per-day details dialog and its add-event intent, the
 * good and bad day rules, and page indexing tied to start and stop. Tests reach fixed months by
 * pressing the previous arrow from today's month, so the run date matters only to stepBackTo.
 * Cells are built straight from the grid's adapter with getView, and the helpers read the views
 * that adapter fills.
 */
package com.jaldedor.lotus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class LichVietTest {

    @Test
    public void februaryOf2024ShowsItsLunarDaysAndADayOpensItsDetails() throws Exception {
        LichViet calendar = Robolectric.setupActivity(LichViet.class);
        GridView grid = (GridView) calendar.findViewById(R.id.calendar);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Grey cells fill the week before the 1st, with Sunday counted as 0, so today's cell is at
        // leading + today - 1 and shows in R.color.orrange.
        int leading = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), 1).get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(calendar.getColor(R.color.orrange), dayButton(grid, leading + today - 1).getCurrentTextColor());

        // Starts from December 2023 so that the two presses below cross a year end.
        stepBackTo(calendar, 2023, 11);
        assertEquals("December 2023", text(calendar, R.id.currentMonth));
        // As on the 31st: the header still names each month it steps to
        Field header = LichViet.class.getDeclaredField("calendar");
        header.setAccessible(true);
        ((Calendar) header.get(calendar)).set(Calendar.DAY_OF_MONTH, 31);
        // Two presses go December, then January, then February 2024.
        calendar.findViewById(R.id.nextMonth).performClick();
        calendar.findViewById(R.id.nextMonth).performClick();
        assertEquals("February 2024", text(calendar, R.id.currentMonth));

        // Thursday the 1st: 4 grey days of January, 29 days, 2 grey days of March
        assertEquals(35, grid.getAdapter().getCount());
        String[] lunar = new String[35];
        for (int i = 0; i < 35; i++) {
            lunar[i] = ((TextView) cell(grid, i).findViewById(R.id.luna_day)).getText().toString();
        }
        // Cell 0 is grey 28 January, lunar 18. Cell 12 is 9 February, lunar 30, and cell 13 is 10
        // February, the lunar new year. Cell 34 is 2 March, 21 days after that, so lunar 22.
        assertEquals("28", dayButton(grid, 0).getText().toString());
        assertEquals("18", lunar[0]);
        assertEquals(calendar.getColor(R.color.lightgray), dayButton(grid, 0).getCurrentTextColor());
        // The first day of a lunar month shows as day/month; other days show the day alone.
        assertEquals("1/1", lunar[13]);
        assertEquals("2", lunar[14]);
        assertEquals("30", lunar[12]);
        assertEquals("22", lunar[34]);
        assertEquals(calendar.getColor(R.color.blue), dayButton(grid, 12).getCurrentTextColor());
        // Column = index mod 7, so cell 14 is Sunday 11 February and gets the sun tile, while cell
        // 13 is a Saturday and does not.
        assertEquals(R.drawable.calendar_tile_small_sun,
                shadowOf(dayButton(grid, 14).getBackground()).getCreatedFromResId());
        assertNotEquals(R.drawable.calendar_tile_small_sun,
                shadowOf(dayButton(grid, 13).getBackground()).getCreatedFromResId());
        // Month Dần: Tỵ (the 11th) is a good day, Ngọ (the 12th) a bad one, Thìn (the 10th) neither
        assertTrue(dayButton(grid, 14).getCompoundDrawables()[0] != null);
        assertTrue(dayButton(grid, 15).getCompoundDrawables()[0] != null);
        assertTrue(dayButton(grid, 13).getCompoundDrawables()[0] == null);

        // Sunday 11 February is lunar 2 of month 1. Its day number 2460352 gives stem (jdn+9) mod
        // 10 = 1 and branch (jdn+1) mod 12 = 5, which is Ất Tỵ.
        dayButton(grid, 14).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Chủ Nhật", text(details, R.id.idThu));
        assertEquals("11", text(details, R.id.idNgay));
        assertEquals("Tháng Hai", text(details, R.id.idThang));
        assertEquals("Năm 2024", text(details, R.id.idNam));
        assertEquals("2", text(details, R.id.idNgayAm));
        assertEquals("Tháng 1", text(details, R.id.idThangAm));
        assertEquals("Ngày Ất Tỵ", text(details, R.id.idCanChiNgay));
        assertEquals("Bính Dần", text(details, R.id.idCanChiThang));
        assertEquals("Giáp Thìn", text(details, R.id.idCanNam));
        assertEquals("Ngày này là \n ngày TỐT", text(details, R.id.idNgayTotXau));
        // The hours come from LichViet's own getGoodHours and getBadHours for the day's branch, so
        // only the end of each text is checked.
        assertTrue(text(details, R.id.text).endsWith(calendar.getGoodHours("Tỵ")));
        assertTrue(text(details, R.id.idGioHacDao).endsWith(calendar.getBadHours("Tỵ")));
        assertEquals(-1048576, ((TextView) details.findViewById(R.id.idNgay)).getCurrentTextColor());

        details.findViewById(R.id.btnGhi).performClick();
        // The event is inserted through an INSERT intent carrying beginTime and endTime in
        // milliseconds.
        Intent event = shadowOf(calendar).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", event.getAction());
        // GregorianCalendar months are 0-based, so 1 is February; the event runs from 06:25 to
        // 06:40 on the chosen day.
        assertEquals(new GregorianCalendar(2024, 1, 11, 6, 25).getTimeInMillis(), event.getLongExtra("beginTime", 0));
        assertEquals(new GregorianCalendar(2024, 1, 11, 6, 40).getTimeInMillis(), event.getLongExtra("endTime", 0));
        details.findViewById(R.id.dialogButtonOK).performClick();
        // OK closes the dialog.
        assertFalse(details.isShowing());
    }

    @Test
    public void greyCellsTakeTheirOwnMonthAndYear() {
        LichViet calendar = Robolectric.setupActivity(LichViet.class);
        GridView grid = (GridView) calendar.findViewById(R.id.calendar);
        stepBackTo(calendar, 2025, 0);
        assertEquals("January 2025", text(calendar, R.id.currentMonth));
        // Wednesday the 1st: grey 31 December 2024 is the last leading cell
        dayButton(grid, 2).performClick();
        // A grey cell must date its event in its own month and year, not the shown month's.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGhi).performClick();
        assertEquals(new GregorianCalendar(2024, 11, 31, 6, 25).getTimeInMillis(),
                shadowOf(calendar).getNextStartedActivity().getLongExtra("beginTime", 0));

        calendar.findViewById(R.id.nextMonth).performClick();
        calendar.findViewById(R.id.nextMonth).performClick();
        assertEquals("March 2025", text(calendar, R.id.currentMonth));
        // Saturday the 1st: 23 February 2025, after a March cell, is lunar 26 of month 1
        cell(grid, 10);
        View first = cell(grid, 0);
        assertEquals("23", ((Button) first.findViewById(R.id.calendar_day_gridcell)).getText().toString());
        // The lunar new year fell on 29 January 2025, so 23 February is 26 days later, lunar 26.
        assertEquals("26", ((TextView) first.findViewById(R.id.luna_day)).getText().toString());
    }

    @Test
    public void todaysCellIsADayOfTheShownMonthWhateverCellCameBefore() {
        LichViet calendar = Robolectric.setupActivity(LichViet.class);
        GridView grid = (GridView) calendar.findViewById(R.id.calendar);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Grey cells lead up to the 1st's weekday, so today's cell sits at leading + today - 1
        int leading = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).get(Calendar.DAY_OF_WEEK) - 1;
        // Builds a white cell other than today's first: the 1st, or the 2nd when today is the 1st.
        cell(grid, leading + (today == 1 ? 1 : 0));
        TextView afterWhite = (TextView) cell(grid, leading + today - 1).findViewById(R.id.luna_day);
        cell(grid, 0);
        // Today's cell is built once after a white cell and once after grey cell 0; both must show
        // the same lunar text and color, so nothing carries over from the previous cell.
        View afterGrey = cell(grid, leading + today - 1);
        TextView lunar = (TextView) afterGrey.findViewById(R.id.luna_day);
        assertEquals(afterWhite.getText().toString(), lunar.getText().toString());
        assertEquals(afterWhite.getCurrentTextColor(), lunar.getCurrentTextColor());
        afterGrey.findViewById(R.id.calendar_day_gridcell).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGhi).performClick();
        // The event starts at 06:25 today, in the shown month and year.
        assertEquals(new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), today, 6, 25).getTimeInMillis(),
                shadowOf(calendar).getNextStartedActivity().getLongExtra("beginTime", 0));
    }

    @Test
    public void holidayStatusIsGoodBadOrNeutralAndBadWinsAnOverlap() {
        // Called on a bare instance, with no activity lifecycle run.
        LichViet calendar = new LichViet();
        // The month branch comes first, the day branch second; "1" is good, "2" is bad and "0" is
        // neither.
        assertEquals("1", calendar.getHolidayStatus("Dần", "Tý"));
        assertEquals("2", calendar.getHolidayStatus("Dần", "Ngọ"));
        assertEquals("0", calendar.getHolidayStatus("Dần", "Thìn"));
        // Tỵ month with Dậu day falls in both lists, and the bad result wins.
        assertEquals("2", calendar.getHolidayStatus("Tỵ", "Dậu"));
        // The branch list spells "Dần " with a trailing space: the day's "Dần" still matches
        assertEquals("1", calendar.getHolidayStatus("Mão", "Dần"));
    }

    @Test
    public void pageIndexingRunsWhileTheCalendarIsStarted() throws Exception {
        // setup runs create, start and resume, so the client is already connected here.
        ActivityController<LichViet> controller = Robolectric.buildActivity(LichViet.class).setup();
        Field field = LichViet.class.getDeclaredField("playClient");
        field.setAccessible(true);
        GoogleApiClient client = (GoogleApiClient) field.get(controller.get());
        assertTrue(client.isConnected());
        // viewed holds the pages reported as open; starting the activity reports exactly one.
        assertEquals(1, client.viewed.size());
        // Pausing and stopping must disconnect the client and end the page view.
        controller.pause().stop();
        assertFalse(client.isConnected());
        assertTrue(client.viewed.isEmpty());
    }

    /** Presses the previous-month arrow until the calendar shows the month (0-based) of year. */
    private static void stepBackTo(LichViet calendar, int year, int month) {
        Calendar now = Calendar.getInstance();
        // Months between today and the target: for example, going from month 2 of one year to
        // month 11 of the year before takes 12 + 2 - 11 = 3 presses.
        int back = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) - month;
        for (int i = 0; i < back; i++) {
            calendar.findViewById(R.id.prevMonth).performClick();
        }
    }

    private static View cell(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        // A null convertView asks for a new view each time; any state the adapter keeps between
        // calls still applies, which the grey-then-white order checks depend on.
        return adapter.getView(position, null, grid);
    }

    private static Button dayButton(GridView grid, int position) {
        return (Button) cell(grid, position).findViewById(R.id.calendar_day_gridcell);
    }

    private static String text(Object owner, int id) {
        // Looks the id up in a dialog or an activity, whichever owner is given.
        View view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((android.app.Activity) owner).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
