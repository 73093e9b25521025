/*
 * Implements ka.e_2 with one two-argument invoke shared by 21 singleton instances, where the index
 * fixed at construction picks a switch branch. Every branch casts the first argument to p_2 and
 * the second to Number. It then either calls composer.R(), when the low two bits of that int are 2
 * and composer.E() returns true, or emits its content: a prebuilt value through z2_2.b or a string
 * resolved from R.string through c8_2.b. DrawerComposables wraps each constant once, so what a
 * field there shows is set by the index branch here.
 */
package app.inbox;

import com.ixrovio.raiemail.R;

import t0.c8_2;
import t0.z2_2;
import app.mail.q6_2;
import x0.p_2;

// Each instance renders one drawer icon or label, chosen by its index.
public final class DrawerContent implements ka.e_2 {
    public static final DrawerContent SPAM_ITEM;
    public static final DrawerContent ALL_MAIL_ITEM;
    public static final DrawerContent INBOX_ITEM;
    public static final DrawerContent SMART_BOX_ITEM;
    public static final DrawerContent SNOOZED_ITEM;
    public static final DrawerContent SUBSCRIPTIONS_ITEM;
    public static final DrawerContent UNSUBSCRIBE_ITEM;
    public static final DrawerContent CALENDAR_ITEM;
    public static final DrawerContent GROUPS_ITEM;
    public static final DrawerContent STARRED_ITEM;
    public static final DrawerContent CONTACTS_ITEM;
    public static final DrawerContent FOLDERS_ITEM;
    public static final DrawerContent SETTINGS_ITEM;
    public static final DrawerContent LABELS_ITEM;
    public static final DrawerContent SAVED_ITEM;
    public static final DrawerContent SENT_ITEM;
    public static final DrawerContent OUTBOX_ITEM;
    public static final DrawerContent DRAFTS_ITEM;
    public static final DrawerContent ARCHIVE_ITEM;
    public static final DrawerContent PENDING_ITEM;
    public static final DrawerContent DEFAULT_ITEM;

    /**
     * Branch selector for invoke. The static block assigns 0 through 20, and any value outside
     * 0..19 falls to the default branch, which renders the same as DEFAULT_ITEM.
     */
    public final int index;

    static {
        // Indices follow declaration order, from SPAM_ITEM at 0 up to DEFAULT_ITEM at 20. They
        // must stay in step with the case labels in invoke, since renumbering a constant changes
        // what it draws and what its DrawerComposables field shows.
        int i = 0;
        SPAM_ITEM = new DrawerContent(i);
        int i2 = 1;
        ALL_MAIL_ITEM = new DrawerContent(i2);
        int i3 = 2;
        INBOX_ITEM = new DrawerContent(i3);
        int i4 = 3;
        SMART_BOX_ITEM = new DrawerContent(i4);
        int i5 = 4;
        SNOOZED_ITEM = new DrawerContent(i5);
        int i6 = 5;
        SUBSCRIPTIONS_ITEM = new DrawerContent(i6);
        int i7 = 6;
        UNSUBSCRIBE_ITEM = new DrawerContent(i7);
        int i8 = 7;
        CALENDAR_ITEM = new DrawerContent(i8);
        int i9 = 8;
        GROUPS_ITEM = new DrawerContent(i9);
        int i10 = 9;
        STARRED_ITEM = new DrawerContent(i10);
        int i11 = 10;
        CONTACTS_ITEM = new DrawerContent(i11);
        int i12 = 11;
        FOLDERS_ITEM = new DrawerContent(i12);
        int i13 = 12;
        SETTINGS_ITEM = new DrawerContent(i13);
        int i14 = 13;
        LABELS_ITEM = new DrawerContent(i14);
        int i15 = 14;
        SAVED_ITEM = new DrawerContent(i15);
        int i16 = 15;
        SENT_ITEM = new DrawerContent(i16);
        int i17 = 16;
        OUTBOX_ITEM = new DrawerContent(i17);
        int i18 = 17;
        DRAFTS_ITEM = new DrawerContent(i18);
        int i19 = 18;
        ARCHIVE_ITEM = new DrawerContent(i19);
        int i20 = 19;
        PENDING_ITEM = new DrawerContent(i20);
        int i21 = 20;
        DEFAULT_ITEM = new DrawerContent(i21);
    }

