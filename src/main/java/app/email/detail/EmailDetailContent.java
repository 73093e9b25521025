/*
 * Builds the email detail screen each time it is invoked with a composer and a flags value. Unless
 * the early branch applies, it reads two colors, builds two slot objects and a pager body, and
 * passes them all to t0.k6_2.a in one call. The constructor stores the view model, callbacks and
 * dozens of state holders, and invoke copies them into fresh lambda objects. These are
 * ComposeLambda for the first slot, ComposeSlotLambda for the second and EmailDetailPagerContent
 * for the body. The third slot is not built here but reused from ComposeSlots.slot34.
 */
package app.email.detail;

import android.content.Context;

import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;

import app.compose.ComposeSlotLambda;

import t0.c7_2;
import t0.k6_2;

// Scaffold content of the email detail screen.
public final class EmailDetailContent implements ka.e_2 {

    /**
     * Fields declared as x0.d2_2 receive x0.t0_2 arguments, so t0_2 must be assignable to d2_2.
     * Only expandedState, loadingState, labelState, flagState, sheetState, pinState, footerState
     * and warningState keep the t0_2 type.
     */
    public final String emailId; public final ka.a_2 onBack; public final x0.t0_2 expandedState; public final x0.t0_2 loadingState; public final EmailDetailViewModel viewModel; public final x0.d2_2 contentState; public final x0.t0_2 labelState; public final ka.c_2 onScroll; public final x0.d2_2 uiState; public final x0.t0_2 flagState;
    public final c7_2 scaffoldState; public final y.l1_2 navController; public final float topInset; public final Context context; public final x0.t0_2 sheetState;
    public final x0.d2_2 attachmentsState; public final x0.d2_2 menuState; public final x0.d2_2 threadState; public final x0.d2_2 draftState; public final x0.d2_2 replyState; public final x0.d2_2 forwardState; public final x0.d2_2 summaryState; public final x0.t0_2 pinState; public final x0.d2_2 actionsState; public final x0.d2_2 dividerState; public final x0.d2_2 headerState; public final x0.d2_2 bodyState; public final x0.t0_2 footerState; public final x0.d2_2 linkState; public final x0.d2_2 imageState; public final x0.t0_2 warningState; public final x0.d2_2 tagState;
    public final x0.d2_2 extraStateA; public final x0.d2_2 extraStateB; public final x0.d2_2 extraStateC; public final x0.d2_2 extraStateD; public final x0.d2_2 extraStateE; public final x0.d2_2 extraStateF; public final x0.d2_2 extraStateG; public final x0.d2_2 extraStateH; public final x0.d2_2 extraStateI; public final x0.d2_2 extraStateJ;
    /**
     * Every parameter is stored unchanged. topInset is a float copied by value, while the state
     * holders and callbacks are shared references, so this object sees later changes made through
     * them.
     */
    public EmailDetailContent(String emailId, ka.a_2 onBack, x0.t0_2 expandedState, x0.t0_2 loadingState, EmailDetailViewModel viewModel, x0.t0_2 contentState, x0.t0_2 labelState, ka.c_2 onScroll, x0.t0_2 uiState, x0.t0_2 flagState, c7_2 scaffoldState, y.l1_2 navController, float topInset, Context context, x0.t0_2 sheetState, x0.t0_2 attachmentsState, x0.t0_2 menuState, x0.t0_2 threadState, x0.t0_2 draftState, x0.t0_2 replyState, x0.t0_2 forwardState, x0.t0_2 summaryState, x0.t0_2 pinState, x0.t0_2 actionsState, x0.t0_2 dividerState, x0.t0_2 headerState, x0.t0_2 bodyState, x0.t0_2 footerState, x0.t0_2 linkState, x0.t0_2 imageState, x0.t0_2 warningState, x0.t0_2 tagState, x0.t0_2 extraStateA, x0.t0_2 extraStateB, x0.t0_2 extraStateC, x0.t0_2 extraStateD, x0.t0_2 extraStateE, x0.t0_2 extraStateF, x0.t0_2 extraStateG, x0.t0_2 extraStateH, x0.t0_2 extraStateI, x0.t0_2 extraStateJ) {
        this.emailId = emailId; this.onBack = onBack; this.expandedState = expandedState; this.loadingState = loadingState; this.viewModel = viewModel; this.contentState = contentState; this.labelState = labelState; this.onScroll = onScroll; this.uiState = uiState; this.flagState = flagState; this.scaffoldState = scaffoldState; this.navController = navController; this.topInset = topInset; this.context = context; this.sheetState = sheetState; this.attachmentsState = attachmentsState; this.menuState = menuState; this.threadState = threadState; this.draftState = draftState; this.replyState = replyState; this.forwardState = forwardState; this.summaryState = summaryState; this.pinState = pinState; this.actionsState = actionsState; this.dividerState = dividerState; this.headerState = headerState; this.bodyState = bodyState; this.footerState = footerState; this.linkState = linkState; this.imageState = imageState; this.warningState = warningState; this.tagState = tagState; this.extraStateA = extraStateA; this.extraStateB = extraStateB; this.extraStateC = extraStateC; this.extraStateD = extraStateD; this.extraStateE = extraStateE; this.extraStateF = extraStateF; this.extraStateG = extraStateG; this.extraStateH = extraStateH; this.extraStateI = extraStateI; this.extraStateJ = extraStateJ;
    }

