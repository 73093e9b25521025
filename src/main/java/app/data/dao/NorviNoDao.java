/*
 * Holds the database together with adapters and statements built from it, and runs two reads, one
 * on smart boxes and one on their rules. Each read builds a one-argument query from SQL text, gets
 * a cancellation signal from p0.h with index 1 and the id, and hands a NorviNoQuery of the
 * matching type to y4.d_2.c with the continuation. The cursor work and row mapping then happen in
 * NorviNoQuery.call.
 */
package app.data.dao;

import android.os.CancellationSignal;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

import k0.p0;
import kotlin.coroutines.Continuation;
import app.vector.EmailDeleteAdapter;
import app.vector.EmailInsertAdapter;

public final class NorviNoDao {
    public final RAIDatabase_Impl database;
    public final EmailInsertAdapter insertAdapter;
    public final EmailDeleteAdapter entityAdapter;
    public final EmailInsertAdapter deleteAdapter;
    public final EmailInsertAdapter updateAdapter;
    public final SqlStatement boxInserter;
    public final SqlStatement ruleInserter;

    /**
     * All helpers are created here from the same database instance, so the DAO is usable as soon
     * as it is constructed.
     */
    public NorviNoDao(RAIDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EmailInsertAdapter(this.database, 10);
        this.deleteAdapter = new EmailInsertAdapter(this.database, 11);
        this.updateAdapter = new EmailInsertAdapter(this.database, 12);
        this.entityAdapter = new EmailDeleteAdapter(this.database, 8);
        new EmailDeleteAdapter(database, 9);
        this.boxInserter = new SqlStatement(database, 15);
        this.ruleInserter = new SqlStatement(database, 16);
        new SqlStatement(database, 17);
        new SqlStatement(database, 18);
        new SqlStatement(database, 14);
    }

    public final Object getBoxById(long id, Continuation continuation) {
        y4.x_2 query = y4.x_2.a(1, "SELECT * FROM smart_boxes WHERE id = ?");
        CancellationSignal signal = p0.h(query, 1, id);
        // Type 1 yields a NorviNoEntity, or null when no row has this id. That type releases its
        // statement after one run, so each call builds a fresh one.
        return y4.d_2.c(this.database, signal, new NorviNoQuery(this, query, 1), continuation);
    }

    /**
     * Type 3 yields a list of NorviNoRuleEntity, which is empty when no rule has this boxId, and
     * it releases its statement after the run.
     */
    public final Object getRulesForBox(long boxId, Continuation continuation) {
        y4.x_2 query = y4.x_2.a(1, "SELECT * FROM smart_box_rules WHERE boxId = ?");
        CancellationSignal signal = p0.h(query, 1, boxId);
        return y4.d_2.c(this.database, signal, new NorviNoQuery(this, query, 3), continuation);
    }
}
