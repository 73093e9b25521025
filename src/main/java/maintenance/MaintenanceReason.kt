/*
 * Names each cause a caller can pass when requesting database maintenance.
 */
package maintenance

/**
 * Why [DatabaseMaintenance.runMaintenance] is called.
 */
enum class MaintenanceReason {
    SCHEDULED,
    POST_SYNC_ORPHANED_DATA,
    POST_SYNC_AGGRESSIVE_ANALYZE,
    MESSAGE_ADDED,
    CONVERSATION_DELETED,
    APP_STARTUP
}
