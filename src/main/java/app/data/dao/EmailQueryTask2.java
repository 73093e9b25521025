/*
 * Turns the cursor from a prepared query into a list, with kind choosing both the row shape and
 * whether the query is released. Kinds 0, 1 and 2 build 25-column EmailEntity rows by position.
 * Kind 3 collects the first column as strings, and kind 4 and every other value build
 * SenderSuggestion pairs. In EmailDao, getSentEmails uses kind 2, while searchSenders and
 * searchRecipients use 4 and 5. Every branch closes its cursor in finally; kinds 1, 3, 4 and the
 * default also release the query there.
 */
package app.data.dao;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.emailui.EmailUiKt;
import y4.x_2;

public final class EmailQueryTask2 implements Callable {
    /**
     * Picks the branch in both call and finalize; any value other than 0 to 4 runs the default
     * branch.
     */
    public final int kind;
    public final EmailDao dao;
    /**
     * Once given to this task, it is released either in call's finally or in finalize, depending
     * on kind.
     */
    public final x_2 query;

    public EmailQueryTask2(EmailDao emailDao, x_2 query, int kind) {
        this.kind = kind;
        this.dao = emailDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        x_2 query = this.query;
        EmailDao emailDao = this.dao;
        switch (kind) {
            case 0:
                // Cursor indices follow the column order EmailDao lists, from 0 for id to 24 for
                // updatedAt. The ninth constructor argument is a null literal, so cursor column 8
                // lands in the tenth argument and every later column sits one place further on.
                // The final argument is null as well.
                Cursor rawQuery = EmailUiKt.rawQuery(emailDao.database, query);
                try {
                    // getCount sizes the list up front. The finally closes the cursor even if a
                    // getter throws partway through a row.
                    ArrayList arrayList = new ArrayList(rawQuery.getCount());
                    while (rawQuery.moveToNext()) {
                        // Columns 6, 23 and 24 are read with getLong and no null check. Column 10
                        // becomes a nullable Double. Columns 14 to 18 become true for any nonzero
                        // int, so a stored 2 reads as true.
                        arrayList.add(new EmailEntity(rawQuery.isNull(0) ? null : rawQuery.getString(0), rawQuery.isNull(1) ? null : rawQuery.getString(1), rawQuery.isNull(2) ? null : rawQuery.getString(2), rawQuery.isNull(3) ? null : rawQuery.getString(3), rawQuery.isNull(4) ? null : rawQuery.getString(4), rawQuery.isNull(5) ? null : rawQuery.getString(5), rawQuery.getLong(6), rawQuery.isNull(7) ? null : rawQuery.getString(7), null, rawQuery.isNull(8) ? null : rawQuery.getString(8), rawQuery.isNull(9) ? null : rawQuery.getString(9), rawQuery.isNull(10) ? null : Double.valueOf(rawQuery.getDouble(10)), rawQuery.isNull(11) ? null : rawQuery.getString(11), rawQuery.isNull(12) ? null : rawQuery.getString(12), rawQuery.isNull(13) ? null : rawQuery.getString(13), rawQuery.getInt(14) != 0, rawQuery.getInt(15) != 0, rawQuery.getInt(16) != 0, rawQuery.getInt(17) != 0, rawQuery.getInt(18) != 0, rawQuery.isNull(19) ? null : rawQuery.getString(19), rawQuery.isNull(20) ? null : rawQuery.getString(20), rawQuery.isNull(21) ? null : rawQuery.getString(21), rawQuery.isNull(22) ? null : rawQuery.getString(22), rawQuery.getLong(23), rawQuery.getLong(24), null));
                    }
                    return arrayList;
                } finally {
                    rawQuery.close();
                }
            case 1:
                // Same mapping as kind 0; only the finally differs, releasing the query after the
                // cursor is closed.
                Cursor rawQuery1 = EmailUiKt.rawQuery(emailDao.database, query);
                try {
                    ArrayList arrayList2 = new ArrayList(rawQuery1.getCount());
                    while (rawQuery1.moveToNext()) {
                        arrayList2.add(new EmailEntity(rawQuery1.isNull(0) ? null : rawQuery1.getString(0), rawQuery1.isNull(1) ? null : rawQuery1.getString(1), rawQuery1.isNull(2) ? null : rawQuery1.getString(2), rawQuery1.isNull(3) ? null : rawQuery1.getString(3), rawQuery1.isNull(4) ? null : rawQuery1.getString(4), rawQuery1.isNull(5) ? null : rawQuery1.getString(5), rawQuery1.getLong(6), rawQuery1.isNull(7) ? null : rawQuery1.getString(7), null, rawQuery1.isNull(8) ? null : rawQuery1.getString(8), rawQuery1.isNull(9) ? null : rawQuery1.getString(9), rawQuery1.isNull(10) ? null : Double.valueOf(rawQuery1.getDouble(10)), rawQuery1.isNull(11) ? null : rawQuery1.getString(11), rawQuery1.isNull(12) ? null : rawQuery1.getString(12), rawQuery1.isNull(13) ? null : rawQuery1.getString(13), rawQuery1.getInt(14) != 0, rawQuery1.getInt(15) != 0, rawQuery1.getInt(16) != 0, rawQuery1.getInt(17) != 0, rawQuery1.getInt(18) != 0, rawQuery1.isNull(19) ? null : rawQuery1.getString(19), rawQuery1.isNull(20) ? null : rawQuery1.getString(20), rawQuery1.isNull(21) ? null : rawQuery1.getString(21), rawQuery1.isNull(22) ? null : rawQuery1.getString(22), rawQuery1.getLong(23), rawQuery1.getLong(24), null));
                    }
                    return arrayList2;
                } finally {
                    rawQuery1.close();
                    // The cursor is closed before the query is released; every releasing branch
                    // keeps this order.
                    query.release();
                }
            case 2:
                // Same mapping as kind 0. getSentEmails passes this kind to d_2.a, and this
                // finally releases nothing.
                Cursor rawQuery2 = EmailUiKt.rawQuery(emailDao.database, query);
                try {
                    ArrayList arrayList3 = new ArrayList(rawQuery2.getCount());
                    while (rawQuery2.moveToNext()) {
                        arrayList3.add(new EmailEntity(rawQuery2.isNull(0) ? null : rawQuery2.getString(0), rawQuery2.isNull(1) ? null : rawQuery2.getString(1), rawQuery2.isNull(2) ? null : rawQuery2.getString(2), rawQuery2.isNull(3) ? null : rawQuery2.getString(3), rawQuery2.isNull(4) ? null : rawQuery2.getString(4), rawQuery2.isNull(5) ? null : rawQuery2.getString(5), rawQuery2.getLong(6), rawQuery2.isNull(7) ? null : rawQuery2.getString(7), null, rawQuery2.isNull(8) ? null : rawQuery2.getString(8), rawQuery2.isNull(9) ? null : rawQuery2.getString(9), rawQuery2.isNull(10) ? null : Double.valueOf(rawQuery2.getDouble(10)), rawQuery2.isNull(11) ? null : rawQuery2.getString(11), rawQuery2.isNull(12) ? null : rawQuery2.getString(12), rawQuery2.isNull(13) ? null : rawQuery2.getString(13), rawQuery2.getInt(14) != 0, rawQuery2.getInt(15) != 0, rawQuery2.getInt(16) != 0, rawQuery2.getInt(17) != 0, rawQuery2.getInt(18) != 0, rawQuery2.isNull(19) ? null : rawQuery2.getString(19), rawQuery2.isNull(20) ? null : rawQuery2.getString(20), rawQuery2.isNull(21) ? null : rawQuery2.getString(21), rawQuery2.isNull(22) ? null : rawQuery2.getString(22), rawQuery2.getLong(23), rawQuery2.getLong(24), null));
                    }
                    return arrayList3;
                } finally {
                    rawQuery2.close();
                }
            case 3:
                // Collects column 0 of each row as a nullable string; a query with no rows gives
                // an empty list.
                Cursor rawQuery3 = EmailUiKt.rawQuery(emailDao.database, query);
                try {
                    ArrayList arrayList4 = new ArrayList(rawQuery3.getCount());
                    while (rawQuery3.moveToNext()) {
                        arrayList4.add(rawQuery3.isNull(0) ? null : rawQuery3.getString(0));
                    }
                    return arrayList4;
                } finally {
                    rawQuery3.close();
                    query.release();
                }
            case 4:
                // Pairs the text in column 0 with the long in column 1, which the searchSenders
                // SQL names fromAddress and lastDate.
                Cursor rawQuery4 = EmailUiKt.rawQuery(emailDao.database, query);
                try {
                    ArrayList arrayList5 = new ArrayList(rawQuery4.getCount());
                    while (rawQuery4.moveToNext()) {
                        arrayList5.add(new SenderSuggestion(rawQuery4.isNull(0) ? null : rawQuery4.getString(0), rawQuery4.getLong(1)));
                    }
                    return arrayList5;
                } finally {
                    rawQuery4.close();
                    query.release();
                }
            default:
                // Reached by kind 5 from searchRecipients and by any other unmatched value; it
                // uses the same SenderSuggestion mapping as kind 4.
                Cursor rawQuery5 = EmailUiKt.rawQuery(emailDao.database, query);
                try {
                    ArrayList arrayList6 = new ArrayList(rawQuery5.getCount());
                    while (rawQuery5.moveToNext()) {
                        arrayList6.add(new SenderSuggestion(rawQuery5.isNull(0) ? null : rawQuery5.getString(0), rawQuery5.getLong(1)));
                    }
                    return arrayList6;
                } finally {
                    rawQuery5.close();
                    query.release();
                }
        }
    }

    // Kinds 0 and 2 keep their query open across calls and release it here.
    @Override
    public void finalize() throws Throwable {
        // Kinds 0 and 2 return without calling super.finalize. Every other kind calls it and
        // releases nothing here, since call already released its query.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
