/*
 * Coroutine body that reads the current VoiceIntent from the activePrompt state and turns it into
 * a change to one of the screen's mutable states, then sets the activity's pendingAction state to
 * null. create copies every captured state into a new instance, and invoke builds one and runs
 * invokeSuspend with Unit. The body has no suspension point, so a single pass does all the work.
 * When no intent is present it returns at once and touches nothing.
 */
package app.di;

import app.voice2.RefreshIntent;
import app.voice2.SavedIntent;
import app.voice2.SearchAbout;
import app.voice2.SearchFrom;
import app.voice2.SummarizeAllIntent;
import app.voice2.SummarizeDaysIntent;
import app.voice2.SummarizeFrom;
import app.voice2.VoiceIntent;

import app.inbox.EmailCategory;

import com.ixrovio.raiemail.MainActivity;

/** Applies the pending voice intent to the matching screen state, then clears it. */
public final class EventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final androidx.compose.runtime.MutableState $activePrompt$delegate;

	public final MainActivity $this_CollectEvents;

	public final androidx.compose.runtime.MutableState $freeformQuery$delegate;

	public final androidx.compose.runtime.MutableState $frequentDays$delegate;

	public final androidx.compose.runtime.MutableState $refreshRequested$delegate;

	public final androidx.compose.runtime.MutableState $savedSelected$delegate;

	public final androidx.compose.runtime.MutableState $summarizeAllRequested$delegate;

	public final androidx.compose.runtime.MutableState $summarizeFreeformQuery$delegate;

	public EventCollector(MainActivity mainActivity, androidx.compose.runtime.MutableState activePrompt, androidx.compose.runtime.MutableState freeformQuery, androidx.compose.runtime.MutableState refreshRequested, androidx.compose.runtime.MutableState savedSelected, androidx.compose.runtime.MutableState summarizeAllRequested, androidx.compose.runtime.MutableState summarizeFreeformQuery, androidx.compose.runtime.MutableState frequentDays, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.$this_CollectEvents = mainActivity;
		this.$activePrompt$delegate = activePrompt;
		this.$freeformQuery$delegate = freeformQuery;
		this.$refreshRequested$delegate = refreshRequested;
		this.$savedSelected$delegate = savedSelected;
		this.$summarizeAllRequested$delegate = summarizeAllRequested;
		this.$summarizeFreeformQuery$delegate = summarizeFreeformQuery;
		this.$frequentDays$delegate = frequentDays;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new EventCollector(this.$this_CollectEvents, this.$activePrompt$delegate, this.$freeformQuery$delegate, this.$refreshRequested$delegate, this.$savedSelected$delegate, this.$summarizeAllRequested$delegate, this.$summarizeFreeformQuery$delegate, this.$frequentDays$delegate, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// obj must be a CoroutineScope and obj2 a Continuation, otherwise the casts throw
		// ClassCastException.
		return ((EventCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		Object payload;
		androidx.compose.runtime.MutableState mutableState;
		// A failure result passed in is rethrown here before any state is read.
		kotlin.ResultKt.throwOnFailure(obj);
		VoiceIntent voiceIntent = (VoiceIntent) this.$activePrompt$delegate.getValue();
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		// The early return also skips the clear of pendingAction, so that state is left as it was.
		if (voiceIntent == null) {
			return unit;
		}
		// SearchFrom and SearchAbout both write freeformQuery, one with the sender query and one
		// with the topic query, so whichever intent runs last wins.
		if (voiceIntent instanceof SearchFrom) {
			this.$freeformQuery$delegate.setValue(((SearchFrom) voiceIntent).senderQuery);
		} else if (voiceIntent instanceof SearchAbout) {
			this.$freeformQuery$delegate.setValue(((SearchAbout) voiceIntent).topicQuery);
		} else if (voiceIntent instanceof RefreshIntent) {
			// The refresh flag and, below, the summarize-all flag are only ever set to TRUE here;
			// resetting them falls to whatever reads them.
			this.$refreshRequested$delegate.setValue(Boolean.TRUE);
		} else if (voiceIntent instanceof SavedIntent) {
			this.$savedSelected$delegate.setValue(EmailCategory.SAVED);
		} else if (voiceIntent instanceof SummarizeAllIntent) {
			this.$summarizeAllRequested$delegate.setValue(Boolean.TRUE);
		} else if (voiceIntent instanceof SummarizeFrom) {
			payload = ((SummarizeFrom) voiceIntent).source;
			mutableState = this.$summarizeFreeformQuery$delegate;
			mutableState.setValue(payload);
		} else if (voiceIntent instanceof SummarizeDaysIntent) {
			// The day count is boxed before storing; a SummarizeDaysIntent with days 7 leaves 7 in
			// frequentDays.
			payload = new Integer(((SummarizeDaysIntent) voiceIntent).days);
			mutableState = this.$frequentDays$delegate;
			mutableState.setValue(payload);
		}
		this.$this_CollectEvents.pendingAction.setValue(null);
		return unit;
	}
}
