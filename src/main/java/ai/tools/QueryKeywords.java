/*
 * Static word lists and a stop-word set, with containsAny testing whether a text holds any entry
 * of a list. Some phrases sit in more than one list: "unread", "came in", "come in" and "arrived"
 * are in both summaryWords and recentWords, and "inbox" is in both emailWords and recentWords.
 * Every list and the set are read-only Kotlin collections.
 */
package ai.tools;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class QueryKeywords {
    public static final List emailWords = CollectionsKt.listOf(new String[]{"email", "mail", "gmail", "inbox"});
    public static final List summaryWords = CollectionsKt.listOf(new String[]{"thread", "conversation", "newsletter", "unread", "came in", "come in", "arrived", "anything new", "what's new", "whats new", "summarize", "summarise", "summary", "reply", "sender"});
    public static final List recentWords = CollectionsKt.listOf(new String[]{"recent", "latest", "new", "unread", "came in", "come in", "arrived", "today", "show", "list", "my emails", "inbox"});
    public static final List senderWords = CollectionsKt.listOf(new String[]{"from", "about", "sent", "regarding", "concerning"});
    public static final List searchWords = CollectionsKt.listOf(new String[]{"find", "search", "show me", "look for", "check"});
    /**
     * "show", "find", "check", "list" and "search" are stop words yet also trigger recentWords or searchWords.
     */
    public static final Set stopWords = SetsKt.setOf(new String[]{"what", "show", "get", "find", "check", "which", "how", "when", "where", "who", "why", "the",
        "did", "does", "are", "any", "has", "have", "can", "could", "please", "tell", "list", "give", "search", "was", "were"});

    // True if the text contains any of the given words (case-sensitive)
    public static final boolean containsAny(String str, List list) {
        if (list != null && list.isEmpty()) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Matching is by substring, not whole word: containsAny("any newsletter", recentWords)
            // is true through "new", and "Email" does not match "email".
            if (StringsKt.contains(str, (String) it.next(), false)) {
                return true;
            }
        }
        return false;
    }
}
