/*
 * Keeps a RAIDatabase_Impl together with an EmailInsertAdapter and a SqlStatement, both built in
 * the constructor from that same database, so every member works against one database instance.
 */
package app.data.dao;

import app.vector.EmailInsertAdapter;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

public final class ContentMaintenanceDao {

    public final RAIDatabase_Impl database;

    public final EmailInsertAdapter insertionAdapter;
    public final SqlStatement deleteStatement;

    public ContentMaintenanceDao(final RAIDatabase_Impl database) {
        super();
        this.database = database;
        this.insertionAdapter = new EmailInsertAdapter(database, 8);
        this.deleteStatement = new SqlStatement(database, 10);
        new SqlStatement(database, 11);
    }
}
