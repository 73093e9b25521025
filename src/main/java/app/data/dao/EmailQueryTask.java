/*
 * Runs one prepared query against the DAO's database and turns the Cursor rows into Java objects,
 * with the shape picked by an integer query type. The caller builds an EmailQueryTask from the
 * DAO, the statement and the type, then invokes call(), which switches on queryType and returns
 * the mapped result as a plain Object. Some branches map every row into an EmailEntity by column
 * name; others map a fixed 25-column order that leaves out body and embedding; the rest return one
 * Integer, one String, a list of Strings, or small records built from a few columns. Each branch
 * closes its cursor in a finally block, and most also release the statement there, while
 * queryTypes 28 and 29 leave that release to finalize().
 */
package app.data.dao;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;

import app.emailui.EmailUiKt;
import util.CursorIndex;
import db.RoomSqlQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable whose single call() result depends on queryType. All three fields are final and set
 * only in the constructor, so an instance always runs the same statement against the same DAO with
 * the same branch. Because Callable is used raw, every branch returns Object, and the caller has
 * to cast to the shape that branch builds: a List of EmailEntity, String, EmailSummary or
 * SenderSuggestion, a single EmailEntity, an AccountSettings, an Integer, a String, or null.
 */
public final class EmailQueryTask implements Callable {
    /**
     * Picks the branch in both call() and finalize(). Values 0 to 28 have a case of their own in
     * call(); any other value, 29 included, runs the default branch. The number must agree with
     * the SQL in statement, because each branch expects a fixed set of columns and, for the
     * positional branches, a fixed column order.
     */
    public final int queryType;
    /**
     * Only the __db field of this DAO is read; it is the database every branch queries.
     */
    public final EmailDao holder;
    /**
     * Prepared query used by whichever branch runs. Most branches release it as the very last step
     * of their finally block, after the cursor is closed; for queryTypes 28 and 29 the release is
     * done in finalize() instead.
     */
    public final RoomSqlQuery statement;

    /**
     * Stores the three arguments as given, with no checks. Nothing is queried here; a null DAO or
     * statement only shows up once call() reads holder.__db or hands the statement on.
     */
    public EmailQueryTask(final EmailDao emailDao, final RoomSqlQuery roomSqlQuery, final int queryType) {
        this.queryType = queryType;
        this.holder = emailDao;
        this.statement = roomSqlQuery;
    }

