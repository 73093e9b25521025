/*
 * Builds fourteen shared a_2 values once. Each pairs a fixed integer, a content object and false.
 * Nine take their content from NorviNoComposables and five from ButtonContentLambda. Several
 * field names do not match the content they hold, so callers should go by the content assigned
 * below, not by the key's name.
 */
package app.norvino;

import f1.a_2;

public abstract class NorviNoKeys {
    public static final a_2 addRuleKey;
    public static final a_2 deleteActionKey;
    public static final a_2 deleteBoxKey;
    public static final a_2 deleteConfirmKey;
    public static final a_2 deleteTitleKey;
    public static final a_2 filterFieldKey;
    public static final a_2 filterOperatorKey;
    public static final a_2 filterOptionKey;
    public static final a_2 filterTypeKey;
    public static final a_2 filterValueKey;
    public static final a_2 matchAllKey;
    public static final a_2 matchAnyKey;
    public static final a_2 nameLabelKey;
    public static final a_2 namePlaceholderKey;

    static {
        // Reading NorviNoComposables fields here makes that class finish its static
        // initialization first, so none of its instances passed in are null.
        a_2 composableLambda = new a_2(-844646957, NorviNoComposables.deleteBoxContent, false);
        deleteBoxKey = composableLambda;
        a_2 composableLambda2 = new a_2(1830793473, NorviNoComposables.nameLabelContent, false);
        nameLabelKey = composableLambda2;
        a_2 composableLambda3 = new a_2(19226272, NorviNoComposables.namePlaceholderContent, false);
        namePlaceholderKey = composableLambda3;
        a_2 composableLambda4 = new a_2(-508622490, NorviNoComposables.matchAnyContent, false);
        matchAnyKey = composableLambda4;
        a_2 composableLambda5 = new a_2(-1193553059, NorviNoComposables.matchAllContent, false);
        matchAllKey = composableLambda5;
        // filterFieldKey holds ButtonContentLambda.addRuleButton, and filterOperatorKey below
        // holds deleteButton; neither holds field or operator content.
        a_2 composableLambda6 = new a_2(-52780185, ButtonContentLambda.addRuleButton, false);
        filterFieldKey = composableLambda6;
        a_2 composableLambda7 = new a_2(1881282651, ButtonContentLambda.deleteButton, false);
        filterOperatorKey = composableLambda7;
        // deleteConfirmKey holds ButtonContentLambda.cancelTextButton. The delete-confirm text
        // itself goes to filterValueKey below.
        a_2 composableLambda8 = new a_2(623365036, ButtonContentLambda.cancelTextButton, false);
        deleteConfirmKey = composableLambda8;
        a_2 composableLambda9 = new a_2(-627220793, NorviNoComposables.deleteTitleContent, false);
        deleteTitleKey = composableLambda9;
        a_2 composableLambda10 = new a_2(-932855322, NorviNoComposables.deleteConfirmContent, false);
        filterValueKey = composableLambda10;
        a_2 composableLambda11 = new a_2(1323297461, NorviNoComposables.deleteActionContent, false);
        deleteActionKey = composableLambda11;
        // filterTypeKey holds addButton, and filterOptionKey below holds cancelButton.
        a_2 composableLambda12 = new a_2(87861597, ButtonContentLambda.addButton, false);
        filterTypeKey = composableLambda12;
        a_2 composableLambda13 = new a_2(509386540, ButtonContentLambda.cancelButton, false);
        filterOptionKey = composableLambda13;
        a_2 composableLambda14 = new a_2(-656636815, NorviNoComposables.addRuleContent, false);
        addRuleKey = composableLambda14;
    }
}
