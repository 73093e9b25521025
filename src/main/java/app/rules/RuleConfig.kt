package app.rules

/**
 * One automation rule as RulesViewModel lists it: an id, the English name and description, the
 * string resources of its short and detailed description, its category and whether it is on.
 */
data class RuleConfig(
    val id: String,
    val name: String,
    val description: String,
    val descriptionRes: Int,
    val descriptionDetailRes: Int,
    val category: RuleCategory,
    val enabled: Boolean,
)
