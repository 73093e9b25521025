package app.datastore

import app.coroutines.l0_2
import app.coroutines.w1_2
import android.content.Context
import android.javax.sip.p_2
import androidx.activity.o0_2
import app.flow.z_2
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

/**
 * Делегат свойства, лениво создающий хранилище preferences в контексте приложения.
 *
 * @param name Имя файла preferences data store.
 * @param corruptionHandler Обработчик ошибок повреждения файла данных или null.
 * @param produceMigrations Функция, возвращающая список миграций
 *        preferences data store.
 * @param scope Область CoroutineScope, используемая хранилищем.
 */
public class PreferencesStoreDelegate(
    public val name: String,
    public val corruptionHandler: d4.b_2?,
    public val produceMigrations: (Context) -> List<Any?>,
    public val scope: CoroutineScope
) {
    /**
     * Guards creation so the store is built at most once per delegate.
     */
    public val lock: Any = Any()

    /**
     * Volatile lets the unlocked first read see a store published by another thread.
     */
    @Volatile
    public var store: p_2? = null

    /**
     * Возвращает или создает экземпляр хранилища preferences.
     *
     * @param thisRef Контекст, из которого берется контекст приложения.
     * @param property Свойство делегата.
     * @return Хранилище preferences.
     */
    public operator fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): p_2 {
        return store ?: synchronized(lock) {
            // Rechecked under the lock because another thread may have created the store while
            // this one waited.
            if (store == null) {
                // The application context is kept, not the caller's Context.
                val context = thisRef.applicationContext
                val handler = corruptionHandler
                // Migrations are produced once, under the lock.
                val migrations = produceMigrations(context)
                val storeScope = scope
                val produceFile = SwitchLambda(0, context, this)
                val fileSource = w1_2(produceFile, 12)
                // o0_2(17) is used when no corruption handler was given.
                val corruption: d4.b_2 = handler ?: o0_2(17)
                val initTasks = q0.f_2.p(l0_2(migrations, null, 7))
                val dataStore = z_2(fileSource, initTasks, corruption, storeScope)
                store = p_2(dataStore, 11)
            }
            // Non-null here, set just above or by an earlier caller.
            store!!
        }
    }
}
