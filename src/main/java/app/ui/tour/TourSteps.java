/*
 * Defines the fixed, ordered coachmark step lists for each tour: inbox, compose, email detail,
 * settings, voice, smart box editor and drawer. Each step pairs a string key with title and body
 * string resources, a highlight shape and a trailing int. The lists are built once at class load
 * through listOf and keep their declaration order. Circle is used only for the inbox drawer
 * toggle, compose send, email overflow and both voice steps; every other step uses Rounded.
 */
package app.ui.tour;

import com.ixrovio.raiemail.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TourSteps {
    public static final List inboxSteps;
    public static final List composeSteps;
    public static final List emailDetailSteps;
    public static final List settingsSteps;
    public static final List voiceSteps;
    public static final List norviNoSteps;
    public static final List drawerSteps;

    static {
        HighlightShape higlightShape1 = HighlightShape.Circle;
        HighlightShape higlightShape2 = HighlightShape.Rounded;
        // Six inbox steps. Only the drawer toggle uses Circle, and the AI summary step alone has a
        // trailing 6 instead of 16 or 24.
        inboxSteps = CollectionsKt.listOf(new CoachmarkStep[]{new CoachmarkStep("inbox_drawer_toggle", R.string.inbox_tour_drawer_title, R.string.inbox_tour_drawer_body, higlightShape1, 16), new CoachmarkStep("inbox_category_chips", R.string.inbox_tour_categories_title, R.string.inbox_tour_categories_body, higlightShape2, 24), new CoachmarkStep("inbox_email_row", R.string.inbox_tour_email_row_title, R.string.inbox_tour_email_row_body, higlightShape2, 24), new CoachmarkStep("inbox_ai_summary", R.string.inbox_tour_ai_summary_title, R.string.inbox_tour_ai_summary_body, higlightShape2, 6), new CoachmarkStep("inbox_fab", R.string.inbox_tour_fab_title, R.string.inbox_tour_fab_body, higlightShape2, 16), new CoachmarkStep("inbox_bottom_nav", R.string.inbox_tour_bottom_nav_title, R.string.inbox_tour_bottom_nav_body, higlightShape2, 24)});
        // Four compose steps. The finish step and the final send step use 16, and send alone is
        // highlighted with Circle.
        composeSteps = CollectionsKt.listOf(new CoachmarkStep[]{new CoachmarkStep("compose_from", R.string.compose_tour_from_title, R.string.compose_tour_from_body, higlightShape2, 24), new CoachmarkStep("compose_ai_suggestions", R.string.compose_tour_suggestions_title, R.string.compose_tour_suggestions_body, higlightShape2, 24), new CoachmarkStep("compose_finish_with_rai", R.string.compose_tour_finish_rai_title, R.string.compose_tour_finish_rai_body, higlightShape2, 16), new CoachmarkStep("compose_send", R.string.compose_tour_send_title, R.string.compose_tour_send_body, higlightShape1, 16)});
        // Three email detail steps. The overflow step is the only one with Circle and 16.
        emailDetailSteps = CollectionsKt.listOf(new CoachmarkStep[]{new CoachmarkStep("email_summary_panel", R.string.email_detail_tour_summary_title, R.string.email_detail_tour_summary_body, higlightShape2, 24), new CoachmarkStep("email_reply_actions", R.string.email_detail_tour_reply_title, R.string.email_detail_tour_reply_body, higlightShape2, 24), new CoachmarkStep("email_overflow", R.string.email_detail_tour_overflow_title, R.string.email_detail_tour_overflow_body, higlightShape1, 16)});
        // Five settings steps. The first two both use the settings_ai key, each with its own title
        // and body strings, so anything looking a step up by key sees two matches.
        settingsSteps = CollectionsKt.listOf(new CoachmarkStep[]{new CoachmarkStep("settings_ai", R.string.settings_tour_ai_title, R.string.settings_tour_ai_body, higlightShape2, 24), new CoachmarkStep("settings_ai", R.string.settings_tour_local_llm_title, R.string.settings_tour_local_llm_body, higlightShape2, 24), new CoachmarkStep("settings_accounts", R.string.settings_tour_accounts_title, R.string.settings_tour_accounts_body, higlightShape2, 24), new CoachmarkStep("settings_voice", R.string.settings_tour_voice_title, R.string.settings_tour_voice_body, higlightShape2, 24), new CoachmarkStep("settings_appearance", R.string.settings_tour_appearance_title, R.string.settings_tour_appearance_body, higlightShape2, 24)});
        // Two voice steps, both using Circle with a trailing 16.
        voiceSteps = CollectionsKt.listOf(new CoachmarkStep[]{new CoachmarkStep("voice_mic", R.string.voice_tour_mic_title, R.string.voice_tour_mic_body, higlightShape1, 16), new CoachmarkStep("voice_commands_link", R.string.voice_tour_commands_title, R.string.voice_tour_commands_body, higlightShape1, 16)});
        // The smart box editor list and the drawer list below each hold a single Rounded step with
        // a trailing 24.
        norviNoSteps = CollectionsKt.listOf(new CoachmarkStep("smart_box_editor", R.string.smart_box_tour_rules_title, R.string.smart_box_tour_rules_body, higlightShape2, 24));
        drawerSteps = CollectionsKt.listOf(new CoachmarkStep("drawer_smart_boxes", R.string.drawer_tour_smart_boxes_title, R.string.drawer_tour_smart_boxes_body, higlightShape2, 24));
    }

    /**
     * Returns the shared list itself, so every caller sees the same instance.
     */
    public static List getInboxSteps() {
        return inboxSteps;
    }
}
