/*
 * Runs a read query against the owning SpamDomainDao's database and shapes the cursor according to
 * type. Type 0 gives the first row as a SpamDomainEntity, or null. Type 1 gives a list of
 * first-column strings. Any other type gives every row as a SpamDomainEntity. The cursor is closed
 * before call() returns in every branch. Types 0 and 1 also release the query at once, while type
 * 2 leaves that release to finalize().
 */
package app.data.dao;

import android.database.Cursor;

import app.cursor.CursorIndex;
import app.database.RoomSqlQuery;
import app.emailui.EmailUiKt;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SpamDomainQueryTask implements Callable {
    /**
     * finalize() also reads this field and releases the query only when it is 2.
     */
    public final int type;
    public final SpamDomainDao owner;
    public final RoomSqlQuery query;

    public SpamDomainQueryTask(SpamDomainDao spamDomainDao, RoomSqlQuery roomSqlQuery, int type) {
        this.type = type;
        this.owner = spamDomainDao;
        this.query = roomSqlQuery;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                RAIDatabase_Impl database = this.owner.database;
                RoomSqlQuery roomSqlQuery = this.query;
                Cursor cursor = EmailUiKt.rawQuery(database, roomSqlQuery);
                Object object;
                // Column positions are looked up by name before any row is read, so the entity
                // fields do not depend on the query's column order.
                try {
                    int idIndex = CursorIndex.getColumnIndex(cursor, "id");
                    int domainIndex = CursorIndex.getColumnIndex(cursor, "domain");
                    int createdAtIndex = CursorIndex.getColumnIndex(cursor, "createdAt");
                    int enabledIndex = CursorIndex.getColumnIndex(cursor, "enabled");
                    object = null;
                    // Only the first row is read and extra rows are ignored. An empty result
                    // leaves object null, which is then returned.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String domain = cursor.isNull(domainIndex) ? null : cursor.getString(domainIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        // Any nonzero stored value maps to true, so 1 gives enabled and 0 gives
                        // disabled.
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        object = new SpamDomainEntity(id, domain, createdAt, enabled);
                    }
                } finally {
                    // Closing the cursor and releasing the query in finally makes both happen even
                    // if a column read throws.
                    cursor.close();
                    roomSqlQuery.release();
                }
                return object;
            }
            case 1: {
                RAIDatabase_Impl database = this.owner.database;
                RoomSqlQuery roomSqlQuery = this.query;
                Cursor cursor = EmailUiKt.rawQuery(database, roomSqlQuery);
                ArrayList list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is read by position, not by name, so the query must put the
                        // wanted value first. SQL NULL stays a null element in the list.
                        list.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    roomSqlQuery.release();
                }
                return list;
            }
            default: {
                Cursor cursor = EmailUiKt.rawQuery(this.owner.database, this.query);
                ArrayList list;
                try {
                    int idIndex = CursorIndex.getColumnIndex(cursor, "id");
                    int domainIndex = CursorIndex.getColumnIndex(cursor, "domain");
                    int createdAtIndex = CursorIndex.getColumnIndex(cursor, "createdAt");
                    int enabledIndex = CursorIndex.getColumnIndex(cursor, "enabled");
                    // The list is presized from getCount. An empty cursor yields an empty list,
                    // never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String domain = cursor.isNull(domainIndex) ? null : cursor.getString(domainIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        list.add(new SpamDomainEntity(id, domain, createdAt, enabled));
                    }
                } finally {
                    // the query itself is released in finalize()
                    cursor.close();
                }
                return list;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Type 2 skips super.finalize() and only releases the query. Every other type runs
        // super.finalize() and returns.
        switch (this.type) {
            default: {
                super.finalize();
                return;
            }
            case 2: 
        }
        this.query.release();
    }
}
