/*
 * Writes a domain's enabled flag through the owning EmailDao's setEnabledStatement inside a
 * transaction and returns UnitResult.INSTANCE.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import com.google.crypto.tink.internal.h_2;

import app.database.LocalDatabase;
import app.runtime.UnitResult;
import app.sqlite.SqliteStatement;

public final class DomainEnableTask implements Callable {
    public final EmailDao owner;
    public final String domain;
    public final boolean enabled;

    public DomainEnableTask(EmailDao emailDao, boolean enabled, String domain) {
        this.owner = emailDao;
        this.enabled = enabled;
        this.domain = domain;
    }

    @Override
    public final Object call() {
        EmailDao emailDao = this.owner;
        h_2 statementHolder = emailDao.setEnabledStatement;
        LocalDatabase database = emailDao.database;
        SqliteStatement statement = statementHolder.a();
        // The boolean is stored as an integer: true binds 1 at placeholder 1 and false binds 0.
        // The domain goes to placeholder 2, or SQL NULL when it is null.
        statement.bindLong(1, this.enabled ? 1L : 0L);
        String domain = this.domain;
        if (domain == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, domain);
        }
        // The inner finally ends the transaction before the outer one passes the statement to l().
        // Both run if the update throws.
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
