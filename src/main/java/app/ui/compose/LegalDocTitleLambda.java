/*
 * Draws the title of one legal document as text. It looks the document's kind up in the
 * LegalStatus title map and falls back to the kind string itself when the map has no entry.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import com.ixrovio.raiemail.data.models.LegalDocSummary;
import com.ixrovio.raiemail.data.models.LegalStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import t0.c8_2;

public final class LegalDocTitleLambda implements Function2 {
    public final LegalDocSummary summary;

    public LegalDocTitleLambda(LegalDocSummary summary) {
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The group is skipped only when the low two bits of the flags equal 2 and the composer is
        // skipping. For example, flags 2 while skipping skip the group, while flags 3 draw the
        // text.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            LegalDocSummary legalDocSummary = this.summary;
            String title = (String) LegalStatus.Companion.getTITLES().get(legalDocSummary.getKind());
            if (title == null) {
                title = legalDocSummary.getKind();
            }
            c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
