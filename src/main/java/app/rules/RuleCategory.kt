package app.rules

/** The groups RulesViewModel sorts its rules into. */
enum class RuleCategory {
    CATEGORIZATION,
    AUTOMATION,
    BULK_ACTIONS,
    DRAFTING,
}
