/*
 * Runs the owning EmailDao's updateContentStatement once inside a database transaction and returns
 * UnitResult.INSTANCE rather than the affected row count. The DAO supplies both the statement
 * holder and the database, so every task built on the same DAO uses the same holder.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import com.google.crypto.tink.internal.h_2;

import app.database.LocalDatabase;
import app.runtime.UnitResult;
import app.sqlite.SqliteStatement;

public final class ContentUpdateTask implements Callable {
    public final EmailDao owner;
    public final long time;
    public final String text;
    public final String value;

    public ContentUpdateTask(EmailDao emailDao, String value, long time, String text) {
        this.owner = emailDao;
        this.value = value;
        this.time = time;
        this.text = text;
    }

    @Override
    public final Object call() {
        EmailDao emailDao = this.owner;
        h_2 statementHolder = emailDao.updateContentStatement;
        LocalDatabase database = emailDao.database;
        SqliteStatement statement = statementHolder.a();
        String value = this.value;
        // Placeholder 1 gets value, 2 gets time and 3 gets text; a null string is bound as SQL
        // NULL with bindNull.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        statement.bindLong(2, this.time);
        String text = this.text;
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, text);
        }
        // Because of the outer finally, l() receives the statement even when beginTransaction or
        // the update throws, and the exception still propagates.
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
