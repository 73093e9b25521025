/*
 * Runs one prepared RoomSqlQuery against the owning MessageDao's database and turns each result
 * row into a MessageEntity, returning an ArrayList in the order the cursor yields rows. MessageDao
 * builds it with kind 2 for the per-conversation query and kind 3 for the id-list query, then
 * hands it to RoomQueryRunner.execute. All branches of call() map rows the same way. They differ
 * only in whether call() or finalize() releases the query, so the kind ties the two methods
 * together. In every branch the cursor is closed in a finally block, so a failed read still closes
 * it.
 */
package app.vector;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;
import com.ixrovio.raiemail.data.models.MessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import room.RoomSqlQuery;

import app.emailui.EmailUiKt;

public final class MessageQueryTask implements Callable {
    /**
     * Selects the branch in call() and finalize(). Values 0, 1 and 2 have their own cases; every
     * other value, including the 3 from getMessagesByIds, takes the default branch.
     */
    public final int kind;
    public final MessageDao owner;
    /**
     * Arrives with its arguments already bound, and call() only reads through it. For kinds 2 and
     * above it is released at the end of call(), so a second call() would read through an already
     * released query.
     */
    public final RoomSqlQuery statement;

    public MessageQueryTask(MessageDao owner, RoomSqlQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    // Kinds 0 and 1 release the query in finalize(); the other kinds release it right after reading.
    @Override
    public final Object call() {
        // Each case reads the same eight columns and builds the same entity, so all four copies
        // have to be kept in step when the messages schema changes.
        switch (this.kind) {
            case 0: {
                // The cursor is opened before the try, so only the reads made after it opens fall
                // under the finally that closes it.
                Cursor cursor = EmailUiKt.rawQuery(this.owner.database, this.statement);
                ArrayList list;
                try {
                    // Each column's position is looked up by name once, before the loop, and every
                    // row is then read by that position.
                    int idIndex = dbcursor.CursorIndex.columnIndex(cursor, "id");
                    int roleIndex = dbcursor.CursorIndex.columnIndex(cursor, "role");
                    int contentIndex = dbcursor.CursorIndex.columnIndex(cursor, "content");
                    int timestampIndex = dbcursor.CursorIndex.columnIndex(cursor, "timestamp");
                    int conversationIdIndex = dbcursor.CursorIndex.columnIndex(cursor, "conversationId");
                    int embeddingIndex = dbcursor.CursorIndex.columnIndex(cursor, "embedding");
                    int motionStateIndex = dbcursor.CursorIndex.columnIndex(cursor, "motionState");
                    int ratingIndex = dbcursor.CursorIndex.columnIndex(cursor, "rating");
                    // getCount sizes the list up front. With no rows the loop never runs, and an
                    // empty list, not null, is returned.
                    list = new ArrayList(cursor.getCount());

                    // moveToNext advances one row per pass and returns false after the last row,
                    // which ends the loop.
                    while (cursor.moveToNext()) {
                        // id and timestamp are read with getLong and no isNull check. The text and
                        // blob columns below instead map SQL NULL to Java null.
                        long id = cursor.getLong(idIndex);
                        String role = cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex);
                        String content;
                        if (cursor.isNull(contentIndex)) {
                            content = null;
                        } else {
                            content = cursor.getString(contentIndex);
                        }

                        // timestamp is kept as the raw long from the column, with no conversion.
                        long timestamp = cursor.getLong(timestampIndex);
                        String conversationId;
                        if (cursor.isNull(conversationIdIndex)) {
                            conversationId = null;
                        } else {
                            conversationId = cursor.getString(conversationIdIndex);
                        }

                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        } else {
                            // embedding comes back as raw bytes from getBlob. A NULL column gives
                            // null, not an empty array, so readers of the entity see both cases.
                            embedding = cursor.getBlob(embeddingIndex);
                        }

                        String motionState;
                        if (cursor.isNull(motionStateIndex)) {
                            motionState = null;
                        } else {
                            motionState = cursor.getString(motionStateIndex);
                        }

                        String rating;
                        if (cursor.isNull(ratingIndex)) {
                            rating = null;
                        } else {
                            rating = cursor.getString(ratingIndex);
                        }

                        // The constructor arguments follow the order id, role, content, timestamp,
                        // conversationId, embedding, motionState, rating. Several of them are
                        // Strings, so swapping two still compiles but stores values in the wrong
                        // fields.
                        list.add(new MessageEntity(id, role, content, timestamp, conversationId, embedding, motionState, rating));
                    }
                } finally {
                    cursor.close();
                }
                // The list is returned only after the finally block has closed the cursor, so
                // callers never receive an open cursor.
                return list;
            }
            // Uses the same mapping as kind 0 and likewise leaves the query to finalize(). A
            // change to one of these two branches has to be copied to the other to keep them
            // equal.
            case 1: {
                Cursor cursor = EmailUiKt.rawQuery(this.owner.database, this.statement);
                ArrayList list;
                try {
                    // Because columns are found by name, a column renamed in the schema must also
                    // be renamed in all four branches.
                    int idIndex = dbcursor.CursorIndex.columnIndex(cursor, "id");
                    int roleIndex = dbcursor.CursorIndex.columnIndex(cursor, "role");
                    int contentIndex = dbcursor.CursorIndex.columnIndex(cursor, "content");
                    int timestampIndex = dbcursor.CursorIndex.columnIndex(cursor, "timestamp");
                    int conversationIdIndex = dbcursor.CursorIndex.columnIndex(cursor, "conversationId");
                    int embeddingIndex = dbcursor.CursorIndex.columnIndex(cursor, "embedding");
                    int motionStateIndex = dbcursor.CursorIndex.columnIndex(cursor, "motionState");
                    int ratingIndex = dbcursor.CursorIndex.columnIndex(cursor, "rating");
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String role = cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex);
                        String content;
                        if (cursor.isNull(contentIndex)) {
                            content = null;
                        } else {
                            content = cursor.getString(contentIndex);
                        }

                        long timestamp = cursor.getLong(timestampIndex);
                        String conversationId;
                        if (cursor.isNull(conversationIdIndex)) {
                            conversationId = null;
                        } else {
                            conversationId = cursor.getString(conversationIdIndex);
                        }

                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        } else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }

