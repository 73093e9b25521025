package ai.tools

/**
 * Common contract for tools: a name, an enabled flag, and execute taking untyped arguments.
 */
interface Tool {
    val name: String

    fun isEnabled(): Boolean

    suspend fun execute(args: Map<String, Any?>): ToolResult
}
