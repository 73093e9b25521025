package app.drafting

/**
 * A local model: its id, the name shown to the user, the file it is stored under in the models
 * directory, and the address it is downloaded from.
 */
data class DispatcherHolder(
    val name: String,
    val displayName: String,
    val fileName: String,
    val url: String
) {
    companion object {
        /**
         * Qwen2.5 0.5B Instruct, a ChatML model, quantized to 8 bits (about 0.7 GB).
         */
        val defaultModel = DispatcherHolder(
            name = "qwen2.5-0.5b-instruct",
            displayName = "Qwen 2.5 0.5B",
            fileName = "qwen2.5-0.5b-instruct-q8_0.gguf",
            url = "https://huggingface.co/Qwen/Qwen2.5-0.5B-Instruct-GGUF/resolve/main/qwen2.5-0.5b-instruct-q8_0.gguf"
        )

        /**
         * The model loaded when a completion finds none loaded.
         */
        val DEFAULT_CONFIG = defaultModel
    }
}