    @Override
    public final Object invoke(Object o, Object flags) {
        x0.p_2 composer = (x0.p_2) o;
        // The low two bits of flags are tested first. For flags 6, 6 & 3 is 2, so when
        // composer.E() also returns true only composer.R() runs and nothing is built. For flags 7,
        // 7 & 3 is 3, E() is never called and the screen is built.
        if ((((Number) flags).intValue() & 3) == 2 && composer.E()) { composer.R(); } else {
            long containerColor = q1.u_2.i;
            // containerColor comes from a static field, while contentColor is looked up through
            // the composer with t0.d1_2.a on every invoke, taking its o field.
            long contentColor = ((t0.b1_2) composer.k(t0.d1_2.a)).o;
            x0.d2_2 uiState = this.uiState;
            x0.t0_2 flagState = this.flagState;
            EmailDetailViewModel viewModel = this.viewModel;
            String emailId = this.emailId;
            ka.a_2 onBack = this.onBack;
            ka.c_2 onScroll = this.onScroll;
            x0.t0_2 expandedState = this.expandedState;
            x0.t0_2 loadingState = this.loadingState;
            x0.t0_2 labelState = this.labelState;
            x0.d2_2 contentState = this.contentState;
            // Each invoke constructs a new ComposeLambda holding the ten values just copied, and
            // the integer literal before it stays tied to this lambda at this call.
            f1.a_2 slot01 = f1.b_2.c(-594050228, new ComposeLambda(viewModel, emailId, onBack, onScroll, expandedState, loadingState, labelState, flagState, contentState, uiState), composer);
            c7_2 scaffoldState = this.scaffoldState;
            // The second slot wraps only the scaffold state, with 2 passed as the second argument
            // of ComposeSlotLambda.
            f1.a_2 slot02 = f1.b_2.c(1748367114, new ComposeSlotLambda(scaffoldState, 2), composer);
            f1.a_2 slot03 = ComposeSlots.slot34;
            x0.d2_2 extraJ = this.extraStateJ;
            // Some fields are read twice into separate locals, such as uiState and uiState2 or
            // contentState and contentState2. Both copies hold the same reference, so either name
            // reaches the same state.
            x0.d2_2 uiState2 = this.uiState;
            y.l1_2 navController = this.navController;
            // topInset reaches the pager content under the local name tailDp.
            float tailDp = this.topInset;
            Context context = this.context;
            x0.t0_2 loadingState2 = this.loadingState;
            x0.t0_2 sheetState = this.sheetState;
            x0.d2_2 attachmentsState = this.attachmentsState;
            x0.d2_2 menuState = this.menuState;
            x0.d2_2 threadState = this.threadState;
            x0.d2_2 draftState = this.draftState;
            x0.d2_2 replyState = this.replyState;
            x0.d2_2 contentState2 = this.contentState;
            x0.d2_2 forwardState = this.forwardState;
            x0.d2_2 summaryState = this.summaryState;
            x0.t0_2 pinState = this.pinState;
            x0.d2_2 actionsState = this.actionsState;
            x0.t0_2 flagState2 = this.flagState;
            x0.d2_2 dividerState = this.dividerState;
            x0.d2_2 headerState = this.headerState;
            x0.d2_2 bodyState = this.bodyState;
            x0.t0_2 footerState = this.footerState;
            x0.d2_2 linkState = this.linkState;
            x0.d2_2 imageState = this.imageState;
            x0.t0_2 warningState = this.warningState;
            x0.d2_2 tagState = this.tagState;
            x0.d2_2 extraA = this.extraStateA;
            x0.d2_2 extraB = this.extraStateB;
            x0.d2_2 extraC = this.extraStateC;
            x0.d2_2 extraD = this.extraStateD;
            x0.d2_2 extraE = this.extraStateE;
            x0.d2_2 extraF = this.extraStateF;
            x0.d2_2 extraG = this.extraStateG;
            x0.d2_2 extraH = this.extraStateH;
            x0.d2_2 extraI = this.extraStateI;
            // Arguments go to k6_2.a by position. slot01 is second, slot02 fourth and slot03
            // fifth, then come 0, the two colors and null. Next is the pager body, built inline
            // from 38 captured values, followed by the composer and two integer literals.
            k6_2.a(null, slot01, null, slot02, slot03, 0, containerColor, contentColor, null,
                            f1.b_2.c(-1458937055,
                                    new EmailDetailPagerContent(labelState, emailId, navController, viewModel,
                                            tailDp,
                                            context,
                                            loadingState2, sheetState,
                                            attachmentsState, menuState, threadState,
                                            draftState, replyState, contentState2,
                                            forwardState, summaryState, pinState,
                                            actionsState, flagState2,
                                            dividerState, headerState,
                                            bodyState, footerState, linkState,
                                            imageState, warningState, tagState,
                                            extraA, extraB, extraC,
                                            extraD, extraE, extraF,
                                            extraG, extraH, extraI,
                                            extraJ, uiState2),
                                    composer), composer, 806906928, 293);
        }
        // Both branches return the same w9.z_2.a value.
        return w9.z_2.a;
    }
}
