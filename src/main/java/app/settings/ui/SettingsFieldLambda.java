/*
 * Draws one settings text element per instance, chosen by the index fixed at construction: a field
 * label, a placeholder literal, a section title, a highlighted title, or nothing. Thirty shared
 * instances, indexes 0 through 29, are created once as static constants, and the lambda caches
 * wrap those same objects. invoke casts its first argument to x0.p_2 and applies the change-mask
 * check. Most cases then draw through c8_2.b, and every path returns w9.z_2.a.
 */
package app.settings.ui;

import com.ixrovio.raiemail.R;

import app.emailui.EmailUiKt;
import app.ui.RaiHighlightKt;
import t0.c8_2;
import t0.g8_2;
import t0.h8_2;

/**
 * The second invoke argument is read as a Number, so passing anything else makes the cast throw
 * instead of drawing.
 */
public final class SettingsFieldLambda implements ka.e_2 {
    /**
     * Constants are numbered 0 through 29 in declaration order, and each name matches the switch
     * case it reaches. Renumbering a constant without changing the switch would draw different
     * text under the same name.
     */
    public static final SettingsFieldLambda PASSWORD_LABEL = new SettingsFieldLambda(0);
    public static final SettingsFieldLambda IMAP_HOST_LABEL = new SettingsFieldLambda(1);
    public static final SettingsFieldLambda IMAP_HOST_PLACEHOLDER = new SettingsFieldLambda(2);
    public static final SettingsFieldLambda IMAP_PORT_LABEL = new SettingsFieldLambda(3);
    public static final SettingsFieldLambda SMTP_HOST_LABEL = new SettingsFieldLambda(4);
    public static final SettingsFieldLambda SMTP_HOST_PLACEHOLDER = new SettingsFieldLambda(5);
    public static final SettingsFieldLambda DISPLAY_NAME_LABEL = new SettingsFieldLambda(6);
    public static final SettingsFieldLambda SMTP_PORT_LABEL = new SettingsFieldLambda(7);
    public static final SettingsFieldLambda WORKMAIL_REGION_LABEL = new SettingsFieldLambda(8);
    public static final SettingsFieldLambda DISPLAY_NAME_HINT = new SettingsFieldLambda(9);
    public static final SettingsFieldLambda ACCOUNT_DISPLAY_NAME_LABEL = new SettingsFieldLambda(10);
    public static final SettingsFieldLambda ACCOUNT_DISPLAY_NAME_HINT = new SettingsFieldLambda(11);
    public static final SettingsFieldLambda EMAIL_ADDRESS_LABEL = new SettingsFieldLambda(12);
    public static final SettingsFieldLambda EMAIL_ADDRESS_PLACEHOLDER = new SettingsFieldLambda(13);
    public static final SettingsFieldLambda DOMAIN_PLACEHOLDER = new SettingsFieldLambda(14);
    public static final SettingsFieldLambda EXCHANGE_TITLE = new SettingsFieldLambda(15);
    public static final SettingsFieldLambda SERVER_URL_LABEL = new SettingsFieldLambda(16);
    public static final SettingsFieldLambda SERVER_URL_PLACEHOLDER = new SettingsFieldLambda(17);
    public static final SettingsFieldLambda EXCHANGE_EMAIL_LABEL = new SettingsFieldLambda(18);
    public static final SettingsFieldLambda EXCHANGE_EMAIL_PLACEHOLDER = new SettingsFieldLambda(19);
    public static final SettingsFieldLambda EXCHANGE_PASSWORD_LABEL = new SettingsFieldLambda(20);
    public static final SettingsFieldLambda DOMAIN_OPTIONAL_LABEL = new SettingsFieldLambda(21);
    public static final SettingsFieldLambda NEW_PASSWORD_LABEL = new SettingsFieldLambda(22);
    public static final SettingsFieldLambda PASSWORD_CONFIRM_LABEL = new SettingsFieldLambda(23);
    public static final SettingsFieldLambda PASSWORD_PROMPT_LABEL = new SettingsFieldLambda(24);
    public static final SettingsFieldLambda SETTINGS_TITLE = new SettingsFieldLambda(25);
    public static final SettingsFieldLambda DELETE_MODEL_TEXT = new SettingsFieldLambda(26);
    /**
     * Indexes 27 and 28 reach cases that draw nothing at all, whatever the mask says.
     */
    public static final SettingsFieldLambda EMPTY_CONTENT = new SettingsFieldLambda(27);
    public static final SettingsFieldLambda BLANK_CONTENT = new SettingsFieldLambda(28);
    /**
     * Index 29 has no case of its own and is served by the default branch.
     */
    public static final SettingsFieldLambda MODEL_DOWNLOADING_TITLE = new SettingsFieldLambda(29);
    /**
     * Read only by the switch. Values 0 to 28 have their own case; any other value, including 29
     * or a negative number, falls to the default.
     */
    public final int index;

