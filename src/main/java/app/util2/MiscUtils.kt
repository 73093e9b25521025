package app.util2

import android.Manifest
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Process
import android.text.InputFilter
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.activity.k0_2
import androidx.activity.l0_2
import androidx.activity.s_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.dp
import app.common.AppEvent
import app.common.AppIcons
import app.inbox.EmailCategory
import app.security.AccountSettings
import com.ixrovio.raiemail.data.local.SQLiteVec
import f0.h0_2
import g2.q0_2
import h3.b0_2
import j2.k1_2
import j2.q2_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.AbstractCollection
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.math.ceil
import kotlinx.serialization.descriptors.SerialDescriptor
import org.jsoup.Jsoup

abstract class MiscUtils {

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun onFailure(throwable: Throwable)

    abstract fun onEvent(event: AppEvent)

    abstract fun setLoading(loading: Boolean)

    abstract fun setEnabledState(isEnabled: Boolean)

    companion object {
        // The icon fields are null until the matching getter first builds them and are reused
        // after that.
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

        // Returns true at once if vec_embeddings exists, and otherwise creates it. False means the
        // table could not be created.
        @JvmStatic
        fun ensureVecTable(dbHandle: Long): Boolean {
            val tables = SQLiteVec.query(dbHandle,
                "SELECT name FROM sqlite_master WHERE type='table' AND name='vec_embeddings'")
            if (tables != null && tables.isNotEmpty()) {
                return true
            }
            // IF NOT EXISTS keeps this harmless if the table appears between the lookup and the
            // create. Embeddings given to insertEmbedding and searchVectors must have 384 floats.
            val created = SQLiteVec.execute(dbHandle,
                "CREATE VIRTUAL TABLE IF NOT EXISTS vec_embeddings USING vec0(\n    message_id INTEGER,\n    conversation_id TEXT,\n    content TEXT,\n    role TEXT,\n    timestamp INTEGER,\n    motion_state TEXT,\n    embedding FLOAT[384]\n);")
            if (!created) {
                Log.e("SQLiteVec", "Failed to create vec_embeddings table")
            }
            return created
        }

        @JvmStatic
        @Throws(IOException::class)
        fun searchVectors(dbHandle: Long, queryEmbedding: FloatArray, topK: Int, crypto: AccountSettings): Array<Array<String>>? {
            // Builds the body of a JSON array for vec_f32. For example, [0.5, 1.0] becomes
            // "0.5,1.0" and is wrapped in brackets in the SQL. Its length must match the
            // FLOAT[384] column.
            val vectorJson = queryEmbedding.joinToString(",")
            val whereClauses = mutableListOf<String>()
            whereClauses.add("role = 'assistant'")

            // Cosine distance sorts ascending, so the nearest rows come first and at most topK
            // rows are returned. Only rows with role 'assistant' are searched.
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

            // A thrown query error is logged and becomes null, so callers see null both for a
            // failed query and for an exception.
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
                    // Each row has its own try, so one malformed row does not stop the others from
                    // being processed.
                    try {
                        val row = results[i]
                        if (row.size > 2) {
                            val encryptedContent = row[2]
                            // Only values with the "ENC:" prefix and a non-empty payload are
                            // decrypted. Rows stored as plain text, when encryption failed in
                            // insertEmbedding, pass through unchanged.
                            if (encryptedContent != null && encryptedContent.startsWith("ENC:") && encryptedContent.length > 4) {
                                try {
                                    val base64Data = encryptedContent.substring(4) // Remove "ENC:" prefix
                                    val encryptedBytes = android.util.Base64.decode(base64Data, android.util.Base64.NO_WRAP)
                                    val decryptedBytes = crypto.decrypt(encryptedBytes)

                                    // Writes into the returned rows in place, so callers receive
                                    // plaintext in column 2.
                                    results!![i][2] = String(decryptedBytes, Charsets.UTF_8)
                                } catch (e: Exception) {
                                    Log.w("SQLiteVec", "Failed to decrypt content at index $i", e)
                                    // When decryption fails, the cell holds the Base64 payload
                                    // without the prefix rather than the stored "ENC:" value.
                                    results!![i][2] = encryptedContent.substring(4)
                                }
                            }
                        }
                    } catch (e: Exception) {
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
                Log.e("SQLiteVec", "Vec search query failed")
            }

            return results
        }

        // Stores content encrypted as "ENC:" plus NO_WRAP Base64, which searchVectors decodes with
        // the same flag. If encryption throws, the plain content is stored instead. Returns the
        // INSERT result.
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
            crypto: AccountSettings
        ): Boolean {
            val vectorJson = embedding.joinToString(",")

            var storedContent = content
            try {
                // 콘텐츠 암호화
                storedContent = crypto.encrypt(content.toByteArray(Charsets.UTF_8)).let {
                    "ENC:" + android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP)
                }
            } catch (e: Exception) {
                Log.w("SQLiteVec", "Failed to encrypt content, storing unencrypted", e)
            }

