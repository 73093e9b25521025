/*
 * Captures the arguments of one EmailScreenKt.composeField call and replays it when invoke
 * receives a composer as its first argument. The constructor stores 22 values, three change masks
 * and a classId. invoke casts the first argument to x0.p_2, ORs 1 into the first mask, passes each
 * mask through x0.d_2.Z, and then calls composeField. classId selects a switch branch, but both
 * branches make the identical call, so its value does not change what is passed.
 */
package app.email.detail;

public final class EmailHeaderContent implements ka.e_2 {
    public final int classId;
    public final String $title;
    public final String $subtitle;
    public final boolean $isFirst;
    public final boolean $isSelected;
    public final boolean $isEnabled;
    public final boolean $isCompact;
    public final SummaryState $status;
    public final String $tag;
    public final boolean $isVisible;
    public final ka.a_2 $onOpen;
    public final ka.a_2 $onClose;
    public final ka.a_2 $onCancel;
    public final ka.c_2 $onPrimary;
    public final ka.a_2 $onSelect;
    public final ka.a_2 $onFocus;
    public final ka.a_2 $onHover;
    public final ka.a_2 $onLongPress;
    public final ka.a_2 $onDrop;
    public final ka.a_2 $onTertiary;
    public final ka.a_2 $onRefresh;
    public final ka.a_2 $onExpand;
    public final ka.a_2 $onCollapse;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * classId is the last parameter but is assigned first. The other parameters are stored in
     * declared order and must stay aligned with the composeField argument lists below. Neighbours
     * often share a type such as boolean or ka.a_2, so a swap would still compile.
     */
    public EmailHeaderContent(String title, String subtitle, boolean isFirst, boolean isSelected, boolean isEnabled,
            boolean isCompact, SummaryState status, String tag, boolean isVisible, ka.a_2 onOpen, ka.a_2 onClose,
            ka.a_2 onCancel, ka.c_2 onPrimary, ka.a_2 onSelect, ka.a_2 onFocus, ka.a_2 onHover,
            ka.a_2 onLongPress, ka.a_2 onDrop, ka.a_2 onTertiary, ka.a_2 onRefresh, ka.a_2 onExpand,
            ka.a_2 onCollapse, int changed, int changed1, int changed2, int classId) {
        this.classId = classId;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$isFirst = isFirst;
        this.$isSelected = isSelected;
        this.$isEnabled = isEnabled;
        this.$isCompact = isCompact;
        this.$status = status;
        this.$tag = tag;
        this.$isVisible = isVisible;
        this.$onOpen = onOpen;
        this.$onClose = onClose;
        this.$onCancel = onCancel;
        this.$onPrimary = onPrimary;
        this.$onSelect = onSelect;
        this.$onFocus = onFocus;
        this.$onHover = onHover;
        this.$onLongPress = onLongPress;
        this.$onDrop = onDrop;
        this.$onTertiary = onTertiary;
        this.$onRefresh = onRefresh;
        this.$onExpand = onExpand;
        this.$onCollapse = onCollapse;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        x0.p_2 composer = (x0.p_2) obj;
        switch (classId) {
            case 0:
                {
                    // Despite their names, these three locals are the rebuilt change masks. Only
                    // the first has bit 1 forced on before Z: a stored 4 becomes 5.
                    int checkbox = x0.d_2.Z(this.$$changed | 1);
                    int aiTranslateSection = x0.d_2.Z(this.$$changed1);
                    int textFieldRow = x0.d_2.Z(this.$$changed2);
                    EmailScreenKt.composeField(this.$title, this.$subtitle, this.$isFirst, this.$isSelected,
                            this.$isEnabled, this.$isCompact, this.$status, this.$tag, this.$isVisible, this.$onOpen,
                            this.$onClose, this.$onCancel, this.$onPrimary, this.$onSelect, this.$onFocus,
                            this.$onHover, this.$onLongPress, this.$onDrop, this.$onTertiary, this.$onRefresh,
                            this.$onExpand, this.$onCollapse, composer, checkbox, aiTranslateSection, textFieldRow);
                    break;
                }
            // This branch repeats case 0 step for step, so classId 1, 7 or -3 produces the same
            // composeField call as 0.
            default:
                {
                    int checkbox2 = x0.d_2.Z(this.$$changed | 1);
                    int aiTranslateSection2 = x0.d_2.Z(this.$$changed1);
                    int textFieldRow2 = x0.d_2.Z(this.$$changed2);
                    EmailScreenKt.composeField(this.$title, this.$subtitle, this.$isFirst, this.$isSelected,
                            this.$isEnabled, this.$isCompact, this.$status, this.$tag, this.$isVisible, this.$onOpen,
                            this.$onClose, this.$onCancel, this.$onPrimary, this.$onSelect, this.$onFocus,
                            this.$onHover, this.$onLongPress, this.$onDrop, this.$onTertiary, this.$onRefresh,
                            this.$onExpand, this.$onCollapse, composer, checkbox2, aiTranslateSection2, textFieldRow2);
                    break;
                }
        }
        // Both branches fall through to here, so the result is always w9.z_2.a.
        return w9.z_2.a;
    }
}
