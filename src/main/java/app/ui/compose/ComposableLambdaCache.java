/*
 * Builds seven f1.a_2 instances once, when the class is initialized, and exposes them as shared
 * static fields. Each one pairs a fixed int key with an AuthContent or AuthButtonContent constant
 * and false.
 */
package app.ui.compose;

public abstract class ComposableLambdaCache {
    public static final f1.a_2 animatedVisibility;
    public static final f1.a_2 offlineBanner;
    public static final f1.a_2 emailLabel;
    public static final f1.a_2 emailField;
    public static final f1.a_2 codeLabel;
    public static final f1.a_2 resendButton;
    public static final f1.a_2 deleteButton;

    static {
        AuthButtonContent authButtonContent = AuthButtonContent.ANIMATED_VISIBILITY;
        animatedVisibility = new f1.a_2(281395701, authButtonContent, false);
        AuthContent authContent = AuthContent.OFFLINE_BANNER;
        offlineBanner = new f1.a_2(131324371, authContent, false);
        emailLabel = new f1.a_2(1902475927, AuthContent.EMAIL_LABEL, false);
        emailField = new f1.a_2(-2039834855, AuthContent.EMAIL_FIELD, false);
        codeLabel = new f1.a_2(-2098289795, AuthContent.CODE_LABEL, false);
        resendButton = new f1.a_2(110878817, AuthButtonContent.RESEND_BUTTON, false);
        deleteButton = new f1.a_2(-1957565974, AuthContent.DELETE_BUTTON, false);
    }
}
