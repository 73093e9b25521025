package session;

import adapter.SharedStatementAdapter;

import drafts.DraftResult;

import keywords.KeywordMaps;

/**
 * Mutable holder for a {@link KeywordMaps} state.
 */
public final class SessionState extends DraftResult implements SharedStatementAdapter {
    /**
     * Starts null and stays null until a caller assigns it.
     */
    public KeywordMaps state;
}
