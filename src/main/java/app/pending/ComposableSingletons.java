/*
 * Builds six f1.a_2 holders once, during class initialization. Each wraps one shared
 * ApproveDenyButtons or PendingLabelContent instance together with a fixed integer and false, so
 * every access returns the same object.
 */
package app.pending;

public abstract class ComposableSingletons {
    public static final f1.a_2 approveContentLambda;
    public static final f1.a_2 denyContentLambda;
    public static final f1.a_2 scanInboxLambda;
    public static final f1.a_2 labelAllLambda;
    public static final f1.a_2 approveAllContentLambda;
    public static final f1.a_2 denyAllContentLambda;

    static {
        ApproveDenyButtons approveContent = ApproveDenyButtons.approveContent;
        approveContentLambda = new f1.a_2(987578961, approveContent, false);
        ApproveDenyButtons denyContent = ApproveDenyButtons.denyContent;
        denyContentLambda = new f1.a_2(-1436660856, denyContent, false);
        // inboxScan and labelAll are the kind 0 and kind 1 instances, so these two holders select
        // the pending_scan_inbox and label_all branches of PendingLabelContent.invoke.
        PendingLabelContent inboxScan = PendingLabelContent.inboxScan;
        scanInboxLambda = new f1.a_2(1799597014, inboxScan, false);
        PendingLabelContent labelAll = PendingLabelContent.labelAll;
        labelAllLambda = new f1.a_2(1047492112, labelAll, false);
        ApproveDenyButtons approveAllContent = ApproveDenyButtons.approveAllContent;
        approveAllContentLambda = new f1.a_2(694474659, approveAllContent, false);
        ApproveDenyButtons denyAllContent = ApproveDenyButtons.denyAllContent;
        denyAllContentLambda = new f1.a_2(-392444313, denyAllContent, false);
    }
}
