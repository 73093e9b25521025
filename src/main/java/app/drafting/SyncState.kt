package app.drafting

/**
 * Progress of an unsubscribe run, published by [UnsubscribeService.eventBus]. Open (not sealed)
 * because the stateless steps are Java singletons: [IdleState], [RunningState], [FinishedState].
 */
abstract class SyncState
