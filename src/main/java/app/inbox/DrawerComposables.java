/*
 * Holds 23 static f1.a_2 values, each created once when the class initializes from a fixed int, a
 * renderer object and false. Twenty-one of them wrap a DrawerContent constant, one wraps an
 * InboxSlots constant and one a DrawerMode constant, so the table links named drawer slots to the
 * index-driven renderers in DrawerContent.
 */
package app.inbox;

/**
 * Abstract and holding only static fields, it is used through its constants rather than through
 * instances.
 */
public abstract class DrawerComposables {
    public static final f1.a_2 ALL_MAIL_COMPOSABLE;
    public static final f1.a_2 ARCHIVE_COMPOSABLE;
    public static final f1.a_2 CALENDAR_COMPOSABLE;
    public static final f1.a_2 CONTACTS_COMPOSABLE;
    public static final f1.a_2 DEFAULT_COMPOSABLE;
    public static final f1.a_2 DRAFTS_COMPOSABLE;
    public static final f1.a_2 EXTRA_COMPOSABLE;
    public static final f1.a_2 FOLDERS_COMPOSABLE;
    public static final f1.a_2 GROUPS_COMPOSABLE;
    public static final f1.a_2 INBOX_COMPOSABLE;
    public static final f1.a_2 LABELS_COMPOSABLE;
    public static final f1.a_2 LAST_COMPOSABLE;
    public static final f1.a_2 OUTBOX_COMPOSABLE;
    public static final f1.a_2 PENDING_COMPOSABLE;
    public static final f1.a_2 SAVED_COMPOSABLE;
    public static final f1.a_2 SENT_COMPOSABLE;
    public static final f1.a_2 SETTINGS_COMPOSABLE;
    public static final f1.a_2 SMART_BOX_COMPOSABLE;
    public static final f1.a_2 SNOOZED_COMPOSABLE;
    public static final f1.a_2 SPAM_COMPOSABLE;
    public static final f1.a_2 STARRED_COMPOSABLE;
    public static final f1.a_2 SUBSCRIPTIONS_COMPOSABLE;
    public static final f1.a_2 UNSUBSCRIBE_COMPOSABLE;

    static {
        // A field's name does not decide what it renders; only the argument passed here does. For
        // example, SPAM_COMPOSABLE wraps an InboxSlots constant, and ALL_MAIL_COMPOSABLE wraps
        // STARRED_ITEM (index 9), whose branch shows the drawer_starred label.
        InboxSlots inboxSlots = InboxSlots.RaiCard;
        SPAM_COMPOSABLE = new f1.a_2(-2030690899, inboxSlots, false);
        // Reading a DrawerContent constant here runs DrawerContent's own static block first, so
        // every item is already built when it is wrapped.
        DrawerContent drawerContent = DrawerContent.STARRED_ITEM;
        ALL_MAIL_COMPOSABLE = new f1.a_2(-341748341, drawerContent, false);
        INBOX_COMPOSABLE = new f1.a_2(-1304993393, DrawerContent.SAVED_ITEM, false);
        SMART_BOX_COMPOSABLE = new f1.a_2(-356824190, DrawerContent.SENT_ITEM, false);
        SNOOZED_COMPOSABLE = new f1.a_2(1677616774, DrawerContent.OUTBOX_ITEM, false);
        SUBSCRIPTIONS_COMPOSABLE = new f1.a_2(429526467, DrawerContent.DRAFTS_ITEM, false);
        UNSUBSCRIBE_COMPOSABLE = new f1.a_2(-1830999865, DrawerContent.ARCHIVE_ITEM, false);
        CALENDAR_COMPOSABLE = new f1.a_2(1535598045, DrawerContent.PENDING_ITEM, false);
        GROUPS_COMPOSABLE = new f1.a_2(-814251039, DrawerContent.DEFAULT_ITEM, false);
        // Unlike its neighbours, CONTACTS_COMPOSABLE wraps a DrawerMode constant; across this
        // block each of the 21 DrawerContent constants is wrapped exactly once.
        CONTACTS_COMPOSABLE = new f1.a_2(1215877124, DrawerMode.CONTENT_ITEM, false);
        FOLDERS_COMPOSABLE = new f1.a_2(-1044649208, DrawerContent.SPAM_ITEM, false);
        LABELS_COMPOSABLE = new f1.a_2(2002227781, DrawerContent.ALL_MAIL_ITEM, false);
        SETTINGS_COMPOSABLE = new f1.a_2(-258298551, DrawerContent.INBOX_ITEM, false);
        STARRED_COMPOSABLE = new f1.a_2(-202897535, DrawerContent.SMART_BOX_ITEM, false);
        SAVED_COMPOSABLE = new f1.a_2(-1329931899, DrawerContent.SNOOZED_ITEM, false);
        OUTBOX_COMPOSABLE = new f1.a_2(-1506388858, DrawerContent.SUBSCRIPTIONS_ITEM, false);
        DRAFTS_COMPOSABLE = new f1.a_2(528052106, DrawerContent.UNSUBSCRIBE_ITEM, false);
        ARCHIVE_COMPOSABLE = new f1.a_2(-720038201, DrawerContent.CALENDAR_ITEM, false);
        PENDING_COMPOSABLE = new f1.a_2(1314402763, DrawerContent.GROUPS_ITEM, false);
        SENT_COMPOSABLE = new f1.a_2(66312456, DrawerContent.CONTACTS_ITEM, false);
        DEFAULT_COMPOSABLE = new f1.a_2(2100753420, DrawerContent.FOLDERS_ITEM, false);
        EXTRA_COMPOSABLE = new f1.a_2(852663113, DrawerContent.SETTINGS_ITEM, false);
        LAST_COMPOSABLE = new f1.a_2(-1407863219, DrawerContent.LABELS_ITEM, false);
    }
}
