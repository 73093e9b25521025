package app.di

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.room.Room
import app.data.dao.ContentMaintenanceDao
import app.data.dao.DraftDao
import app.data.dao.EmailAccountDao
import app.data.dao.EmailDao
import app.data.dao.NorviNoDao
import app.data.dao.PreGeneratedContentDao
import app.data.dao.SecondaryEmailDao
import app.data.dao.SentEmailDao
import app.data.dao.SpamBlockedDomainDao
import app.data.dao.SpamDomainDao
import app.vector.ConversationDao
import app.vector.MessageDao
import app.vector.SchemaMigration
import auth.lock.AuthStorage
import auth.lock.DatabaseFiles
import com.ixrovio.raiemail.data.local.RAIDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.io.FileInputStream
import java.security.SecureRandom
import java.util.Arrays
import javax.inject.Singleton
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/** The encrypted Room database and its DAOs. */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Encrypts a pre-existing plaintext database in place with SQLCipher before Room opens it; if
     * that fails, the plaintext cache is wiped so it gets re-synced.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext ctx: Context, auth: AuthStorage): RAIDatabase {
        // Together with the RAIDatabase constants, these cover every step from version 6 to 28 in
        // one list: here 6→7 through 16→17, then the constants from 17→18 to 27→28. A missing
        // step breaks the chain for databases at that version.
        val m6 = SchemaMigration(6, 7, 18)
        val m7 = SchemaMigration(7, 8, 19)
        val m8 = SchemaMigration(8, 9, 20)
        val m9 = SchemaMigration(9, 10, 21)
        val m10 = SchemaMigration(10, 11, 11)
        val m11 = SchemaMigration(11, 12, 12)
        val m12 = SchemaMigration(12, 13, 13)
        val m13 = SchemaMigration(13, 14, 14)
        val m14 = SchemaMigration(14, 15, 15)
        val m15 = SchemaMigration(15, 16, 16)
        val m16 = SchemaMigration(16, 17, 17)

        // This must run before any SQLCipher call below, both the export and the open helper.
        // SQLCipher's native library does not load on a plain JVM (Robolectric): there the export
        // is skipped and Room opens an unencrypted file with its default framework helper.
        val sqlcipherLoaded = try {
            System.loadLibrary("sqlcipher")
            true
        } catch (e: UnsatisfiedLinkError) {
            Log.w("DbEncryptionMigrator", "SQLCipher is not available, database stays unencrypted", e)
            false
        }

        val keyPrefs = auth.preferences
        // The passphrase is created once and then reused on every build. If the stored value is
        // lost, an existing encrypted file can no longer be opened with it.
        val existingPass = keyPrefs.getString("db_passphrase", null)
        val passphrase = if (existingPass != null) {
            existingPass
        } else {
            // 32 random bytes in Base64 with NO_WRAP give a 44-character string with one '=' of
            // padding. apply() writes in the background, and the value in memory is used right
            // away.
            val rawKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
            val b64 = Base64.encodeToString(rawKey, Base64.NO_WRAP)
            keyPrefs.edit().putString("db_passphrase", b64).apply()
            b64
        }

        // getDatabasePath returns the path whether or not the file exists, so the exists() check
        // decides whether there is anything to migrate.
        val plainDbFile = ctx.getDatabasePath("rai_database")

        if (sqlcipherLoaded && plainDbFile.exists()) {
            val header = DatabaseFiles.SQLITE_HEADER
            // A file is treated as plaintext only if it has 16 readable bytes that equal
            // SQLITE_HEADER. A short file, a read error or an already encrypted file all give
            // false, and the file is left untouched.
            val isPlaintext = try {
                FileInputStream(plainDbFile).use { fis ->
                    val buf = ByteArray(16)
                    fis.read(buf) == 16 && Arrays.equals(buf, header)
                }
            } catch (e: Exception) { Log.e("DbEncryptionMigrator", "Could not read database header", e); false }

            if (isPlaintext) {
                // The temp file sits in the same directory so that the rename below stays within
                // one directory. A leftover from an interrupted run is removed first so the export
                // starts from an empty target.
                val tempDbFile = File(plainDbFile.parent, "rai_database.sqlcipher_tmp")
                if (tempDbFile.exists()) tempDbFile.delete()
                try {
                    val plainDb = SQLiteDatabase.openDatabase(
                        plainDbFile.absolutePath, ByteArray(0), null, SQLiteDatabase.CREATE_IF_NECESSARY, null, null
                    )
                    try {
                        val schemaVersion = plainDb.version
                        val tempPath = tempDbFile.absolutePath
                        // Both the path and the passphrase are embedded in SQL string literals, so
                        // each single quote is doubled. Without this, a quote in the path would
                        // end the literal early.
                        plainDb.rawExecSQL("ATTACH DATABASE '${tempPath.replace("'", "''")}' AS encrypted KEY '${passphrase.replace("'", "''")}'")
                        // sqlcipher_export copies schema and data but not user_version. The next
                        // line copies it by hand; otherwise the encrypted copy would report
                        // version 0 and match no migration start.
                        plainDb.rawExecSQL("SELECT sqlcipher_export('encrypted')")
                        plainDb.rawExecSQL("PRAGMA encrypted.user_version = $schemaVersion")
                        // Detaching before the close releases the encrypted file before it is
                        // renamed.
                        plainDb.rawExecSQL("DETACH DATABASE encrypted")
                    } finally { plainDb.close() }

                    // The order is: remove the plaintext file, then its sidecar files, then move
                    // the encrypted copy into its place. Any failure throws into the catch below.
                    val deleted = plainDbFile.delete()
                    if (!deleted) throw IllegalStateException("Could not delete plaintext database after export")
                    DatabaseFiles.deleteSidecarFiles(plainDbFile)

                    val moved = tempDbFile.renameTo(plainDbFile)
                    if (!moved) throw IllegalStateException("Could not move encrypted database into place")
                } catch (e: Exception) {
                    // On any failure, the temp file, the plaintext file and its sidecars are all
                    // removed. The open below then starts an empty encrypted database, and the log
                    // says the data comes back through re-sync. If the rename failed after the
                    // delete, the exported copy is removed as well.
                    Log.e("DbEncryptionMigrator", "Database encryption migration failed \u2014 wiping plaintext cache, forcing re-sync", e)
                    if (tempDbFile.exists()) tempDbFile.delete()
                    plainDbFile.delete()
                    DatabaseFiles.deleteSidecarFiles(plainDbFile)
                }
            }
        }

        // This flag is written on every pass through here: when no file existed, after a
        // successful export and after a failed one.
        keyPrefs.edit().putBoolean("db_sqlcipher_migrated", true).apply()

        val builder = Room.databaseBuilder(ctx, RAIDatabase::class.java, "rai_database")
        if (sqlcipherLoaded) {
            // The open helper is keyed with the UTF-8 bytes of the Base64 text, not the 32 raw
            // bytes. This is the same text used in ATTACH ... KEY, so the exported file opens
            // with it.
            builder.openHelperFactory(SupportOpenHelperFactory(passphrase.toByteArray()))
        }
        return builder
            .addMigrations(
                m6, m7, m8, m9, m10, m11, m12, m13, m14, m15, m16,
                RAIDatabase.MIGRATION_17_18, RAIDatabase.MIGRATION_18_19, RAIDatabase.MIGRATION_19_20,
                RAIDatabase.MIGRATION_20_21, RAIDatabase.MIGRATION_21_22, RAIDatabase.MIGRATION_22_23,
                RAIDatabase.MIGRATION_23_24, RAIDatabase.MIGRATION_24_25, RAIDatabase.MIGRATION_25_26,
                RAIDatabase.MIGRATION_26_27, RAIDatabase.MIGRATION_27_28
            )
            .fallbackToDestructiveMigrationOnDowngrade()
            .enableMultiInstanceInvalidation()
            .build()
    }

    @Provides
    fun provideEmailDao(database: RAIDatabase): EmailDao = database.emailDao()

    @Provides
    fun provideSentEmailDao(database: RAIDatabase): SentEmailDao = database.sentEmailDao()

    @Provides
    fun provideSpamBlockedDomainDao(database: RAIDatabase): SpamBlockedDomainDao = database.spamBlockedDomainDao()

    @Provides
    fun provideSpamDomainDao(database: RAIDatabase): SpamDomainDao = database.spamDomainDao()

    @Provides
    fun providePreGeneratedContentDao(database: RAIDatabase): PreGeneratedContentDao = database.preGeneratedContentDao()

    @Provides
    fun provideEmailAccountDao(database: RAIDatabase): EmailAccountDao = database.emailAccountDao()

    @Provides
    fun provideDraftDao(database: RAIDatabase): DraftDao = database.draftDao()

    @Provides
    fun provideContentMaintenanceDao(database: RAIDatabase): ContentMaintenanceDao = database.contentMaintenanceDao()

    @Provides
    fun provideMessageDao(database: RAIDatabase): MessageDao = database.messageDao()

    @Provides
    fun provideConversationDao(database: RAIDatabase): ConversationDao = database.conversationDao()

    @Provides
    fun provideNorviNoDao(database: RAIDatabase): NorviNoDao = database.norviNoDao()

    @Provides
    fun provideSecondaryEmailDao(database: RAIDatabase): SecondaryEmailDao = database.secondaryEmailDao()
}
