/*
 * Holds the database and the statement objects used for spam domain writes. All of them are
 * created once in the constructor: an EmailInsertAdapter with index 14 and SharedStatementAdapters
 * with indexes 23, 24 and 25.
 */
package app.data.dao;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

import app.vector.EmailInsertAdapter;

public final class SpamDomainDao {
    public final RAIDatabase_Impl database;
    public final EmailInsertAdapter adapter;
    public final SharedStatementAdapter deleteDomainStatement;
    public final SharedStatementAdapter enableDomainStatement;

    public SpamDomainDao(RAIDatabase_Impl database) {
        super();
        this.database = database;
        EmailInsertAdapter emailInsertAdapter = new EmailInsertAdapter(database, 14);
        this.adapter = emailInsertAdapter;
        this.deleteDomainStatement = new SharedStatementAdapter(database, 23);
        this.enableDomainStatement = new SharedStatementAdapter(database, 24);
        new SharedStatementAdapter(database, 25);
    }
}
