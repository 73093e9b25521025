/*
 * Gathers a database handle with the adapters and statements built on it, which the task classes
 * in this package read through public fields. It also offers findCompleted, a one-row lookup that
 * it runs through y4.d_2.c with a PreGeneratedQuery of kind 0.
 */
package app.data.dao;

import android.os.CancellationSignal;

import app.vector.EmailDeleteAdapter;
import app.vector.EmailInsertAdapter;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

public final class PreGeneratedContentDao {
    public final RAIDatabase_Impl database;

    public final EmailInsertAdapter insertionAdapter;
    public final EmailDeleteAdapter deletionAdapter;

    /**
     * StatusUpdateTask reads statusUpdater for kind 0, clearUpdater for kind 1 and deleteUpdater
     * for any other kind; ContentUpdateTask2 reads localUpdater.
     */
    public final SqlStatement statusUpdater;
    public final SqlStatement localUpdater;
    public final SqlStatement clearUpdater;
    public final SqlStatement deleteUpdater;

    public PreGeneratedContentDao(final RAIDatabase_Impl database) {
        super();
        this.database = database;
        this.insertionAdapter = new EmailInsertAdapter(database, 7);
        this.deletionAdapter = new EmailDeleteAdapter(database, 7);
        this.statusUpdater = new SqlStatement(database, 5);
        this.localUpdater = new SqlStatement(database, 6);
        this.clearUpdater = new SqlStatement(database, 7);
        new SqlStatement(database, 8);
        this.deleteUpdater = new SqlStatement(database, 9);
    }

    /**
     * Binds emailId at position 1 and tone at position 2, with a null value taking the T branch
     * instead of j. The bound query then belongs to the PreGeneratedQuery, which releases it after
     * reading. The result is whatever y4.d_2.c returns.
     */
    public final Object findCompleted(final String emailId, final String tone, da.c_2 continuation) {
        CancellationSignal cancellationSignal;
        y4.x_2 sqlQuery;
        PreGeneratedQuery preGeneratedQuery;
        sqlQuery = y4.x_2.a(2, "SELECT * FROM pre_generated_content WHERE emailId = ? AND tone = ? AND status = 'completed' LIMIT 1");
        if (emailId == null) {
            sqlQuery.T(1);
        } else {
            sqlQuery.j(1, emailId);
        }
        if (tone == null) {
            sqlQuery.T(2);
        } else {
            sqlQuery.j(2, tone);
        }
        cancellationSignal = new CancellationSignal();
        preGeneratedQuery = new PreGeneratedQuery(this, sqlQuery, 0);
        return y4.d_2.c(this.database, cancellationSignal, preGeneratedQuery, continuation);
    }
}
