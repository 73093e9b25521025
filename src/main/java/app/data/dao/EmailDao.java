/*
 * Runs reads and writes on the emails table of RAIDatabase_Impl. A read builds an x_2 from SQL
 * text plus its placeholder count and fills the placeholders in order from 1. It then passes that
 * x_2, a CancellationSignal, a task built from this DAO with a per-query number, and the caller's
 * continuation to d_2.c. Writes go to d_2.d with a task that receives this DAO. getSentEmails
 * alone goes through d_2.a, passing a table-name array and an EmailQueryTask2 and taking no
 * continuation. The constructor creates every adapter and statement once, keeping most in public
 * final fields.
 */
package app.data.dao;

import android.os.CancellationSignal;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;

import app.vector.DaoWriteCallable;
import app.vector.EmailDeleteAdapter;
import app.vector.EmailInsertAdapter;
import app.vector.SharedSqlStatement;
import da.c_2;
import da.j_2;
import app.compose.o0_2;
import listing.AllEmailsContinuation;
import sql.QueryBindings;
import stats.AccountStatsContinuation;
import strings.LocalizedStrings;
import y4.d_2;
import y4.x_2;

import java.util.ArrayList;
import java.util.List;

public final class EmailDao {
    /**
     * Shared by every query and write below, and passed to each adapter and statement built in the
     * constructor.
     */
    public final RAIDatabase_Impl database;
    public final EmailInsertAdapter insertAdapterOfEmailEntity;
    /**
     * Each statement and adapter gets the same database; the number given with it is the only
     * argument that tells instances of one class apart.
     */
    public final SharedSqlStatement preparedStmtOfDeleteAccount;
    public final EmailSqlStatement preparedStmtOfDeleteThread;
    public final EmailSqlStatement preparedStmtOfCleanupOldEmails;
    public final EmailSqlStatement preparedStmtOfUpdateStatusFields;
    public final SharedSqlStatement preparedStmtOfUpdateAnalysisFields;
    public final SharedSqlStatement preparedStmtOfUpdateArchiveStatus;
    public final SharedSqlStatement preparedStmtOfSetAccountSyncFlag;
    public final SharedSqlStatement preparedStmtOfRemoveAccountSyncFlag;
    public final SharedSqlStatement preparedStmtOfUpdateUnsubscribeFlag;
    /**
     * This field has the same name as the countByAccountEmail method; that method builds its own
     * SELECT and never reads this field.
     */
    public final SharedSqlStatement countByAccountEmail;
    public final SharedSqlStatement count;
    public final SharedSqlStatement preparedStmtOfCountUnreadForAccount;
    public final SharedSqlStatement preparedStmtOfCountByAccount;
    public final SharedSqlStatement lastStatement;

    /**
     * The write tasks made in insertEmail, deleteEmail, deleteThread and setAccountSyncFlag
     * receive this DAO, so the public fields they can reach are all set before any of those
     * methods can be called.
     */
    public EmailDao(RAIDatabase_Impl roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapterOfEmailEntity = new EmailInsertAdapter(roomDatabase, 4);
        // Built here although this DAO keeps no reference to them.
        new EmailInsertAdapter(roomDatabase, 5);
        new EmailDeleteAdapter(roomDatabase, 6);
        this.preparedStmtOfDeleteAccount = new SharedSqlStatement(roomDatabase, 28);
        new SharedSqlStatement(roomDatabase, 29);
        this.preparedStmtOfDeleteThread = new EmailSqlStatement(roomDatabase, 0);
        new EmailSqlStatement(roomDatabase, 1);
        this.preparedStmtOfCleanupOldEmails = new EmailSqlStatement(roomDatabase, 2);
        this.preparedStmtOfUpdateStatusFields = new EmailSqlStatement(roomDatabase, 3);
        this.preparedStmtOfUpdateAnalysisFields = new SharedSqlStatement(roomDatabase, 16);
        this.preparedStmtOfUpdateArchiveStatus = new SharedSqlStatement(roomDatabase, 17);
        this.preparedStmtOfSetAccountSyncFlag = new SharedSqlStatement(roomDatabase, 18);
        this.preparedStmtOfRemoveAccountSyncFlag = new SharedSqlStatement(roomDatabase, 19);
        this.preparedStmtOfUpdateUnsubscribeFlag = new SharedSqlStatement(roomDatabase, 20);
        this.countByAccountEmail = new SharedSqlStatement(roomDatabase, 21);
        this.count = new SharedSqlStatement(roomDatabase, 22);
        this.preparedStmtOfCountUnreadForAccount = new SharedSqlStatement(roomDatabase, 23);
        this.preparedStmtOfCountByAccount = new SharedSqlStatement(roomDatabase, 24);
        this.lastStatement = new SharedSqlStatement(roomDatabase, 25);
        new SharedSqlStatement(roomDatabase, 26);
        new SharedSqlStatement(roomDatabase, 27);
    }

