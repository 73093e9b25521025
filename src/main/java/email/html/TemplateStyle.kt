package email.html

/**
 * Layout style for a generated HTML email; AUTO_DETECT lets the designer choose from the content.
 */
enum class TemplateStyle(val label: String) {
    AUTO_DETECT("Auto-detect"),
    MINIMALIST("Minimalist"),
    BOLD("Bold"),
    ELEGANT("Elegant"),
    PLAYFUL("Playful"),
    PROFESSIONAL("Professional"),
    CELEBRATORY("Celebratory")
}
