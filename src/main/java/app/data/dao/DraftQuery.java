/*
 * Runs a prepared draft query against the owning DraftDao's database and turns the cursor into a
 * result whose shape depends on kind. Each branch opens a cursor through EmailUiKt.rawQuery and
 * closes it in a finally, so the cursor is closed even when reading a column throws. The statement
 * is released at different points: kind 1 releases it right after its single run, while kinds 0
 * and 2 keep it across calls and release it only when the object is finalized. Column values are
 * passed to DraftEntity's constructor by position, so the argument order decides which field gets
 * which column.
 */
package app.data.dao;

import android.database.Cursor;

import app.emailui.EmailUiKt;

import com.ixrovio.raiemail.data.local.entity.DraftEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import cursorutil.CursorIndex;
import persistence.RoomSqlQuery;

public final class DraftQuery implements Callable {

    /**
     * Set by the creator: 0 yields a list of drafts, 1 a single draft or null, and any other value
     * an Integer or null.
     */
    public final int kind;
    public final DraftDao owner;
    /**
     * Released by this object rather than by the caller: after the run for kind 1, at finalization
     * for kinds 0 and 2.
     */
    public final RoomSqlQuery statement;

    public DraftQuery(DraftDao owner, RoomSqlQuery statement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = EmailUiKt.rawQuery(owner.database, this.statement);
                try {
                    // Column positions are looked up by name once, before the loop, so each row is
                    // read by index instead of repeating the name search.
                    int idIndex = CursorIndex.columnIndex(cursor, "id");
                    int toIndex = CursorIndex.columnIndex(cursor, "toAddress");
                    int ccIndex = CursorIndex.columnIndex(cursor, "ccAddress");
                    int bccIndex = CursorIndex.columnIndex(cursor, "bccAddress");
                    int subjectIndex = CursorIndex.columnIndex(cursor, "subject");
                    int bodyIndex = CursorIndex.columnIndex(cursor, "body");
                    int inReplyToIndex = CursorIndex.columnIndex(cursor, "inReplyTo");
                    int threadIdIndex = CursorIndex.columnIndex(cursor, "threadId");
                    int fromIndex = CursorIndex.columnIndex(cursor, "fromAccountEmail");
                    int attachmentsIndex = CursorIndex.columnIndex(cursor, "attachmentsJson");
                    int createdAtIndex = CursorIndex.columnIndex(cursor, "createdAt");
                    int updatedAtIndex = CursorIndex.columnIndex(cursor, "updatedAt");
                    // Sized to the row count up front; an empty result gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row, so the first call lands on row 0 and
                    // the loop stops after the last row.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        // Each text column maps SQL NULL to a Java null instead of calling
                        // getString on it; a draft stored with no cc address, for example, gets
                        // ccAddress == null.
                        String toAddress = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                        String ccAddress = cursor.isNull(ccIndex) ? null : cursor.getString(ccIndex);
                        String bccAddress = cursor.isNull(bccIndex) ? null : cursor.getString(bccIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        String fromAccountEmail = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                        String attachmentsJson = cursor.isNull(attachmentsIndex) ? null : cursor.getString(attachmentsIndex);
                        // id, createdAt and updatedAt are read with getLong without the null check
                        // the text columns get.
                        long createdAt = cursor.getLong(createdAtIndex);
                        arrayList.add(new DraftEntity(id, toAddress, ccAddress, bccAddress, subject, body, inReplyTo, threadId, fromAccountEmail, attachmentsJson, createdAt, cursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = EmailUiKt.rawQuery(this.owner.database, this.statement);
                try {
                    int idIndex = CursorIndex.columnIndex(cursor, "id");
                    int toIndex = CursorIndex.columnIndex(cursor, "toAddress");
                    int ccIndex = CursorIndex.columnIndex(cursor, "ccAddress");
                    int bccIndex = CursorIndex.columnIndex(cursor, "bccAddress");
                    int subjectIndex = CursorIndex.columnIndex(cursor, "subject");
                    int bodyIndex = CursorIndex.columnIndex(cursor, "body");
                    int inReplyToIndex = CursorIndex.columnIndex(cursor, "inReplyTo");
                    int threadIdIndex = CursorIndex.columnIndex(cursor, "threadId");
                    int fromIndex = CursorIndex.columnIndex(cursor, "fromAccountEmail");
                    int attachmentsIndex = CursorIndex.columnIndex(cursor, "attachmentsJson");
                    int createdAtIndex = CursorIndex.columnIndex(cursor, "createdAt");
                    int updatedAtIndex = CursorIndex.columnIndex(cursor, "updatedAt");
                    // Stays null when the cursor has no rows, and that null is what this kind
                    // returns.
                    DraftEntity draftEntity = null;
                    // Only the first row is read; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String toAddress = cursor.isNull(toIndex) ? null : cursor.getString(toIndex);
                        String ccAddress = cursor.isNull(ccIndex) ? null : cursor.getString(ccIndex);
                        String bccAddress = cursor.isNull(bccIndex) ? null : cursor.getString(bccIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        String fromAccountEmail = cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex);
                        String attachmentsJson = cursor.isNull(attachmentsIndex) ? null : cursor.getString(attachmentsIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        draftEntity = new DraftEntity(id, toAddress, ccAddress, bccAddress, subject, body, inReplyTo, threadId, fromAccountEmail, attachmentsJson, createdAt, cursor.getLong(updatedAtIndex));
                    }
                    return draftEntity;
                } finally {
                    cursor.close();
                    // Kind 1 releases its statement here, right after its one run, which is why
                    // finalize does not release it again for this kind.
                    this.statement.release();
                }
            }
            default: {
                Cursor cursor = EmailUiKt.rawQuery(this.owner.database, this.statement);
                try {
                    // Starts as null so that both an empty result and a NULL first column yield
                    // null rather than 0.
                    Integer num = null;
                    // Example: a COUNT query returning 3 gives Integer 3, while a query with no
                    // rows gives null because moveToFirst is false.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        num = Integer.valueOf(cursor.getInt(0));
                    }
                    return num;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Releases the statement for kinds 0 and 2, which do not release it in call; every other
        // kind goes to the default finalizer.
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
