/*
 * Runs one parameterised statement on a PreGeneratedContentDao's database when called. It takes
 * the statement from the DAO's localUpdater through a, binds the email id, the fixed text "local"
 * and two timestamps, runs n and p between the database's c and k calls, and then passes the
 * statement to the updater's l.
 */
package app.data.dao;

import java.util.concurrent.Callable;

public final class ContentUpdateTask2 implements Callable {
    public final PreGeneratedContentDao dao;
    public final String emailId;
    public final long createdAt;
    public final long completedAt;

    public ContentUpdateTask2(final PreGeneratedContentDao dao, final String emailId, final long createdAt, final long completedAt) {
        this.dao = dao;
        this.emailId = emailId;
        this.createdAt = createdAt;
        this.completedAt = completedAt;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        com.google.crypto.tink.internal.h_2 updater = this.dao.localUpdater;
        y4.w_2 database = this.dao.database;
        c5.h_2 sqlStatement = updater.a();
        // Positions are fixed: 1 is emailId, 2 is the literal "local", 3 is createdAt and 4 is
        // completedAt.
        sqlStatement.j(1, this.emailId);
        sqlStatement.j(2, "local");
        sqlStatement.C(3, this.createdAt);
        sqlStatement.C(4, this.completedAt);
        // Two nested finally blocks set the order: k runs whether or not n or p throws, and l
        // always runs after k.
        try {
            database.c();
            try {
                sqlStatement.n();
                database.p();
            } finally {
                database.k();
            }
        } finally {
            updater.l(sqlStatement);
        }
        return w9.z_2.a;
    }
}