    /**
     * The constructor is public and does no range check, so an instance built with 21 or -1
     * behaves like DEFAULT_ITEM.
     */
    public DrawerContent(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch repeats the same prologue. obj must be a p_2 and obj2 a Number, or the
        // casts throw ClassCastException, and a null obj2 throws NullPointerException at
        // intValue(). All branches return w9.z_2.a.
        switch (this.index) {
            case 0:
                p_2 composer = (p_2) obj;
                int intValue = ((Number) obj2).intValue();
                int i = 3;
                // Only the two lowest bits are tested. A value of 6 (binary 110) gives 2, so R()
                // runs if E() is true; a value of 7 gives 3 and always renders.
                if ((intValue & i) == 2 && composer.E()) {
                    composer.R();
                } else {
                    // Index 0 (SPAM_ITEM, wrapped by FOLDERS_COMPOSABLE) passes
                    // EmailCategory.SPAM.label as the fourth argument, where the plain z2_2.b
                    // cases pass 0L, and uses the int pair 3120, 4 instead of 48, 12.
                    z2_2.b(k5.s_2.A(), null, null, EmailCategory.SPAM.label, composer, 3120, 4);
                }
                return w9.z_2.a;
            case 1:
                p_2 composer2 = (p_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.E()) {
                    composer2.R();
                } else {
                    // Index 1 (ALL_MAIL_ITEM, under LABELS_COMPOSABLE) resolves
                    // R.string.drawer_all_mail through a.a_2.U with the composer and gives the
                    // text to c8_2.b. The other c8_2.b cases differ only in the resource id.
                    c8_2.b(a.a_2.U(R.string.drawer_all_mail, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 2:
                p_2 composer3 = (p_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                int i2 = 3;
                if ((intValue3 & i2) == 2 && composer3.E()) {
                    composer3.R();
                } else {
                    // Index 2 (INBOX_ITEM, under SETTINGS_COMPOSABLE) uses a2.d_2.L(), while index
                    // 11 uses K() on the same class, so the two getters must not be swapped.
                    z2_2.b(a2.d_2.L(), null, null, 0L, composer3, 48, 12);
                }
                return w9.z_2.a;
            case 3:
                p_2 composer4 = (p_2) obj;
                int intValue4 = ((Number) obj2).intValue();
                int i3 = 3;
                if ((intValue4 & i3) == 2 && composer4.E()) {
                    composer4.R();
                } else {
                    // Index 3 (SMART_BOX_ITEM, under STARRED_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_create_smart_box, composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 4:
                p_2 composer5 = (p_2) obj;
                int intValue5 = ((Number) obj2).intValue();
                int i4 = 3;
                if ((intValue5 & i4) == 2 && composer5.E()) {
                    composer5.R();
                } else {
                    // Index 4 (SNOOZED_ITEM, under SAVED_COMPOSABLE) takes its value from
                    // rc.d_2.A().
                    z2_2.b(rc.d_2.A(), null, null, 0L, composer5, 48, 12);
                }
                return w9.z_2.a;
            case 5:
                p_2 composer6 = (p_2) obj;
                int intValue6 = ((Number) obj2).intValue();
                int i5 = 3;
                if ((intValue6 & i5) == 2 && composer6.E()) {
                    composer6.R();
                } else {
                    // Index 5 (SUBSCRIPTIONS_ITEM, under OUTBOX_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_manage_subscriptions, composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 6:
                p_2 composer7 = (p_2) obj;
                int intValue7 = ((Number) obj2).intValue();
                int i6 = 3;
                if ((intValue7 & i6) == 2 && composer7.E()) {
                    composer7.R();
                } else {
                    // The vector is built on first use and cached for later calls
                    w1.f_2 unsubscribeIcon = q0.d_2.c;
                    // Index 6 (UNSUBSCRIBE_ITEM, under DRAFTS_COMPOSABLE) is the only branch that
                    // builds its value inline. Because the cache is the static field q0.d_2.c, any
                    // other code that writes a non-null value there changes what this branch
                    // draws.
                    if (unsubscribeIcon == null) {
                        w1.e_2 builder = new w1.e_2("Filled.Unsubscribe", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = w1.g0_2.a;
                        q1.u0_2 fill = new q1.u0_2(q1.u_2.b);
                        // The coordinates are consumed in call order across four groups, each
                        // ending with path.d(), so moving or dropping a line changes the resulting
                        // shape.
                        q6_2 path = new q6_2(1);
                        path.k(18.5F, 13.0F);
                        path.f(-1.93F, 0.0F, -3.5F, 1.57F, -3.5F, 3.5F);
                        path.m(1.57F, 3.5F, 3.5F, 3.5F);
                        path.m(3.5F, -1.57F, 3.5F, -3.5F);
                        path.m(-1.57F, -3.5F, -3.5F, -3.5F);
                        path.d();
                        path.k(20.5F, 17.0F);
                        path.h(-4.0F);
                        path.p(-1.0F);
                        path.h(4.0F);
                        path.p(1.0F);
                        path.d();
                        path.k(13.55F, 17.0F);
                        path.f(-0.02F, -0.17F, -0.05F, -0.33F, -0.05F, -0.5F);
                        path.f(0.0F, -2.76F, 2.24F, -5.0F, 5.0F, -5.0F);
                        path.f(0.92F, 0.0F, 1.76F, 0.26F, 2.5F, 0.69F);
                        path.i(21.0F, 5.0F);
                        path.f(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.i(5.0F, 3.0F);
                        path.f(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.p(10.0F);
                        path.f(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.h(8.55F);
                        path.d();
                        path.k(12.0F, 10.5F);
                        path.i(5.0F, 7.0F);
                        path.i(5.0F, 5.0F);
                        path.j(7.0F, 3.5F);
                        path.i(19.0F, 5.0F);
                        path.p(2.0F);
                        path.j(-7.0F, 3.5F);
                        path.d();
                        // Once every group is added, the collected path.f is attached to builder
                        // with a fill built from q1.u_2.b, and builder.b() yields the w1.f_2 that
                        // is both cached and drawn.
                        w1.e_2.a(builder, path.f, fill, null, 1.0F, 0, 2, 14336);
                        unsubscribeIcon = builder.b();
                        q0.d_2.c = unsubscribeIcon;
                    }
                    // Later calls reuse the cached value, so edits to the path above only take
                    // effect while the cache field is still null.
                    z2_2.b(unsubscribeIcon, null, null, 0L, composer7, 48, 12);
                }
                return w9.z_2.a;
            case 7:
                p_2 composer8 = (p_2) obj;
                int intValue8 = ((Number) obj2).intValue();
                int i7 = 3;
                if ((intValue8 & i7) == 2 && composer8.E()) {
                    composer8.R();
                } else {
                    // Index 7 (CALENDAR_ITEM, under ARCHIVE_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_calendar, composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 8:
                p_2 composer9 = (p_2) obj;
                int intValue9 = ((Number) obj2).intValue();
                int i8 = 3;
                if ((intValue9 & i8) == 2 && composer9.E()) {
                    composer9.R();
                } else {
                    // Index 8 (GROUPS_ITEM, under PENDING_COMPOSABLE) uses dc.d_2.K().
                    z2_2.b(dc.d_2.K(), null, null, 0L, composer9, 48, 12);
                }
                return w9.z_2.a;
            case 9:
                p_2 composer10 = (p_2) obj;
                int intValue10 = ((Number) obj2).intValue();
                int i9 = 3;
                if ((intValue10 & i9) == 2 && composer10.E()) {
                    composer10.R();
                } else {
                    // Index 9 (STARRED_ITEM) is what ALL_MAIL_COMPOSABLE wraps, so that field
                    // displays the drawer_starred label.
                    c8_2.b(a.a_2.U(R.string.drawer_starred, composer10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 10:
                p_2 composer11 = (p_2) obj;
                int intValue11 = ((Number) obj2).intValue();
                int i10 = 3;
                if ((intValue11 & i10) == 2 && composer11.E()) {
                    composer11.R();
                } else {
                    // Index 10 (CONTACTS_ITEM, under SENT_COMPOSABLE) breaks the even/odd pattern
                    // of indices 0 to 9: like index 9 it goes through c8_2.b.
                    c8_2.b(a.a_2.U(R.string.drawer_contacts, composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 11:
                p_2 composer12 = (p_2) obj;
                int intValue12 = ((Number) obj2).intValue();
                int i11 = 3;
                if ((intValue12 & i11) == 2 && composer12.E()) {
                    composer12.R();
                } else {
                    // Index 11 (FOLDERS_ITEM, under DEFAULT_COMPOSABLE) uses a2.d_2.K().
                    z2_2.b(a2.d_2.K(), null, null, 0L, composer12, 48, 12);
                }
                return w9.z_2.a;
            case 12:
                p_2 composer13 = (p_2) obj;
                int intValue13 = ((Number) obj2).intValue();
                int i12 = 3;
                if ((intValue13 & i12) == 2 && composer13.E()) {
                    composer13.R();
                } else {
                    // Index 12 (SETTINGS_ITEM, under EXTRA_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_settings, composer13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 13:
                p_2 composer14 = (p_2) obj;
                int intValue14 = ((Number) obj2).intValue();
                int i13 = 3;
                if ((intValue14 & i13) == 2 && composer14.E()) {
                    composer14.R();
                } else {
                    // Index 13 (LABELS_ITEM, under LAST_COMPOSABLE) uses q0.f_2.m(); the default
                    // branch uses l() from the same class.
                    z2_2.b(q0.f_2.m(), null, null, 0L, composer14, 48, 12);
                }
                return w9.z_2.a;
            case 14:
                p_2 composer15 = (p_2) obj;
                int intValue15 = ((Number) obj2).intValue();
                int i14 = 3;
                if ((intValue15 & i14) == 2 && composer15.E()) {
                    composer15.R();
                } else {
                    // Index 14 (SAVED_ITEM, under INBOX_COMPOSABLE) follows index 0's form,
                    // passing EmailCategory.SAVED.label with the 3120, 4 pair.
                    z2_2.b(j5.x_2.J(), null, null, EmailCategory.SAVED.label, composer15, 3120, 4);
                }
                return w9.z_2.a;
            case 15:
                p_2 composer16 = (p_2) obj;
                int intValue16 = ((Number) obj2).intValue();
                if ((intValue16 & 3) == 2 && composer16.E()) {
                    composer16.R();
                } else {
                    // Index 15 (SENT_ITEM, under SMART_BOX_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_sent, composer16), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 16:
                p_2 composer17 = (p_2) obj;
                int intValue17 = ((Number) obj2).intValue();
                int i15 = 3;
                if ((intValue17 & i15) == 2 && composer17.E()) {
                    composer17.R();
                } else {
                    // Index 16 (OUTBOX_ITEM, under SNOOZED_COMPOSABLE) uses q0.e_2.q().
                    z2_2.b(q0.e_2.q(), null, null, 0L, composer17, 48, 12);
                }
                return w9.z_2.a;
            case 17:
                p_2 composer18 = (p_2) obj;
                int intValue18 = ((Number) obj2).intValue();
                int i16 = 3;
                if ((intValue18 & i16) == 2 && composer18.E()) {
                    composer18.R();
                } else {
                    // Index 17 (DRAFTS_ITEM, under SUBSCRIPTIONS_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_drafts, composer18), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                }
                return w9.z_2.a;
            case 18:
                p_2 composer19 = (p_2) obj;
                int intValue19 = ((Number) obj2).intValue();
                int i17 = 3;
                if ((intValue19 & i17) == 2 && composer19.E()) {
                    composer19.R();
                } else {
                    // Index 18 (ARCHIVE_ITEM, under UNSUBSCRIBE_COMPOSABLE) uses a.a_2.K(), from
                    // the same class whose U() resolves the label strings.
                    z2_2.b(a.a_2.K(), null, null, 0L, composer19, 48, 12);
                }
                return w9.z_2.a;
            case 19:
                p_2 composer20 = (p_2) obj;
                int intValue20 = ((Number) obj2).intValue();
                int i18 = 3;
                if ((intValue20 & i18) == 2 && composer20.E()) {
                    composer20.R();
                } else {
                    // Index 19 (PENDING_ITEM, under CALENDAR_COMPOSABLE).
                    c8_2.b(a.a_2.U(R.string.drawer_pending, composer20), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                }
                return w9.z_2.a;
            // Reached by DEFAULT_ITEM (index 20, under GROUPS_COMPOSABLE) and by any index not
            // matched above.
            default:
                p_2 composer21 = (p_2) obj;
                int intValue21 = ((Number) obj2).intValue();
                int i19 = 3;
                if ((intValue21 & i19) == 2 && composer21.E()) {
                    composer21.R();
                } else {
                    z2_2.b(q0.f_2.l(), null, null, 0L, composer21, 48, 12);
                }
                return w9.z_2.a;
        }
    }
}
