/*
 * Builds one shared f1.a_2 for AuthButtonContent.OPEN_WEB_BUTTON when the class is initialized.
 */
package app.ui.compose;

public abstract class ComposableLambdaHolder {
    public static final f1.a_2 openWebButton;

    static {
        openWebButton = new f1.a_2(1008522386, AuthButtonContent.OPEN_WEB_BUTTON, false);
    }
}
