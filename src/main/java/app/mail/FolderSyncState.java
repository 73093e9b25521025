/*
 * Holds the values ImapRepository.syncSentFolder keeps between calls: a repository, an
 * EmailAccountEntity, a javax.mail Folder, a list, a string, a long and three ints. invokeSuspend
 * passes itself back to that method.
 */
package app.mail;

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.util.List;

import javax.mail.Folder;

import da.ContinuationImpl;

public final class FolderSyncState extends ContinuationImpl {
    public ImapRepository L$0;
    public EmailAccountEntity L$1;
    public Folder L$2;
    public List L$3;
    public Object L$4;
    public Object L$5;
    public String L$6;
    public long J$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final ImapRepository this$0;

    public FolderSyncState(ImapRepository imapRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = imapRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The OR sets only the top bit, so a label of 3 reads -2147483645 and its low bits are
        // kept.
        this.label |= Integer.MIN_VALUE;
        // this$0 goes in as the first argument because syncSentFolder is static and takes the
        // repository explicitly.
        return ImapRepository.syncSentFolder(this.this$0, null, null, 0, 0L, this);
    }
}
