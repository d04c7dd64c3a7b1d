/*
 * Runs a MIDlet that shows one date-difference form and routes its menu commands to it: the months
 * and days commands fill in the form's result items, and reset restores both dates. The add and
 * subtract commands open a new offset form each time. That offset form calls back into addDays or
 * subtractDays, then showMainForm, which drops the offset form and puts the main form back on the
 * display.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class DateDiff extends MIDlet implements CommandListener {

    private Command exitCommand;
    private Command monthsCommand,daysCommand,resetCommand,backCommand,addCommand,subtractCommand;
    private Display display;
    private DateDiffForm mainForm;
    private DateOffsetForm offsetForm;
    private Ticker ticker = new Ticker ("DateDiff- Calculate the differences between two dates. Copyright (C) Sam Example 2004");

    public DateDiff() {

        // The form is built in the constructor rather than in startApp, so a later startApp after
        // a pause only re-shows the same form with the dates already entered.
        mainForm = new DateDiffForm("Beza Tarikh", "Tarikh 1","Tarikh 2");
        display = Display.getDisplay(this);

        exitCommand = new Command ("Exit", Command.EXIT,1);
        // The priority numbers rank these screen commands for the device's menu, with lower
        // numbers treated as more important.
        monthsCommand = new Command ("Beza Bulan", Command.SCREEN, 2);

        daysCommand = new Command ("Beza Hari", Command.SCREEN, 3);
        addCommand = new Command ("Tambah", Command.SCREEN, 4);
        subtractCommand = new Command ("Tolak", Command.SCREEN, 5);

        resetCommand = new Command ("Reset", Command.SCREEN, 6);


        mainForm.setTicker(ticker);

        mainForm.addCommand(exitCommand);
        mainForm.addCommand(monthsCommand);
        mainForm.addCommand(daysCommand);
        mainForm.addCommand(addCommand);
        mainForm.addCommand(subtractCommand);

        mainForm.addCommand(resetCommand);

        mainForm.setCommandListener(this);


    }

    public final void startApp() {

        display.setCurrent(mainForm);

    }

    public final void pauseApp() {}
    public final void destroyApp(boolean unconditional) {}

    public final void commandAction (Command c, Displayable d) {

        if(c == exitCommand)
            notifyDestroyed();

        else if(c == monthsCommand) {

            mainForm.showCalendarDifference();
        }
        else if ( c == daysCommand) {

            mainForm.showApproxDifference();
        }
        else if ( c == resetCommand) {
            mainForm.reset();
        }
        else if ( c == backCommand) {

            this.showMainForm();
        }
        else if ( c == addCommand) {

            // Each request gets a fresh offset form, so its fields start empty; the final boolean
            // tells it to add rather than subtract.
            offsetForm = new DateOffsetForm("Tambah","Hari","Bulan",this,true);
            display.setCurrent(offsetForm);
        }
        else if ( c == subtractCommand) {

            offsetForm = new DateOffsetForm("Tolak","Hari","Bulan",this,false);
            display.setCurrent(offsetForm);
        }
    }

    public final void showMainForm() {

        // Clearing the reference lets the finished offset form be garbage-collected once it leaves
        // the display.
        offsetForm = null;
        display.setCurrent(mainForm);
    }

    /**
     * Called by the offset form on OK; the second date becomes the first date shifted forward by
     * the given days plus 30 days per month.
     */
    public final void addDays(int day, int month) {

        this.mainForm.addDaysToSecond(day,month);
    }
    public final void subtractDays(int day, int month) {

        this.mainForm.subtractDaysFromSecond(day,month);
    }
}