    /**
     * Columns are named one by one rather than with SELECT *, which pins their order. Rows sort by
     * sender, then newest first within a sender: mails from a@x dated 200 and 100 come back as
     * 200, 100, ahead of any mail from b@x.
     */
    public final Object getAllEmails(AllEmailsContinuation continuation) {
        x_2 acquire = x_2.a(0,
                "SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails ORDER BY fromAddress ASC, dateEpoch DESC");
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 18), continuation);
    }

    public final Object insertEmail(EmailEntity email, j_2 continuation) {
        return d_2.d(this.database, new DaoWriteCallable(6, this, email), continuation);
    }

    /**
     * deleteEmail and deleteThread build the same EmailIdWriteTask and differ only in the number,
     * 5 here and 6 for a thread, so swapping the numbers swaps what gets deleted.
     */
    public final Object deleteEmail(String id, j_2 continuation) {
        return d_2.d(this.database, new EmailIdWriteTask(this, id, 5), continuation);
    }

    public final Object deleteThread(String threadId, j_2 continuation) {
        return d_2.d(this.database, new EmailIdWriteTask(this, threadId, 6), continuation);
    }

    /**
     * A null id goes to T and any other id to j, so placeholder 1 is filled either way. The 1
     * given to x_2.a matches the single ? in the SQL, and every read in this class keeps that
     * count equal to its ? marks.
     */
    public final Object getEmailById(String id, c_2 continuation) {
        x_2 acquire = x_2.a(1, "SELECT * FROM emails WHERE id = ?");
        if (id == null) {
            acquire.T(1);
        } else {
            acquire.j(1, id);
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 0), continuation);
    }

    /**
     * The IN list is sized to ids, so the SQL text changes with the list length and size becomes
     * the count given to x_2.a. ids is read as a List<String>, so a non-String element throws
     * ClassCastException inside the loop.
     */
    public final Object getEmailsByIds(List ids, j_2 continuation) {
        StringBuilder newStringBuilder = LocalizedStrings.newStringBuilder("SELECT * FROM emails WHERE id IN (");
        int size = ids.size();
        ComposeHelpersKt.appendPlaceholders(size, newStringBuilder);
        newStringBuilder.append(")");
        x_2 acquire = x_2.a(size, newStringBuilder.toString());
        // Positions start at 1 and advance once per element. For ["a", null, "c"], "a" fills 1,
        // the null goes to T at 2 and "c" fills 3, so a null never shifts the ids after it.
        int i = 1;
        for (String str : (List<String>) ids) {
            if (str == null) {
                acquire.T(i);
            } else {
                acquire.j(i, str);
            }
            i++;
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 1), continuation);
    }

    public final Object getEmailsByThreadId(String threadId, c_2 continuation) {
        x_2 acquire = x_2.a(1, "SELECT * FROM emails WHERE threadId = ? ORDER BY dateEpoch DESC");
        if (threadId == null) {
            acquire.T(1);
        } else {
            acquire.j(1, threadId);
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 2), continuation);
    }

    /**
     * Binds exactly like getEmailsByIds but selects only the id column, so an id not in the table
     * is simply missing from the result.
     */
    public final Object findExistingIds(ArrayList ids, c_2 continuation) {
        StringBuilder newStringBuilder = LocalizedStrings.newStringBuilder("SELECT id FROM emails WHERE id IN (");
        int size = ids.size();
        ComposeHelpersKt.appendPlaceholders(size, newStringBuilder);
        newStringBuilder.append(")");
        x_2 acquire = x_2.a(size, newStringBuilder.toString());
        int i = 1;
        for (String str : (List<String>) ids) {
            if (str == null) {
                acquire.T(i);
            } else {
                acquire.j(i, str);
            }
            i++;
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 11), continuation);
    }

    /**
     * Fetches five status columns for one id instead of the whole row.
     */
    public final Object getEmailStatus(String id, j_2 continuation) {
        x_2 acquire = x_2.a(1, "SELECT isArchived, hasReply, isUnread, isSpam, spamDomain FROM emails WHERE id = ?");
        if (id == null) {
            acquire.T(1);
        } else {
            acquire.j(1, id);
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 27), continuation);
    }

    /**
     * since fills placeholder 1 through C. limit fills 2 through QueryBindings.bindLongWithSignal,
     * and the CancellationSignal it returns replaces the new one other reads create. This order
     * follows the SQL, where dateEpoch >= ? comes before LIMIT ?.
     */
    public final Object getRecentEmails(long since, int limit, c_2 continuation) {
        x_2 acquire = x_2.a(2, "\n        SELECT * FROM emails\n        WHERE dateEpoch >= ?\n        ORDER BY dateEpoch DESC\n        LIMIT ?\n    ");
        acquire.C(1, since);
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 2, limit);
        return d_2.c(this.database, signal, new EmailQueryTask(this, acquire, 3), continuation);
    }

    /**
     * One query value fills placeholders 1 to 4, one for each column tested, so a substring hit in
     * any of the four selects the row. With query "inv", subject "Invoice 12" matches, since
     * SQLite LIKE ignores ASCII case by default. A % or _ inside query acts as a wildcard. since
     * fills 5 and maxResults fills 6.
     */
    public final Object searchEmails(String query, long since, int maxResults, c_2 continuation) {
        x_2 acquire = x_2.a(6, "\n        SELECT * FROM emails\n        WHERE (subject LIKE '%' || ? || '%'\n            OR fromAddress LIKE '%' || ? || '%'\n            OR summary LIKE '%' || ? || '%'\n            OR snippet LIKE '%' || ? || '%')\n        AND dateEpoch >= ?\n        ORDER BY dateEpoch DESC\n        LIMIT ?\n    ");
        if (query == null) {
            acquire.T(1);
        } else {
            acquire.j(1, query);
        }
        if (query == null) {
            acquire.T(2);
        } else {
            acquire.j(2, query);
        }
        if (query == null) {
            acquire.T(3);
        } else {
            acquire.j(3, query);
        }
        if (query == null) {
            acquire.T(4);
        } else {
            acquire.j(4, query);
        }
        acquire.C(5, since);
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 6, maxResults);
        return d_2.c(this.database, signal, new EmailQueryTask(this, acquire, 6), continuation);
    }

    public final Object countByAccountSource(String accountSource, c_2 continuation) {
        x_2 acquire = x_2.a(1, "SELECT COUNT(*) FROM emails WHERE accountSource = ?");
        if (accountSource == null) {
            acquire.T(1);
        } else {
            acquire.j(1, accountSource);
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 16), continuation);
    }

    public final Object countAll(c_2 continuation) {
        x_2 acquire = x_2.a(0, "SELECT COUNT(*) FROM emails");
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 10), continuation);
    }

    /**
     * The only placeholder, since, is filled through bindLongWithSignal, which also provides the
     * signal passed to d_2.c.
     */
    public final Object countSince(long since, AccountStatsContinuation continuation) {
        x_2 acquire = x_2.a(1, "SELECT COUNT(*) FROM emails WHERE dateEpoch >= ?");
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 1, since);
        return d_2.c(this.database, signal, new EmailQueryTask(this, acquire, 13), continuation);
    }

    /**
     * accountEmail fills 1 with a null branch, and since fills 2 through bindLongWithSignal,
     * matching the order of the two ? marks.
     */
    public final Object countForAccountSince(String accountEmail, long since, j_2 continuation) {
        x_2 acquire = x_2.a(2, "SELECT COUNT(*) FROM emails WHERE accountEmail = ? AND dateEpoch >= ?");
        if (accountEmail == null) {
            acquire.T(1);
        } else {
            acquire.j(1, accountEmail);
        }
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 2, since);
        return d_2.c(this.database, signal, new EmailQueryTask(this, acquire, 21), continuation);
    }

    /**
     * Counts only rows whose isUnread is stored as 1. accountEmail goes straight to j with no null
     * branch, unlike countByAccountEmail.
     */
    public final Object countUnreadForAccount(String accountEmail, AccountStatsContinuation continuation) {
        x_2 acquire = x_2.a(1, "SELECT COUNT(*) FROM emails WHERE accountEmail = ? AND isUnread = 1");
        acquire.j(1, accountEmail);
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 23), continuation);
    }

    /**
     * The 50 given to C fills LIMIT ?, so at most 50 rows come back. labels LIKE '%SENT%' matches
     * SENT anywhere in the labels text. EmailQueryTask2 kind 2 reads the 25 listed columns by
     * position, so this column list and that mapping must change together.
     */
    public final o0_2 getSentEmails() {
        x_2 acquire = x_2.a(1, "SELECT id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch,\n        snippet, bodyHash, summary, urgency, tags, labels, messageIdHeader,\n        isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain,\n        attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt\n        FROM emails WHERE labels LIKE '%SENT%' ORDER BY dateEpoch DESC LIMIT ?");
        acquire.C(1, 50);
        return d_2.a(this.database, new String[]{"emails"}, new EmailQueryTask2(this, acquire, 2));
    }

    /**
     * Empty accountEmail values are excluded, and NULL ones are too, because NULL != '' is not
     * true in SQL.
     */
    public final Object getDistinctAccountEmails(c_2 continuation) {
        x_2 acquire = x_2.a(0, "SELECT DISTINCT accountEmail FROM emails WHERE accountEmail != ''");
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 22), continuation);
    }

    /**
     * DomainEnableTask takes the flag before the email, the reverse of this method's parameter
     * order.
     */
    public final Object setAccountSyncFlag(String accountEmail, boolean skipDuringInitialSync, j_2 continuation) {
        return d_2.d(this.database, new DomainEnableTask(this, skipDuringInitialSync, accountEmail), continuation);
    }

    public final Object countByAccountEmail(String accountEmail, j_2 continuation) {
        x_2 acquire = x_2.a(1, "SELECT COUNT(*) FROM emails WHERE accountEmail = ?");
        if (accountEmail == null) {
            acquire.T(1);
        } else {
            acquire.j(1, accountEmail);
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 19), continuation);
    }

    public final Object countDistinctSenders(c_2 continuation) {
        x_2 acquire = x_2.a(0, "SELECT COUNT(DISTINCT fromAddress) FROM emails");
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 14), continuation);
    }

    public final Object countDistinctSendersBySource(String accountSource, c_2 continuation) {
        x_2 acquire = x_2.a(1, "SELECT COUNT(DISTINCT fromAddress) FROM emails WHERE accountSource = ?");
        if (accountSource == null) {
            acquire.T(1);
        } else {
            acquire.j(1, accountSource);
        }
        return d_2.c(this.database, new CancellationSignal(), new EmailQueryTask(this, acquire, 17), continuation);
    }

    /**
     * Both sides are lowercased, so matching ignores case. Grouping on LOWER(fromAddress) folds
     * "A@x" and "a@x" into one row whose lastDate is the newest dateEpoch of either. The fixed 5
     * caps the rows, newest first. EmailQueryTask2 kind 4 turns each row into a SenderSuggestion.
     */
    public final Object searchSenders(String query, j_2 continuation) {
        x_2 acquire = x_2.a(2, "\n        SELECT fromAddress, MAX(dateEpoch) as lastDate\n        FROM emails\n        WHERE LOWER(fromAddress) LIKE '%' || LOWER(?) || '%'\n        GROUP BY LOWER(fromAddress)\n        ORDER BY lastDate DESC\n        LIMIT ?\n    ");
        if (query == null) {
            acquire.T(1);
        } else {
            acquire.j(1, query);
        }
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 2, 5);
        return d_2.c(this.database, signal, new EmailQueryTask2(this, acquire, 4), continuation);
    }

    /**
     * toAddresses is aliased as fromAddress, so the result has the same two-column shape as
     * searchSenders, and EmailQueryTask2 kind 5 (the default branch) maps it the same way. Only
     * rows whose labels contain SENT are searched. The whole toAddresses text is matched and
     * grouped, so a mail sent to several recipients yields one row holding all of them.
     */
    public final Object searchRecipients(String query, j_2 continuation) {
        x_2 acquire = x_2.a(2, "\n        SELECT toAddresses as fromAddress, MAX(dateEpoch) as lastDate\n        FROM emails\n        WHERE labels LIKE '%SENT%'\n          AND toAddresses IS NOT NULL\n          AND LOWER(toAddresses) LIKE '%' || LOWER(?) || '%'\n        GROUP BY LOWER(toAddresses)\n        ORDER BY lastDate DESC\n        LIMIT ?\n    ");
        if (query == null) {
            acquire.T(1);
        } else {
            acquire.j(1, query);
        }
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 2, 5);
        return d_2.c(this.database, signal, new EmailQueryTask2(this, acquire, 5), continuation);
    }

    /**
     * Placeholders fill in SQL order: accountEmail through j with no null branch, since through C,
     * and a fixed cap of 1000 rows through bindLongWithSignal at 3.
     */
    public final Object getAccountEmailsSince(String accountEmail, long since, AccountStatsContinuation continuation) {
        x_2 acquire = x_2.a(3, "\n        SELECT * FROM emails\n        WHERE accountEmail = ?\n        AND dateEpoch >= ?\n        ORDER BY dateEpoch DESC\n        LIMIT ?\n    ");
        acquire.j(1, accountEmail);
        acquire.C(2, since);
        CancellationSignal signal = QueryBindings.bindLongWithSignal(acquire, 3, 1000);
        return d_2.c(this.database, signal, new EmailQueryTask(this, acquire, 24), continuation);
    }
}
