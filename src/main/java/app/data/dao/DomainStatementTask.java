/*
 * Runs one of two single-parameter statements on the owning SpamDomainDao, chosen by type, inside
 * a transaction, and returns UnitResult.INSTANCE. Type 0 uses deleteDomainStatement, which
 * SpamDomainDao builds with SQL index 23 (DELETE FROM spam_domains WHERE domain = ?). Every other
 * type uses enableDomainStatement, built with index 24 (UPDATE spam_domains SET enabled = 1 WHERE
 * domain = ?).
 */
package app.data.dao;

import java.util.concurrent.Callable;

import com.google.crypto.tink.internal.h_2;

import app.database.LocalDatabase;
import app.runtime.UnitResult;
import app.sqlite.SqliteStatement;

public final class DomainStatementTask implements Callable {
    public final SpamDomainDao owner;
    public final String value;
    public final int type;

    public DomainStatementTask(SpamDomainDao spamDomainDao, String value, int type) {
        this.type = type;
        this.owner = spamDomainDao;
        this.value = value;
    }

    @Override
    public final Object call() {
        LocalDatabase database;
        h_2 statementHolder;
        SpamDomainDao spamDomainDao = this.owner;
        SqliteStatement statement;
        // The switch only picks the holder and binds placeholder 1, and the code below executes
        // whichever was picked. A new case must assign database, statementHolder and statement, or
        // Java's definite-assignment check rejects the code.
        switch (this.type) {
            case 0: {
                statementHolder = spamDomainDao.deleteDomainStatement;
                database = spamDomainDao.database;
                statement = statementHolder.a();
                statement.bindString(1, this.value);
                break;
            }
            default: {
                statementHolder = spamDomainDao.enableDomainStatement;
                database = spamDomainDao.database;
                statement = statementHolder.a();
                String value = this.value;
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
            }
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            statementHolder.l(statement);
        }
        return UnitResult.INSTANCE;
    }
}
