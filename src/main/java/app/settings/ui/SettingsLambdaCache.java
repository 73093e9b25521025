/*
 * Creates twenty-two a_2 values in the static initializer for the account form. It mixes bodies
 * from SettingsCards with SettingsFieldLambda labels, hints and placeholders. Each field pairs one
 * fixed int with one shared body, plus false. Because the fields are static final, all readers
 * share these instances once the class is initialized.
 */
package app.settings.ui;

import f1.a_2;

/** Composable lambdas of the settings screen, each cached under its compose group key. */
public abstract class SettingsLambdaCache {
    public static final a_2 content2066396461;
    public static final a_2 displayNameLabel;
    public static final a_2 displayNameHint;
    public static final a_2 contentN94367414;
    public static final a_2 contentN1623258040;
    public static final a_2 accountDisplayNameLabel;
    public static final a_2 accountDisplayNameHint;
    public static final a_2 emailAddressLabel;
    public static final a_2 emailAddressPlaceholder;
    public static final a_2 passwordLabel;
    public static final a_2 content2041836172;
    public static final a_2 contentN2003758027;
    public static final a_2 contentN582967724;
    public static final a_2 content1449228709;
    public static final a_2 imapHostLabel;
    public static final a_2 imapHostPlaceholder;
    public static final a_2 imapPortLabel;
    public static final a_2 smtpHostLabel;
    public static final a_2 smtpHostPlaceholder;
    public static final a_2 smtpPortLabel;
    public static final a_2 contentN205587182;
    public static final a_2 workmailRegionLabel;

    static {
        // Each local only holds the constant it reads, and the field gets an a_2 built around that
        // same reference. Fields are set in declaration order.
        SettingsCards content2066396461Body = SettingsCards.CONTENT_2066396461;
        content2066396461 = new a_2(2066396461, content2066396461Body, false);
        // Reading the first SettingsFieldLambda constant runs that class's static initializer,
        // which builds all thirty instances before this assignment completes.
        SettingsFieldLambda displayNameLabelBody = SettingsFieldLambda.DISPLAY_NAME_LABEL;
        // displayNameLabel wraps index 6 and accountDisplayNameLabel wraps index 10. Both draw the
        // same display-name resource, yet each keeps its own int and body.
        displayNameLabel = new a_2(-1829992974, displayNameLabelBody, false);
        SettingsFieldLambda displayNameHintBody = SettingsFieldLambda.DISPLAY_NAME_HINT;
        // The same split applies to the hints: index 9 here and index 11 for
        // accountDisplayNameHint, with one shared resource.
        displayNameHint = new a_2(1427857745, displayNameHintBody, false);
        SettingsCards contentN94367414Body = SettingsCards.CONTENT_N94367414;
        contentN94367414 = new a_2(-94367414, contentN94367414Body, false);
        SettingsCards contentN1623258040Body = SettingsCards.CONTENT_N1623258040;
        contentN1623258040 = new a_2(-1623258040, contentN1623258040Body, false);
        SettingsFieldLambda accountDisplayNameLabelBody = SettingsFieldLambda.ACCOUNT_DISPLAY_NAME_LABEL;
        accountDisplayNameLabel = new a_2(-1300798276, accountDisplayNameLabelBody, false);
        SettingsFieldLambda accountDisplayNameHintBody = SettingsFieldLambda.ACCOUNT_DISPLAY_NAME_HINT;
        accountDisplayNameHint = new a_2(-1715845861, accountDisplayNameHintBody, false);
        SettingsFieldLambda emailAddressLabelBody = SettingsFieldLambda.EMAIL_ADDRESS_LABEL;
        emailAddressLabel = new a_2(959124275, emailAddressLabelBody, false);
        SettingsFieldLambda emailAddressPlaceholderBody = SettingsFieldLambda.EMAIL_ADDRESS_PLACEHOLDER;
        // Wraps index 13, which draws a fixed literal rather than a resource lookup.
        emailAddressPlaceholder = new a_2(1530353618, emailAddressPlaceholderBody, false);
        SettingsFieldLambda passwordLabelBody = SettingsFieldLambda.PASSWORD_LABEL;
        // Index 0 reads a different resource from the dialog password labels at indexes 20, 22 and
        // 24.
        passwordLabel = new a_2(-1784188492, passwordLabelBody, false);
        SettingsCards content2041836172Body = SettingsCards.CONTENT_2041836172;
        content2041836172 = new a_2(2041836172, content2041836172Body, false);
        SettingsCards contentN2003758027Body = SettingsCards.CONTENT_N2003758027;
        contentN2003758027 = new a_2(-2003758027, contentN2003758027Body, false);
        SettingsCards contentN582967724Body = SettingsCards.CONTENT_N582967724;
        contentN582967724 = new a_2(-582967724, contentN582967724Body, false);
        SettingsCards content1449228709Body = SettingsCards.CONTENT_1449228709;
        content1449228709 = new a_2(1449228709, content1449228709Body, false);
        SettingsFieldLambda imapHostLabelBody = SettingsFieldLambda.IMAP_HOST_LABEL;
        imapHostLabel = new a_2(-1865378803, imapHostLabelBody, false);
        SettingsFieldLambda imapHostPlaceholderBody = SettingsFieldLambda.IMAP_HOST_PLACEHOLDER;
        // Wraps index 2, a literal placeholder that is not translated.
        imapHostPlaceholder = new a_2(-504908564, imapHostPlaceholderBody, false);
        SettingsFieldLambda imapPortLabelBody = SettingsFieldLambda.IMAP_PORT_LABEL;
        // imapPortLabel (index 3) and smtpPortLabel (index 7) show the same port resource, so a
        // change to that string affects both.
        imapPortLabel = new a_2(175568644, imapPortLabelBody, false);
        SettingsFieldLambda smtpHostLabelBody = SettingsFieldLambda.SMTP_HOST_LABEL;
        smtpHostLabel = new a_2(-916072892, smtpHostLabelBody, false);
        SettingsFieldLambda smtpHostPlaceholderBody = SettingsFieldLambda.SMTP_HOST_PLACEHOLDER;
        // Wraps index 5, the second host placeholder literal.
        smtpHostPlaceholder = new a_2(825768803, smtpHostPlaceholderBody, false);
        SettingsFieldLambda smtpPortLabelBody = SettingsFieldLambda.SMTP_PORT_LABEL;
        smtpPortLabel = new a_2(1929336699, smtpPortLabelBody, false);
        SettingsCards contentN205587182Body = SettingsCards.CONTENT_N205587182;
        contentN205587182 = new a_2(-205587182, contentN205587182Body, false);
        SettingsFieldLambda workmailRegionLabelBody = SettingsFieldLambda.WORKMAIL_REGION_LABEL;
        // Wraps index 8, the region label. All twenty-two int keys in this class differ from each
        // other.
        workmailRegionLabel = new a_2(514254497, workmailRegionLabelBody, false);
    }
}