    /**
     * Maps every result row into a full EmailEntity, body and embedding included, and returns them
     * in cursor order in an ArrayList. queryType 2 runs it. Columns are located by name, so the
     * SELECT may list the 27 columns in any order. The cursor is closed and the statement released
     * whether the loop finishes or throws; if one row fails to map, the exception propagates and
     * no partial list is returned.
     */
    private final Object queryEmailEntities() {
        // The cursor is opened from the DAO's database and this task's statement before the try,
        // so the finally block below only ever deals with a cursor that was actually obtained.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            // Each index is looked up once, before the loop, and reused for every row. The lookup
            // is by exact column name, so renaming a column in the table means changing the string
            // here and in each other by-name branch.
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            // embedding is the last of the 27 lookups; the full mapping reads every column of the
            // entity, unlike the positional branches in call().
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // Pre-sized from getCount() so the list does not grow while filling. With zero rows
            // the loop body never runs and an empty list, not null, comes back.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext() lands on row 0,
            // and the loop stops when moveToNext() returns false after the last row.
            while (cursor.moveToNext()) {
                String id;
                // Nullable text columns are tested with isNull first, so a SQL NULL becomes a Java
                // null rather than whatever getString would return. Every String field below
                // follows this same pair of calls.
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                // dateEpoch skips the isNull test and goes into a primitive long, so the entity
                // always receives a number for it.
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                // urgency is a boxed Double so a NULL can stay null; a stored 0.0 and a missing
                // urgency therefore remain different values.
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    // getDouble returns a primitive that autoboxing wraps into the Double declared
                    // above.
                    urgency = cursor.getDouble(urgencyIndex);
                }
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                // Flags are stored as integers and any nonzero value counts as true: 1 gives true,
                // 0 gives false, and a stored 2 would also give true. There is no isNull test, so
                // the flag is decided from getInt alone.
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                // spamDomain, like the other text fields, stays null when the column is NULL, so
                // it can be null even for a row whose isSpam flag read as true.
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // insertedAt and updatedAt are read the same way as dateEpoch: primitive longs
                // with no null test.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                // The embedding column is a BLOB read as a byte array; NULL stays null, so a row
                // with no embedding is distinct from one holding an empty array.
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // Argument order must follow the EmailEntity constructor, not the cursor. Many
                // neighbouring arguments share a type (String, long, boolean), so swapping two of
                // them would still compile and silently store one field in another's place.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // Returned as Object because call() passes it straight through for queryType 2.
            return list;
        }
        finally {
            // close() runs on every exit from the try, normal or by exception, and always before
            // the statement is released.
            cursor.close();
            // Releasing here ties the statement to this one query run; this path does not depend
            // on finalize().
            this.statement.release();
        }
    }

    /**
     * Same by-name mapping as queryEmailEntities, line for line, run for queryType 3. Nothing in
     * the body filters or groups by thread; any selection or ordering the result has comes from
     * the SQL in statement. A change to how EmailEntity rows are read has to be made here, in the
     * six other helpers of this shape, and in cases 0, 1, 12 and 24 of call(), which repeat the
     * same mapping.
     */
    private final Object queryEmailEntitiesByThread() {
        // Opened before the try; the finally block only covers work done after a cursor exists.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            // Indexes come from the column names, so a projection listing the same columns in
            // another order maps identically.
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // Capacity equals the row count the cursor reports; an empty result yields an empty
            // list.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // One EmailEntity per row, added in the order the SQL returns them. No sorting or
            // de-duplication happens here, so two rows with the same id yield two entities.
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                // threadId can be null for a row whose column is NULL; nothing here groups rows by
                // it.
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                // Read unconditionally as a long; unlike the text fields, there is no null branch.
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                // Boxed so a NULL urgency stays null; getDouble's primitive result is autoboxed on
                // assignment.
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    urgency = cursor.getDouble(urgencyIndex);
                }
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                // Nonzero means true, so a stored 1 yields true and 0 yields false.
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // Both timestamps are plain longs passed through without conversion.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                // A byte array from getBlob when a value is present, null otherwise.
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // The same 27 values in constructor order; body and embedding are passed as read,
                // unlike the positional branches of call(), which pass null for both.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // Reached only when every row mapped without throwing.
            return list;
        }
        finally {
            // The cursor is closed first; then the statement is released, both even when mapping
            // throws.
            cursor.close();
            // After this, the statement has been released by this task, so this helper leaves
            // nothing for finalize().
            this.statement.release();
        }
    }

    /**
     * Same by-name mapping again, run for queryType 4. fromAddress is read like any other nullable
     * column and no sender filter is applied in Java; any restriction lives in the statement. The
     * result is an ArrayList of EmailEntity, empty when no row matched.
     */
    private final Object queryEmailEntitiesByFrom() {
        // The query runs against holder.__db, the database field of the DAO given to the
        // constructor.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            // Index lookups happen once per call, so the per-row work is only the reads below.
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // Pre-sized to the cursor's row count; the list never holds null elements, since each
            // row adds a new entity.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // Walks every row once, from the first to the last; the cursor is not rewound or
            // revisited.
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                // fromAddress may be null when its column is NULL, so code using this list cannot
                // assume every entity has a sender string.
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                // A primitive long with no null test, passed through unchanged.
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                // Null-preserving read of urgency into a Double.
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    urgency = cursor.getDouble(urgencyIndex);
                }
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                // Nonzero integer becomes true; zero becomes false.
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // Timestamps are read as stored, with no unit or time zone conversion.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                // Null when the column is NULL, otherwise the raw bytes from getBlob.
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // Constructor order, not cursor order, governs these arguments.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // Only reached if all rows mapped; an exception skips it and propagates to call()'s
            // caller.
            return list;
        }
        finally {
            // Cursor closed and statement released on every exit, normal or not.
            cursor.close();
            this.statement.release();
        }
    }

    /**
     * Same by-name mapping once more, run for queryType 5. subject is read through the ordinary
     * isNull and getString pair and no subject matching happens in Java; any filtering comes from
     * the SQL. Returns a list of full entities, body and embedding included.
     */
    private final Object queryEmailEntitiesBySubject() {
        // Cursor for this run's statement, opened before the protected block.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            // Lookups by name make the mapping independent of the order columns appear in the
            // SELECT.
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // Empty result gives an empty list, never null.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // Each iteration reads exactly one row and adds exactly one entity.
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                // subject is copied as stored; it is neither trimmed nor normalised here.
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                // Primitive long with no null test.
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                // summary is another nullable string; null means the column held NULL.
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    urgency = cursor.getDouble(urgencyIndex);
                }
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                // Any nonzero value gives true, so the boolean only distinguishes zero from
                // non-zero.
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // Both timestamps are read as primitive longs.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                // Nullable embedding: getBlob only runs when the column is not NULL.
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // Entity built in constructor order and appended at the end of the list.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // The finished list goes back to call(), which returns it for queryType 5.
            return list;
        }
        finally {
            // Closing and release run whether the loop completed or threw.
            cursor.close();
            this.statement.release();
        }
    }

    /**
     * Same by-name mapping, run for queryType 6. dateEpoch is read as a plain long and rows keep
     * cursor order, so any date ordering or date range comes from the SQL, not from this method.
     * Returns a list of full entities.
     */
    private final Object queryEmailEntitiesByDate() {
        // Cursor opened from holder.__db with this task's statement.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            // All 27 indexes are resolved before the first row is read.
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // Capacity from getCount(); zero rows means an empty list is returned.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // Rows are taken strictly in cursor order; the list is not re-sorted by date
            // afterwards.
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                // The only date read for the row, passed through as stored with no unit or time
                // zone conversion.
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                // Double that stays null when urgency is NULL.
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    urgency = cursor.getDouble(urgencyIndex);
                }
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                // Zero is false, anything else true.
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // insertedAt and updatedAt are read the same way as dateEpoch.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                // NULL embedding stays null; otherwise the bytes are read with getBlob.
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // Built in the EmailEntity constructor's argument order.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // Returned once every row has mapped.
            return list;
        }
        finally {
            // Cursor closed, then statement released, on every exit.
            cursor.close();
            this.statement.release();
        }
    }

    /**
     * Same by-name mapping, run for queryType 7. urgency is read into a nullable Double and no
     * ranking or threshold is applied in Java; rows keep the order the SQL gives them.
     */
    private final Object queryEmailEntitiesByUrgency() {
        // Cursor opened before the try, as in every branch.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            // The urgency column index is found by name like the others.
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // An empty result yields an empty list.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // Every row becomes exactly one entity, appended in cursor order.
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                // A NULL urgency stays null here, so code ordering these entities by urgency must
                // handle null values.
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    // getDouble's primitive is autoboxed into the Double.
                    urgency = cursor.getDouble(urgencyIndex);
                }
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                // Flag is true for any nonzero stored value.
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // Timestamps go in as primitive longs.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // Arguments follow the constructor; the cursor's column order plays no part.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // Handed back to call() for queryType 7.
            return list;
        }
        finally {
            // Cursor closed and statement released on every path out.
            cursor.close();
            this.statement.release();
        }
    }

    /**
     * Same by-name mapping, run for queryType 8. tags and labels are each read as one nullable
     * string and are not split or parsed here; any tag matching comes from the SQL in statement.
     */
    private final Object queryEmailEntitiesByTag() {
        // Cursor for this run's statement.
        final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
        try {
            final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
            final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
            final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
            final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
            final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
            final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
            final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
            final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
            final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
            final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
            final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
            final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
            // tags is located by name, like every other column.
            final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
            final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
            final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
            final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
            final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
            final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
            final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
            final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
            final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
            final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
            final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
            final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
            final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
            final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
            final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
            // Pre-sized list; an empty result gives an empty list.
            final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
            // One entity per row, in cursor order.
            while (cursor.moveToNext()) {
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                }
                else {
                    id = cursor.getString(idIndex);
                }
                String threadId;
                if (cursor.isNull(threadIdIndex)) {
                    threadId = null;
                }
                else {
                    threadId = cursor.getString(threadIdIndex);
                }
                String fromAddress;
                if (cursor.isNull(fromAddressIndex)) {
                    fromAddress = null;
                }
                else {
                    fromAddress = cursor.getString(fromAddressIndex);
                }
                String toAddresses;
                if (cursor.isNull(toAddressesIndex)) {
                    toAddresses = null;
                }
                else {
                    toAddresses = cursor.getString(toAddressesIndex);
                }
                String ccAddresses;
                if (cursor.isNull(ccAddressesIndex)) {
                    ccAddresses = null;
                }
                else {
                    ccAddresses = cursor.getString(ccAddressesIndex);
                }
                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                }
                else {
                    subject = cursor.getString(subjectIndex);
                }
                final long dateEpoch = cursor.getLong(dateEpochIndex);
                String snippet;
                if (cursor.isNull(snippetIndex)) {
                    snippet = null;
                }
                else {
                    snippet = cursor.getString(snippetIndex);
                }
                String body;
                if (cursor.isNull(bodyIndex)) {
                    body = null;
                }
                else {
                    body = cursor.getString(bodyIndex);
                }
                String bodyHash;
                if (cursor.isNull(bodyHashIndex)) {
                    bodyHash = null;
                }
                else {
                    bodyHash = cursor.getString(bodyHashIndex);
                }
                String summary;
                if (cursor.isNull(summaryIndex)) {
                    summary = null;
                }
                else {
                    summary = cursor.getString(summaryIndex);
                }
                Double urgency;
                if (cursor.isNull(urgencyIndex)) {
                    urgency = null;
                }
                else {
                    urgency = cursor.getDouble(urgencyIndex);
                }
                // tags is kept as the raw stored string; null when the column is NULL.
                String tags;
                if (cursor.isNull(tagsIndex)) {
                    tags = null;
                }
                else {
                    tags = cursor.getString(tagsIndex);
                }
                // labels is read the same way as tags, as a separate raw string.
                String labels;
                if (cursor.isNull(labelsIndex)) {
                    labels = null;
                }
                else {
                    labels = cursor.getString(labelsIndex);
                }
                String messageIdHeader;
                if (cursor.isNull(messageIdHeaderIndex)) {
                    messageIdHeader = null;
                }
                else {
                    messageIdHeader = cursor.getString(messageIdHeaderIndex);
                }
                boolean isUnread;
                if (cursor.getInt(isUnreadIndex) != 0) {
                    isUnread = true;
                }
                else {
                    isUnread = false;
                }
                boolean isStarred;
                if (cursor.getInt(isStarredIndex) != 0) {
                    isStarred = true;
                }
                else {
                    isStarred = false;
                }
                boolean hasReply;
                if (cursor.getInt(hasReplyIndex) != 0) {
                    hasReply = true;
                }
                else {
                    hasReply = false;
                }
                boolean isArchived;
                if (cursor.getInt(isArchivedIndex) != 0) {
                    isArchived = true;
                }
                else {
                    isArchived = false;
                }
                // Zero gives false; any other value true.
                boolean isSpam;
                if (cursor.getInt(isSpamIndex) != 0) {
                    isSpam = true;
                }
                else {
                    isSpam = false;
                }
                String spamDomain;
                if (cursor.isNull(spamDomainIndex)) {
                    spamDomain = null;
                }
                else {
                    spamDomain = cursor.getString(spamDomainIndex);
                }
                String attachmentsJson;
                if (cursor.isNull(attachmentsJsonIndex)) {
                    attachmentsJson = null;
                }
                else {
                    attachmentsJson = cursor.getString(attachmentsJsonIndex);
                }
                String accountSource;
                if (cursor.isNull(accountSourceIndex)) {
                    accountSource = null;
                }
                else {
                    accountSource = cursor.getString(accountSourceIndex);
                }
                String accountEmail;
                if (cursor.isNull(accountEmailIndex)) {
                    accountEmail = null;
                }
                else {
                    accountEmail = cursor.getString(accountEmailIndex);
                }
                // Primitive longs, no null test.
                final long insertedAt = cursor.getLong(insertedAtIndex);
                final long updatedAt = cursor.getLong(updatedAtIndex);
                byte[] embedding;
                if (cursor.isNull(embeddingIndex)) {
                    embedding = null;
                }
                else {
                    embedding = cursor.getBlob(embeddingIndex);
                }
                // Constructor order governs the arguments.
                list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
            }
            // Returned to call() for queryType 8.
            return list;
        }
        finally {
            // Cursor closed and statement released whether or not mapping succeeded.
            cursor.close();
            this.statement.release();
        }
    }

    /**
     * Runs the query for queryType and returns its result as an Object. Each branch opens a fresh
     * cursor from the same statement, reads either every row or only the first one, and closes the
     * cursor before control leaves it. An exception from any cursor call propagates to the caller
     * after that branch's finally block has run. Types 2 to 8 delegate to private helpers; the
     * rest do their mapping inline.
     */
    @Override
    public final Object call() {
        // Cases are written from high to low with default first. Java selects the matching case
        // whatever the order, so default runs only when queryType has no case of its own, such as
        // 29 or a negative value.
        switch (this.queryType) {
            // Reached for queryType 29 and any value without a case. Columns are read by fixed
            // position, not by name, so the SQL must return exactly the 25 columns in the order
            // read below, with body and embedding left out.
            default: {
                // The statement is released in finalize().
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Pre-sized to the row count; zero rows returns an empty list.
                    final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
                    // Each row is read by position and becomes one lighter entity.
                    while (cursor.moveToNext()) {
                        String id;
                        // Position 0 must be id. Nothing checks column names on this path, so a
                        // SELECT starting with some other column would put that value into id
                        // without any error.
                        if (cursor.isNull(0)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(0);
                        }
                        String threadId;
                        if (cursor.isNull(1)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(1);
                        }
                        String fromAddress;
                        if (cursor.isNull(2)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(2);
                        }
                        String toAddresses;
                        if (cursor.isNull(3)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(3);
                        }
                        String ccAddresses;
                        if (cursor.isNull(4)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(4);
                        }
                        String subject;
                        if (cursor.isNull(5)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(5);
                        }
                        // Position 6 is dateEpoch, read as a primitive long with no null test.
                        final long dateEpoch = cursor.getLong(6);
                        String snippet;
                        if (cursor.isNull(7)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(7);
                        }
                        // Position 8 is bodyHash, not body: body is absent from this projection,
                        // so every column after snippet sits one place earlier than in the full
                        // 27-column row. Example: tags is at index 12 in the full row but is read
                        // from index 11 here.
                        String bodyHash;
                        if (cursor.isNull(8)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(8);
                        }
                        String summary;
                        if (cursor.isNull(9)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(9);
                        }
                        // Position 10 is urgency, kept as a nullable Double.
                        Double urgency;
                        if (cursor.isNull(10)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(10);
                        }
                        String tags;
                        if (cursor.isNull(11)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(11);
                        }
                        String labels;
                        if (cursor.isNull(12)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(12);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(13)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(13);
                        }
                        // Positions 14 to 18 are the five flags, each true for any nonzero value.
                        boolean isUnread;
                        if (cursor.getInt(14) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(15) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(16) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(17) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        boolean isSpam;
                        if (cursor.getInt(18) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        // spamDomain through accountEmail occupy positions 19 to 22.
                        String spamDomain;
                        if (cursor.isNull(19)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(19);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(20)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(20);
                        }
                        String accountSource;
                        if (cursor.isNull(21)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(21);
                        }
                        String accountEmail;
                        if (cursor.isNull(22)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(22);
                        }
                        // Positions 23 and 24 are the timestamps and the last ones read; any
                        // further columns in the result are ignored.
                        final long insertedAt = cursor.getLong(23);
                        final long updatedAt = cursor.getLong(24);
                        // The projection leaves out body and embedding.
                        list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, null, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, null));
                    }
                    // Every entity in this list has body and embedding set to null, whatever the
                    // table holds.
                    return list;
                }
                finally {
                    // Runs even if a row fails to map; only the cursor is handled here.
                    cursor.close();
                }
            }
            // Same positional 25-column mapping as the default branch, with body and embedding
            // passed as null. Like the default branch it only closes the cursor; finalize() has a
            // matching case 28 that releases the statement.
            case 28: {
                // The statement is released in finalize().
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // An empty result returns an empty list.
                    final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
                    // Rows are mapped in cursor order, one entity each.
                    while (cursor.moveToNext()) {
                        String id;
                        if (cursor.isNull(0)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(0);
                        }
                        String threadId;
                        if (cursor.isNull(1)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(1);
                        }
                        String fromAddress;
                        if (cursor.isNull(2)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(2);
                        }
                        String toAddresses;
                        if (cursor.isNull(3)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(3);
                        }
                        String ccAddresses;
                        if (cursor.isNull(4)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(4);
                        }
                        String subject;
                        if (cursor.isNull(5)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(5);
                        }
                        final long dateEpoch = cursor.getLong(6);
                        String snippet;
                        if (cursor.isNull(7)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(7);
                        }
                        // Index 8 is bodyHash, because body is not in this projection.
                        String bodyHash;
                        if (cursor.isNull(8)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(8);
                        }
                        String summary;
                        if (cursor.isNull(9)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(9);
                        }
                        Double urgency;
                        if (cursor.isNull(10)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(10);
                        }
                        String tags;
                        if (cursor.isNull(11)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(11);
                        }
                        String labels;
                        if (cursor.isNull(12)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(12);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(13)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(13);
                        }
                        // Positions 14 through 18 hold the flags; nonzero means true.
                        boolean isUnread;
                        if (cursor.getInt(14) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(15) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(16) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(17) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        boolean isSpam;
                        if (cursor.getInt(18) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        String spamDomain;
                        if (cursor.isNull(19)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(19);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(20)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(20);
                        }
                        String accountSource;
                        if (cursor.isNull(21)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(21);
                        }
                        String accountEmail;
                        if (cursor.isNull(22)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(22);
                        }
                        // Positions 23 and 24 are the timestamps, the last two read.
                        final long insertedAt = cursor.getLong(23);
                        final long updatedAt = cursor.getLong(24);
                        // The projection leaves out body and embedding.
                        list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, null, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, null));
                    }
                    // A list of entities without body or embedding.
                    return list;
                }
                finally {
                    // The cursor is closed on every exit; the statement is left for finalize().
                    cursor.close();
                }
            }
            // Reads at most one row of five columns into an AccountSettings: four integer flags at
            // positions 0 to 3 and a nullable string at 4. Example: a row (1, 0, 0, 1, "abc")
            // gives AccountSettings("abc", true, false, false, true); an empty result gives null.
            // The constructor takes the string first even though the SQL returns it last.
            case 27: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // moveToFirst() returns false on an empty result, which leads to the null
                    // return; rows after the first are never read.
                    if (cursor.moveToFirst()) {
                        // The four flags are read in column order 0 to 3, each true for any
                        // nonzero value.
                        boolean firstFlag;
                        if (cursor.getInt(0) != 0) {
                            firstFlag = true;
                        }
                        else {
                            firstFlag = false;
                        }
                        boolean secondFlag;
                        if (cursor.getInt(1) != 0) {
                            secondFlag = true;
                        }
                        else {
                            secondFlag = false;
                        }
                        boolean thirdFlag;
                        if (cursor.getInt(2) != 0) {
                            thirdFlag = true;
                        }
                        else {
                            thirdFlag = false;
                        }
                        boolean fourthFlag;
                        if (cursor.getInt(3) != 0) {
                            fourthFlag = true;
                        }
                        else {
                            fourthFlag = false;
                        }
                        // Position 4 may be NULL, in which case the settings object carries a null
                        // string.
                        String value;
                        if (cursor.isNull(4)) {
                            value = null;
                        }
                        else {
                            value = cursor.getString(4);
                        }
                        // Argument order is the string, then the flags in column order.
                        return new AccountSettings(value, firstFlag, secondFlag, thirdFlag, fourthFlag);
                    }
                    // null here means there was no row at all, which differs from a row whose
                    // string column is NULL.
                    return null;
                }
                finally {
                    cursor.close();
                    // Released in this branch, so finalize() has nothing to do for queryType 27.
                    this.statement.release();
                }
            }
            // Maps each row of three columns into an EmailSummary: a nullable string at 0, a long
            // at 1 and an integer flag at 2. The constructor takes the long first, so a row
            // ("abc", 42, 1) becomes EmailSummary(42, "abc", true). Rows keep cursor order and an
            // empty result gives an empty list.
            case 26: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Capacity from the row count; zero rows yields an empty list.
                    final ArrayList<EmailSummary> list = new ArrayList<EmailSummary>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Position 0 is text and may be null.
                        String text;
                        if (cursor.isNull(0)) {
                            text = null;
                        }
                        else {
                            text = cursor.getString(0);
                        }
                        // Position 1 is read as a long with no null test.
                        final long number = cursor.getLong(1);
                        // Position 2 is a flag: nonzero gives true.
                        boolean flag;
                        if (cursor.getInt(2) != 0) {
                            flag = true;
                        }
                        else {
                            flag = false;
                        }
                        // Constructor order (number, text, flag) differs from column order (text,
                        // number, flag); if either side changes, both must be kept in step.
                        list.add(new EmailSummary(number, text, flag));
                    }
                    // Returned to the caller as a plain Object holding the list.
                    return list;
                }
                finally {
                    cursor.close();
                    // Statement released after the cursor is closed, on every exit.
                    this.statement.release();
                }
            }
            // Returns the first column of the first row as a String, or null. Two situations give
            // null: no rows at all, or a first row whose column is NULL; the caller cannot tell
            // them apart.
            case 25: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Assigned in every branch below, so it always holds a value before the
                    // return.
                    String result;
                    // Only the first row is consulted; moveToFirst() false means the result was
                    // empty.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getString(0);
                        }
                    }
                    else {
                        // Empty result: null.
                        result = null;
                    }
                    // Returned as an Object; callers cast it to String.
                    return result;
                }
                finally {
                    cursor.close();
                    // Released after close, whatever path was taken.
                    this.statement.release();
                }
            }
            // Full by-name EmailEntity mapping written inline instead of calling one of the
            // private helpers; the result is the same list shape as queryType 2, with body and
            // embedding read when present.
            case 24: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Lookups by name, once before the loop, as in the helper methods.
                    final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
                    final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
                    final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
                    final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
                    final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
                    final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
                    final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
                    final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
                    final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
                    final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
                    final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
                    final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
                    final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
                    final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
                    final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
                    final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
                    final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
                    final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
                    final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
                    final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
                    final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
                    final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
                    final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
                    final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
                    final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
                    final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
                    final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
                    // An empty result gives an empty list.
                    final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(idIndex);
                        }
                        String threadId;
                        if (cursor.isNull(threadIdIndex)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(threadIdIndex);
                        }
                        String fromAddress;
                        if (cursor.isNull(fromAddressIndex)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(fromAddressIndex);
                        }
                        String toAddresses;
                        if (cursor.isNull(toAddressesIndex)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(toAddressesIndex);
                        }
                        String ccAddresses;
                        if (cursor.isNull(ccAddressesIndex)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(ccAddressesIndex);
                        }
                        String subject;
                        if (cursor.isNull(subjectIndex)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(subjectIndex);
                        }
                        final long dateEpoch = cursor.getLong(dateEpochIndex);
                        String snippet;
                        if (cursor.isNull(snippetIndex)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(snippetIndex);
                        }
                        // body is part of this mapping, unlike the positional branches that pass
                        // null for it.
                        String body;
                        if (cursor.isNull(bodyIndex)) {
                            body = null;
                        }
                        else {
                            body = cursor.getString(bodyIndex);
                        }
                        String bodyHash;
                        if (cursor.isNull(bodyHashIndex)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(bodyHashIndex);
                        }
                        String summary;
                        if (cursor.isNull(summaryIndex)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(summaryIndex);
                        }
                        // urgency stays null when its column is NULL.
                        Double urgency;
                        if (cursor.isNull(urgencyIndex)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(urgencyIndex);
                        }
                        String tags;
                        if (cursor.isNull(tagsIndex)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(tagsIndex);
                        }
                        String labels;
                        if (cursor.isNull(labelsIndex)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(labelsIndex);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(messageIdHeaderIndex)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(messageIdHeaderIndex);
                        }
                        // Nonzero stored integer gives true.
                        boolean isUnread;
                        if (cursor.getInt(isUnreadIndex) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(isStarredIndex) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(hasReplyIndex) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(isArchivedIndex) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        boolean isSpam;
                        if (cursor.getInt(isSpamIndex) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        String spamDomain;
                        if (cursor.isNull(spamDomainIndex)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(spamDomainIndex);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(attachmentsJsonIndex)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(attachmentsJsonIndex);
                        }
                        String accountSource;
                        if (cursor.isNull(accountSourceIndex)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(accountSourceIndex);
                        }
                        String accountEmail;
                        if (cursor.isNull(accountEmailIndex)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(accountEmailIndex);
                        }
                        final long insertedAt = cursor.getLong(insertedAtIndex);
                        final long updatedAt = cursor.getLong(updatedAtIndex);
                        // embedding is read when present and left null otherwise.
                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        }
                        else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }
                        // Constructor order governs these arguments.
                        list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
                    }
                    // A list of complete entities for queryType 24.
                    return list;
                }
                finally {
                    cursor.close();
                    // Released after close on every path, so no finalize() case exists for 24.
                    this.statement.release();
                }
            }
            // Single integer result: the first column of the first row, autoboxed into an Integer,
            // or null when the result is empty or that value is NULL. Example: a row holding 5
            // returns Integer 5; a row holding 0 returns Integer 0, not null.
            case 23: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Starts as null, so the empty-result path needs no else branch.
                    Object result = null;
                    // Only the first row is read; further rows are ignored.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            // getInt reads the value as a 32-bit int, which is then autoboxed into
                            // an Integer on assignment to Object.
                            result = cursor.getInt(0);
                        }
                    }
                    // Either an Integer or null; callers must handle both.
                    return result;
                }
                finally {
                    cursor.close();
                    // Cursor closed, then statement released, on every exit.
                    this.statement.release();
                }
            }
            // Collects the first column of every row into a list of Strings, keeping NULL values
            // as null entries and keeping duplicates. Example: rows "a", NULL, "a" give ["a",
            // null, "a"].
            case 22: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Capacity equals the row count; zero rows gives an empty list.
                    final ArrayList<String> list = new ArrayList<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String value;
                        if (cursor.isNull(0)) {
                            value = null;
                        }
                        else {
                            value = cursor.getString(0);
                        }
                        // Nulls are added, not skipped, so the list size always equals the row
                        // count.
                        list.add(value);
                    }
                    // Returned to the caller as an Object holding the list.
                    return list;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same single-Integer read as case 23: first column of the first row, or null for an
            // empty result or a NULL value.
            case 21: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // null until a non-NULL first value is found.
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getInt(0);
                        }
                    }
                    // An Integer or null, never a default of zero for an empty result.
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same single-Integer read again; only the SQL in statement differs between these
            // cases.
            case 20: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getInt(0);
                        }
                    }
                    // Example: no rows returns null; one row holding 3 returns Integer 3.
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same single-Integer read as cases 20, 21 and 23.
            case 19: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            // The int from getInt is autoboxed when stored into the Object result.
                            result = cursor.getInt(0);
                        }
                    }
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Positional 25-column mapping identical to the default branch, with body and
            // embedding passed as null. Unlike case 28 and default, this case also releases the
            // statement in its finally block, so it does not depend on finalize().
            case 18: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
                    // Every row becomes one lighter entity, in cursor order.
                    while (cursor.moveToNext()) {
                        String id;
                        if (cursor.isNull(0)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(0);
                        }
                        String threadId;
                        if (cursor.isNull(1)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(1);
                        }
                        String fromAddress;
                        if (cursor.isNull(2)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(2);
                        }
                        String toAddresses;
                        if (cursor.isNull(3)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(3);
                        }
                        String ccAddresses;
                        if (cursor.isNull(4)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(4);
                        }
                        String subject;
                        if (cursor.isNull(5)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(5);
                        }
                        final long dateEpoch = cursor.getLong(6);
                        String snippet;
                        if (cursor.isNull(7)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(7);
                        }
                        // Position 8 is bodyHash, since body is not part of this projection.
                        String bodyHash;
                        if (cursor.isNull(8)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(8);
                        }
                        String summary;
                        if (cursor.isNull(9)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(9);
                        }
                        Double urgency;
                        if (cursor.isNull(10)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(10);
                        }
                        String tags;
                        if (cursor.isNull(11)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(11);
                        }
                        String labels;
                        if (cursor.isNull(12)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(12);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(13)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(13);
                        }
                        boolean isUnread;
                        if (cursor.getInt(14) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(15) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(16) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(17) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        boolean isSpam;
                        if (cursor.getInt(18) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        String spamDomain;
                        if (cursor.isNull(19)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(19);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(20)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(20);
                        }
                        String accountSource;
                        if (cursor.isNull(21)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(21);
                        }
                        String accountEmail;
                        if (cursor.isNull(22)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(22);
                        }
                        // Positions 23 and 24 are the timestamps; nothing after them is read.
                        final long insertedAt = cursor.getLong(23);
                        final long updatedAt = cursor.getLong(24);
                        // The projection leaves out body and embedding.
                        list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, null, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, null));
                    }
                    // List of entities whose body and embedding are null.
                    return list;
                }
                finally {
                    cursor.close();
                    // Released here after the cursor is closed.
                    this.statement.release();
                }
            }
            // Same single-Integer read: first column of the first row, null when there is no row
            // or the value is NULL.
            case 17: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getInt(0);
                        }
                    }
                    // Returned as Object; an empty result gives null.
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same single-Integer read as case 17.
            case 16: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            // Autoboxed into an Integer when stored in the Object result.
                            result = cursor.getInt(0);
                        }
                    }
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Maps two columns per row into SenderSuggestion: a nullable string at 0 and a long at
            // 1, passed in that same order. Example: the row ("abc", 7) becomes
            // SenderSuggestion("abc", 7). Rows keep cursor order and an empty result gives an
            // empty list.
            case 15: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Capacity from getCount(); zero rows gives an empty list.
                    final ArrayList<SenderSuggestion> list = new ArrayList<SenderSuggestion>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Position 0 is text; NULL becomes null.
                        String text;
                        if (cursor.isNull(0)) {
                            text = null;
                        }
                        else {
                            text = cursor.getString(0);
                        }
                        // The long at position 1 is read inline with no null test.
                        list.add(new SenderSuggestion(text, cursor.getLong(1)));
                    }
                    // Returned as an Object holding the list.
                    return list;
                }
                finally {
                    cursor.close();
                    // Statement released after the cursor is closed, on every exit.
                    this.statement.release();
                }
            }
            // Same single-Integer read: first column of the first row, or null.
            case 14: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getInt(0);
                        }
                    }
                    // Integer or null; an empty result gives null.
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same single-Integer read as case 14.
            case 13: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            // getInt's value is autoboxed into the Object result.
                            result = cursor.getInt(0);
                        }
                    }
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Full by-name EmailEntity mapping written inline, same list shape as cases 1, 24 and
            // the private helpers, with body and embedding included.
            case 12: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Indexes found by name once, before the loop.
                    final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
                    final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
                    final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
                    final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
                    final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
                    final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
                    final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
                    final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
                    final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
                    final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
                    final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
                    final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
                    final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
                    final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
                    final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
                    final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
                    final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
                    final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
                    final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
                    final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
                    final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
                    final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
                    final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
                    final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
                    final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
                    final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
                    final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
                    // An empty result gives an empty list.
                    final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(idIndex);
                        }
                        String threadId;
                        if (cursor.isNull(threadIdIndex)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(threadIdIndex);
                        }
                        String fromAddress;
                        if (cursor.isNull(fromAddressIndex)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(fromAddressIndex);
                        }
                        String toAddresses;
                        if (cursor.isNull(toAddressesIndex)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(toAddressesIndex);
                        }
                        String ccAddresses;
                        if (cursor.isNull(ccAddressesIndex)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(ccAddressesIndex);
                        }
                        String subject;
                        if (cursor.isNull(subjectIndex)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(subjectIndex);
                        }
                        final long dateEpoch = cursor.getLong(dateEpochIndex);
                        String snippet;
                        if (cursor.isNull(snippetIndex)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(snippetIndex);
                        }
                        // body is read here, unlike the positional branches.
                        String body;
                        if (cursor.isNull(bodyIndex)) {
                            body = null;
                        }
                        else {
                            body = cursor.getString(bodyIndex);
                        }
                        String bodyHash;
                        if (cursor.isNull(bodyHashIndex)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(bodyHashIndex);
                        }
                        String summary;
                        if (cursor.isNull(summaryIndex)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(summaryIndex);
                        }
                        Double urgency;
                        if (cursor.isNull(urgencyIndex)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(urgencyIndex);
                        }
                        String tags;
                        if (cursor.isNull(tagsIndex)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(tagsIndex);
                        }
                        String labels;
                        if (cursor.isNull(labelsIndex)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(labelsIndex);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(messageIdHeaderIndex)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(messageIdHeaderIndex);
                        }
                        boolean isUnread;
                        if (cursor.getInt(isUnreadIndex) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(isStarredIndex) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(hasReplyIndex) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(isArchivedIndex) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        // Nonzero means true for isSpam, as for the other flags.
                        boolean isSpam;
                        if (cursor.getInt(isSpamIndex) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        String spamDomain;
                        if (cursor.isNull(spamDomainIndex)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(spamDomainIndex);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(attachmentsJsonIndex)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(attachmentsJsonIndex);
                        }
                        String accountSource;
                        if (cursor.isNull(accountSourceIndex)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(accountSourceIndex);
                        }
                        String accountEmail;
                        if (cursor.isNull(accountEmailIndex)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(accountEmailIndex);
                        }
                        final long insertedAt = cursor.getLong(insertedAtIndex);
                        final long updatedAt = cursor.getLong(updatedAtIndex);
                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        }
                        else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }
                        // Arguments in EmailEntity constructor order.
                        list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
                    }
                    // Returned as the full-entity list for queryType 12.
                    return list;
                }
                finally {
                    cursor.close();
                    // Statement released after close on every exit.
                    this.statement.release();
                }
            }
            // Same list-of-first-column read as case 22: every row contributes one String, nulls
            // and duplicates included.
            case 11: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    final ArrayList<String> list = new ArrayList<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String value;
                        if (cursor.isNull(0)) {
                            value = null;
                        }
                        else {
                            value = cursor.getString(0);
                        }
                        // null entries are kept, so list size matches the row count.
                        list.add(value);
                    }
                    return list;
                }
                finally {
                    cursor.close();
                    // Statement released after the cursor is closed.
                    this.statement.release();
                }
            }
            // Same single-Integer read: first column of the first row, or null.
            case 10: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getInt(0);
                        }
                    }
                    // Example: a row holding 12 returns Integer 12; no row returns null.
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Same single-Integer read as case 10.
            case 9: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            result = null;
                        }
                        else {
                            result = cursor.getInt(0);
                        }
                    }
                    // Integer or null, returned as Object.
                    return result;
                }
                finally {
                    cursor.close();
                    this.statement.release();
                }
            }
            // Types 2 to 8 delegate to the private helpers; all seven return the same full
            // EmailEntity list shape and release the statement themselves, so none needs a
            // finalize() case.
            case 8: {
                return this.queryEmailEntitiesByTag();
            }
            // queryType 7; ordering or filtering by urgency, if any, comes from the SQL.
            case 7: {
                return this.queryEmailEntitiesByUrgency();
            }
            // queryType 6; the helper keeps rows in cursor order.
            case 6: {
                return this.queryEmailEntitiesByDate();
            }
            // queryType 5; no subject matching happens in the helper.
            case 5: {
                return this.queryEmailEntitiesBySubject();
            }
            // queryType 4; the helper applies no sender filter of its own.
            case 4: {
                return this.queryEmailEntitiesByFrom();
            }
            // queryType 3; any thread restriction lives in the statement.
            case 3: {
                return this.queryEmailEntitiesByThread();
            }
            // queryType 2 runs the first of the seven helpers.
            case 2: {
                return this.queryEmailEntities();
            }
            // Full by-name mapping written inline for queryType 1, producing a list of complete
            // entities exactly as the helpers do.
            case 1: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Indexes found by column name, once before the loop.
                    final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
                    final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
                    final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
                    final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
                    final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
                    final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
                    final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
                    final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
                    final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
                    final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
                    final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
                    final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
                    final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
                    final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
                    final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
                    final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
                    final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
                    final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
                    final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
                    final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
                    final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
                    final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
                    final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
                    final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
                    final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
                    final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
                    final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
                    // Pre-sized list; empty result gives an empty list.
                    final ArrayList<EmailEntity> list = new ArrayList<EmailEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(idIndex);
                        }
                        String threadId;
                        if (cursor.isNull(threadIdIndex)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(threadIdIndex);
                        }
                        String fromAddress;
                        if (cursor.isNull(fromAddressIndex)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(fromAddressIndex);
                        }
                        String toAddresses;
                        if (cursor.isNull(toAddressesIndex)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(toAddressesIndex);
                        }
                        String ccAddresses;
                        if (cursor.isNull(ccAddressesIndex)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(ccAddressesIndex);
                        }
                        String subject;
                        if (cursor.isNull(subjectIndex)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(subjectIndex);
                        }
                        final long dateEpoch = cursor.getLong(dateEpochIndex);
                        String snippet;
                        if (cursor.isNull(snippetIndex)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(snippetIndex);
                        }
                        // body is read when present, null when NULL.
                        String body;
                        if (cursor.isNull(bodyIndex)) {
                            body = null;
                        }
                        else {
                            body = cursor.getString(bodyIndex);
                        }
                        String bodyHash;
                        if (cursor.isNull(bodyHashIndex)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(bodyHashIndex);
                        }
                        String summary;
                        if (cursor.isNull(summaryIndex)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(summaryIndex);
                        }
                        Double urgency;
                        if (cursor.isNull(urgencyIndex)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(urgencyIndex);
                        }
                        String tags;
                        if (cursor.isNull(tagsIndex)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(tagsIndex);
                        }
                        String labels;
                        if (cursor.isNull(labelsIndex)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(labelsIndex);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(messageIdHeaderIndex)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(messageIdHeaderIndex);
                        }
                        boolean isUnread;
                        if (cursor.getInt(isUnreadIndex) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(isStarredIndex) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(hasReplyIndex) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(isArchivedIndex) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        boolean isSpam;
                        if (cursor.getInt(isSpamIndex) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        String spamDomain;
                        if (cursor.isNull(spamDomainIndex)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(spamDomainIndex);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(attachmentsJsonIndex)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(attachmentsJsonIndex);
                        }
                        String accountSource;
                        if (cursor.isNull(accountSourceIndex)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(accountSourceIndex);
                        }
                        String accountEmail;
                        if (cursor.isNull(accountEmailIndex)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(accountEmailIndex);
                        }
                        final long insertedAt = cursor.getLong(insertedAtIndex);
                        final long updatedAt = cursor.getLong(updatedAtIndex);
                        // embedding: a byte array from getBlob, or null.
                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        }
                        else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }
                        // Constructor order, not column order, governs these arguments.
                        list.add(new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding));
                    }
                    // Returned once every row has mapped.
                    return list;
                }
                finally {
                    cursor.close();
                    // Statement released after close on every exit.
                    this.statement.release();
                }
            }
            // Maps at most one row into a single full EmailEntity, or returns null when the result
            // is empty. Columns are found by name, so body and embedding are included.
            case 0: {
                final Cursor cursor = EmailUiKt.rawQuery(this.holder.__db, this.statement);
                try {
                    // Indexes are looked up even though at most one row is read; lookups happen
                    // whether or not a row exists.
                    final int idIndex = CursorIndex.getColumnIndex(cursor, "id");
                    final int threadIdIndex = CursorIndex.getColumnIndex(cursor, "threadId");
                    final int fromAddressIndex = CursorIndex.getColumnIndex(cursor, "fromAddress");
                    final int toAddressesIndex = CursorIndex.getColumnIndex(cursor, "toAddresses");
                    final int ccAddressesIndex = CursorIndex.getColumnIndex(cursor, "ccAddresses");
                    final int subjectIndex = CursorIndex.getColumnIndex(cursor, "subject");
                    final int dateEpochIndex = CursorIndex.getColumnIndex(cursor, "dateEpoch");
                    final int snippetIndex = CursorIndex.getColumnIndex(cursor, "snippet");
                    final int bodyIndex = CursorIndex.getColumnIndex(cursor, "body");
                    final int bodyHashIndex = CursorIndex.getColumnIndex(cursor, "bodyHash");
                    final int summaryIndex = CursorIndex.getColumnIndex(cursor, "summary");
                    final int urgencyIndex = CursorIndex.getColumnIndex(cursor, "urgency");
                    final int tagsIndex = CursorIndex.getColumnIndex(cursor, "tags");
                    final int labelsIndex = CursorIndex.getColumnIndex(cursor, "labels");
                    final int messageIdHeaderIndex = CursorIndex.getColumnIndex(cursor, "messageIdHeader");
                    final int isUnreadIndex = CursorIndex.getColumnIndex(cursor, "isUnread");
                    final int isStarredIndex = CursorIndex.getColumnIndex(cursor, "isStarred");
                    final int hasReplyIndex = CursorIndex.getColumnIndex(cursor, "hasReply");
                    final int isArchivedIndex = CursorIndex.getColumnIndex(cursor, "isArchived");
                    final int isSpamIndex = CursorIndex.getColumnIndex(cursor, "isSpam");
                    final int spamDomainIndex = CursorIndex.getColumnIndex(cursor, "spamDomain");
                    final int attachmentsJsonIndex = CursorIndex.getColumnIndex(cursor, "attachmentsJson");
                    final int accountSourceIndex = CursorIndex.getColumnIndex(cursor, "accountSource");
                    final int accountEmailIndex = CursorIndex.getColumnIndex(cursor, "accountEmail");
                    final int insertedAtIndex = CursorIndex.getColumnIndex(cursor, "insertedAt");
                    final int updatedAtIndex = CursorIndex.getColumnIndex(cursor, "updatedAt");
                    final int embeddingIndex = CursorIndex.getColumnIndex(cursor, "embedding");
                    // Ends up holding either the mapped entity or null.
                    Object result;
                    // Only the first row is mapped and extra rows are ignored. Example: a result
                    // of three rows returns the entity for the first and drops the other two.
                    if (cursor.moveToFirst()) {
                        String id;
                        if (cursor.isNull(idIndex)) {
                            id = null;
                        }
                        else {
                            id = cursor.getString(idIndex);
                        }
                        String threadId;
                        if (cursor.isNull(threadIdIndex)) {
                            threadId = null;
                        }
                        else {
                            threadId = cursor.getString(threadIdIndex);
                        }
                        String fromAddress;
                        if (cursor.isNull(fromAddressIndex)) {
                            fromAddress = null;
                        }
                        else {
                            fromAddress = cursor.getString(fromAddressIndex);
                        }
                        String toAddresses;
                        if (cursor.isNull(toAddressesIndex)) {
                            toAddresses = null;
                        }
                        else {
                            toAddresses = cursor.getString(toAddressesIndex);
                        }
                        String ccAddresses;
                        if (cursor.isNull(ccAddressesIndex)) {
                            ccAddresses = null;
                        }
                        else {
                            ccAddresses = cursor.getString(ccAddressesIndex);
                        }
                        String subject;
                        if (cursor.isNull(subjectIndex)) {
                            subject = null;
                        }
                        else {
                            subject = cursor.getString(subjectIndex);
                        }
                        final long dateEpoch = cursor.getLong(dateEpochIndex);
                        String snippet;
                        if (cursor.isNull(snippetIndex)) {
                            snippet = null;
                        }
                        else {
                            snippet = cursor.getString(snippetIndex);
                        }
                        // body is read here, unlike the positional list branches.
                        String body;
                        if (cursor.isNull(bodyIndex)) {
                            body = null;
                        }
                        else {
                            body = cursor.getString(bodyIndex);
                        }
                        String bodyHash;
                        if (cursor.isNull(bodyHashIndex)) {
                            bodyHash = null;
                        }
                        else {
                            bodyHash = cursor.getString(bodyHashIndex);
                        }
                        String summary;
                        if (cursor.isNull(summaryIndex)) {
                            summary = null;
                        }
                        else {
                            summary = cursor.getString(summaryIndex);
                        }
                        Double urgency;
                        if (cursor.isNull(urgencyIndex)) {
                            urgency = null;
                        }
                        else {
                            urgency = cursor.getDouble(urgencyIndex);
                        }
                        String tags;
                        if (cursor.isNull(tagsIndex)) {
                            tags = null;
                        }
                        else {
                            tags = cursor.getString(tagsIndex);
                        }
                        String labels;
                        if (cursor.isNull(labelsIndex)) {
                            labels = null;
                        }
                        else {
                            labels = cursor.getString(labelsIndex);
                        }
                        String messageIdHeader;
                        if (cursor.isNull(messageIdHeaderIndex)) {
                            messageIdHeader = null;
                        }
                        else {
                            messageIdHeader = cursor.getString(messageIdHeaderIndex);
                        }
                        boolean isUnread;
                        if (cursor.getInt(isUnreadIndex) != 0) {
                            isUnread = true;
                        }
                        else {
                            isUnread = false;
                        }
                        boolean isStarred;
                        if (cursor.getInt(isStarredIndex) != 0) {
                            isStarred = true;
                        }
                        else {
                            isStarred = false;
                        }
                        boolean hasReply;
                        if (cursor.getInt(hasReplyIndex) != 0) {
                            hasReply = true;
                        }
                        else {
                            hasReply = false;
                        }
                        boolean isArchived;
                        if (cursor.getInt(isArchivedIndex) != 0) {
                            isArchived = true;
                        }
                        else {
                            isArchived = false;
                        }
                        boolean isSpam;
                        if (cursor.getInt(isSpamIndex) != 0) {
                            isSpam = true;
                        }
                        else {
                            isSpam = false;
                        }
                        String spamDomain;
                        if (cursor.isNull(spamDomainIndex)) {
                            spamDomain = null;
                        }
                        else {
                            spamDomain = cursor.getString(spamDomainIndex);
                        }
                        String attachmentsJson;
                        if (cursor.isNull(attachmentsJsonIndex)) {
                            attachmentsJson = null;
                        }
                        else {
                            attachmentsJson = cursor.getString(attachmentsJsonIndex);
                        }
                        String accountSource;
                        if (cursor.isNull(accountSourceIndex)) {
                            accountSource = null;
                        }
                        else {
                            accountSource = cursor.getString(accountSourceIndex);
                        }
                        String accountEmail;
                        if (cursor.isNull(accountEmailIndex)) {
                            accountEmail = null;
                        }
                        else {
                            accountEmail = cursor.getString(accountEmailIndex);
                        }
                        final long insertedAt = cursor.getLong(insertedAtIndex);
                        final long updatedAt = cursor.getLong(updatedAtIndex);
                        byte[] embedding;
                        if (cursor.isNull(embeddingIndex)) {
                            embedding = null;
                        }
                        else {
                            embedding = cursor.getBlob(embeddingIndex);
                        }
                        // Assigned rather than returned so both paths share the single return
                        // below.
                        result = new EmailEntity(id, threadId, fromAddress, toAddresses, ccAddresses, subject, dateEpoch, snippet, body, bodyHash, summary, urgency, tags, labels, messageIdHeader, isUnread, isStarred, hasReply, isArchived, isSpam, spamDomain, attachmentsJson, accountSource, accountEmail, insertedAt, updatedAt, embedding);
                    }
                    else {
                        // Empty result: null, never an entity with empty fields.
                        result = null;
                    }
                    // Either an EmailEntity or null, returned as Object.
                    return result;
                }
                finally {
                    // Cursor closed, then statement released, on both the found and empty paths.
                    cursor.close();
                    this.statement.release();
                }
            }
        }
    }

    /**
     * Releases the statement for queryTypes 28 and 29, whose call() branches only close the
     * cursor. The garbage collector decides when, and whether, this runs, so for those two types
     * the release is not tied to when call() finishes. Every other type does nothing here beyond
     * the superclass call.
     */
    @Override
    public void finalize() throws Throwable {
        // Uses the same queryType as call(), so each case here pairs with a branch there.
        switch (this.queryType) {
            // Pairs with case 28 of call(), which leaves the statement open.
            case 28: {
                this.statement.release();
                // Returns without calling super.finalize(); with Object as the superclass, whose
                // finalize does nothing, that skips no work.
                return;
            }
            // 29 has no case in call(), so it runs the default branch there, which also only
            // closes the cursor.
            case 29: {
                this.statement.release();
                return;
            }
            // All other types get no release here.
            default: {
                // Object's finalize, which does nothing.
                super.finalize();
            }
        }
    }
}
