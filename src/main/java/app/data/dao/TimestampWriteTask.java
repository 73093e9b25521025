/*
 * Runs a timestamp-bound update on a NorviNoDao in its own transaction and returns
 * VoidResult.INSTANCE, discarding the affected-row count. Both branches follow the same order:
 * take a statement from the adapter, bind, begin, execute, mark successful, end the transaction,
 * then hand the statement back to the adapter's l.
 */
package app.data.dao;

import com.google.crypto.tink.internal.h_2;

import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

import core.VoidResult;
import persistence.SqlDatabase;

/**
 * Binds the timestamp to one of two NorviNoDao statements. Kind 0 uses accountStatementAdapter
 * and any other kind uses ruleStatementAdapter.
 */
public final class TimestampWriteTask implements Callable {

    public final int kind;
    public final NorviNoDao owner;
    public final long timestamp;

    public TimestampWriteTask(NorviNoDao owner, long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                NorviNoDao norviNoDao = this.owner;
                h_2 workRequestHolder = norviNoDao.accountStatementAdapter;
                SqlDatabase roomDatabase = norviNoDao.database;
                SqliteStatement acc = workRequestHolder.a();
                acc.bindLong(1, this.timestamp);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        acc.executeUpdateDelete();
                        // Marked successful only after executeUpdateDelete returns. If it throws,
                        // the inner finally ends the transaction without the mark, so the change
                        // is not committed.
                        roomDatabase.setTransactionSuccessful();
                        return VoidResult.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // The outer finally runs after endTransaction, so the statement is handed back
                    // only once the transaction is closed, on success and failure alike.
                    workRequestHolder.l(acc);
                }
            default:
                NorviNoDao norviNoDao2 = this.owner;
                h_2 workRequestHolder2 = norviNoDao2.ruleStatementAdapter;
                SqlDatabase roomDatabase2 = norviNoDao2.database;
                SqliteStatement acc2 = workRequestHolder2.a();
                // Same sequence as kind 0, differing only in the adapter read from the owner.
                acc2.bindLong(1, this.timestamp);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        acc2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                        return VoidResult.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    workRequestHolder2.l(acc2);
                }
        }
    }
}
