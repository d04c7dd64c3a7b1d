/*
 * Holds two date fields and three result items, and works out the gap between the dates in two
 * ways. Both ways start from computeDifferenceMillis, which stores the absolute gap in diffMillis,
 * so the order of the two dates does not matter. showCalendarDifference splits that gap along real
 * calendar months, while showApproxDifference counts only whole years and days; each then writes
 * the shared years, months and days fields into the three text items. The add and subtract methods
 * work the other way, setting the second date from the first plus or minus an offset.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class DateDiffForm extends Form {

    private DateField firstDate, secondDate;
    private StringItem yearsItem, daysItem, monthsItem;
    private int years, months, days;
    private long diffMillis;

    public DateDiffForm(String s) {
        this(s, "","");
    }

    public DateDiffForm (String title,String tarikh1,String tarikh2) {

        super (title);

        firstDate = new DateField (tarikh1, DateField.DATE);
        secondDate = new DateField (tarikh2, DateField.DATE);
        yearsItem = new StringItem("Tahun", "");
        monthsItem = new StringItem("Bulan", "");
        daysItem = new StringItem("Hari", "");

        // Both fields start at the current moment, so an untouched form has a near-zero gap.
        firstDate.setDate(new Date());
        secondDate.setDate(new Date());

        append (firstDate);
        append (secondDate);
        append (yearsItem);
        append (monthsItem);
        append (daysItem);

    }

    public final void reset() {
        firstDate.setDate(new Date());
        secondDate.setDate(new Date());
        yearsItem.setText("");
        daysItem.setText("");
        monthsItem.setText("");
    }

    public final long computeDifferenceMillis() {

        /* compute tarikh dalam bentuk millis :) */

        long firstms = firstDate.getDate().getTime();
        long secondms = secondDate.getDate().getTime();

        // Taking the absolute value makes the gap the same whichever date is later, and the result
        // is also kept in diffMillis.
        diffMillis = Math.abs (secondms - firstms);
        return diffMillis;

    }

    /**
     * Unlike showApproxDifference, this can report non-zero months, because the gap is read as a
     * calendar date.
     */
    public final void showCalendarDifference() {
        this.breakDownDifference();

        yearsItem.setText(Integer.toString(this.years));
        monthsItem.setText(Integer.toString(this.months));
        daysItem.setText(Integer.toString(this.days));
    }

    public final void showApproxDifference() {
        this.approximateDifference();
        yearsItem.setText(Integer.toString(this.years));
        monthsItem.setText(Integer.toString(this.months));
        daysItem.setText(Integer.toString(this.days));


    }

    /**
     * This reads the gap as a moment after the epoch in GMT. DAY_OF_MONTH starts at 1 and YEAR at 1970,
     * hence the subtractions. For example, a 40-day gap lands on 10 February 1970, giving 0 years,
     * 1 month and 9 days.
     */
    public final Date breakDownDifference() {

        /* segmentasi perbezaan tarikh mengikut millisecond kepada tahun dan bulan hari*/
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        long diff = this.computeDifferenceMillis();
        Date temp = new Date (diff);

        calendar.setTime(temp);

        days = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        months = calendar.get(Calendar.MONTH);
        years = calendar.get(Calendar.YEAR) - 1970;
        return(temp);
    }

    public final void approximateDifference() {

        /* menunjukkan perbezaan tarikh secara tepat dalam bentuk hari */
        ral.a quotient;

        // One year is taken as 365 days of milliseconds, 31,536,000,000, with no allowance for
        // leap days.
        final long year = 365L*24*60*60*1000;

        long diff = this.computeDifferenceMillis();
        quotient = new ral.a(diff);
        // Months stay zero in this reading, since the gap is given only in years and days.
        this.months = 0;

        // Gaps up to a year plus 500,000 ms, about eight minutes and twenty seconds, take the
        // second branch, so a gap of exactly 365 days is counted with years set to 0.
        if (diff > (year + 500000L) ) {

            /* Ehem.. lebih daripada setahun bro! */
            quotient.d(new ral.a(year));

            this.years = quotient.h();
            quotient.g();
            quotient.e(365);
            this.days = quotient.h();
        }

        else {

            /* kurang daripada setahun cuh */

            quotient.d(new ral.a(24L*60*60*1000));
            this.years=0;
            this.days =  quotient.h();

        }
    } // end approximateDifference()

    public final void addDaysToSecond (int hari, int bulan) {

        // The offset is applied to the first date, not the second, so repeated adds do not pile
        // up.
        long millis = firstDate.getDate().getTime();

        // Each month counts as 30 days: 1 day and 2 months moves the date 61 days, or
        // 5,270,400,000 ms; the 24L keeps the multiplication in long arithmetic.
        millis = millis +  ((24L)*60*60*1000)*(hari + (bulan*30));
        this.secondDate.setDate(new Date(millis));
    }

    public final void subtractDaysFromSecond (int hari, int bulan) {

        long millis = firstDate.getDate().getTime();

        // Same 30-day-month rule, placing the second date before the first.
        millis = millis -  ((24L)*60*60*1000)*(hari + (bulan*30));
        this.secondDate.setDate(new Date(millis));
    }
}
