package app.data.model

/**
 * What a smart-box rule matches on; stored in NorviNoRuleEntity.ruleType by [name]. The rule
 * screen picks each type's description by ordinal, so the order is fixed.
 */
enum class RuleType {
    FROM_DOMAIN,
    FROM_EMAIL,
    TO_ADDRESS,
    SUBJECT_CONTAINS,
    HAS_UNSUBSCRIBE_HEADER
}
