/*
 * Runs a single-parameter update through a DAO's prepared statement, binding the timestamp to
 * parameter 1 and executing it in a transaction. kind decides the DAO: 0 casts target to DraftDao
 * and uses its updateAdapter, and any other value casts it to SentEmailDao and uses its
 * entityUpdateAdapter. A target of the wrong type therefore fails with ClassCastException.
 */
package app.data.dao;

import com.google.crypto.tink.internal.h_2;

import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

import core.VoidResult;
import persistence.SqlDatabase;

public final class TimestampUpdateTask implements Callable {

    public final int kind;
    public final Object target;
    public final long timestamp;

    public TimestampUpdateTask(Object target, int kind, long timestamp) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                DraftDao draftDao = (DraftDao) this.target;
                h_2 holder = draftDao.updateAdapter;
                SqlDatabase appDb = draftDao.database;
                // The statement is bound before the transaction begins. The nested finally blocks
                // end the transaction first and then pass the statement back to the adapter's l,
                // so that call happens whether the update succeeds or throws.
                SqliteStatement acc = holder.a();
                long j = this.timestamp;
                acc.bindLong(1, j);
                try {
                    appDb.beginTransaction();
                    try {
                        acc.executeUpdateDelete();
                        appDb.setTransactionSuccessful();
                        // The count returned by executeUpdateDelete is discarded, and callers get
                        // VoidResult.INSTANCE.
                        return VoidResult.INSTANCE;
                    } finally {
                        appDb.endTransaction();
                    }
                } finally {
                    holder.l(acc);
                }
            default:
                SentEmailDao sentEmailDao = (SentEmailDao) this.target;
                h_2 holder2 = sentEmailDao.entityUpdateAdapter;
                SqlDatabase appDb2 = sentEmailDao.database;
                SqliteStatement acc2 = holder2.a();
                long j2 = this.timestamp;
                acc2.bindLong(1, j2);
                try {
                    appDb2.beginTransaction();
                    try {
                        acc2.executeUpdateDelete();
                        appDb2.setTransactionSuccessful();
                        return VoidResult.INSTANCE;
                    } finally {
                        appDb2.endTransaction();
                    }
                } finally {
                    holder2.l(acc2);
                }
        }
    }
}
