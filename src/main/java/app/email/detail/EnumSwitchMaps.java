/*
 * Builds int tables that turn an enum ordinal into a switch case number, leaving 0 for any ordinal
 * given no entry.
 */
package app.email.detail;

// Ordinal-to-case tables for switches over ComposeMode and FeatureStatus.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$emaildetail$ComposeMode;

    static {
        int[] map = new int[ComposeMode.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError skips only that entry. Ordinal 0
        // of ComposeMode maps to case 1 and ordinal 1 to case 2.
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ComposeMode reply = ComposeMode.REPLY;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$emaildetail$ComposeMode = map;
        int[] statusMap = new int[FeatureStatus.values().length];
        try {
            statusMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureStatus disabled = FeatureStatus.DISABLED;
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureStatus disabled = FeatureStatus.DISABLED;
            statusMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
