/*
 * Supplies list-building and lifecycle lambdas for three screens through one Function1, with
 * caseIndex choosing the behaviour. Cases 0 and 1 take a lazy-list scope and read the current list
 * from a State. They then register one entry per element, each with a key lambda, a content-type
 * lambda and a ListItemContent for draft or sent rows. Any other case adds a
 * NotificationPermissionObserver to the owner's lifecycle and returns a RemoveObserverEffect built
 * from that owner and observer. The list cases return Unit.
 */
package app.ui.screens3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.drafts.DraftListLambdas
import app.effects.RemoveObserverEffect
import app.lists.ContentTypeLambda
import app.lists.IndexKeyLambda
import app.lists.IndexKeyMapper
import app.pending.ValueMapper
import app.settings.ui.NotificationPermissionObserver
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import e0.i_2
import f1.a_2

class ScreenEffects : Function1<Any?, Any?> {
  val caseIndex: Int
  val stateOwner: Any?
  val stateHolder: Any?
  val viewModelRef: ViewModel
  val handler: Any?
  val sourceState: MutableState<Boolean>

  /**
   * This constructor builds the lifecycle case: caseIndex 2, with the owner, both view models, a
   * Context and the Boolean state that the observer receives.
   */
  constructor(stateOwner: LifecycleOwner, stateHolder: SubscriptionViewModel, viewModelRef: SettingsViewModel, handler: Context, sourceState: MutableState<Boolean>) {
    caseIndex = 2
    this.stateOwner = stateOwner
    this.stateHolder = stateHolder
    this.viewModelRef = viewModelRef
    this.handler = handler
    this.sourceState = sourceState
  }

  constructor(stateOwner: State<*>, sourceState: MutableState<Boolean>, viewModelRef: ViewModel, handler: Function1<*, *>, stateHolder: State<*>, caseIndex: Int) {
    this.caseIndex = caseIndex
    this.stateOwner = stateOwner
    this.sourceState = sourceState
    this.viewModelRef = viewModelRef
    this.handler = handler
    this.stateHolder = stateHolder
  }

  override fun invoke(scope: Any?): Any? {
    when (caseIndex) {
      0 -> {
        val items = stateOwner as State<*>
        val viewModel = viewModelRef as DraftsViewModel
        val onOpen = handler as Function1<*, *>
        val selectedIds = stateHolder as State<*>
        val lazyScope = scope as i_2
        // The list is read once per invocation, and size, the key lambda, the content-type lambda
        // and the row content all capture this same snapshot, so they index the same list.
        val value = items.value as List<*>
        val keyOf = DraftListLambdas(26)
        val size = value.size
        val key = IndexKeyLambda(14, keyOf, value)
        val contentType = ContentTypeLambda(value, 3)
        // sourceState becomes the row's select-mode flag and stateHolder its selected-id set.
        // ListItemContent case 0 draws the draft rows.
        val content = ListItemContent(value, sourceState, viewModel, onOpen, selectedIds, 0)
        lazyScope.l0(size, key, contentType, a_2(-632812321, content, true))
      }
      1 -> {
        val items = stateOwner as State<*>
        val viewModel = viewModelRef as SentViewModel
        val onOpen = handler as Function1<*, *>
        val selectedIds = stateHolder as State<*>
        val lazyScope = scope as i_2
        val value = items.value as List<*>
        val keyOf = ValueMapper(8)
        val size = value.size
        val key = IndexKeyMapper(17, keyOf, value)
        val contentType = ContentTypeLambda(value, 9)
        // The wiring matches the drafts branch, but caseIndex 2 makes ListItemContent take its
        // sent-item branch.
        val content = ListItemContent(value, sourceState, viewModel, onOpen, selectedIds, 2)
        lazyScope.l0(size, key, contentType, a_2(-632812321, content, true))
      }
      else -> {
        val owner = stateOwner as LifecycleOwner
        val subscriptionViewModel = stateHolder as SubscriptionViewModel
        val settingsViewModel = viewModelRef as SettingsViewModel
        val context = handler as Context
        // Registers the observer on the owner's lifecycle for the duration of the effect
        val observer = NotificationPermissionObserver(subscriptionViewModel, settingsViewModel, context, sourceState)
        owner.lifecycle.addObserver(observer)
        // The returned object is built from the same owner and observer that were just registered,
        // so it refers to exactly that registration.
        return RemoveObserverEffect(10, owner, observer)
      }
    }
    return Unit
  }
}
