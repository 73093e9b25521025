/*
 * Runs one of the owning EmailDao's statements, chosen by an integer type, with the stored email
 * string bound to its placeholders, inside a transaction. Types 0 to 9 each select a statement
 * holder; types 1 and 4 both select accountSourceAdapter, and any other value falls to
 * deleteAllStatement. Types 8 and 9 return the boxed count from executeUpdateDelete, and all
 * others return UnitResult.INSTANCE.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import com.google.crypto.tink.internal.h_2;

import app.database.LocalDatabase;
import app.runtime.UnitResult;
import app.sqlite.SqliteStatement;

public final class EmailStatementTask implements Callable {
    public final EmailDao owner;
    public final String email;
    public final int type;

    public EmailStatementTask(EmailDao emailDao, String email, int type) {
        this.type = type;
        this.owner = emailDao;
        this.email = email;
    }

    @Override
    public final Object call() {
        LocalDatabase database;
        h_2 statementHolder;
        int type = this.type;
        EmailDao emailDao = this.owner;
        // Every branch assigns the same database field and differs only in the holder, so the
        // switch acts as a lookup from type to statement.
        switch (type) {
            case 9: {
                statementHolder = emailDao.countDistinctStatement;
                database = emailDao.database;
                break;
            }
            case 8: {
                statementHolder = emailDao.countAllStatement;
                database = emailDao.database;
                break;
            }
            case 7: {
                statementHolder = emailDao.markFailedStatement;
                database = emailDao.database;
                break;
            }
            case 6: {
                statementHolder = emailDao.updateStatusStatement;
                database = emailDao.database;
                break;
            }
            case 5: {
                statementHolder = emailDao.deleteByIdStatement;
                database = emailDao.database;
                break;
            }
            case 4: {
                statementHolder = emailDao.accountSourceAdapter;
                database = emailDao.database;
                break;
            }
            case 3: {
                statementHolder = emailDao.markReadStatement;
                database = emailDao.database;
                break;
            }
            case 2: {
                statementHolder = emailDao.accountEmailAdapter;
                database = emailDao.database;
                break;
            }
            case 1: {
                statementHolder = emailDao.accountSourceAdapter;
                database = emailDao.database;
                break;
            }
            case 0: {
                statementHolder = emailDao.accountAdapter;
                database = emailDao.database;
                break;
            }
            default: {
                statementHolder = emailDao.deleteAllStatement;
                database = emailDao.database;
            }
        }
        SqliteStatement statement = statementHolder.a();
        String email = this.email;
        if (email == null) {
            // Every type binds placeholder 1. A null email becomes SQL NULL here and at any later
            // position.
            statement.bindNull(1);
        } else {
            statement.bindString(1, email);
        }
        // statements 8 and 9 bind the same value to further placeholders and return the affected row count
        if (type == 8 || type == 9) {
            if (email == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, email);
            }
        }
        // Only type 8 binds a third copy. For an email "x", type 8 fills placeholders 1, 2 and 3
        // with "x", while type 9 fills only 1 and 2.
        if (type == 8) {
            if (email == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, email);
            }
        }
        // count is assigned before setTransactionSuccessful, so a returned count comes from an
        // update that completed. If execution throws, both finally blocks still run and the
        // exception propagates.
        Integer count;
        try {
            database.beginTransaction();
            try {
                count = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            statementHolder.l(statement);
        }
        // The count is dropped for types 0 to 7 and for any out-of-range type.
        if (type == 8 || type == 9) {
            return count;
        }
        return UnitResult.INSTANCE;
    }
}
