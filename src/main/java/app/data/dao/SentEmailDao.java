/*
 * Reads the sent_emails table. Each method builds a RoomSqlQuery, binds its arguments by position
 * and hands it, with a SentEmailQuery of a given kind, to QueryExecutor. getAllSentEmails returns
 * a flow built over the sent_emails table, while the other methods run once and deliver through
 * the LoadAnalyticsJob passed in. The constructor also prepares the insert adapter and the update
 * adapter that TimestampUpdateTask uses for its non-zero kinds.
 */
package app.data.dao;

import app.analytics.LoadAnalyticsJob;
import app.compose.FlowCollectorWrapper;
import app.vector.EmailInsertAdapter;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

import util.ComposeUtilsKt;

import persistence.QueryExecutor;
import persistence.RoomSqlQuery;

public final class SentEmailDao {
    public final RAIDatabase_Impl database;
    public final EmailInsertAdapter entityAdapter;
    public final SharedStatementAdapter entityUpdateAdapter;

    public SentEmailDao(RAIDatabase_Impl database) {
        this.database = database;
        this.entityAdapter = new EmailInsertAdapter(database, 9);
        this.entityUpdateAdapter = new SharedStatementAdapter(database, 12);
        new SharedStatementAdapter(database, 13);
    }

    public final FlowCollectorWrapper getAllSentEmails() {
        // The first argument to create equals the number of ? placeholders in the SQL: 0 here, and
        // 1 or 2 in the methods below.
        RoomSqlQuery query = RoomSqlQuery.create(0, "SELECT * FROM sent_emails ORDER BY sentAt DESC");
        // Only sent_emails is named in the table array, matching the single table the query reads.
        return QueryExecutor.createFlow(this.database, new String[]{"sent_emails"}, new SentEmailQuery(this, query, 5));
    }

    public final Object countSentSince(long j, LoadAnalyticsJob loadAnalyticsJob) {
        // sentAt >= ? is inclusive: with j = 1000, a row sent at exactly 1000 is counted.
        RoomSqlQuery query = RoomSqlQuery.create(1, "SELECT COUNT(*) FROM sent_emails WHERE sentAt >= ?");
        return QueryExecutor.execute(this.database, ComposeUtilsKt.bindLong(query, 1, j), new SentEmailQuery(this, query, 7), loadAnalyticsJob);
    }

    public final Object countSentSinceFrom(String str, long from, LoadAnalyticsJob register) {
        RoomSqlQuery statement;
        statement = RoomSqlQuery.create(2, "SELECT COUNT(*) FROM sent_emails WHERE fromAccountEmail = ? AND sentAt >= ?");
        // The account string binds to position 1 and the time to position 2, matching the order of
        // the placeholders in the WHERE clause.
        statement.bindString(1, str);
        return QueryExecutor.execute(this.database, ComposeUtilsKt.bindLong(statement, 2, from), new SentEmailQuery(this, statement, 3), register);
    }

    public final Object getSentSince(long j, LoadAnalyticsJob loadAnalyticsJob) {
        RoomSqlQuery query = RoomSqlQuery.create(1, "SELECT * FROM sent_emails WHERE sentAt >= ? ORDER BY sentAt DESC");
        return QueryExecutor.execute(this.database, ComposeUtilsKt.bindLong(query, 1, j), new SentEmailQuery(this, query, 0), loadAnalyticsJob);
    }

    public final Object getSentSinceFrom(String str, long from, LoadAnalyticsJob register) {
        RoomSqlQuery statement;
        statement = RoomSqlQuery.create(2, "SELECT * FROM sent_emails WHERE fromAccountEmail = ? AND sentAt >= ? ORDER BY sentAt DESC");
        statement.bindString(1, str);
        return QueryExecutor.execute(this.database, ComposeUtilsKt.bindLong(statement, 2, from), new SentEmailQuery(this, statement, 4), register);
    }
}
