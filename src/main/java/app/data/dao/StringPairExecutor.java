/*
 * Runs one two-parameter statement for an email account as a Callable, using the DAO's
 * accountSetActive statement for operation 0 and accountSetSignature for any other value. Both
 * branches bind the account id at index 1 and the value at index 2, then execute with n between
 * the database's c and k calls and return Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringPairExecutor implements Callable {
    public final String _accountId;
    public final String _value;
    public final int operation;
    public final EmailAccountDao dao;

    public StringPairExecutor(EmailAccountDao emailAccountDao, String accountId, String value, int operation) {
        this.operation = operation;
        this.dao = emailAccountDao;
        this._accountId = accountId;
        this._value = value;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                c5.h_2 activeStatement = this.dao.accountSetActive.a();
                String accountId = this._accountId;
                // Each null argument goes to T with its index instead of j, so a null id with a
                // non-null value calls T(1) and then j(2, value).
                if (accountId == null) {
                    activeStatement.T(1);
                } else {
                    activeStatement.j(1, accountId);
                }
                String value = this._value;
                if (value == null) {
                    activeStatement.T(2);
                } else {
                    activeStatement.j(2, value);
                }
                try {
                    // The return inside the try still runs both finally blocks in order, first k
                    // on the database and then l with the statement, and the same holds when n()
                    // throws.
                    this.dao.__db.c();
                    try {
                        activeStatement.n();
                        this.dao.__db.p();
                        return Unit.INSTANCE;
                    } finally {
                        this.dao.__db.k();
                    }
                } finally {
                    this.dao.accountSetActive.l(activeStatement);
                }
            default:
                // The binding and the finally order are the same as in operation 0; only the
                // statement source changes, to accountSetSignature.
                c5.h_2 signatureStatement = this.dao.accountSetSignature.a();
                String signatureAccountId = this._accountId;
                if (signatureAccountId == null) {
                    signatureStatement.T(1);
                } else {
                    signatureStatement.j(1, signatureAccountId);
                }
                String signatureValue = this._value;
                if (signatureValue == null) {
                    signatureStatement.T(2);
                } else {
                    signatureStatement.j(2, signatureValue);
                }
                try {
                    this.dao.__db.c();
                    try {
                        signatureStatement.n();
                        this.dao.__db.p();
                        return Unit.INSTANCE;
                    } finally {
                        this.dao.__db.k();
                    }
                } finally {
                    this.dao.accountSetSignature.l(signatureStatement);
                }
        }
    }
}
