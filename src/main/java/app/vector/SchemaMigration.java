/*
 * Applies one schema change to the app's SQLite database during a Room migration. The change is
 * picked by step, in a switch with one case per value from 0 to 20 and a default for the rest.
 * Each case runs its DDL or UPDATE statements in order and returns, so one call performs exactly
 * one change. CREATE statements use IF NOT EXISTS and tolerate an existing table or index, but
 * ALTER TABLE ADD COLUMN throws if the column already exists, so running one of those steps twice
 * fails. Several steps alter tables that other steps create, which fixes the order those steps
 * must run in.
 */
package app.vector;

import compose.ComposeUtilsKt;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigration extends Migration {

    // Selects which schema change this migration applies.
    public final int step;

    /**
     * startVersion and endVersion go to Room's Migration and decide which upgrade uses this
     * object. step is stored separately, so any version pair can be given any step.
     */
    public SchemaMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.step) {
            case 0:
                // Creates smart_boxes first because smart_box_rules and email_box_tags both
                // reference smart_boxes(id) with ON DELETE CASCADE. Deleting a box therefore also
                // deletes its rules and tags when SQLite foreign keys are enabled.
                ComposeUtilsKt.executeAll(database, "\n                    CREATE TABLE IF NOT EXISTS smart_boxes (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        name TEXT NOT NULL,\n                        matchLogic TEXT NOT NULL DEFAULT 'ANY',\n                        displayOrder INTEGER NOT NULL DEFAULT 0,\n                        iconName TEXT NOT NULL DEFAULT 'Folder',\n                        colorHex TEXT NOT NULL DEFAULT '#2196F3',\n                        createdAt INTEGER NOT NULL\n                    )\n                ",
                        "\n                    CREATE TABLE IF NOT EXISTS smart_box_rules (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        boxId INTEGER NOT NULL,\n                        ruleType TEXT NOT NULL,\n                        value TEXT NOT NULL,\n                        isExclude INTEGER NOT NULL DEFAULT 0,\n                        FOREIGN KEY (boxId) REFERENCES smart_boxes(id) ON DELETE CASCADE\n                    )\n                ",
                        "CREATE INDEX IF NOT EXISTS index_smart_box_rules_boxId ON smart_box_rules(boxId)",
                        "\n                    CREATE TABLE IF NOT EXISTS email_box_tags (\n                        emailId TEXT NOT NULL,\n                        boxId INTEGER NOT NULL,\n                        addedAt INTEGER NOT NULL,\n                        PRIMARY KEY (emailId, boxId),\n                        FOREIGN KEY (boxId) REFERENCES smart_boxes(id) ON DELETE CASCADE\n                    )\n                ");
                // email_box_tags has the primary key (emailId, boxId), which already serves
                // lookups by emailId. This index covers lookups by boxId alone.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_email_box_tags_boxId ON email_box_tags(boxId)");
                return;
            case 1:
                // SQLite refuses to add a NOT NULL column without a non-null default, so isSpam
                // gets DEFAULT 0 and every existing email starts at 0. spamDomain is nullable and
                // starts as NULL. The unique index makes a second row with the same domain fail to
                // insert.
                ComposeUtilsKt.executeAll(database, "ALTER TABLE emails ADD COLUMN isSpam INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE emails ADD COLUMN spamDomain TEXT",
                        "\n                    CREATE TABLE IF NOT EXISTS spam_blocked_domains (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        domain TEXT NOT NULL,\n                        createdAt INTEGER NOT NULL,\n                        enabled INTEGER NOT NULL DEFAULT 1\n                    )\n                ",
                        "CREATE UNIQUE INDEX IF NOT EXISTS index_spam_blocked_domains_domain ON spam_blocked_domains(domain)");
                return;
            case 2:
                // Uses the same layout and unique domain index as spam_blocked_domains from case
                // 1, under the table name spam_domains.
                database.execSQL("\n                    CREATE TABLE IF NOT EXISTS spam_domains (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        domain TEXT NOT NULL,\n                        createdAt INTEGER NOT NULL,\n                        enabled INTEGER NOT NULL DEFAULT 1\n                    )\n                ");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_spam_domains_domain ON spam_domains(domain)");
                return;
            case 3:
                // email is the primary key, so there is at most one row per address, and inserting
                // the same address again conflicts.
                database.execSQL("\n                    CREATE TABLE IF NOT EXISTS saved_login_accounts (\n                        email TEXT PRIMARY KEY NOT NULL,\n                        lastLoginTimestamp INTEGER NOT NULL\n                    )\n                ");
                return;
            case 4:
                // Only isDarkMode has a default, so every other column must be supplied on insert.
                database.execSQL("\n                    CREATE TABLE IF NOT EXISTS html_templates (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        name TEXT NOT NULL,\n                        htmlBody TEXT NOT NULL,\n                        plainTextBody TEXT NOT NULL,\n                        colorTheme TEXT NOT NULL,\n                        templateStyle TEXT NOT NULL,\n                        isDarkMode INTEGER NOT NULL DEFAULT 0,\n                        previewSnippet TEXT NOT NULL,\n                        createdAt INTEGER NOT NULL\n                    )\n                ");
                return;
            case 5:
                // The column is nullable with DEFAULT NULL, so existing emails read NULL here.
                database.execSQL("ALTER TABLE emails ADD COLUMN attachmentsJson TEXT DEFAULT NULL");
                return;
            case 6:
                database.execSQL("\n                    CREATE TABLE IF NOT EXISTS pre_generated_content (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        emailId TEXT NOT NULL,\n                        tone TEXT NOT NULL,\n                        content TEXT NOT NULL DEFAULT '',\n                        status TEXT NOT NULL DEFAULT 'pending',\n                        aiSource TEXT NOT NULL DEFAULT '',\n                        createdAt INTEGER NOT NULL DEFAULT 0,\n                        completedAt INTEGER NOT NULL DEFAULT 0\n                    )\n                ");
                // The unique index allows one row per (emailId, tone) pair. emailId 'a' with tones
                // 'x' and 'y' gives two rows, but a second ('a', 'x') conflicts. The status index
                // serves lookups by status, such as rows still at the 'pending' default.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_pre_generated_content_emailId_tone ON pre_generated_content(emailId, tone)");
                database.execSQL("CREATE INDEX IF NOT EXISTS index_pre_generated_content_status ON pre_generated_content(status)");
                return;
            case 7:
                database.execSQL("ALTER TABLE emails ADD COLUMN messageIdHeader TEXT");
                return;
            case 8:
                // SQLite's LENGTH and SUBSTR count characters for text, and SUBSTR starts at
                // position 1. A body of 1,200,000 characters keeps its first 1,000,000, and bodies
                // at or under the limit are not touched.
                database.execSQL("UPDATE emails SET body = SUBSTR(body, 1, 1000000) WHERE LENGTH(body) > 1000000");
                return;
            case 9:
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_emails_threadId` ON `emails` (`threadId`)");
                return;
            case 10:
                // Alters drafts, which case 17 creates, so step 17 must have run before this one.
                // Existing drafts get an empty attachmentsJson rather than NULL.
                database.execSQL("ALTER TABLE drafts ADD COLUMN attachmentsJson TEXT NOT NULL DEFAULT ''");
                return;
            case 11:
                // Only credentialId, lastSyncAt and lastSyncError may be NULL. The ports, SSL
                // flags and isActive fall back to their defaults when omitted on insert.
                database.execSQL("CREATE TABLE IF NOT EXISTS email_accounts (\n    id TEXT PRIMARY KEY NOT NULL,\n    email TEXT NOT NULL,\n    displayName TEXT NOT NULL,\n    provider TEXT NOT NULL,\n    imapHost TEXT NOT NULL,\n    imapPort INTEGER NOT NULL DEFAULT 993,\n    smtpHost TEXT NOT NULL,\n    smtpPort INTEGER NOT NULL DEFAULT 465,\n    imapUseSsl INTEGER NOT NULL DEFAULT 1,\n    smtpUseSsl INTEGER NOT NULL DEFAULT 1,\n    credentialId TEXT,\n    isActive INTEGER NOT NULL DEFAULT 1,\n    createdAt INTEGER NOT NULL,\n    lastSyncAt INTEGER,\n    lastSyncError TEXT\n)");
                return;
            case 12:
                // Needs email_accounts from case 11. Existing accounts get 'blue_turquoise', so
                // the NOT NULL column is filled.
                database.execSQL("ALTER TABLE email_accounts ADD COLUMN accentGradient TEXT NOT NULL DEFAULT 'blue_turquoise'");
                return;
            case 13:
                database.execSQL("ALTER TABLE email_accounts ADD COLUMN signature TEXT DEFAULT NULL");
                return;
            case 14:
                database.execSQL("ALTER TABLE emails ADD COLUMN isArchived INTEGER NOT NULL DEFAULT 0");
                return;
            case 15:
                // Alters sent_emails, which case 20 creates without this column, so step 20 must
                // run first. Existing rows get an empty string.
                database.execSQL("ALTER TABLE sent_emails ADD COLUMN fromAccountEmail TEXT NOT NULL DEFAULT ''");
                return;
            case 16:
                database.execSQL("\n                    CREATE TABLE IF NOT EXISTS email_contacts (\n                        email TEXT PRIMARY KEY NOT NULL,\n                        displayName TEXT,\n                        avatarColorSeed INTEGER NOT NULL DEFAULT 0,\n                        lastContacted INTEGER NOT NULL DEFAULT 0,\n                        contactCount INTEGER NOT NULL DEFAULT 0,\n                        isStarred INTEGER NOT NULL DEFAULT 0,\n                        source TEXT NOT NULL DEFAULT 'auto',\n                        createdAt INTEGER NOT NULL DEFAULT 0\n                    )\n                ");
                database.execSQL("CREATE INDEX IF NOT EXISTS index_email_contacts_lastContacted ON email_contacts(lastContacted)");
                // The three-column index serves queries that filter or sort by isStarred, then
                // lastContacted, then contactCount. By SQLite's leftmost-prefix rule it cannot
                // serve lastContacted alone, which the separate index above covers.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_email_contacts_isStarred_lastContacted_contactCount ON email_contacts(isStarred, lastContacted, contactCount)");
                return;
            case 17:
                // The table is created without attachmentsJson; case 10 adds that column
                // afterwards.
                database.execSQL("\n                    CREATE TABLE IF NOT EXISTS drafts (\n                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        toAddress TEXT NOT NULL,\n                        ccAddress TEXT NOT NULL DEFAULT '',\n                        bccAddress TEXT NOT NULL DEFAULT '',\n                        subject TEXT NOT NULL,\n                        body TEXT NOT NULL,\n                        inReplyTo TEXT,\n                        threadId TEXT,\n                        fromAccountEmail TEXT NOT NULL DEFAULT '',\n                        createdAt INTEGER NOT NULL DEFAULT 0,\n                        updatedAt INTEGER NOT NULL DEFAULT 0\n                    )\n                ");
                return;
            case 18:
                // Existing emails get the default source value and an empty accountEmail, so both
                // NOT NULL columns are filled.
                database.execSQL("ALTER TABLE emails ADD COLUMN accountSource TEXT NOT NULL DEFAULT 'GMAIL'");
                database.execSQL("ALTER TABLE emails ADD COLUMN accountEmail TEXT NOT NULL DEFAULT ''");
                return;
            case 19:
                database.execSQL("ALTER TABLE emails ADD COLUMN hasReply INTEGER NOT NULL DEFAULT 0");
                return;
            case 20:
                database.execSQL("CREATE TABLE IF NOT EXISTS sent_emails (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    toAddress TEXT NOT NULL,\n    subject TEXT NOT NULL,\n    body TEXT NOT NULL,\n    sentAt INTEGER NOT NULL,\n    inReplyTo TEXT,\n    threadId TEXT,\n    wasAiGenerated INTEGER NOT NULL DEFAULT 0\n)");
                return;
            default:
                // Any step outside 0 to 20, negatives included, lands here. It adds two nullable
                // address columns to emails, which existing rows read as NULL.
                database.execSQL("ALTER TABLE emails ADD COLUMN toAddresses TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE emails ADD COLUMN ccAddresses TEXT DEFAULT NULL");
                return;
        }
    }
}
