/*
 * Persists drafts through the generated database. The constructor builds statement adapters
 * against the shared database. insertDraft hands the entity to a DaoWriteCallable of kind 4, and
 * QueryExecutor runs that callable as a transaction whose result reaches the caller through the
 * continuation.
 */
package app.data.dao;

import app.vector.DaoWriteCallable;
import app.vector.EmailDeleteAdapter;
import app.vector.EmailInsertAdapter;
import app.vector.SharedSqlStatement;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;
import com.ixrovio.raiemail.data.local.entity.DraftEntity;

import async.ResultCallback;

import persistence.QueryExecutor;

public final class DraftDao {

    public final RAIDatabase_Impl database;

    public final EmailInsertAdapter insertionAdapter;

    public final SharedSqlStatement updateAdapter;

    public DraftDao(RAIDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EmailInsertAdapter(database, 2);
        new EmailDeleteAdapter(database, 2);
        new EmailDeleteAdapter(database, 3);
        // Kept in a field because TimestampUpdateTask kind 0 reads it to run its timestamp update.
        this.updateAdapter = new SharedSqlStatement(database, 7);
        new SharedSqlStatement(database, 8);
    }

    public final Object insertDraft(DraftEntity draftEntity, ResultCallback continuation) {
        return QueryExecutor.executeTransaction(this.database, new DaoWriteCallable(4, this, draftEntity), continuation);
    }
}
