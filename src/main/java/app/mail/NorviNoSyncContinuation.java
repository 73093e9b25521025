package app.mail;

import da.ContinuationImpl;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;

import java.util.List;

import app.inbox.EmailListItemData;

/**
 * Resume state for matchesBoxes. The list item, the current NorviNoEntity, a list and a long are
 * kept across suspension points in typed fields.
 */
public final class NorviNoSyncContinuation extends ContinuationImpl {
    public NorviNoRepository L$0;
    public EmailListItemData L$1;
    public NorviNoEntity L$2;
    public List L$3;
    public long J$0;
    public Object result;
    public int label;
    public final NorviNoRepository this$0;

    public NorviNoSyncContinuation(NorviNoRepository norviNoRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = norviNoRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.matchesBoxes(null, 0L, this);
    }
}
