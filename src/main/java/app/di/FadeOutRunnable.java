/*
 * Runnable used in two modes on the same holder. The default mode records the splash as shown and
 * starts a fade of the view returned by k(), and mode 0 is queued as that animation's end action
 * and calls l().
 */
package app.di;

import app.splash.SplashGate;

public final class FadeOutRunnable implements Runnable {

    public final int caseIndex;
    public final o0.g0_2 owner;

    public FadeOutRunnable(o0.g0_2 holder, int i) {
        this.caseIndex = i;
        this.owner = holder;
    }

    private void removeSplashView(o0.g0_2 holder) {
        ((s5.a_2) holder.g).l();
    }

    @Override
    public final void run() {
        o0.g0_2 holder = this.owner;
        int index = this.caseIndex;
        switch (index) {
            case 0:
                removeSplashView(holder);
                return;
            default:
                fadeOutSplashView(holder);
                return;
        }
    }

    // Marks the splash as shown once, then fades the view out and removes it at the end
    private static void fadeOutSplashView(o0.g0_2 holder) {
        // The gate check keeps shownAt at the first time the splash was marked shown; later runs
        // leave it unchanged.
        if (!SplashGate.isShown()) {
            SplashGate.shownFlow.setValue(Boolean.TRUE);
            SplashGate.shownAt = System.currentTimeMillis();
        }

        s5.a_2 ls = (s5.a_2) holder.g;
        long FADE_OUT_DURATION = 180;
        ls.k().animate()
                .alpha(0f)
                .setDuration(FADE_OUT_DURATION)
                .withEndAction(new FadeOutRunnable(holder, 0))
                .start();
    }
}
