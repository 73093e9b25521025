/*
 * Contract every tool implements: getName, isEnabled, and execute taking a Map and a d_2.
 */
package ai.tools;

import ba.d_2;

import java.util.Map;

public interface Tool {
    Object execute(Map map, d_2 continuation);

    String getName();

    boolean isEnabled();
}
