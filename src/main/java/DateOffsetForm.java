/*
 * Collects a day count and a month count and hands them to the owning MIDlet when OK is chosen,
 * calling addDays or subtractDays according to the adding flag fixed at construction. OK and
 * Cancel both return to the main form through showMainForm, and the MIDlet builds a new form for
 * each request. Entries that do not parse as whole numbers count as zero.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class DateOffsetForm extends Form implements CommandListener {

    public TextField dayField,monthField;
    private Command okCommand,cancelCommand;
    DateDiff owner;
    boolean adding;


    public DateOffsetForm (String title,String hari,String bulan, DateDiff midlet,boolean adding) {


        super(title);

        this.owner = midlet;
        // NUMERIC input allows digits and a leading minus sign, so a negative entry turns the
        // offset around.
        dayField = new TextField(hari,"",20,TextField.NUMERIC);
        monthField = new TextField(bulan,"",20,TextField.NUMERIC);

        okCommand = new Command ("OK",Command.OK,3);
        cancelCommand = new Command ("Cancel",Command.CANCEL,4);

        this.adding = adding;

        this.addCommand(okCommand);
        this.addCommand(cancelCommand);

        this.append(dayField);
        this.append(monthField);

        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {

        if(c == okCommand) {
            if(adding) {
                owner.addDays(getDays(),getMonths());
            }
            else {
                owner.subtractDays(getDays(),getMonths());
            }
            owner.showMainForm();
        }

        else if(c==cancelCommand)  {
            owner.showMainForm();
        }
    }

    public final int getDays() {

        int days;
        try {
            days = Integer.parseInt(dayField.getString());
        }
        catch (NumberFormatException x) {

            days = 0;
        }
        return days;

    }
    public final int getMonths() {

        int months;

        try {
            months = Integer.parseInt(monthField.getString());
        }
        catch (NumberFormatException x) {

            months = 0;
        }
        return months;
    }
}
