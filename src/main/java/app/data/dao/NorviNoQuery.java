/*
 * Maps cursor rows from smart-box queries into result objects when a query runner invokes it as a
 * Callable, and queryType picks both the mapping and the result shape. Each branch opens a cursor
 * with ma.a_2.G over the DAO's database and the statement, and finds column indexes by name
 * through k5.s_2.z. Every branch closes its cursor in finally. Types 1 to 3 and the default branch
 * also release the statement there, while type 0 keeps it and releases it only in finalize, so the
 * statement stays usable across repeated calls of a type 0 instance.
 */
package app.data.dao;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NorviNoQuery implements Callable {
    /**
     * The statement is shared by every call of this instance; for any type but 0 it is released at
     * the end of the first call.
     */
    public final y4.x_2 _statement;
    public final int queryType;
    public final NorviNoDao dao;

    public NorviNoQuery(NorviNoDao norviNoDao, y4.x_2 statement, int queryType) {
        this.queryType = queryType;
        this.dao = norviNoDao;
        this._statement = statement;
    }

    // 0: all boxes, 1: a single box or null, 2: an Integer from the first column or null,
    // 3: rules, other: a list of longs from the first column
    @Override
    public final Object call() {
        switch (this.queryType) {
            case 0: {
                Cursor cursor = ma.a_2.G(this.dao.database, this._statement);
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int nameIndex = k5.s_2.z(cursor, "name");
                    int matchLogicIndex = k5.s_2.z(cursor, "matchLogic");
                    int displayOrderIndex = k5.s_2.z(cursor, "displayOrder");
                    int iconNameIndex = k5.s_2.z(cursor, "iconName");
                    int colorHexIndex = k5.s_2.z(cursor, "colorHex");
                    int createdAtIndex = k5.s_2.z(cursor, "createdAt");
                    // The list is pre-sized to the row count, and an empty result gives an empty
                    // list rather than null.
                    ArrayList boxes = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        // Text columns turn SQL NULL into a Java null explicitly, while id,
                        // displayOrder and createdAt are read directly as numbers.
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String matchLogic = cursor.isNull(matchLogicIndex) ? null : cursor.getString(matchLogicIndex);
                        int displayOrder = cursor.getInt(displayOrderIndex);
                        String iconName = cursor.isNull(iconNameIndex) ? null : cursor.getString(iconNameIndex);
                        String colorHex = cursor.isNull(colorHexIndex) ? null : cursor.getString(colorHexIndex);
                        boxes.add(new NorviNoEntity(id, name, matchLogic, displayOrder, iconName, colorHex, cursor.getLong(createdAtIndex)));
                    }
                    return boxes;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = ma.a_2.G(this.dao.database, this._statement);
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int nameIndex = k5.s_2.z(cursor, "name");
                    int matchLogicIndex = k5.s_2.z(cursor, "matchLogic");
                    int displayOrderIndex = k5.s_2.z(cursor, "displayOrder");
                    int iconNameIndex = k5.s_2.z(cursor, "iconName");
                    int colorHexIndex = k5.s_2.z(cursor, "colorHex");
                    int createdAtIndex = k5.s_2.z(cursor, "createdAt");
                    // Only the first row is mapped, and any further rows are ignored; an empty
                    // cursor makes this branch return null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String matchLogic = cursor.isNull(matchLogicIndex) ? null : cursor.getString(matchLogicIndex);
                        int displayOrder = cursor.getInt(displayOrderIndex);
                        String iconName = cursor.isNull(iconNameIndex) ? null : cursor.getString(iconNameIndex);
                        String colorHex = cursor.isNull(colorHexIndex) ? null : cursor.getString(colorHexIndex);
                        return new NorviNoEntity(id, name, matchLogic, displayOrder, iconName, colorHex, cursor.getLong(createdAtIndex));
                    }
                    return null;
                } finally {
                    // The cursor is closed before the statement is released, and both steps run
                    // even when mapping throws.
                    cursor.close();
                    this._statement.release();
                }
            }
            case 2: {
                Cursor cursor = ma.a_2.G(this.dao.database, this._statement);
                try {
                    // An empty result and a NULL first column both give null, so a caller cannot
                    // tell them apart; a row whose first column is 5 gives Integer 5.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    this._statement.release();
                }
            }
            case 3: {
                Cursor cursor = ma.a_2.G(this.dao.database, this._statement);
                try {
                    int idIndex = k5.s_2.z(cursor, "id");
                    int boxIdIndex = k5.s_2.z(cursor, "boxId");
                    int ruleTypeIndex = k5.s_2.z(cursor, "ruleType");
                    int valueIndex = k5.s_2.z(cursor, "value");
                    int isExcludeIndex = k5.s_2.z(cursor, "isExclude");
                    ArrayList rules = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long boxId = cursor.getLong(boxIdIndex);
                        String ruleType = cursor.isNull(ruleTypeIndex) ? null : cursor.getString(ruleTypeIndex);
                        String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                        // isExclude is stored as an integer, so any nonzero value, such as 1 or
                        // -1, reads as true, and only 0 reads as false.
                        boolean isExclude = cursor.getInt(isExcludeIndex) != 0;
                        rules.add(new NorviNoRuleEntity(id, boxId, ruleType, value, isExclude));
                    }
                    return rules;
                } finally {
                    cursor.close();
                    this._statement.release();
                }
            }
            default: {
                Cursor cursor = ma.a_2.G(this.dao.database, this._statement);
                try {
                    ArrayList values = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // NULL values become null entries, so the list keeps one element per row;
                        // for example, rows 4, NULL and 7 give [4, null, 7].
                        values.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                    return values;
                } finally {
                    cursor.close();
                    this._statement.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.queryType) {
            case 0:
                // Type 0 does not release its statement after each call; it is released here.
                this._statement.release();
                return;
            // Every other type already releases its statement inside call, so only the inherited
            // finalize runs here.
            default:
                super.finalize();
                return;
        }
    }
}
