// Stand-in for the rate-dialog library's OnClickButtonListener (obfuscated f.a.a.i_2): told which button was pressed,
// after the button has done its work. The codes 1-4 are the rating-dialog options TrackingService reports.
package f.a.a;

public interface i_2 {
    int RATE_NOW = 1;
    int NO_THANKS = 2;
    int LATER = 3;
    /** OK with a rating below 4 stars: the dialog is closed. */
    int OK_LOW = 4;
    /** OK with 4 or 5 stars: the dialog turns into its rate-now / later / no-thanks form. */
    int OK_HIGH = 5;
    int EXIT = 6;

    void a(int which);
}
