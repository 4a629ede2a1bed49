/*
 * Copies the generated customFont styleable arrays and attribute indexes of two styles out of the
 * app's R into this package, as the same int values.
 */
package nice.lib.res;

import velnetra.app.magnifier.R;

/** The customFont styleables of NiceButton and NiceTextView (values/attrs.xml). */
public class Styleable {
    public static final int[] StyleButton = R.styleable.StyleButton;
    public static final int StyleButton_customFont = R.styleable.StyleButton_customFont;
    public static final int[] StyleTextView = R.styleable.StyleTextView;
    public static final int StyleTextView_customFont = R.styleable.StyleTextView_customFont;
}
