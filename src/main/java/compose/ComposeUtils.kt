@file:JvmName("ComposeUtilsKt")

package compose

import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs each statement on [database] in the order given. */
fun executeAll(database: SupportSQLiteDatabase, vararg statements: String) {
    for (sql in statements) {
        database.execSQL(sql)
    }
}
