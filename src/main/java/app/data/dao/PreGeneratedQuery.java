/*
 * Reads pre-generated content rows from a bound query run on the DAO's database, and returns them
 * in the form that kind selects: one PreGeneratedContentEntity or null, an ArrayList of them, or
 * one Integer or null. The query is built by a caller such as
 * PreGeneratedContentDao.findCompleted, which uses kind 0. Every branch closes its cursor and then
 * releases the query in finally, so ownership of the query passes to this object.
 */
package app.data.dao;

import android.database.Cursor;

import app.emailui.EmailUiKt;

import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PreGeneratedQuery implements Callable {
    // 0 and 1 read a single entity, 2 reads a list, others read a single integer
    public final int kind;
    /**
     * Only its database field is read, as the target of rawQuery.
     */
    public final PreGeneratedContentDao dao;
    /**
     * Already bound by the caller; every branch of call releases it once its cursor is closed.
     */
    public final y4.x_2 query;

    public PreGeneratedQuery(final PreGeneratedContentDao dao, final y4.x_2 query, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Any kind other than 0, 1 or 2, negative values included, falls to the default branch.
        switch (this.kind) {
            case 0: {
                // rawQuery runs before the try, so the finally below only covers reading from the
                // cursor it returns.
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.query);
                PreGeneratedContentEntity result;
                try {
                    // The eight column indexes are obtained once, before any row is read, and the
                    // same values serve for the row below.
                    int idIndex = k5.s_2.z(cursor, "id");
                    int emailIdIndex = k5.s_2.z(cursor, "emailId");
                    int toneIndex = k5.s_2.z(cursor, "tone");
                    int contentIndex = k5.s_2.z(cursor, "content");
                    int statusIndex = k5.s_2.z(cursor, "status");
                    int aiSourceIndex = k5.s_2.z(cursor, "aiSource");
                    int createdAtIndex = k5.s_2.z(cursor, "createdAt");
                    int completedAtIndex = k5.s_2.z(cursor, "completedAt");
                    result = null;
                    // moveToFirst is false on an empty result, which leaves result null. When
                    // several rows match, only the first is read: two rows give the entity for the
                    // first row, and the second row is ignored.
                    if (cursor.moveToFirst()) {
                        // Text columns go through isNull so that a SQL NULL becomes a Java null;
                        // id and the two timestamps are read with getLong without that check.
                        long id = cursor.getLong(idIndex);
                        String emailId = cursor.isNull(emailIdIndex) ? null : cursor.getString(emailIdIndex);
                        String tone = cursor.isNull(toneIndex) ? null : cursor.getString(toneIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                        String aiSource = cursor.isNull(aiSourceIndex) ? null : cursor.getString(aiSourceIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long completedAt = cursor.getLong(completedAtIndex);
                        // The constructor arguments follow the column order exactly, unlike
                        // SentEmailEntity in SentEmailQuery.
                        result = new PreGeneratedContentEntity(id, emailId, tone, content, status, aiSource, createdAt, completedAt);
                    }
                } finally {
                    // The cursor is closed before the query is released, and both steps run even
                    // when reading a column throws.
                    cursor.close();
                    this.query.release();
                }
                return result;
            }
            // Reads exactly as kind 0 does: first row only, and null when there are no rows.
            case 1: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.query);
                PreGeneratedContentEntity result;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int emailIdIndex = k5.s_2.z(cursor, "emailId");
                    int toneIndex = k5.s_2.z(cursor, "tone");
                    int contentIndex = k5.s_2.z(cursor, "content");
                    int statusIndex = k5.s_2.z(cursor, "status");
                    int aiSourceIndex = k5.s_2.z(cursor, "aiSource");
                    int createdAtIndex = k5.s_2.z(cursor, "createdAt");
                    int completedAtIndex = k5.s_2.z(cursor, "completedAt");
                    result = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String emailId = cursor.isNull(emailIdIndex) ? null : cursor.getString(emailIdIndex);
                        String tone = cursor.isNull(toneIndex) ? null : cursor.getString(toneIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                        String aiSource = cursor.isNull(aiSourceIndex) ? null : cursor.getString(aiSourceIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long completedAt = cursor.getLong(completedAtIndex);
                        result = new PreGeneratedContentEntity(id, emailId, tone, content, status, aiSource, createdAt, completedAt);
                    }
                } finally {
                    cursor.close();
                    this.query.release();
                }
                return result;
            }
            case 2: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.query);
                ArrayList list;
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int emailIdIndex = k5.s_2.z(cursor, "emailId");
                    int toneIndex = k5.s_2.z(cursor, "tone");
                    int contentIndex = k5.s_2.z(cursor, "content");
                    int statusIndex = k5.s_2.z(cursor, "status");
                    int aiSourceIndex = k5.s_2.z(cursor, "aiSource");
                    int createdAtIndex = k5.s_2.z(cursor, "createdAt");
                    int completedAtIndex = k5.s_2.z(cursor, "completedAt");
                    // getCount sizes the list up front; an empty result gives an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    // moveToNext from the cursor's starting position visits every row once, so the
                    // list keeps the order in which the cursor returns rows.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String emailId = cursor.isNull(emailIdIndex) ? null : cursor.getString(emailIdIndex);
                        String tone = cursor.isNull(toneIndex) ? null : cursor.getString(toneIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                        String aiSource = cursor.isNull(aiSourceIndex) ? null : cursor.getString(aiSourceIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long completedAt = cursor.getLong(completedAtIndex);
                        list.add(new PreGeneratedContentEntity(id, emailId, tone, content, status, aiSource, createdAt, completedAt));
                    }
                } finally {
                    cursor.close();
                    this.query.release();
                }
                return list;
            }
            default: {
                Cursor cursor = EmailUiKt.rawQuery(this.dao.database, this.query);
                try {
                    // Returns the first column of the first row as an Integer, whatever that
                    // column is named. One row holding 3 gives Integer 3; no rows, or a NULL in
                    // that column, gives null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
        }
    }
}
