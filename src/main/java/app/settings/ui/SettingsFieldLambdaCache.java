/*
 * Creates seven a_2 values once, during class initialization. Each pairs a fixed int with a body
 * from SettingsCards or SettingsFieldLambda, plus false. As static final fields, they give every
 * reader the same instances.
 */
package app.settings.ui;

import f1.a_2;

/** Composable lambdas of the password fields, each cached under its compose group key. */
public abstract class SettingsFieldLambdaCache {
    public static final a_2 content1964457405;
    public static final a_2 contentN1952744756;
    public static final a_2 newPasswordLabel;
    public static final a_2 passwordConfirmLabel;
    public static final a_2 content835496573;
    public static final a_2 contentN338686130;
    public static final a_2 passwordPromptLabel;

    static {
        SettingsCards content1964457405Body = SettingsCards.CONTENT_1964457405;
        content1964457405 = new a_2(1964457405, content1964457405Body, false);
        contentN1952744756 = new a_2(-1952744756, SettingsCards.CONTENT_N1952744756, false);
        // newPasswordLabel (index 22) and passwordPromptLabel (index 24) wrap separate instances
        // that draw the same dialog_password resource. The same text therefore appears under two
        // different keys.
        newPasswordLabel = new a_2(1765047522, SettingsFieldLambda.NEW_PASSWORD_LABEL, false);
        passwordConfirmLabel = new a_2(1426115929, SettingsFieldLambda.PASSWORD_CONFIRM_LABEL, false);
        content835496573 = new a_2(835496573, SettingsCards.CONTENT_835496573, false);
        contentN338686130 = new a_2(-338686130, SettingsCards.CONTENT_N338686130, false);
        passwordPromptLabel = new a_2(-1051242504, SettingsFieldLambda.PASSWORD_PROMPT_LABEL, false);
    }
}
