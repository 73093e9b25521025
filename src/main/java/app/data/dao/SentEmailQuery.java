/*
 * Reads sent emails, or a single integer, from a bound query run on a SentEmailDao's database,
 * with kind choosing the branch. Every list branch maps each row to a SentEmailEntity in the same
 * way, while kind 3 and the default branch return the first column of the first row. Every kind
 * except 5 closes the cursor and then releases the y4.x_2 statement inside call. Kind 5 only
 * closes the cursor, and finalize releases the statement for that kind when the object is
 * collected.
 */
package app.data.dao;

import android.database.Cursor;

import app.emailui.EmailUiKt;

import com.ixrovio.raiemail.data.local.entity.SentEmailEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SentEmailQuery implements Callable {
    // 3 and 7 read a single integer, the others read a list of sent emails
    public final int kind;
    /**
     * Only its database field is used, as the target of rawQuery.
     */
    public final SentEmailDao dao;
    /**
     * Owned by this object after construction: call releases it for every kind except 5, and
     * finalize releases it for kind 5.
     */
    public final y4.x_2 statement;

    public SentEmailQuery(final SentEmailDao sentEmailDao, final y4.x_2 sqlQuery, final int i) {
        super();
        this.kind = i;
        this.dao = sentEmailDao;
        this.statement = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 0, 1, 2, 4, 5 and 6 share the same row mapping; kind 3 and any value outside 0
        // through 6 read one integer.
        switch (this.kind) {
            case 0: {
                // rawQuery runs before the try, so the finally below covers only the reading of
                // the cursor it returns.
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                ArrayList list;
                try {
                    // The nine column indexes are obtained once, before any row is read, and
                    // reused for every row in the loop.
                    int idIndex = k5.s_2.z(cursor, "id");
                    int toAddressIndex = k5.s_2.z(cursor, "toAddress");
                    int subjectIndex = k5.s_2.z(cursor, "subject");
                    int bodyIndex = k5.s_2.z(cursor, "body");
                    int sentAtIndex = k5.s_2.z(cursor, "sentAt");
                    int inReplyToIndex = k5.s_2.z(cursor, "inReplyTo");
                    int threadIdIndex = k5.s_2.z(cursor, "threadId");
                    int wasAiGeneratedIndex = k5.s_2.z(cursor, "wasAiGenerated");
                    int fromAccountEmailIndex = k5.s_2.z(cursor, "fromAccountEmail");
                    // Sized from getCount; a query with no rows gives an empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    // moveToNext from the cursor's starting position visits every row once, and
                    // keeps the order in which the cursor returns them.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        // Text columns go through isNull so that SQL NULL becomes a Java null; id
                        // and sentAt are read with getLong without that check.
                        String toAddress = cursor.isNull(toAddressIndex) ? null : cursor.getString(toAddressIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        long sentAt = cursor.getLong(sentAtIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        // The flag is stored as an integer: 1 maps to true and 0 to false, and any
                        // other nonzero value, such as 2, also maps to true.
                        boolean wasAiGenerated = cursor.getInt(wasAiGeneratedIndex) != 0;
                        String fromAccountEmail = cursor.isNull(fromAccountEmailIndex) ? null : cursor.getString(fromAccountEmailIndex);
                        // The argument order differs from the column order: the three text fields
                        // come first, then id, wasAiGenerated, inReplyTo, threadId and
                        // fromAccountEmail, with sentAt last. Keep this mapping when changing
                        // either side, because swapping two String or two long arguments still
                        // compiles.
                        list.add(new SentEmailEntity(toAddress, subject, body, id, wasAiGenerated, inReplyTo, threadId, fromAccountEmail, sentAt));
                    }
                } finally {
                    // The cursor is closed before the statement is released, and both steps happen
                    // even if mapping a row throws.
                    cursor.close();
                    this.statement.release();
                }
                return list;
            }
            // Same mapping and cleanup as kind 0, including releasing the statement once reading
            // ends.
            case 1: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                ArrayList list;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int toAddressIndex = k5.s_2.z(cursor, "toAddress");
                    int subjectIndex = k5.s_2.z(cursor, "subject");
                    int bodyIndex = k5.s_2.z(cursor, "body");
                    int sentAtIndex = k5.s_2.z(cursor, "sentAt");
                    int inReplyToIndex = k5.s_2.z(cursor, "inReplyTo");
                    int threadIdIndex = k5.s_2.z(cursor, "threadId");
                    int wasAiGeneratedIndex = k5.s_2.z(cursor, "wasAiGenerated");
                    int fromAccountEmailIndex = k5.s_2.z(cursor, "fromAccountEmail");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String toAddress = cursor.isNull(toAddressIndex) ? null : cursor.getString(toAddressIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        long sentAt = cursor.getLong(sentAtIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        boolean wasAiGenerated = cursor.getInt(wasAiGeneratedIndex) != 0;
                        String fromAccountEmail = cursor.isNull(fromAccountEmailIndex) ? null : cursor.getString(fromAccountEmailIndex);
                        list.add(new SentEmailEntity(toAddress, subject, body, id, wasAiGenerated, inReplyTo, threadId, fromAccountEmail, sentAt));
                    }
                } finally {
                    cursor.close();
                    this.statement.release();
                }
                return list;
            }
            // Same mapping and cleanup as kinds 0 and 1; only the kind value differs.
            case 2: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                ArrayList list;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int toAddressIndex = k5.s_2.z(cursor, "toAddress");
                    int subjectIndex = k5.s_2.z(cursor, "subject");
                    int bodyIndex = k5.s_2.z(cursor, "body");
                    int sentAtIndex = k5.s_2.z(cursor, "sentAt");
                    int inReplyToIndex = k5.s_2.z(cursor, "inReplyTo");
                    int threadIdIndex = k5.s_2.z(cursor, "threadId");
                    int wasAiGeneratedIndex = k5.s_2.z(cursor, "wasAiGenerated");
                    int fromAccountEmailIndex = k5.s_2.z(cursor, "fromAccountEmail");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String toAddress = cursor.isNull(toAddressIndex) ? null : cursor.getString(toAddressIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        long sentAt = cursor.getLong(sentAtIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        boolean wasAiGenerated = cursor.getInt(wasAiGeneratedIndex) != 0;
                        String fromAccountEmail = cursor.isNull(fromAccountEmailIndex) ? null : cursor.getString(fromAccountEmailIndex);
                        list.add(new SentEmailEntity(toAddress, subject, body, id, wasAiGenerated, inReplyTo, threadId, fromAccountEmail, sentAt));
                    }
                } finally {
                    cursor.close();
                    this.statement.release();
                }
                return list;
            }
            case 3: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                try {
                    // Returns the first column of the first row as an Integer. A single row
                    // holding 5 gives Integer 5, while an empty result or a NULL in that column
                    // gives null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same mapping as kind 0, with the statement released at the end.
            case 4: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                ArrayList list;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int toAddressIndex = k5.s_2.z(cursor, "toAddress");
                    int subjectIndex = k5.s_2.z(cursor, "subject");
                    int bodyIndex = k5.s_2.z(cursor, "body");
                    int sentAtIndex = k5.s_2.z(cursor, "sentAt");
                    int inReplyToIndex = k5.s_2.z(cursor, "inReplyTo");
                    int threadIdIndex = k5.s_2.z(cursor, "threadId");
                    int wasAiGeneratedIndex = k5.s_2.z(cursor, "wasAiGenerated");
                    int fromAccountEmailIndex = k5.s_2.z(cursor, "fromAccountEmail");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String toAddress = cursor.isNull(toAddressIndex) ? null : cursor.getString(toAddressIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        long sentAt = cursor.getLong(sentAtIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        boolean wasAiGenerated = cursor.getInt(wasAiGeneratedIndex) != 0;
                        String fromAccountEmail = cursor.isNull(fromAccountEmailIndex) ? null : cursor.getString(fromAccountEmailIndex);
                        list.add(new SentEmailEntity(toAddress, subject, body, id, wasAiGenerated, inReplyTo, threadId, fromAccountEmail, sentAt));
                    }
                } finally {
                    cursor.close();
                    this.statement.release();
                }
                return list;
            }
            case 5: {
                // The statement stays bound for repeated runs and is released in finalize()
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                ArrayList list;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int toAddressIndex = k5.s_2.z(cursor, "toAddress");
                    int subjectIndex = k5.s_2.z(cursor, "subject");
                    int bodyIndex = k5.s_2.z(cursor, "body");
                    int sentAtIndex = k5.s_2.z(cursor, "sentAt");
                    int inReplyToIndex = k5.s_2.z(cursor, "inReplyTo");
                    int threadIdIndex = k5.s_2.z(cursor, "threadId");
                    int wasAiGeneratedIndex = k5.s_2.z(cursor, "wasAiGenerated");
                    int fromAccountEmailIndex = k5.s_2.z(cursor, "fromAccountEmail");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String toAddress = cursor.isNull(toAddressIndex) ? null : cursor.getString(toAddressIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        long sentAt = cursor.getLong(sentAtIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        boolean wasAiGenerated = cursor.getInt(wasAiGeneratedIndex) != 0;
                        String fromAccountEmail = cursor.isNull(fromAccountEmailIndex) ? null : cursor.getString(fromAccountEmailIndex);
                        list.add(new SentEmailEntity(toAddress, subject, body, id, wasAiGenerated, inReplyTo, threadId, fromAccountEmail, sentAt));
                    }
                } finally {
                    // Unlike the other branches, this finally has no release, so repeated calls on
                    // one kind-5 instance each run rawQuery again on the same statement and open a
                    // fresh cursor.
                    cursor.close();
                }
                // Each call returns a new list built only from that call's cursor.
                return list;
            }
            // Same mapping and cleanup as kind 0.
            case 6: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                ArrayList list;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int toAddressIndex = k5.s_2.z(cursor, "toAddress");
                    int subjectIndex = k5.s_2.z(cursor, "subject");
                    int bodyIndex = k5.s_2.z(cursor, "body");
                    int sentAtIndex = k5.s_2.z(cursor, "sentAt");
                    int inReplyToIndex = k5.s_2.z(cursor, "inReplyTo");
                    int threadIdIndex = k5.s_2.z(cursor, "threadId");
                    int wasAiGeneratedIndex = k5.s_2.z(cursor, "wasAiGenerated");
                    int fromAccountEmailIndex = k5.s_2.z(cursor, "fromAccountEmail");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String toAddress = cursor.isNull(toAddressIndex) ? null : cursor.getString(toAddressIndex);
                        String subject = cursor.isNull(subjectIndex) ? null : cursor.getString(subjectIndex);
                        String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                        long sentAt = cursor.getLong(sentAtIndex);
                        String inReplyTo = cursor.isNull(inReplyToIndex) ? null : cursor.getString(inReplyToIndex);
                        String threadId = cursor.isNull(threadIdIndex) ? null : cursor.getString(threadIdIndex);
                        boolean wasAiGenerated = cursor.getInt(wasAiGeneratedIndex) != 0;
                        String fromAccountEmail = cursor.isNull(fromAccountEmailIndex) ? null : cursor.getString(fromAccountEmailIndex);
                        list.add(new SentEmailEntity(toAddress, subject, body, id, wasAiGenerated, inReplyTo, threadId, fromAccountEmail, sentAt));
                    }
                } finally {
                    cursor.close();
                    this.statement.release();
                }
                return list;
            }
            // Reached by any kind outside 0 through 6, negative values included, and reads the way
            // kind 3 does.
            default: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.statement);
                try {
                    // One row holding 2 gives Integer 2; no rows, or a NULL in the first column,
                    // gives null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    this.statement.release();
                }
            }
        }
    }

    /**
     * finalize runs only when the garbage collector reclaims the object, at no fixed time, so a
     * kind-5 statement stays unreleased until then.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            // Kind 5 releases the statement that call left open.
            case 5:
                this.statement.release();
                return;
            // Every other kind already released its statement inside call, so only the superclass
            // finalize runs here.
            default:
                super.finalize();
                return;
        }
    }
}