            // SQL string literals escape a quote by doubling it, so O'Neil becomes 'O''Neil'.
            val escapedContent = storedContent.replace("'", "''")
            val escapedConversationId = conversationId?.replace("'", "''")
            val escapedRole = role.replace("'", "''")
            val motionData = (motionState ?: "").replace("'", "''")  // null인 경우 빈 문자열로 처리

            val sql = """
                INSERT INTO vec_embeddings
                (message_id, conversation_id, content, role, timestamp, motion_state, embedding)
                VALUES ($messageId, '$escapedConversationId', '$escapedContent', '$escapedRole', $timestamp,
                        '$motionData', vec_f32('[$vectorJson]'))
            """.trimIndent()

            val result = SQLiteVec.execute(dbHandle, sql)

            if (result) {
                // 확인을 위해 방금 삽입한 레코드 조회
                val verifyResult = SQLiteVec.query(dbHandle,
                    "SELECT COUNT(*) FROM vec_embeddings WHERE message_id = $messageId")
                if (verifyResult != null && verifyResult.isNotEmpty()) {
                    val count = verifyResult[0][0]
                }
            } else {
                Log.e("SQLiteVec", "Failed to store embedding for message $messageId")
            }

            return result
        }

        // Creates missing parent directories before opening. Returns 0 when the open fails. A
        // missing sqlite-vec extension only logs a warning, and the handle is still returned.
        @JvmStatic
        fun openVecDatabase(dbFile: File): Long {
            // 디렉토리 확인
            val parentDir = dbFile.parentFile
            parentDir?.mkdirs()

            val dbHandle = SQLiteVec.openDatabase(dbFile.absolutePath)
            if (dbHandle == 0L) {
                Log.e("SQLiteVec", "Failed to open database: ${dbFile.absolutePath}")
                return dbHandle
            }

            dbFile.absolutePath
            // sqlite-vec 확장 확인
            if (!SQLiteVec.isVecAvailable(dbHandle)) {
                Log.w("SQLiteVec", "sqlite-vec is not available")
            }

            return dbHandle
        }

        // All bounds are checked before any byte is written. After a successful call, output, x
        // and y have each advanced their position by length.
        @JvmStatic
        fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
            // A failing check throws before any buffer position changes.
            require(length >= 0
                    && x.remaining() >= length
                    && y.remaining() >= length
                    && output.remaining() >= length
            ) {
                ("That combination of buffers, offsets and length to xor result "
                        + "in out-of-bond accesses.")
            }
            for (i in 0 until length) {
                output.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        // Returns a new array. Equal-length inputs are required, so every byte pairs up.
        @JvmStatic
        fun xorBytesChecked(x: ByteArray, y: ByteArray): ByteArray {
            require(x.size == y.size) {
                "The lengths of x and y should match."
            }
            return xorBytesRange(x, 0, y, 0, x.size)
        }

        // The total is checked as totalLength > MAX_VALUE - size so that the check itself cannot
        // overflow. A total of 2^31 - 10 plus a 20-byte slice throws. No slices gives an empty
        // array.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg slices: ByteArray): ByteArray {
            var totalLength = 0
            for (slice in slices) {
                if (totalLength > Int.MAX_VALUE - slice.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalLength += slice.size
            }
            val combined = ByteArray(totalLength)
            var offset = 0
            for (slice in slices) {
                System.arraycopy(slice, 0, combined, offset, slice.size)
                offset += slice.size
            }
            return combined
        }

        @JvmStatic
        fun xorBytesRange(
            x: ByteArray,
            offsetX: Int,
            y: ByteArray,
            offsetY: Int,
            length: Int
        ): ByteArray {
            // The bound is written as size - length >= offset rather than offset + length <= size,
            // so a large offset cannot wrap around Int.
            require(length >= 0
                    && x.size - length >= offsetX
                    && y.size - length >= offsetY
            ) {
                ("That combination of buffers, offsets and length to xor result "
                        + "in out-of-bond accesses.")
            }
            val result = ByteArray(length)
            for (i in 0 until length) {
                result[i] = (x[i + offsetX].toInt() xor y[i + offsetY].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        @Composable
        fun ToolbarSection(
            unreadCount: EmailCategory,
            enabledCount: Int,
            update: Boolean,
            select: () -> Unit,
        ) {
            val colors = ma.a_2.L()
            t0.b5_2.d(
                { Text(text = unreadCount.toString()) },
                update,
                select,
                androidx.compose.foundation.layout.c_2.g(Modifier, 52),
                {
                    Icon(
                        imageVector = getFilledAddIcon(),
                        contentDescription = unreadCount.toString()
                    )
                },
                {
                    // A zero or negative count shows no text in this slot.
                    if (enabledCount > 0) {
                        Text(text = enabledCount.toString())
                    }
                },
                null,
                colors
            )
        }

        @JvmStatic
        fun createDensity(): d3.c_2 = d3.c_2(1.0f, 1.0f)

        @JvmStatic
        @Composable
        fun AnchoredPopup(
            offsetProvider: o0.l_2,
            alignment: j1.d_2,
            content: @Composable () -> Unit
        ) {
            // Rebuilt only when alignment or offsetProvider changes. Otherwise the same position
            // provider is kept across recompositions.
            val positionProvider = remember(alignment, offsetProvider) {
                o0.k_2(alignment, offsetProvider)
            }
            h3.n.a(positionProvider, null, b0_2(1, false, false), content)
        }

        @JvmStatic
        @Composable
        fun ProvideCurrentState(
            key: Any?,
            index: Int,
            pinnedItems: h0_2,
            content: @Composable () -> Unit
        ) {
            val pinnable = remember(key, pinnedItems) { f0.g0_2(key, pinnedItems) }
            pinnable.c.f(index)
            val parent = q0_2.a.current as f0.g0_2?
            // Update the parent handle without recording snapshot reads
            val snapshot = h1.u_2.c()
            val readObserver = snapshot?.f()
            val previousSnapshot = h1.u_2.d(snapshot)
            try {
                if (parent !== pinnable.f.value) {
                    pinnable.f.value = parent
                    if (pinnable.d.d() > 0) {
                        (pinnable.e.value as f0.g0_2?)?.b()
                        parent?.a()
                        pinnable.e.value = parent
                    }
                }
            } finally {
                // Runs even if the update throws, so the previous snapshot and read observer are
                // always restored.
                h1.u_2.f(snapshot, previousSnapshot, readObserver)
            }
            val disposeEffect = remember(pinnable) { a0.d0_2(pinnable, 10) }
            x0.d_2.d(pinnable, disposeEffect)
            x0.d_2.a(q0_2.a.a(pinnable), content)
        }

        @JvmStatic
        @Composable
        fun CategoryDrawer(
            categoryCounts: Map<EmailCategory, Int>,
            smartBoxes: List<*>,
            selectedCategory: EmailCategory,
            selectedNorviNoId: Long?,
            onCategorySelected: (EmailCategory) -> Unit,
            onNorviNoSelected: (Long) -> Unit,
            onNavigateToSent: () -> Unit,
            onNavigateToDrafts: () -> Unit,
            onNavigateToPending: () -> Unit,
            onNavigateToSettings: () -> Unit,
            onSignOut: (() -> Unit)?,
            onCreateNorviNo: () -> Unit,
            onManageSubscriptions: () -> Unit,
            currentLoggedInIndex: Int
        ) {
            val context = AndroidCompositionLocals_androidKt.b.current as Context
            val drawerModifier = androidx.compose.foundation.layout.c_2.p(Modifier, 300)
            t0.b5_2.b(
                0.0f,
                1572870,
                (t0.d1_2.a.current as t0.b1_2).n,
                0L,
                null,
                {
                    // Entries are drawn in the map's iteration order. A category shows as selected
                    // only while no smart box is selected.
                    categoryCounts.forEach { (category, count) ->
                        ToolbarSection(
                            category,
                            count,
                            selectedNorviNoId == null && category == selectedCategory
                        ) {
                            onCategorySelected(category)
                        }
                    }
                },
                drawerModifier,
                null
            )
        }

        @JvmStatic
        @Composable
        fun AdaptiveLayout(
            offsetProvider: o0.l_2,
            isStartHandle: Boolean,
            direction: c3.h_2,
            handlesCrossed: Boolean,
            minTouchTargetSize: Long = 9205357640488583168L,
            modifier: Modifier
        ) {
            // For example, LTR with uncrossed handles gives pointsLeft = true. A start handle then
            // points left and an end handle points right. Crossing the handles, or switching to
            // RTL, flips both.
            val pointsLeft = direction == c3.h_2.Ltr && !handlesCrossed || direction == c3.h_2.Rtl && handlesCrossed
            val isLeft = if (isStartHandle) pointsLeft else !pointsLeft

            val arrangement = if (isLeft) { j1.a_2.b } else { j1.a_2.a }

            val semanticsProperties = remember(isStartHandle, offsetProvider, isLeft) {
                o0.e_2(offsetProvider, isStartHandle, isLeft)
            }
            val semanticsModifier = p2.l_2.a(modifier, false, semanticsProperties)
            val viewConfiguration = k1_2.q.current as q2_2
            AnchoredPopup(offsetProvider, arrangement) {
                Banner(semanticsModifier, {}, isLeft)
            }
        }

        @JvmStatic
        @Composable
        fun Banner(
            modifier: Modifier,
            actionText: () -> Unit,
            onAction: Boolean
        ) {
            d0.b_2.a(
                j1.a_2.a(
                    androidx.compose.foundation.layout.c_2.m(modifier, o0.v_2.a, o0.v_2.b),
                    o0.i_2(actionText, onAction)
                )
            )
        }

        // The message object is converted to a string only on failure. A null template gives the
        // message "null".
        @JvmStatic
        fun checkState(qualifiedBy: Boolean) {
            if (!qualifiedBy) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkState(qualifiedBy: Boolean, template: Any?) {
            if (!qualifiedBy) {
                throw IllegalStateException(template.toString())
            }
        }

        // Throws NullPointerException rather than IllegalStateException, matching the kind of
        // failure.
        @JvmStatic
        fun checkNotNull(qualifiedBy: Any?, template: Any?) {
            if (qualifiedBy == null) {
                throw NullPointerException(template.toString())
            }
        }

        @JvmStatic
        fun checkArgument(qualifiedBy: Boolean) {
            if (!qualifiedBy) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @throws IllegalArgumentException if `qualifiedBy` is false
         */
        @JvmStatic
        fun checkArgument(qualifiedBy: Boolean, template: Any?) {
            if (!qualifiedBy) {
                throw IllegalArgumentException(template.toString())
            }
        }

        @JvmStatic
        fun addObserverCallback(dispatcher: k0_2, owner: s_2, callback: (Any) -> Unit) {
            dispatcher.a(owner, l0_2(callback))
        }

        @JvmStatic
        fun requestWithDispatcher(dataStore: d4.f_2, transform: (Any?, Any?) -> Any?, continuation: ba.d_2<Any?>): Any? {
            return dataStore.d(g4.c_2(transform, null, 1), continuation)
        }

        // Valid element indexes are 0 until size. Index 5 with size 3 gives "index (5) must be
        // less than size (3)". A negative size with a non-negative index throws
        // IllegalArgumentException instead.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: " + size)
                }
                AppIcons.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                AppIcons.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Uses the non-short-circuit `or` so add() runs for every element. With `||`, the first
        // successful add would stop later elements from being added. Returns false for an empty
        // iterator or when no add changes the collection.
        @JvmStatic
        fun addAllFromIterator(collection: AbstractCollection<Any>, iterator: Iterator<Any>): Boolean {
            var modified = false
            while (iterator.hasNext()) {
                modified = modified or collection.add(iterator.next());
            }
            return modified
        }

        // Meant only for indexes already known to be out of range. Any index that is not negative
        // is reported as greater than size.
        @JvmStatic
        fun getCheckedIndexMessage(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> {
                    AppIcons.lenientFormat("%s (%s) must not be negative", desc, index)
                }
                size < 0 -> {
                    throw IllegalArgumentException("negative size: " + size)
                }
                else -> { // index > size
                    AppIcons.lenientFormat(
                        "%s (%s) must not be greater than size (%s)", desc, index, size
                    )
                }
            }
        }

        // Valid when 0 <= start <= end <= size. The message reports the first failing rule,
        // checking start, then end, then their order.
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(badPositionIndexes(start, end, size))
            }
        }

        /** Returns a string containing the supplied positional indexes (start and end).  */
        private fun badPositionIndexes(start: Int, end: Int, size: Int): String {
            if (start < 0 || start > size) {
                return getCheckedIndexMessage(start, size, "start index")
            }
            return if (end < 0 || end > size) {
                getCheckedIndexMessage(end, size, "end index")
            } else {
                AppIcons.lenientFormat(
                    "end index (%s) must not be less than start index (%s)", end, start
                )
            }
        }

        // Unlike checkElementIndex, index == size is allowed, since a position may sit after the
        // last element.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size)
            {
                throw IndexOutOfBoundsException(getCheckedIndexMessage(index, size, "index"))
            }
        }

        // builderAction must run before the descriptor is built, because the element count is read
        // from the builder afterwards. Blank names and the class kind are rejected before the
        // builder is created.
        @JvmStatic
        fun createSerialDescriptor(
            serialName: String,
            kind: AppIcons,
            typeParameters: Array<SerialDescriptor>,
            builderAction: (eb.a_2) -> Unit
        ): eb.e_2 {
            require(!serialName.isBlank()) {
                "Blank serial names are prohibited"
            }
            require(kind != eb.g_2.m) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val builder = eb.a_2(serialName)
            builderAction(builder)
            return eb.e_2(
                serialName,
                kind,
                builder.b.size,
                typeParameters.toList(),
                builder
            )
        }

        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the answer comes from
        // areNotificationsEnabled(). The 0 and -1 results match PackageManager.PERMISSION_GRANTED
        // and PERMISSION_DENIED.
        @JvmStatic
        fun checkNotificationPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)
            ) {
                val permissionCompat: k3.s_2 = k3.s_2(context)
                return if (permissionCompat.b.areNotificationsEnabled()) 0 else -1
            }
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        @JvmStatic
        fun getAutoMirroredLogoutIcon(): ImageVector {
            // autoMirror flips this icon in right-to-left layouts. Path coordinates are in the 24
            // by 24 viewport.
            return logoutIcon
                ?: ImageVector.Builder(
                    name = "AutoMirrored.Filled.Logout", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = true
                ).apply {
                    addPath(
                        pathData = PathData {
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

        @JvmStatic
        fun getFilledAddIcon(): ImageVector {
            return addIcon ?: ImageVector.Builder(
                    name = "Filled.Add", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f, viewportHeight = 24.0f
                ).apply {
                    addPath(
                        pathData = PathData {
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

        @JvmStatic
        fun getFilledClearIcon(): ImageVector {
            return clearIcon ?: ImageVector.Builder(
                    name = "Filled.Clear", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f, viewportHeight = 24.0f
                ).apply {
                    addPath(
                        pathData = PathData {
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

        // A null message prints "SLF4J: null".
        @JvmStatic
        fun printSlf4jMessage(message: String?) {
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        fun getValueOrNull(configuration: p2.j_2, key: p2.u_2<*>): Any? {
            return configuration.f[key]
        }

        // Returns the last value actually reached by the progression. For first 1, last 9, step 3:
        // (9 mod 3 - 1 mod 3) mod 3 = 2, so 9 - 2 = 7 (1, 4, 7). For first 10, last 1, step -4:
        // (10 mod 4 - 1 mod 4) mod 4 = 1, so 1 + 1 = 2 (10, 6, 2). Empty progressions return last
        // unchanged.
        @JvmStatic
        fun getLastProgressionValue(first: Int, last: Int, step: Int): Int {
            if (step > 0) {
                return if (first >= last) last else last - differenceModulo(last, first, step)
            }
            if (step < 0) {
                return if (first <= last) last else last + differenceModulo(first, last, -step)
            }
            throw IllegalArgumentException("Step is zero.")
        }

        // Reduces a and b modulo c before subtracting, so the result equals (a - b) mod c without
        // computing a - b, which could overflow Int.
        private fun differenceModulo(a: Int, b: Int, c: Int): Int {
            return mod(mod(a, c) - mod(b, c), c)
        }

        // Kotlin's % keeps the sign of the dividend, so -7 % 3 is -1; adding b gives the
        // non-negative 2.
        private fun mod(a: Int, b: Int): Int {
            val mod = a % b
            return if (mod >= 0) mod else mod + b
        }

        // Keeps waiting through interrupts until the future completes. The interrupt flag is then
        // set again, so the caller still sees that an interrupt happened. ExecutionException and
        // the CancellationException from get() propagate, and the finally block still restores the
        // flag.
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>): Any? {
            var interrupted = false
            try {
                while (true) {
                    try {
                        val result = future.get()
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        return result
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        // The cached holder is reused only when it wraps a database equal to this one. Otherwise a
        // new holder replaces it in refHolder.
        @JvmStatic
        fun getOrCreateDatabaseHolder(
            refHolder: d5.d_2,
            database: SQLiteDatabase
        ): d5.c_2 {
            // 기존 Holder가 없거나 다른 DB라면 새로 생성
            val currentHolder = refHolder.a
            if (currentHolder == null || currentHolder.f != database) {
                val myHolder = d5.c_2(database)
                refHolder.a = myHolder
                return myHolder
            }
            return currentHolder
        }

        // Scales both axes by the same factor.
        @JvmStatic
        fun applyScale(modifier: Modifier, scale: Float): Modifier {
            return if (scale == 1.0f) {
                modifier // 변경 필요 없음, 원본 반환
            } else {
                modifier.graphicsLayer(
                    scaleX = scale,
                    scaleY = scale
                )
            }
        }

        // True when the strings are equal, or when current is a single parenthesized group whose
        // trimmed inside equals next. "( abc )" matches "abc". "(a)(b)" fails because depth
        // returns to 0 before the end. Only one layer is stripped, so "((a))" matches "(a)" but
        // not "a".
        @JvmStatic
        fun isMatchingIgnoringParens(current: String, next: String?): Boolean {
            if (current == next) {
                return true
            }
            if (!current.isNotEmpty()) {
                return false
            }
            var parenDepth = 0
            var pos = 0
            while (pos < current.length) {
                val ch = current[pos]
                // Checks the first character and advances pos in one step. After this line pos is
                // one past ch.
                if (pos++ == 0 && ch != '(') {
                    return false
                }
                if (ch == '(') {
                    ++parenDepth
                } else if (ch == ')') {
                    // pos is already past this ')', so pos == length means the closing paren is
                    // the last character.
                    if (--parenDepth == 0 && pos != current.length) {
                        return false
                    }
                }
            }
            // A non-zero depth here means unbalanced input such as "(a", which never matches.
            if (parenDepth == 0) {
                val unparen = current.substring(1, current.length - 1)
                return unparen.trim().toString() == next
            }
            return false
        }

        // The bitmap side is ceil(sigma) * 2, so sigma 2.3 gives 6. The cached bitmap is reused
        // whenever it is at least that size in both dimensions, so it only ever grows.
        @JvmStatic
        fun createBlurBitmap(
            drawScope: n1.c_2,
            sigma: Float
        ): q1.h_2 {
            val bitmapSize = ceil(sigma).toInt() * 2
            var outputImageBitmap = AppIcons.blurBitmap
            var canvas = AppIcons.blurCanvas
            var blurPaint = AppIcons.blurDrawScope

            // 만약 사이즈가 맞지 않으면 새로 만듭니다.
            if (outputImageBitmap == null || canvas == null
                || (outputImageBitmap.a.width < bitmapSize || outputImageBitmap.a.height < bitmapSize)) {
                outputImageBitmap = q1.n0_2.g(bitmapSize, bitmapSize, 1)
                AppIcons.blurBitmap = outputImageBitmap
                canvas = q1.n0_2.a(outputImageBitmap)
                AppIcons.blurCanvas = canvas
            }

            if (blurPaint == null) {
                blurPaint = s1.b_2()
                AppIcons.blurDrawScope = blurPaint
            }

            // The shared draw parameters are saved here and restored after drawing, so the cached
            // scope keeps the caller's state once this returns.
            val drawParams = blurPaint.f
            val layoutDirection = drawScope.f.layoutDirection
            val previousDensity = drawParams.a
            val previousLayoutDirection = drawParams.b
            val previousCanvas = drawParams.c
            val previousSize = drawParams.d
            drawParams.a = drawScope
            drawParams.b = layoutDirection
            drawParams.c = canvas
            drawParams.d = p6.h_2.t(
                (outputImageBitmap.a.width).toFloat(),
                (outputImageBitmap.a.height).toFloat()
            )
            canvas!!.h()
            s1.d_2.j(
                blurPaint,
                q1.u_2.b,
                0L,
                blurPaint.g(),
                0.0f,
                0,
                58,
            )
            s1.d_2.j(
                blurPaint,
                q1.n0_2.d(4278190080L),
                0L,
                p6.h_2.t(sigma, sigma),
                0.0f,
                0,
                120,
            )
            s1.d_2.p(
                blurPaint,
                q1.n0_2.d(4278190080L),
                sigma,
                j5.x_2.l(sigma, sigma),
                null,
                120,
            )
            canvas.r()

            // The restore must follow all drawing on the canvas. Moving it earlier would send the
            // draw calls to the previous canvas.
            drawParams.a = previousDensity
            drawParams.b = previousLayoutDirection
            drawParams.c = previousCanvas
            drawParams.d = previousSize

            return outputImageBitmap!!
        }

        // Limits tables and fixed pixel widths in the HTML to 320px
        @JvmStatic
        fun constrainHtmlWidths(html: String): String {
            val document = Jsoup.parse(html)
            val tables = document.select("table")
            for (table in tables) {
                val style = table.attr("style")
                // Tested on the original style, so an existing max-width of any value or unit
                // keeps the table from getting the 320px cap.
                val hasMaxWidth = style.contains("max-width", ignoreCase = true)
                val builder = StringBuilder()
                if (!style.isBlank()) {
                    builder.append(
                        Regex("((?:max-)?width)\\s*:\\s*(\\d+)\\s*px", RegexOption.IGNORE_CASE)
                            .replace(style) { match ->
                                val value = match.groupValues[2].toIntOrNull()
                                // Only px values above 320 are clamped. "width: 600px" becomes
                                // "width:320px", while 200px or 80% stays unchanged.
                                if (value != null && value > 320) "${match.groupValues[1]}:320px" else match.value
                            }
                    )
                    // The semicolon separates the rewritten style from the max-width declaration
                    // appended next.
                    if (!builder.endsWith(";")) {
                        builder.append(";")
                    }
                }
                if (!hasMaxWidth) {
                    builder.append("max-width:320px;")
                }
                table.attr("style", builder.toString())
                val width = table.attr("width")
                if (!width.isBlank()) {
                    // "800px" and "800" both parse to 800 and are set to "320". Values such as
                    // "50%" fail to parse and are left as they are.
                    val value = width.replace("px", "").trim().toIntOrNull()
                    if (value != null && value > 320) {
                        table.attr("width", "320")
                    }
                }
            }
            // This pass clamps px widths on every element, including tables already handled above,
            // for which it changes nothing further.
            for (element in document.allElements) {
                val style = element.attr("style")
                if (!style.isBlank()) {
                    val replaced = Regex("((?:max-)?width)\\s*:\\s*(\\d+)\\s*px", RegexOption.IGNORE_CASE)
                        .replace(style) { match ->
                            val value = match.groupValues[2].toIntOrNull()
                            if (value != null && value > 320) "${match.groupValues[1]}:320px" else match.value
                        }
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
            // Jsoup.parse wraps fragments in html, head and body, so the output is a full document
            // even when the input was a fragment.
            return document.outerHtml()
        }
    }
}
