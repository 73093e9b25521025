// Stand-in for SQLiteVec, the JNI bridge to the app's native SQLite build with the sqlite-vec
// extension (libsqlitevec.so), which cannot load on the JVM. It reports the library unavailable:
// no database opens (handle 0), no statement runs, and the vector store takes its own fallback,
// plain SQLite with cosine search over `message_embeddings` in vector_store.db.
package com.ixrovio.raiemail.data.local

/** Native sqlite-vec database access; every call here answers "not available". */
object SQLiteVec {

    /** Opens [path]; returns the native handle, or 0 when the database could not be opened. */
    @JvmStatic
    fun openDatabase(path: String): Long = 0L

    /** Whether the vec0 module is loaded on [handle]. */
    @JvmStatic
    fun isVecAvailable(handle: Long): Boolean = false

    /** Runs [sql] and returns its rows as text, or null when it could not run. */
    @JvmStatic
    fun query(handle: Long, sql: String): Array<Array<String>>? = null

    /** Runs [sql] without rows; false when it could not run. */
    @JvmStatic
    fun execute(handle: Long, sql: String): Boolean = false

    /** Closes [handle]. */
    @JvmStatic
    fun closeDatabase(handle: Long) {
    }
}
