package app.ui.compose

/** Whether the terms screen asks for a first acceptance or for acceptance of updated documents. */
enum class TermsMode {
    ACCEPT,
    UPDATE,
}
