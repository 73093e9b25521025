/*
 * Supplies the SQL text of the shared statements the DAOs run, one fixed string per kind, through
 * the override of e(). Callers fill each ? in order, starting at position 1, and any kind outside
 * 0 to 28 gets the last statement.
 */
package app.vector;

import com.google.crypto.tink.internal.h_2;

import y4.w_2;

public final class SharedSqlStatement extends h_2 {
	public final int kind;

	/**
	 * kind selects the SQL string returned by e() and cannot change after construction.
	 */
	public SharedSqlStatement(final w_2 roomDatabase, int kind) {
		super(roomDatabase);
		this.kind = kind;
	}

	@Override
	public final String e() {
		switch(kind) {
			case 0:
				return "DELETE FROM conversations WHERE id = ?";

			case 1:
				return "DELETE FROM conversations";

			case 2:
				return "UPDATE conversations SET title = ? WHERE id = ?";

			case 3:
				// Example: a row with messageCount 4 becomes 5 and takes updatedAt from position
				// 1, with the id at position 2.
				return "UPDATE conversations SET updatedAt = ?, messageCount = messageCount + 1 WHERE id = ?";

			case 4:
				return "DELETE FROM messages";

			case 5:
				return "DELETE FROM messages WHERE conversationId = ?";

			case 6:
				return "UPDATE messages SET rating = ? WHERE id = ?";

			case 7:
				return "DELETE FROM drafts WHERE id = ?";

			case 8:
				return "DELETE FROM drafts";

			case 9:
				return "DELETE FROM email_accounts";

			case 10:
				return "UPDATE email_accounts SET lastSyncAt = ?, lastSyncError = NULL WHERE id = ?";

			case 11:
				return "UPDATE email_accounts SET lastSyncError = ? WHERE id = ?";

			case 12:
				return "UPDATE email_accounts SET isActive = ? WHERE id = ?";

			case 13:
				return "UPDATE email_accounts SET signature = ? WHERE id = ?";

			case 14:
				// Binds nothing: every account on port 465 that still has smtpUseSsl 0 is set to
				// 1.
				return "UPDATE email_accounts SET smtpUseSsl = 1 WHERE smtpPort = 465 AND smtpUseSsl = 0";

			case 15:
				return "DELETE FROM email_accounts WHERE id = ?";

			case 16:
				return "UPDATE emails SET hasReply = 1 WHERE id = ?";

			case 17:
				return "UPDATE emails SET summary = ?, updatedAt = ? WHERE id = ?";

			case 18:
				return "UPDATE emails SET isUnread = ? WHERE id = ?";

			case 19:
				return "UPDATE emails SET isArchived = 1 WHERE id = ?";

			case 20:
				return "UPDATE emails SET isArchived = 0 WHERE id = ?";

			case 21:
				return "UPDATE emails SET isSpam = 1, spamDomain = ? WHERE id = ?";

			case 22:
				return "UPDATE emails SET isSpam = 0, spamDomain = NULL WHERE id = ?";

			case 23:
				return "UPDATE emails SET isSpam = 1, spamDomain = ? WHERE LOWER(fromAddress) LIKE '%@' || ? || '%' OR LOWER(fromAddress) LIKE '%.' || ? || '%'";

			case 24:
				// Same patterns as kind 23, but the domain sits at positions 1 and 2.
				return "DELETE FROM emails WHERE LOWER(fromAddress) LIKE '%@' || ? || '%' OR LOWER(fromAddress) LIKE '%.' || ? || '%'";

			case 25:
				return "UPDATE emails SET isSpam = 0, spamDomain = NULL WHERE spamDomain = ?";

			case 26:
				// Takes one value; an address matches when it contains that value anywhere, since
				// both sides are lowered.
				return "UPDATE emails SET isSpam = 1 WHERE LOWER(fromAddress) LIKE '%' || LOWER(?) || '%'";

			case 27:
				return "DELETE FROM gmail_sync_state";

			case 28:
				return "DELETE FROM emails";

			default:
				// Reached for kind 29 and every other unlisted value.
				return "DELETE FROM emails WHERE accountSource = ?";
		}
	}
}
