package app.ui.tour

/** The outline a coach-mark step highlights its target with (CoachmarkStep.shape, HighlightDrawScope). */
enum class HighlightShape { Rounded, Circle }