    /**
     * There is no range check, so an index outside 0 to 29 still works and draws the default
     * highlighted title rather than failing.
     */
    public SettingsFieldLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A caller passing anything other than an x0.p_2 gets a ClassCastException here, before
        // any case runs.
        x0.p_2 composer = (x0.p_2) composerArg;
        // Every case skips rendering while the composer can reuse its previous output.
        switch (this.index) {
            case 0:
                // Only the low two bits of changedArg matter. Example: 2 or 6 gives 2, and only
                // then is composer.E() evaluated; if it is true, composer.R() runs and nothing is
                // drawn. Values 0, 1 or 3 give another result, so the label is always drawn.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // The label text comes from a string resource looked up through a.a_2.U with the
                // composer. Its result is the first argument to c8_2.b; the plain label cases keep
                // every other argument at the same fixed values.
                c8_2.b(a.a_2.U(R.string.settings_password, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 1:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Pairs with index 2, which supplies the placeholder for the same host field.
                c8_2.b(a.a_2.U(R.string.settings_imap_host, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 2:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Placeholder cases pass a fixed literal instead of a resource lookup, so the text
                // is identical in every locale. They also pass 6 where the label cases pass 0, in
                // the argument right after the composer.
                c8_2.b("imap.example.com", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return w9.z_2.a;
            case 3:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Draws the same resource as index 7, so the IMAP and SMTP port fields share one
                // label text. Editing that resource changes both.
                c8_2.b(a.a_2.U(R.string.settings_port, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 4:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Pairs with index 5 for its placeholder, mirroring the IMAP host pair at indexes
                // 1 and 2.
                c8_2.b(a.a_2.U(R.string.settings_smtp_host, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 5:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Same literal-placeholder shape as index 2, with 6 in the argument after the
                // composer.
                c8_2.b("smtp.example.com", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return w9.z_2.a;
            case 6:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Uses the same resource as index 10. Both exist as separate instances so each can
                // be wrapped under its own cache key.
                c8_2.b(a.a_2.U(R.string.settings_display_name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 7:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Identical call to index 3; only the instance differs.
                c8_2.b(a.a_2.U(R.string.settings_port, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 8:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // The region label has no placeholder index of its own in this class.
                c8_2.b(a.a_2.U(R.string.settings_workmail_region, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 9:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Same hint resource as index 11, kept as a separate instance like the 6 and 10
                // pair.
                c8_2.b(a.a_2.U(R.string.settings_display_name_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 10:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Duplicates index 6 line for line.
                c8_2.b(a.a_2.U(R.string.settings_display_name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 11:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Duplicates index 9 line for line.
                c8_2.b(a.a_2.U(R.string.settings_display_name_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 12:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Uses the settings email resource, which differs from the one read at index 18.
                c8_2.b(a.a_2.U(R.string.settings_email_address, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 13:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Literal placeholder for the email field, paired with the label at index 12.
                c8_2.b("user@example.com", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return w9.z_2.a;
            case 14:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // An upper-case literal placeholder that is not taken from resources, so it is
                // never translated.
                c8_2.b("DOMAIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return w9.z_2.a;
            case 15:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Unlike the other label cases, this one passes a value read through
                // composer.k(h8_2.a) in the slot the others leave null, and a different final
                // argument.
                c8_2.b(a.a_2.U(R.string.exchange_add_account, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((g8_2) composer.k(h8_2.a)).f, composer, 0, 0, 65534);
                return w9.z_2.a;
            case 16:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Pairs with index 17, which supplies the placeholder for this field.
                c8_2.b(a.a_2.U(R.string.server_url, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 17:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // A fixed literal, not a resource lookup, with 6 in the argument after the
                // composer like the other placeholders.
                c8_2.b("https://outlook.office365.com/EWS/Exchange.asmx", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return w9.z_2.a;
            case 18:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Reads a different resource than index 12, even though both label an email field.
                c8_2.b(a.a_2.U(R.string.email_address, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 19:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Literal placeholder paired with the label at index 18.
                c8_2.b("user@domain.com", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return w9.z_2.a;
            case 20:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // The dialog_password resource read here is also drawn by indexes 22 and 24, so
                // changing it alters all three labels.
                c8_2.b(a.a_2.U(R.string.dialog_password, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 21:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Paired with index 14, whose literal fills the same field.
                c8_2.b(a.a_2.U(R.string.domain_optional, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 22:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Same resource and call as index 20.
                c8_2.b(a.a_2.U(R.string.dialog_password, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 23:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // The only case that reads the confirmation resource.
                c8_2.b(a.a_2.U(R.string.password_confirm_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 24:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Same resource and call as indexes 20 and 22.
                c8_2.b(a.a_2.U(R.string.dialog_password, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 25:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Draws the settings title through SectionTitle instead of c8_2.b, passing only
                // the text, the composer and 0.
                EmailUiKt.SectionTitle(a.a_2.U(R.string.settings_title, composer), composer, 0);
                return w9.z_2.a;
            case 26:
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // A plain label call with the model-deletion resource.
                c8_2.b(a.a_2.U(R.string.settings_delete_model, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                return w9.z_2.a;
            case 27:
                // Here the mask check only decides whether composer.R() runs. Both outcomes then
                // return without drawing anything.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                }
                return w9.z_2.a;
            case 28:
                // Behaves exactly like index 27: nothing is drawn under either branch of the
                // check.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                }
                return w9.z_2.a;
            default:
                // Reached by index 29 and by any index outside 0 to 28, since the constructor
                // accepts any int.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                    return w9.z_2.a;
                }
                // Draws through RaiHighlightText rather than c8_2.b, with the downloading-title
                // resource as its text.
                RaiHighlightKt.RaiHighlightText(a.a_2.U(R.string.settings_model_downloading_title, composer), null, null, 0L, null, 0, 0, null, composer, 0, 254);
                return w9.z_2.a;
        }
    }
}
