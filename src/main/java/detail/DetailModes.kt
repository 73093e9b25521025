package detail

/** What the e-mail detail's compose card is writing: a reply or a forward. */
enum class ComposeMode { REPLY, FORWARD }

/** The rating given to a shown summary. */
enum class SummaryFeedback { POSITIVE, NEGATIVE }
