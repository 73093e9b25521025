package app.datastore

import android.content.Context
import kotlin.jvm.internal.Lambda

/**
 * Функция по умолчанию, возвращающая пустой список миграций для любого `Context`.
 */
public object ContextNoOp : Lambda<List<Any?>>(1), Function1<Context, List<Any?>> {
    /**
     * @param context The Android context - not used.
     * @return An empty list.
     */
    override fun invoke(context: Context): List<Any?> {
        // Ignores the context, so every caller gets an empty list.
        return emptyList()
    }
}
