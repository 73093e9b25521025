/*
 * Runs one of three statements from the PreGeneratedContentDao, chosen by kind, with the stored
 * timestamp bound as a parameter. Each branch takes its statement from the updater's a, binds
 * values, and runs n and p between the database's c and k. An outer finally then hands the
 * statement to the updater's l, so l follows k even when execution throws.
 */
package app.data.dao;

import java.util.concurrent.Callable;

public final class StatusUpdateTask implements Callable {
    // Selects which of the DAO's update statements runs
    public final int kind;
    public final PreGeneratedContentDao dao;
    /**
     * Bound at position 2 for kind 0, and at position 1 for every other kind.
     */
    public final long timestamp;

    public StatusUpdateTask(final PreGeneratedContentDao dao, final long timestamp, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                com.google.crypto.tink.internal.h_2 updater = this.dao.statusUpdater;
                y4.w_2 database = this.dao.database;
                c5.h_2 statement = updater.a();
                // Kind 0 binds the literal "generating" at position 1 before the timestamp, so its
                // statement takes two parameters where the other branches take one.
                statement.j(1, "generating");
                statement.C(2, this.timestamp);
                try {
                    database.c();
                    try {
                        statement.n();
                        database.p();
                    } finally {
                        database.k();
                    }
                } finally {
                    updater.l(statement);
                }
                return w9.z_2.a;
            }
            case 1: {
                com.google.crypto.tink.internal.h_2 updater = this.dao.clearUpdater;
                y4.w_2 database = this.dao.database;
                c5.h_2 statement = updater.a();
                statement.C(1, this.timestamp);
                try {
                    database.c();
                    try {
                        statement.n();
                        database.p();
                    } finally {
                        database.k();
                    }
                } finally {
                    updater.l(statement);
                }
                return w9.z_2.a;
            }
            default: {
                // Any kind other than 0 or 1 selects deleteUpdater, so an out-of-range value still
                // runs a statement rather than failing.
                com.google.crypto.tink.internal.h_2 updater = this.dao.deleteUpdater;
                y4.w_2 database = this.dao.database;
                c5.h_2 statement = updater.a();
                statement.C(1, this.timestamp);
                try {
                    database.c();
                    try {
                        statement.n();
                        database.p();
                    } finally {
                        database.k();
                    }
                } finally {
                    updater.l(statement);
                }
                return w9.z_2.a;
            }
        }
    }
}
