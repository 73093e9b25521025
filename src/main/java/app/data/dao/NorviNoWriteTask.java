/*
 * Performs one write on a NorviNoDao inside a database transaction: kind 0 inserts the entity and
 * returns its new row id as a Long, and any other kind updates it and returns VoidResult.INSTANCE.
 */
package app.data.dao;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;

import java.util.concurrent.Callable;

import core.VoidResult;
import persistence.SqlDatabase;

public final class NorviNoWriteTask implements Callable {

    public final int kind;
    public final NorviNoDao owner;
    public final NorviNoEntity entity;

    public NorviNoWriteTask(NorviNoDao norviNoDao, NorviNoEntity norviNoEntity, int kind) {
        this.kind = kind;
        this.owner = norviNoDao;
        this.entity = norviNoEntity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                NorviNoDao dao = this.owner;
                SqlDatabase roomDatabase = dao.database;
                // setTransactionSuccessful is reached only if the insert returns normally. On an
                // exception, endTransaction in the finally ends the transaction without that mark,
                // so the insert is not committed.
                roomDatabase.beginTransaction();
                try {
                    Long l = dao.insertAdapter.insertAndReturnId(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return l;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                NorviNoDao norviNoDao = this.owner;
                SqlDatabase roomDatabase2 = norviNoDao.database;
                roomDatabase2.beginTransaction();
                try {
                    // Follows the same begin, mark and end sequence as the insert branch.
                    norviNoDao.entityAdapter.update(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return VoidResult.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
