/*
 * Base class for spans. Each span keeps the context given to its constructor after that context
 * passes a not-null check, and all spans share one empty attribute map.
 */
package app.trace;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

import ui.screens.ComposeTopBar;

public abstract class Span {
    public static final Map EMPTY_ATTRIBUTES = Collections.EMPTY_MAP;
    public final SpanContext context;

    static {
        Collections.unmodifiableSet(EnumSet.noneOf(SpanOption.class));
    }

    public Span(SpanContext spanContext) {
        ComposeTopBar.checkNotNull(spanContext, "context");
        this.context = spanContext;
    }
}
