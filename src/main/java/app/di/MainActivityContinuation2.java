/*
 * Resumes MainActivity.navigateToStart after a suspension, passing itself back with the stored
 * result.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;

public final class MainActivityContinuation2 extends da.c_2 {
    public v4.a0_2 mailNavigator;
    public final MainActivity activity;
    public Object result;
    public int stateBits;

    public MainActivityContinuation2(MainActivity activity, da.c_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is set, so the lower bits already held in stateBits are kept.
        this.stateBits |= Integer.MIN_VALUE;
        return MainActivity.navigateToStart(this.activity, null, null, this);
    }
}
