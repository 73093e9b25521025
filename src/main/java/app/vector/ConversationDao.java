/*
 * Reads a conversation by id from the conversations table through the database it is given. The
 * constructor builds the statement helpers once, each with a fixed kind code. getConversation
 * binds the id into a one-argument query and passes it, a new CancellationSignal and a
 * ConversationQueryCallable to RoomQueryRunner.execute, then returns whatever that call returns.
 */
package app.vector;

import android.os.CancellationSignal;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

import room.RoomSqlQuery;

import room.RoomQueryRunner;

public final class ConversationDao {
    public final RAIDatabase_Impl database;
    public final EmailInsertAdapter insertAdapter;
    public final SharedSqlStatement updateAdapter;
    public final SharedSqlStatement deleteAdapter;
    public final SharedSqlStatement clearAdapter;
    public final SharedSqlStatement markAdapter;

    public ConversationDao(RAIDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EmailInsertAdapter(database, 0);
        new EmailDeleteAdapter(database, 0);
        this.updateAdapter = new SharedSqlStatement(database, 0);
        this.deleteAdapter = new SharedSqlStatement(database, 1);
        this.clearAdapter = new SharedSqlStatement(database, 2);
        this.markAdapter = new SharedSqlStatement(database, 3);
    }

    public final Object getConversation(String id, coroutine.ContinuationFrame continuation) {
        RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT * FROM conversations WHERE id = ?");
        // A null id is bound as SQL NULL, and id = NULL is never true in SQL, so that lookup
        // matches no row.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }

        CancellationSignal signal = new CancellationSignal();
        ConversationQueryCallable callable = new ConversationQueryCallable(this, query, 2);
        return RoomQueryRunner.execute(this.database, signal, callable, continuation);
    }
}
