package app.data.dao;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

import app.vector.EmailInsertAdapter;

/**
 * Keeps only the database reference; nothing else is stored on this class.
 */
public final class SecondaryEmailDao {
    public final RAIDatabase_Impl database;

    public SecondaryEmailDao(RAIDatabase_Impl roomDatabase) {
        this.database = roomDatabase;
        // Built here although this DAO keeps no reference to them.
        new EmailInsertAdapter(roomDatabase, 6);
        new EmailSqlStatement(roomDatabase, 4);
    }
}
