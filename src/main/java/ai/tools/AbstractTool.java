/*
 * Empty abstract base that implements Tool and leaves all three of its methods to subclasses.
 */
package ai.tools;

public abstract class AbstractTool implements Tool {
}
