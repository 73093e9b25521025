/*
 * Makes one change for a PreGeneratedContentEntity against the DAO's database when called. It uses
 * the DAO's insertion adapter for kind 0 and its deletion adapter for any other kind. In both
 * branches the adapter call sits between the database's c and k calls: p is reached only if the
 * adapter call returns normally, and k always runs.
 */
package app.data.dao;

import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity;

import java.util.concurrent.Callable;

public final class PreGeneratedWriteTask implements Callable {
    // 0 inserts the entity, others delete it
    public final int kind;
    public final PreGeneratedContentDao dao;
    public final PreGeneratedContentEntity entity;

    public PreGeneratedWriteTask(final PreGeneratedContentDao dao, final PreGeneratedContentEntity entity, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                y4.w_2 database = this.dao.database;
                database.c();
                Long l;
                try {
                    l = this.dao.insertionAdapter.r(this.entity);
                    database.p();
                } finally {
                    database.k();
                }
                // Kind 0 returns the Long produced by the adapter's r, which may be null for the
                // caller to handle; the other branch returns the constant w9.z_2.a.
                return l;
            }
            default: {
                y4.w_2 database = this.dao.database;
                database.c();
                try {
                    this.dao.deletionAdapter.o(this.entity);
                    database.p();
                } finally {
                    database.k();
                }
                return w9.z_2.a;
            }
        }
    }
}
