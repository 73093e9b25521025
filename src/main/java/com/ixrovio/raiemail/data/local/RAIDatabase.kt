package com.ixrovio.raiemail.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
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
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.EmailBoxTagEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.HtmlTemplateEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity
import com.ixrovio.raiemail.data.local.entity.SavedLoginAccountEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.MessageEntity

/**
 * The app's encrypted store ("rai_database"): mail, accounts, drafts, sends, smart boxes, spam
 * lists, pre-generated AI content and the assistant's chats.
 */
@Database(
    entities = [
        EmailEntity::class,
        EmailAccountEntity::class,
        SentEmailEntity::class,
        DraftEntity::class,
        NorviNoEntity::class,
        NorviNoRuleEntity::class,
        EmailBoxTagEntity::class,
        SpamBlockedDomainEntity::class,
        SpamDomainEntity::class,
        SavedLoginAccountEntity::class,
        HtmlTemplateEntity::class,
        PreGeneratedContentEntity::class,
        ConversationEntity::class,
        MessageEntity::class,
    ],
    version = 28,
    exportSchema = false,
)
abstract class RAIDatabase : RoomDatabase() {

    abstract fun emailDao(): EmailDao

    abstract fun emailAccountDao(): EmailAccountDao

    abstract fun sentEmailDao(): SentEmailDao

    abstract fun draftDao(): DraftDao

    abstract fun norviNoDao(): NorviNoDao

    abstract fun spamBlockedDomainDao(): SpamBlockedDomainDao

    abstract fun spamDomainDao(): SpamDomainDao

    abstract fun preGeneratedContentDao(): PreGeneratedContentDao

    /** Saved sign-in addresses. */
    abstract fun contentMaintenanceDao(): ContentMaintenanceDao

    /** Saved HTML e-mail templates. */
    abstract fun secondaryEmailDao(): SecondaryEmailDao

    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao

    /** Deletes every row of every table; the schema stays. */
    fun clear() {
        clearAllTables()
    }

    companion object {
        // With the SchemaMigration steps built for 6→7 … 16→17 where the database is opened,
        // these take every database from version 6 up to 28.
        @JvmField val MIGRATION_17_18: Migration = SchemaMigration(17, 18, 0)
        @JvmField val MIGRATION_18_19: Migration = SchemaMigration(18, 19, 1)
        @JvmField val MIGRATION_19_20: Migration = SchemaMigration(19, 20, 2)
        @JvmField val MIGRATION_20_21: Migration = SchemaMigration(20, 21, 3)
        @JvmField val MIGRATION_21_22: Migration = SchemaMigration(21, 22, 4)
        @JvmField val MIGRATION_22_23: Migration = SchemaMigration(22, 23, 5)
        @JvmField val MIGRATION_23_24: Migration = SchemaMigration(23, 24, 6)
        @JvmField val MIGRATION_24_25: Migration = SchemaMigration(24, 25, 7)
        @JvmField val MIGRATION_25_26: Migration = SchemaMigration(25, 26, 8)
        @JvmField val MIGRATION_26_27: Migration = SchemaMigration(26, 27, 9)
        @JvmField val MIGRATION_27_28: Migration = SchemaMigration(27, 28, 10)
    }
}
