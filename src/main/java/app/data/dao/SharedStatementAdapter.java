/*
 * Supplies SQL text to the h_2 superclass's machinery. The constructor passes the database to
 * super and stores an index, and e() maps that index to one fixed statement string. One class
 * covers all the listed statements; SpamDomainDao, for example, creates instances with indexes 23,
 * 24 and 25.
 */
package app.data.dao;

import com.google.crypto.tink.internal.h_2;

import app.database.LocalDatabase;

public final class SharedStatementAdapter
extends h_2 {
    /**
     * Set once at construction, this alone decides which SQL e() returns.
     */
    public final int sqlIndex;

    public SharedStatementAdapter(LocalDatabase database, int sqlIndex) {
        super(database);
        this.sqlIndex = sqlIndex;
    }

    /**
     * Index 0 has an empty case that leaves the switch and reaches the final return, which gives
     * the accountEmail delete. Indexes 1 to 28 return their own string. Any other value, such as
     * 29 or -1, hits default and yields the WorkProgress delete.
     */
    @Override
    public final String e() {
        // Placeholder counts differ by index. Index 6 expects four values (content, aiSource,
        // completedAt, id). Indexes 5, 18 and 26 expect two. Indexes 11 and 13 and the default
        // expect none, and the rest expect one, so callers must bind to match.
        switch (this.sqlIndex) {
            default: {
                return "DELETE FROM WorkProgress";
            }
            case 28: {
                return "DELETE from WorkProgress where work_spec_id=?";
            }
            case 27: {
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            }
            case 26: {
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            }
            case 25: {
                // The pairs 21/22 and 24/25 differ only in the literal enabled value, 0 or 1, so
                // the flag is never a bound parameter.
                return "UPDATE spam_domains SET enabled = 0 WHERE domain = ?";
            }
            case 24: {
                return "UPDATE spam_domains SET enabled = 1 WHERE domain = ?";
            }
            case 23: {
                return "DELETE FROM spam_domains WHERE domain = ?";
            }
            case 22: {
                return "UPDATE spam_blocked_domains SET enabled = 1 WHERE domain = ?";
            }
            case 21: {
                return "UPDATE spam_blocked_domains SET enabled = 0 WHERE domain = ?";
            }
            case 20: {
                return "DELETE FROM spam_blocked_domains WHERE domain = ?";
            }
            case 19: {
                return "DELETE FROM spam_blocked_domains WHERE id = ?";
            }
            case 18: {
                return "DELETE FROM email_box_tags WHERE emailId = ? AND boxId = ?";
            }
            case 17: {
                return "DELETE FROM smart_box_rules WHERE boxId = ?";
            }
            case 16: {
                return "DELETE FROM smart_box_rules WHERE id = ?";
            }
            case 15: {
                return "DELETE FROM smart_boxes WHERE id = ?";
            }
            case 14: {
                return "DELETE FROM email_box_tags WHERE emailId = ?";
            }
            case 13: {
                return "DELETE FROM sent_emails";
            }
            case 12: {
                return "DELETE FROM sent_emails WHERE id = ?";
            }
            case 11: {
                return "DELETE FROM saved_login_accounts";
            }
            case 10: {
                return "DELETE FROM saved_login_accounts WHERE email = ?";
            }
            case 9: {
                return "DELETE FROM pre_generated_content WHERE createdAt < ?";
            }
            case 8: {
                return "DELETE FROM pre_generated_content WHERE emailId = ?";
            }
            case 7: {
                // Indexes 3 and 7 fix the new value in the SQL itself, so only the row id is
                // bound.
                return "UPDATE pre_generated_content SET status = 'failed' WHERE id = ?";
            }
            case 6: {
                return "UPDATE pre_generated_content SET content = ?, status = 'completed', aiSource = ?, completedAt = ? WHERE id = ?";
            }
            case 5: {
                return "UPDATE pre_generated_content SET status = ? WHERE id = ?";
            }
            case 4: {
                return "DELETE FROM html_templates WHERE id = ?";
            }
            case 3: {
                return "UPDATE emails SET isUnread = 0 WHERE id = ?";
            }
            case 2: {
                return "DELETE FROM emails WHERE id = ?";
            }
            case 1: {
                return "DELETE FROM emails WHERE dateEpoch < ?";
            }
            case 0: 
        }
        return "DELETE FROM emails WHERE accountEmail = ?";
    }
}