                        String motionState;
                        if (cursor.isNull(motionStateIndex)) {
                            motionState = null;
                        } else {
                            motionState = cursor.getString(motionStateIndex);
                        }

                        String rating;
                        if (cursor.isNull(ratingIndex)) {
                            rating = null;
                        } else {
                            rating = cursor.getString(ratingIndex);
                        }

                        // Each row yields a new entity, so the list holds one entry per row and
                        // duplicate ids are not merged.
                        list.add(new MessageEntity(id, role, content, timestamp, conversationId, embedding, motionState, rating));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            // Built by getMessagesForConversation, whose query orders by ascending timestamp, so
            // this list comes out oldest first.
            case 2: {
                RAIDatabase_Impl database = this.owner.database;
                RoomSqlQuery query = this.statement;
                Cursor cursor = EmailUiKt.rawQuery(database, query);
                ArrayList list;
                try {
                    int idIndex = dbcursor.CursorIndex.columnIndex(cursor, "id");
                    int roleIndex = dbcursor.CursorIndex.columnIndex(cursor, "role");
                    int contentIndex = dbcursor.CursorIndex.columnIndex(cursor, "content");
                    int timestampIndex = dbcursor.CursorIndex.columnIndex(cursor, "timestamp");
                    int conversationIdIndex = dbcursor.CursorIndex.columnIndex(cursor, "conversationId");
                    int embeddingIndex = dbcursor.CursorIndex.columnIndex(cursor, "embedding");
                    int motionStateIndex = dbcursor.CursorIndex.columnIndex(cursor, "motionState");
                    int ratingIndex = dbcursor.CursorIndex.columnIndex(cursor, "rating");
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String role = cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex);
                        String content;
                        if (cursor.isNull(contentIndex)) {
                            content = null;
                        } else {
                            content = cursor.getString(contentIndex);
                        }

                        long timestamp = cursor.getLong(timestampIndex);
                        String conversationId;
                        if (cursor.isNull(conversationIdIndex)) {
                            conversationId = null;
                        } else {
                            conversationId = cursor.getString(conversationIdIndex);
                        }

                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        } else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }

                        String motionState;
                        if (cursor.isNull(motionStateIndex)) {
                            motionState = null;
                        } else {
                            motionState = cursor.getString(motionStateIndex);
                        }

                        String rating;
                        if (cursor.isNull(ratingIndex)) {
                            rating = null;
                        } else {
                            rating = cursor.getString(ratingIndex);
                        }

                        list.add(new MessageEntity(id, role, content, timestamp, conversationId, embedding, motionState, rating));
                    }
                } finally {
                    // The cursor is closed before its query is released. Both steps run even when
                    // a read or the entity constructor throws.
                    cursor.close();
                    query.release();
                }
                return list;
            }
            // Reached by kind 3 from getMessagesByIds and by any unmatched kind. That query has no
            // ORDER BY, so rows need not follow the order of the requested ids, and ids with no
            // row are simply missing from the list.
            default: {
                RAIDatabase_Impl database = this.owner.database;
                RoomSqlQuery query = this.statement;
                Cursor cursor = EmailUiKt.rawQuery(database, query);
                ArrayList list;
                try {
                    int idIndex = dbcursor.CursorIndex.columnIndex(cursor, "id");
                    int roleIndex = dbcursor.CursorIndex.columnIndex(cursor, "role");
                    int contentIndex = dbcursor.CursorIndex.columnIndex(cursor, "content");
                    int timestampIndex = dbcursor.CursorIndex.columnIndex(cursor, "timestamp");
                    int conversationIdIndex = dbcursor.CursorIndex.columnIndex(cursor, "conversationId");
                    int embeddingIndex = dbcursor.CursorIndex.columnIndex(cursor, "embedding");
                    int motionStateIndex = dbcursor.CursorIndex.columnIndex(cursor, "motionState");
                    int ratingIndex = dbcursor.CursorIndex.columnIndex(cursor, "rating");
                    list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String role = cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex);
                        String content;
                        if (cursor.isNull(contentIndex)) {
                            content = null;
                        } else {
                            content = cursor.getString(contentIndex);
                        }

                        long timestamp = cursor.getLong(timestampIndex);
                        String conversationId;
                        if (cursor.isNull(conversationIdIndex)) {
                            conversationId = null;
                        } else {
                            conversationId = cursor.getString(conversationIdIndex);
                        }

                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        } else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }

                        String motionState;
                        if (cursor.isNull(motionStateIndex)) {
                            motionState = null;
                        } else {
                            motionState = cursor.getString(motionStateIndex);
                        }

                        String rating;
                        if (cursor.isNull(ratingIndex)) {
                            rating = null;
                        } else {
                            rating = cursor.getString(ratingIndex);
                        }

                        // For ids [5, 8] where only 8 exists, the list holds a single entity with
                        // id 8.
                        list.add(new MessageEntity(id, role, content, timestamp, conversationId, embedding, motionState, rating));
                    }
                } finally {
                    // Uses the same close-then-release order as kind 2.
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Finalization runs whenever the garbage collector reaches this object, which may be late
        // or never, so for kinds 0 and 1 the release is not tied to call(). Those two kinds
        // release the statement without calling super.finalize(). Every other kind only calls
        // super.finalize(), because its query is released in call().
        switch (kind) {
            case 0:
                statement.release();
                break;
            case 1:
                statement.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
