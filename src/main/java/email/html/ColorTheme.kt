package email.html

/**
 * Color palette for a generated HTML email; AUTO_DETECT lets the designer choose from the content.
 */
enum class ColorTheme(val label: String) {
    AUTO_DETECT("Auto-detect"),
    VIBRANT("Vibrant"),
    ELEGANT("Elegant"),
    WARM("Warm"),
    COOL("Cool"),
    NATURE("Nature")
}
