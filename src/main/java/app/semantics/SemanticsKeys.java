/*
 * Holds shared semantics keys; testTagsAsResourceId is created as not mergeable.
 */
package app.semantics;

public abstract class SemanticsKeys {
    public static final AccessibilityKey testTagsAsResourceId = new AccessibilityKey("TestTagsAsResourceId", false, MergePolicies.testTagsMerge);
}
