/*
 * Three shared f1.a_2 instances, built once at class initialization, wrapping
 * ContentLambda.CONTENT, PlaceholderScreen.INSTANCE and ContentLambda.PREVIEW.
 */
package app.di;

public abstract class ConfigPresets {

    public static final f1.a_2 contentLambda = new f1.a_2(-1647856268, ContentLambda.CONTENT, false);
    public static final f1.a_2 placeholderLambda = new f1.a_2(-537730407, PlaceholderScreen.INSTANCE, false);
    public static final f1.a_2 previewLambda = new f1.a_2(1238130649, ContentLambda.PREVIEW, false);
}
