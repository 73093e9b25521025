/*
 * Builds eleven a_2 values once, in the static initializer. Each pairs a fixed int with a shared
 * body from SettingsCards or SettingsFieldLambda, plus false. Because the fields are static final,
 * every reader gets the same instances.
 */
package app.settings.ui;

import f1.a_2;

/** Composable lambdas of the settings dialogs, each cached under its compose group key. */
public abstract class SettingsDialogLambdaCache {
    public static final a_2 content1100192782;
    public static final a_2 content668308573;
    public static final a_2 exchangeTitle;
    public static final a_2 serverUrlLabel;
    public static final a_2 serverUrlPlaceholder;
    public static final a_2 exchangeEmailLabel;
    public static final a_2 exchangeEmailPlaceholder;
    public static final a_2 exchangePasswordLabel;
    public static final a_2 domainOptionalLabel;
    public static final a_2 domainPlaceholder;
    public static final a_2 content257461342;

    static {
        // Fields are assigned in declaration order, and every int key in this class differs from
        // the others.
        SettingsCards content1100192782Body = SettingsCards.CONTENT_1100192782;
        content1100192782 = new a_2(1100192782, content1100192782Body, false);
        content668308573 = new a_2(668308573, SettingsCards.CONTENT_668308573, false);
        // Reading a SettingsFieldLambda constant first runs that class's static initializer, so
        // the wrapped body already exists. The eight bodies used here are indexes 14 through 21.
        exchangeTitle = new a_2(-441768670, SettingsFieldLambda.EXCHANGE_TITLE, false);
        serverUrlLabel = new a_2(178744773, SettingsFieldLambda.SERVER_URL_LABEL, false);
        serverUrlPlaceholder = new a_2(-480321308, SettingsFieldLambda.SERVER_URL_PLACEHOLDER, false);
        exchangeEmailLabel = new a_2(1464305395, SettingsFieldLambda.EXCHANGE_EMAIL_LABEL, false);
        exchangeEmailPlaceholder = new a_2(-734826350, SettingsFieldLambda.EXCHANGE_EMAIL_PLACEHOLDER, false);
        exchangePasswordLabel = new a_2(-704733014, SettingsFieldLambda.EXCHANGE_PASSWORD_LABEL, false);
        domainOptionalLabel = new a_2(236727046, SettingsFieldLambda.DOMAIN_OPTIONAL_LABEL, false);
        // Index 14 draws a fixed upper-case literal rather than a resource string.
        domainPlaceholder = new a_2(-422339035, SettingsFieldLambda.DOMAIN_PLACEHOLDER, false);
        content257461342 = new a_2(257461342, SettingsCards.CONTENT_257461342, false);
    }
}
