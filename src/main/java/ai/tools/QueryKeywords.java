package ai.tools;

import app.regex.j_2;
import app.ui.compose2.c0_2;
import app.ui.compose2.m_2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class QueryKeywords {
    /**
     * Phrase lists overlap on purpose or not: "unread", "came in" and "arrived" sit in both
     * summaryWords and recentWords, so one query can hit both.
     */
    public static final List emailWords = m_2.B(new String[]{"email", "mail", "gmail", "inbox"});
    public static final List summaryWords = m_2.B(new String[]{"thread", "conversation", "newsletter", "unread", "came in", "come in", "arrived", "anything new", "what's new", "whats new", "summarize", "summarise", "summary", "reply", "sender"});
    public static final List recentWords = m_2.B(new String[]{"recent", "latest", "new", "unread", "came in", "come in", "arrived", "today", "show", "list", "my emails", "inbox"});
    public static final List senderWords = m_2.B(new String[]{"from", "about", "sent", "regarding", "concerning"});
    public static final List searchWords = m_2.B(new String[]{"find", "search", "show me", "look for", "check"});
    /**
     * "show", "find" and "check" are stop words yet also trigger recentWords or searchWords.
     */
    public static final Set stopWords = c0_2.B(new String[]{"what", "show", "get", "find", "check", "which", "how", "when", "where", "who", "why", "the"});

    // True if the text contains any of the given words (case-sensitive)
    public static final boolean containsAny(String str, List list) {
        // An empty list always gives false.
        if (list != null && list.isEmpty()) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (j_2.K(str, (String) it.next(), false)) {
                return true;
            }
        }
        return false;
    }
}
