/*
 * Drives the DateDiff MIDlet through MicroEmulator's headless host, as a user would through its
 * menus. Each test starts a fresh instance and waits for its main form, titled "Beza Tarikh". It
 * then sets the two DateFields, fires a menu command by its label and reads the three result
 * StringItems or the changed date. The helpers find every item by the fixed form positions.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.*;

/** Runs DateDiff in MicroEmulator's headless host and uses its menus as a person would. */
public class DateDiffTest {

    /**
     * Form item indices: the two DateFields come first, then the year, month and day result
     * StringItems.
     */
    private static final int FIRST = 0, SECOND = 1, YEARS = 2, MONTHS = 3, DAYS = 4;

    @Before
    public void start() throws Exception {
        // The expected dates are built as UTC midnight, so UTC is also the default zone. This runs
        // before every test, which undoes the New York zone set later.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        System.setProperty("java.awt.headless", "true");
        // Uses an in-memory record store and the system class loader, so DateDiff loads straight
        // from the test classpath.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "DateDiff"});
        waitFor("Beza Tarikh");
    }

    @Test
    public void startShowsMainFormWithTodayAndMenu() {
        Vector labels = new Vector();
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            labels.addElement(((CommandUI) commands.elementAt(i)).getCommand().getLabel());
        }
        // The labels must appear in exactly this order, as the display lists them.
        assertEquals("[Exit, Beza Bulan, Beza Hari, Tambah, Tolak, Reset]", labels.toString());
        assertToday();
    }

    @Test
    public void bezaBulanGivesYearsMonthsDaysInEitherOrderAndZone() {
        // From 1 Jan to 10 Feb is 1 month to 1 Feb plus 9 days, and swapping the dates gives the
        // same result.
        setDates(date(2026, 1, 1), date(2026, 2, 10));
        assertResults("Beza Bulan", "0", "1", "9");
        setDates(date(2026, 2, 10), date(2026, 1, 1));
        assertResults("Beza Bulan", "0", "1", "9");
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        setDates(date(2026, 1, 1), date(2026, 1, 1));
        assertResults("Beza Bulan", "0", "0", "0");
    }

    @Test
    public void bezaHariGivesYearsAndDays() {
        // 1 Jan 2025 to 3 Jan 2026 is 367 days, which is 1 year of 365 days plus 2.
        setDates(date(2025, 1, 1), date(2026, 1, 3));
        assertResults("Beza Hari", "1", "0", "2");
        setDates(date(2026, 2, 10), date(2026, 1, 1));
        // Month results are filled in first, so the next check shows that Beza Hari sets months
        // back to "0" and reports all 40 days (31 + 9).
        pick("Beza Bulan");
        assertResults("Beza Hari", "0", "0", "40");
    }

    @Test
    public void tambahMovesSecondDateOnFromFirst() {
        setDates(date(2024, 1, 1), date(2030, 6, 6));
        // Offsets are applied to the first date and the result replaces the second: 1 Jan plus 1
        // month and 5 days gives 5 Feb.
        offset("Tambah", "5", "1", "OK");
        assertEquals(date(2024, 2, 5), dateAt(SECOND));
        // Blank fields count as zero, so the second date becomes a copy of the first.
        offset("Tambah", "", "", "OK");
        assertEquals(date(2024, 1, 1), dateAt(SECOND));
    }

    @Test
    public void tolakMovesSecondDateBackFromFirst() {
        setDates(date(2024, 3, 1), date(2030, 6, 6));
        // Expecting 22 Dec shows that months are subtracted before days: 1 Mar minus 2 months is 1
        // Jan, and minus 10 days is 22 Dec. Subtracting the days first would give 20 Dec.
        offset("Tolak", "10", "2", "OK");
        assertEquals(date(2023, 12, 22), dateAt(SECOND));
    }

    @Test
    public void cancelLeavesDatesUnchanged() {
        setDates(date(2024, 3, 1), date(2030, 6, 6));
        offset("Tambah", "10", "2", "Cancel");
        assertEquals(date(2024, 3, 1), dateAt(FIRST));
        assertEquals(date(2030, 6, 6), dateAt(SECOND));
    }

    @Test
    public void resetClearsResultsAndSetsToday() {
        setDates(date(2024, 3, 1), date(2030, 6, 6));
        pick("Beza Bulan");
        pick("Reset");
        assertEquals("", text(YEARS) + text(MONTHS) + text(DAYS));
        assertToday();
    }

    @Test
    public void exitEndsTheMidlet() {
        pick("Exit");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof DateDiff);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static Form current() {
        return (Form) display().getCurrent();
    }

    private static Form waitFor(String title) {
        // Polls up to 100 times, 50 ms apart (about 5 s), because form changes may arrive after
        // the command returns.
        for (int i = 0; i < 100 && (current() == null || !title.equals(current().getTitle())); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException x) {
                break;
            }
        }
        assertEquals(title, current().getTitle());
        return current();
    }

    private static void pick(String label) {
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                // Calls the command handler directly, just as a softkey press would.
                display().commandAction(c, display().getCurrent());
                return;
            }
        }
        fail("no menu entry " + label);
    }

    /** Opens the offset form, fills Hari and Bulan, and leaves it by OK or Cancel. */
    private static void offset(String entry, String days, String months, String leave) {
        pick(entry);
        Form form = waitFor(entry);
        ((TextField) form.get(0)).setString(days);
        ((TextField) form.get(1)).setString(months);
        pick(leave);
        waitFor("Beza Tarikh");
    }

    private static Date date(int year, int month, int day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time fields, so the dates compare exactly with the values read back
        // from DateField.
        c.clear();
        // Calendar months count from zero.
        c.set(year, month - 1, day);
        return c.getTime();
    }

    private static void setDates(Date first, Date second) {
        ((DateField) current().get(FIRST)).setDate(first);
        ((DateField) current().get(SECOND)).setDate(second);
    }

    private static Date dateAt(int item) {
        return ((DateField) current().get(item)).getDate();
    }

    private static String text(int item) {
        return ((StringItem) current().get(item)).getText();
    }

    private static void assertResults(String entry, String years, String months, String days) {
        pick(entry);
        assertEquals(years, text(YEARS));
        assertEquals(months, text(MONTHS));
        assertEquals(days, text(DAYS));
    }

    private static void assertToday() {
        for (int item = FIRST; item <= SECOND; item++) {
            // A reset field must hold the current instant, not midnight, since only dates less
            // than a minute old pass.
            long age = System.currentTimeMillis() - dateAt(item).getTime();
            assertTrue("date " + item + " is not today", age >= 0 && age < 60000);
        }
    }
}
