/*
 * Stores and searches message embeddings in a vec0 virtual table, builds and caches three Compose
 * vector icons, checks a permission with a special case for notifications, and clamps widths in
 * HTML. The database path runs in order: openVecDatabase returns a handle, ensureVecTable creates
 * the table on that handle, and then insertEmbedding and searchVectors use it. Content is
 * encrypted with KeystoreCipher on insert, stored as "ENC:" plus Base64, and decrypted again on
 * search. Each icon getter builds its ImageVector on the first call and keeps it in a companion
 * field for later calls.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp
import auth.lock.KeystoreCipher
import com.ixrovio.raiemail.data.local.SQLiteVec
import java.io.File
import java.io.IOException
import org.jsoup.Jsoup

abstract class MiscUtils {

    companion object {
        /**
         * Icon caches. Each starts null and is filled by its getter the first time that getter
         * runs.
         */
        @JvmField
        var logoutIcon: ImageVector? = null

        @JvmField
        var addIcon: ImageVector? = null

        @JvmField
        var clearIcon: ImageVector? = null

        @JvmField
        var _search: ImageVector? = null

        @JvmField
        var _person: ImageVector? = null

        @JvmField
        var _vector: ImageVector? = null

        /**
         * Returns true if the table already exists or was just created. Returns false only when
         * the CREATE statement fails.
         */
        @JvmStatic
        fun ensureVecTable(dbHandle: Long): Boolean {
            // Checking sqlite_master first avoids running the CREATE when the table is already
            // there. IF NOT EXISTS would also make a repeated CREATE harmless.
            val tables = SQLiteVec.query(dbHandle,
                "SELECT name FROM sqlite_master WHERE type='table' AND name='vec_embeddings'")
            if (tables != null && tables.isNotEmpty()) {
                return true
            }
            // The embedding column is declared as 384 floats, so vectors passed to insertEmbedding
            // and searchVectors are expected to have that length.
            val created = SQLiteVec.execute(dbHandle,
                "CREATE VIRTUAL TABLE IF NOT EXISTS vec_embeddings USING vec0(\n    message_id INTEGER,\n    conversation_id TEXT,\n    content TEXT,\n    role TEXT,\n    timestamp INTEGER,\n    motion_state TEXT,\n    embedding FLOAT[384]\n);")
            if (!created) {
                Log.e("SQLiteVec", "Failed to create vec_embeddings table")
            }
            return created
        }

        /**
         * Returns up to topK assistant rows, nearest first, with content decrypted where possible.
         * Returns null if the query throws or yields null.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun searchVectors(dbHandle: Long, queryEmbedding: FloatArray, topK: Int, crypto: KeystoreCipher): Array<Array<String>>? {
            // The floats become a JSON-style array literal for vec_f32. For example, [0.5, 1.0]
            // gives "0.5,1.0", which is wrapped as '[0.5,1.0]'.
            val vectorJson = queryEmbedding.joinToString(",")
            val whereClauses = mutableListOf<String>()
            // Only rows whose role is 'assistant' are ever returned. Further filters would be
            // added to this list and joined with AND.
            whereClauses.add("role = 'assistant'")

            // Columns come back in SELECT order: index 0 message_id, 2 content, 6 distance. Cosine
            // distance sorts ascending, so the closest match is row 0.
            val sql = """
                SELECT
                    message_id,
                    conversation_id,
                    content,
                    role,
                    timestamp,
                    motion_state,
                    vec_distance_cosine(embedding, vec_f32('[$vectorJson]')) as distance
                FROM vec_embeddings
                WHERE ${whereClauses.joinToString(" AND ")}
                ORDER BY distance
                LIMIT $topK
            """.trimIndent()

            val countResult = SQLiteVec.query(dbHandle, "SELECT COUNT(*) FROM vec_embeddings")
            if (countResult != null && countResult.isNotEmpty()) {
                val count = countResult[0][0]
            }

            // A thrown query error is logged and turned into null, so callers see one failure
            // value for both kinds of failure.
            var results = try {
                SQLiteVec.query(dbHandle, sql)
            } catch (e: Exception) {
                Log.e("SQLiteVec", "Vec search query failed with exception", e)
                null
            }

            // 결과 내용 복호화 및 로깅
            if (results != null) {
                // 각 결과의 콘텐츠(인덱스 2)를 복호화
                for (i in results!!.indices) {
                    // Each row has its own try, so an error on one row is logged and the loop goes
                    // on with the next.
                    try {
                        val row = results[i]
                        if (row.size > 2) {
                            val encryptedContent = row[2]
                            // Only values in the insertEmbedding format are decrypted. Content
                            // stored as plaintext, because encryption failed, has no "ENC:" prefix
                            // and is returned unchanged.
                            if (encryptedContent != null && encryptedContent.startsWith("ENC:") && encryptedContent.length > 4) {
                                try {
                                    val base64Data = encryptedContent.substring(4) // Remove "ENC:" prefix
                                    // NO_WRAP matches the flag insertEmbedding used to encode, so
                                    // the Base64 has no line breaks to handle.
                                    val encryptedBytes = android.util.Base64.decode(base64Data, android.util.Base64.NO_WRAP)
                                    val decryptedBytes = crypto.decrypt(encryptedBytes)

                                    results!![i][2] = String(decryptedBytes, Charsets.UTF_8)
                                } catch (e: Exception) {
                                    Log.w("SQLiteVec", "Failed to decrypt content at index $i", e)
                                    // If decryption fails, the row keeps the Base64 text with the
                                    // "ENC:" prefix removed, not the original plaintext.
                                    results!![i][2] = encryptedContent.substring(4)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // This outer catch covers errors outside decryption, such as writing into
                        // the row array.
                        Log.e("SQLiteVec", "Error processing result at index $i", e)
                    }
                }

                if (results.isNotEmpty()) {
                    try {
                        val first = results[0]
                        val distance = if (first.size > 6) first[6] else "N/A"
                        val convId = if (first.size > 0) first[0] else "N/A"
                        val content = if (first.size > 2) first[2]?.let { it.take(100) } else "N/A"
                    } catch (e: Exception) {
                        Log.e("SQLiteVec", "Error logging first result", e)
                    }
                }
            } else {
                // A null result from SQLiteVec.query, with no exception, ends up here.
                Log.e("SQLiteVec", "Vec search query failed")
            }

            // The same arrays the query returned are passed back, with content cells changed in
            // place.
            return results
        }

        /**
         * Returns whether the INSERT succeeded. Content is encrypted before storing when
         * KeystoreCipher allows it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun insertEmbedding(
            dbHandle: Long,
            messageId: Long,
            conversationId: String?,
            content: String,
            role: String,
            timestamp: Long,
            motionState: String?,
            embedding: FloatArray,
            crypto: KeystoreCipher
        ): Boolean {
            // The same array-literal format as searchVectors, so stored and query vectors are
            // parsed the same way by vec_f32.
            val vectorJson = embedding.joinToString(",")

            // Starts as the plaintext, so if encryption throws, the unencrypted content is what
            // gets written.
            var storedContent = content
            try {
                // 콘텐츠 암호화
                storedContent = crypto.encrypt(content.toByteArray(Charsets.UTF_8)).let {
                    "ENC:" + android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP)
                }
            } catch (e: Exception) {
                Log.w("SQLiteVec", "Failed to encrypt content, storing unencrypted", e)
            }

            // Each value goes into a single-quoted SQL literal, so every ' is doubled. For
            // example, it's becomes it''s.
            val escapedContent = storedContent.replace("'", "''")
            val escapedConversationId = conversationId?.replace("'", "''")
            val escapedRole = role.replace("'", "''")
            // A null motionState is stored as an empty string, not as SQL NULL.
            val motionData = (motionState ?: "").replace("'", "''")  // null인 경우 빈 문자열로 처리

            val sql = """
                INSERT INTO vec_embeddings
                (message_id, conversation_id, content, role, timestamp, motion_state, embedding)
                VALUES ($messageId, '$escapedConversationId', '$escapedContent', '$escapedRole', $timestamp,
                        '$motionData', vec_f32('[$vectorJson]'))
            """.trimIndent()

            // The whole statement is sent as one string, with numbers and the vector written
            // inline.
            val result = SQLiteVec.execute(dbHandle, sql)

            if (result) {
                // 확인을 위해 방금 삽입한 레코드 조회
                val verifyResult = SQLiteVec.query(dbHandle,
                    "SELECT COUNT(*) FROM vec_embeddings WHERE message_id = $messageId")
                if (verifyResult != null && verifyResult.isNotEmpty()) {
                    val count = verifyResult[0][0]
                }
            } else {
                // On failure the method only logs and returns false. Nothing is retried.
                Log.e("SQLiteVec", "Failed to store embedding for message $messageId")
            }

            return result
        }

        /**
         * Returns the native handle, or 0 when opening fails. Callers must check for 0 before
         * using it.
         */
        @JvmStatic
        fun openVecDatabase(dbFile: File): Long {
            // 디렉토리 확인
            val parentDir = dbFile.parentFile
            // Creates missing parent directories first, so a database in a new folder can still be
            // opened. The result of mkdirs is not checked.
            parentDir?.mkdirs()

            val dbHandle = SQLiteVec.openDatabase(dbFile.absolutePath)
            // A handle of 0 is returned as is after logging, and the extension check below is
            // skipped.
            if (dbHandle == 0L) {
                Log.e("SQLiteVec", "Failed to open database: ${dbFile.absolutePath}")
                return dbHandle
            }

            dbFile.absolutePath
            // sqlite-vec 확장 확인
            if (!SQLiteVec.isVecAvailable(dbHandle)) {
                // A missing sqlite-vec only logs a warning. The handle is still returned, so vec0
                // and the vec_* functions may fail in later calls.
                Log.w("SQLiteVec", "sqlite-vec is not available")
            }

            return dbHandle
        }

        /**
         * Returns 0 for granted and -1 for denied, matching PackageManager.PERMISSION_GRANTED and
         * PERMISSION_DENIED. A null permission throws NullPointerException.
         */
        @JvmStatic
        fun checkNotificationPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so checkPermission
            // cannot answer for it. Whether the app's notifications are enabled is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)
            ) {
                val permissionCompat = NotificationManagerCompat.from(context)
                return if (permissionCompat.areNotificationsEnabled()) 0 else -1
            }
            // All other permissions, and POST_NOTIFICATIONS on API 33 and later, are checked for
            // this process's own pid and uid.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        /**
         * autoMirror = true flips the icon horizontally in right-to-left layouts.
         */
        @JvmStatic
        fun getAutoMirroredLogoutIcon(): ImageVector {
            return logoutIcon
                ?: ImageVector.Builder(
                    name = "AutoMirrored.Filled.Logout", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true
                ).apply {
                    addPath(
                        pathData = PathData {
                            // The first subpath is a right-pointing arrow: a 2-unit-thick shaft
                            // from x=8 to the head, whose tip is at (22,12).
                            moveTo(17.0f, 7.0f)
                            lineToRelative(-1.41f, 1.41f)
                            lineTo(18.17f, 11.0f)
                            horizontalLineTo(8.0f)
                            verticalLineToRelative(2.0f)
                            horizontalLineToRelative(10.17f)
                            lineToRelative(-2.58f, 2.58f)
                            lineTo(17.0f, 17.0f)
                            lineToRelative(5.0f, -5.0f)
                            close()
                            // The second subpath is an open frame on the left, from x=2 to x=12
                            // and y=3 to y=21, with rounded left corners drawn by the relative
                            // curves.
                            moveTo(4.0f, 5.0f)
                            horizontalLineToRelative(8.0f)
                            verticalLineTo(3.0f)
                            horizontalLineTo(4.0f)
                            curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            verticalLineToRelative(14.0f)
                            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            horizontalLineToRelative(8.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineTo(4.0f)
                            verticalLineTo(5.0f)
                            close()
                        },
                        fill = SolidColor(Color.Black),
                        fillAlpha = 1.0f,
                        stroke = null,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        pathFillType = PathFillType.NonZero
                    )
                }.build().also { logoutIcon = it }
        }

        /**
         * Built once and cached in addIcon, the same way as the logout icon.
         */
        @JvmStatic
        fun getFilledAddIcon(): ImageVector {
            return addIcon ?: ImageVector.Builder(
                    name = "Filled.Add", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f, viewportHeight = 24.0f
                ).apply {
                    addPath(
                        pathData = PathData {
                            // Traces a plus sign centred at (12,12) with 2-unit-thick bars
                            // spanning 5 to 19 on both axes.
                            moveTo(19.0f, 13.0f)
                            horizontalLineToRelative(-6.0f)
                            verticalLineToRelative(6.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(-6.0f)
                            horizontalLineTo(5.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(6.0f)
                            verticalLineTo(5.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineToRelative(6.0f)
                            horizontalLineToRelative(6.0f)
                            verticalLineToRelative(2.0f)
                            close()
                        },
                        fill = SolidColor(Color.Black),
                        fillAlpha = 1.0f,
                        stroke = null,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        pathFillType = PathFillType.NonZero
                    )
                }.build().also { addIcon = it }
        }

        /**
         * Built once and cached in clearIcon, the same way as the other icons.
         */
        @JvmStatic
        fun getFilledClearIcon(): ImageVector {
            return clearIcon ?: ImageVector.Builder(
                    name = "Filled.Clear", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f, viewportHeight = 24.0f
                ).apply {
                    addPath(
                        pathData = PathData {
                            // Twelve points trace the outline of an X made of two diagonal bars
                            // crossing at (12,12), with the ends inset to 5 and 19.
                            moveTo(19.0f, 6.41f)
                            lineTo(17.59f, 5.0f)
                            lineTo(12.0f, 10.59f)
                            lineTo(6.41f, 5.0f)
                            lineTo(5.0f, 6.41f)
                            lineTo(10.59f, 12.0f)
                            lineTo(5.0f, 17.59f)
                            lineTo(6.41f, 19.0f)
                            lineTo(12.0f, 13.41f)
                            lineTo(17.59f, 19.0f)
                            lineTo(19.0f, 17.59f)
                            lineTo(13.41f, 12.0f)
                            close()
                        },
                        fill = SolidColor(Color.Black),
                        fillAlpha = 1.0f,
                        stroke = null,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        pathFillType = PathFillType.NonZero
                    )
                }.build().also { clearIcon = it }
        }


        // Limits tables and fixed pixel widths in the HTML to 320px
        @JvmStatic
        fun constrainHtmlWidths(html: String): String {
            // Jsoup wraps a fragment in html, head and body elements, so the returned string is a
            // full document, not the input fragment.
            val document = Jsoup.parse(html)
            val tables = document.select("table")
            for (table in tables) {
                val style = table.attr("style")
                // The max-width check uses the style as written, before any values are clamped.
                val hasMaxWidth = style.contains("max-width", ignoreCase = true)
                val builder = StringBuilder()
                // Pixel widths above 320 are rewritten to 320. For example, "width: 600px;
                // color:red" becomes "width:320px; color:red". Values of 320 or less, and non-px
                // units such as %, are kept.
                if (!style.isBlank()) {
                    builder.append(
                        Regex("((?:max-)?width)\\s*:\\s*(\\d+)\\s*px", RegexOption.IGNORE_CASE)
                            .replace(style) { match ->
                                val value = match.groupValues[2].toIntOrNull()
                                if (value != null && value > 320) "${match.groupValues[1]}:320px" else match.value
                            }
                    )
                    // A trailing semicolon is added so an appended max-width becomes a separate
                    // declaration rather than merging with the last one.
                    if (!builder.endsWith(";")) {
                        builder.append(";")
                    }
                }
                // If no max-width was present, one is added. The example above ends as
                // "width:320px; color:red;max-width:320px;". A table with an empty style gets only
                // "max-width:320px;".
                if (!hasMaxWidth) {
                    builder.append("max-width:320px;")
                }
                table.attr("style", builder.toString())
                val width = table.attr("width")
                if (!width.isBlank()) {
                    // The width attribute is read with or without "px". "800px" and "800" both
                    // become "320", while "100%" fails to parse and stays unchanged.
                    val value = width.replace("px", "").trim().toIntOrNull()
                    if (value != null && value > 320) {
                        table.attr("width", "320")
                    }
                }
            }
            // allElements includes the tables again, but their values are already clamped, so the
            // style is unchanged and not written back. Other elements get no added max-width, only
            // clamping.
            for (element in document.allElements) {
                val style = element.attr("style")
                if (!style.isBlank()) {
                    val replaced = Regex("((?:max-)?width)\\s*:\\s*(\\d+)\\s*px", RegexOption.IGNORE_CASE)
                        .replace(style) { match ->
                            val value = match.groupValues[2].toIntOrNull()
                            if (value != null && value > 320) "${match.groupValues[1]}:320px" else match.value
                        }
                    // The style is written back only when a value changed, so untouched elements
                    // keep their original attribute.
                    if (replaced != style) {
                        element.attr("style", replaced)
                    }
                }
                val width = element.attr("width")
                if (!width.isBlank()) {
                    val value = width.replace("px", "").trim().toIntOrNull()
                    if (value != null && value > 320) {
                        element.attr("width", "320")
                    }
                }
            }
            // The modified Jsoup tree is serialized back to HTML.
            return document.outerHtml()
        }
    }
}
