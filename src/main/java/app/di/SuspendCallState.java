/*
 * Continuation of updateListening: on resume it stores the result, sets the sign bit of the label
 * to mark a resumed call and re-enters updateListening with false.
 */
package app.di;

import app.chat.CoroutineCollector;

/**
 * Continuation state for {@link CoroutineCollector#updateListening}.
 */
public final class SuspendCallState extends da.c_2 {
	public Object result;

	public final CoroutineCollector repository;

	public boolean flag;

	public int resumeLabel;

	public CoroutineCollector cachedSource;

	public SuspendCallState(CoroutineCollector coroutineCollector, ba.d_2 continuation) {
		super(continuation);
		this.repository = coroutineCollector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.resumeLabel |= Integer.MIN_VALUE;
		return this.repository.updateListening(false, this);
	}
}
