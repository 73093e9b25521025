/*
 * Reads and writes rows of the messages table for the database it is given. Each read binds its
 * arguments into a RoomSqlQuery and passes it, a new CancellationSignal and a MessageQueryTask to
 * RoomQueryRunner.execute. The task's kind, 2 or 3, decides how rows are mapped and when the query
 * is released. insertMessage instead sends a DaoWriteCallable to RoomQueryRunner.executeWrite.
 */
package app.vector;

import android.os.CancellationSignal;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;
import com.ixrovio.raiemail.data.models.MessageEntity;

import java.util.ArrayList;
import java.util.Iterator;

import app.mail.SyncContinuation;

import app.data.dao.ComposeHelpersKt;

import room.RoomSqlQuery;

import room.RoomQueryRunner;

public final class MessageDao {
    public final RAIDatabase_Impl database;
    public final EmailInsertAdapter insertAdapter;
    public final SharedSqlStatement updateAdapter;
    public final SharedSqlStatement deleteAdapter;
    public final SharedSqlStatement clearAdapter;

    public MessageDao(RAIDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EmailInsertAdapter(database, 1);
        new EmailDeleteAdapter(database, 1);
        this.updateAdapter = new SharedSqlStatement(database, 4);
        this.deleteAdapter = new SharedSqlStatement(database, 5);
        this.clearAdapter = new SharedSqlStatement(database, 6);
    }

    public final Object getMessagesForConversation(String conversationId, coroutine.ContinuationFrame continuation) {
        // Rows come back oldest first by timestamp. A null conversationId binds SQL NULL, which
        // the equality test never matches.
        RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT * FROM messages WHERE conversationId = ? ORDER BY timestamp ASC");
        if (conversationId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, conversationId);
        }

        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask task = new MessageQueryTask(this, query, 2);
        return RoomQueryRunner.execute(this.database, signal, task, continuation);
    }

    public final Object getMessagesByIds(ArrayList ids, SyncContinuation continuation) {
        StringBuilder builder = strings.LocalizedStrings.builderOf("SELECT * FROM messages WHERE id IN (");
        // There is one bind slot per id: count both sizes the placeholder list and tells acquire
        // how many arguments follow, so the two must stay equal.
        int count = ids.size();
        ComposeHelpersKt.appendPlaceholders(count, builder);
        builder.append(")");
        RoomSqlQuery query = RoomSqlQuery.acquire(count, builder.toString());
        Iterator iterator = ids.iterator();

        // Bind positions start at 1. For ids [5, null, 8], slots 1 and 3 get 5 and 8 and slot 2
        // gets NULL. Each element must be a Long or null, or the cast throws.
        for (int index = 1; iterator.hasNext(); ++index) {
            Long id = (Long) iterator.next();
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, id);
            }
        }

        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask task = new MessageQueryTask(this, query, 3);
        return RoomQueryRunner.execute(this.database, signal, task, continuation);
    }

    public final Object insertMessage(MessageEntity entity, coroutine.ContinuationFrame continuation) {
        DaoWriteCallable callable = new DaoWriteCallable(3, this, entity);
        return RoomQueryRunner.executeWrite(this.database, callable, continuation);
    }
}
