/*
 * Runs one write of an email account entity against the DAO's database as a Callable that returns
 * Kotlin's Unit. Operation 0 passes the entity to the DAO's insertAdapter, and any other operation
 * value passes it to accountUpdater.
 */
package app.data.dao;

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EmailAccountWriter implements Callable {
    public final EmailAccountEntity _entity;
    public final int operation;
    public final EmailAccountDao dao;

    public EmailAccountWriter(EmailAccountDao emailAccountDao, EmailAccountEntity emailAccountEntity, int operation) {
        this.operation = operation;
        this.dao = emailAccountDao;
        this._entity = emailAccountEntity;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                // The database call c comes before the write, and k sits in finally, so k still
                // runs when the write throws; p is reached only if the write returns normally.
                this.dao.__db.c();
                try {
                    EmailAccountDao emailAccountDao = this.dao;
                    emailAccountDao.insertAdapter.q(this._entity);
                    this.dao.__db.p();
                    return Unit.INSTANCE;
                } finally {
                    this.dao.__db.k();
                }
            default:
                this.dao.__db.c();
                try {
                    this.dao.accountUpdater.o(this._entity);
                    this.dao.__db.p();
                    return Unit.INSTANCE;
                } finally {
                    this.dao.__db.k();
                }
        }
    }
}
