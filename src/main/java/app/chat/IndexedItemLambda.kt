package app.chat

class IndexedItemLambda(
    private val items: List<Any?>,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Forwards the value to every callback in the list.
            4 -> items.forEach { (it as (Any?) -> Any?)(value) }
            // Content type of the item at the index: the item is read, the type is always null.
            else -> {
                // A non-Number value throws ClassCastException, and an index outside the list
                // throws IndexOutOfBoundsException.
                items[(value as Number).toInt()]
                null
            }
        }
    }
}
