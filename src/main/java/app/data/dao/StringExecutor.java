/*
 * Runs one single-domain write for the blocked-domain DAO as a Callable that returns Unit.
 * Operation 0 binds the domain to a statement from domainInserter, and any other value binds it to
 * one from domainDeleter. The statement is then executed with n between the database's c and k
 * calls.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringExecutor implements Callable {
    public final String _domain;
    public final int operation;
    public final SpamBlockedDomainDao dao;

    public StringExecutor(SpamBlockedDomainDao spamBlockedDomainDao, String domain, int operation) {
        this.operation = operation;
        this.dao = spamBlockedDomainDao;
        this._domain = domain;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                // The statement obtained from a() is given to l() in the outer finally, which runs
                // after the inner finally has called k, whether or not n() throws.
                c5.h_2 insertStatement = this.dao.domainInserter.a();
                insertStatement.j(1, this._domain);
                try {
                    this.dao.__db.c();
                    try {
                        insertStatement.n();
                        this.dao.__db.p();
                    } finally {
                        this.dao.__db.k();
                    }
                } finally {
                    this.dao.domainInserter.l(insertStatement);
                }
                return Unit.INSTANCE;
            default:
                c5.h_2 deleteStatement = this.dao.domainDeleter.a();
                String domain = this._domain;
                // A null domain goes to T(1) instead of j(1, domain), so parameter 1 is still set
                // when the domain is absent.
                if (domain == null) {
                    deleteStatement.T(1);
                } else {
                    deleteStatement.j(1, domain);
                }
                try {
                    this.dao.__db.c();
                    try {
                        deleteStatement.n();
                        this.dao.__db.p();
                    } finally {
                        this.dao.__db.k();
                    }
                } finally {
                    this.dao.domainDeleter.l(deleteStatement);
                }
                return Unit.INSTANCE;
        }
    }
}
