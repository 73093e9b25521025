/*
 * Captures the nineteen inputs of ComposeHelpersKt.ScaffoldContent: a position, five flags, an
 * item list, eleven ka.a_2 callbacks and one ka.c_2 callback. invoke passes them back in
 * constructor order with the composer, so this class must be kept in step with ScaffoldContent's
 * parameter list.
 */
package app.inbox;

import dao.ComposeHelpersKt;

import java.util.List;

public final class LargeComposable implements ka.e_2 {
    /**
     * Forwarded as ScaffoldContent's first argument with no range check here.
     */
    public final int position;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final List items;
    public final ka.a_2 firstAction;
    public final ka.a_2 secondAction;
    public final ka.a_2 thirdAction;
    public final ka.a_2 fourthAction;
    public final ka.a_2 fifthAction;
    public final ka.a_2 sixthAction;
    public final ka.a_2 seventhAction;
    public final ka.a_2 eighthAction;
    public final ka.a_2 ninthAction;
    /**
     * onValue sits between ninthAction and tenthAction in both the constructor and the call, so
     * the action numbering steps over it; keep that slot when adding or moving parameters.
     */
    public final ka.c_2 onValue;
    public final ka.a_2 tenthAction;
    public final ka.a_2 eleventhAction;

    public LargeComposable(int position, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, List items, ka.a_2 firstAction, ka.a_2 secondAction, ka.a_2 thirdAction, ka.a_2 fourthAction, ka.a_2 fifthAction, ka.a_2 sixthAction, ka.a_2 seventhAction, ka.a_2 eighthAction, ka.a_2 ninthAction, ka.c_2 onValue, ka.a_2 tenthAction, ka.a_2 eleventhAction, int changed) {
        this.position = position;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.items = items;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.eighthAction = eighthAction;
        this.ninthAction = ninthAction;
        this.onValue = onValue;
        this.tenthAction = tenthAction;
        this.eleventhAction = eleventhAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // Only the composer argument is used; the second invoke argument is ignored and Z is
        // always given 1.
        ComposeHelpersKt.ScaffoldContent(this.position, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.items, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.onValue, this.tenthAction, this.eleventhAction, composer, x0.d_2.Z(1));
        return w9.z_2.a;
    }
}
