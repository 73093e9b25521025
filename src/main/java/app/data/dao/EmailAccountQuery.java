/*
 * Reads the rows of a prepared account query into EmailAccountEntity values, as a Callable that
 * EmailAccountDao passes to d_2.c. The kind fixed at construction picks the branch of call():
 * kinds 0, 1 and 2 build a list from every row, while 3 and any other value build one entity from
 * the first row or return null. Each branch opens the cursor with a_2.G on the DAO's database and
 * the stored query. It finds the 17 column indices by name with s_2.z and closes the cursor in a
 * finally block. Whether the query is released in call() or in finalize() also depends on kind.
 */
package app.data.dao;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k5.s_2;
import app.emailui.a_2;
import y4.x_2;

/**
 * Binds one query to the DAO whose database it reads. The same class serves list reads and
 * single-row reads, told apart only by kind.
 */
public final class EmailAccountQuery implements Callable {
   /**
    * Branch selector: 0 and 1 share a branch, 2 has its own, and 3 and every other value use the
    * default branch.
    */
   public final int kind;
   /**
    * Only its __db field is read, as the database the cursor is opened on.
    */
   public final EmailAccountDao dao;
   /**
    * The prepared query. It is released either in call() or in finalize(), according to kind.
    */
   public final x_2 query;

   public EmailAccountQuery(EmailAccountDao dao, x_2 query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   // Kinds 0 and 1 keep the query until finalize(); the other kinds release it after reading.
   @Override
   public final Object call() {
      // EmailAccountDao passes 2, 3 and 4. Kind 4 has no case of its own, so it lands in the
      // default branch with 3 and reads a single row.
      switch (this.kind) {
         case 0:
         case 1: {
            // The cursor is opened outside the try, so if opening fails the finally block is never
            // reached and there is nothing to close.
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            // Assigned only inside the try. If reading throws, the exception leaves call() after
            // the cursor is closed, and nothing is returned.
            List<EmailAccountEntity> _result;
            try {
               // Indices are looked up by name once per call, before any row is read, so the
               // mapping does not rely on the column order that SELECT * yields.
               int _cursorIndexOfId = s_2.z(_cursor, "id");
               int _cursorIndexOfEmail = s_2.z(_cursor, "email");
               int _cursorIndexOfDisplayName = s_2.z(_cursor, "displayName");
               int _cursorIndexOfProvider = s_2.z(_cursor, "provider");
               int _cursorIndexOfImapHost = s_2.z(_cursor, "imapHost");
               int _cursorIndexOfImapPort = s_2.z(_cursor, "imapPort");
               int _cursorIndexOfSmtpHost = s_2.z(_cursor, "smtpHost");
               int _cursorIndexOfSmtpPort = s_2.z(_cursor, "smtpPort");
               int _cursorIndexOfImapUseSsl = s_2.z(_cursor, "imapUseSsl");
               int _cursorIndexOfSmtpUseSsl = s_2.z(_cursor, "smtpUseSsl");
               int _cursorIndexOfCredentialId = s_2.z(_cursor, "credentialId");
               int _cursorIndexOfIsActive = s_2.z(_cursor, "isActive");
               int _cursorIndexOfCreatedAt = s_2.z(_cursor, "createdAt");
               int _cursorIndexOfLastSyncAt = s_2.z(_cursor, "lastSyncAt");
               int _cursorIndexOfLastSyncError = s_2.z(_cursor, "lastSyncError");
               int _cursorIndexOfAccentGradient = s_2.z(_cursor, "accentGradient");
               int _cursorIndexOfSignature = s_2.z(_cursor, "signature");
               // Presized to the row count. An empty cursor gives an empty list, never null.
               _result = new ArrayList<>(_cursor.getCount());

               // A fresh cursor sits before the first row, so the first moveToNext lands on row 0.
               // The loop stops once it moves past the last row.
               while(_cursor.moveToNext()) {
                  String _tmpId;
                  // Text columns are checked with isNull first, so a SQL NULL becomes a Java null
                  // explicitly.
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getString(_cursorIndexOfId);
                  }

                  String _tmpEmail;
                  if (_cursor.isNull(_cursorIndexOfEmail)) {
                     _tmpEmail = null;
                  } else {
                     _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                  }

                  String _tmpDisplayName;
                  if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                     _tmpDisplayName = null;
                  } else {
                     _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                  }

                  String _tmpProvider;
                  if (_cursor.isNull(_cursorIndexOfProvider)) {
                     _tmpProvider = null;
                  } else {
                     _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                  }

                  String _tmpImapHost;
                  if (_cursor.isNull(_cursorIndexOfImapHost)) {
                     _tmpImapHost = null;
                  } else {
                     _tmpImapHost = _cursor.getString(_cursorIndexOfImapHost);
                  }

                  // Ports are read as primitive int with no isNull check, so the entity always
                  // gets a number here.
                  int _tmpImapPort = _cursor.getInt(_cursorIndexOfImapPort);
                  String _tmpSmtpHost;
                  if (_cursor.isNull(_cursorIndexOfSmtpHost)) {
                     _tmpSmtpHost = null;
                  } else {
                     _tmpSmtpHost = _cursor.getString(_cursorIndexOfSmtpHost);
                  }

                  int _tmpSmtpPort = _cursor.getInt(_cursorIndexOfSmtpPort);
                  // Flags are stored as integers, and any nonzero value counts as true: 1 gives
                  // true, 0 gives false, and 2 would also give true.
                  int _tmp = _cursor.getInt(_cursorIndexOfImapUseSsl);
                  boolean _tmpImapUseSsl;
                  if (_tmp != 0) {
                     _tmpImapUseSsl = true;
                  } else {
                     _tmpImapUseSsl = false;
                  }

                  _tmp = _cursor.getInt(_cursorIndexOfSmtpUseSsl);
                  boolean _tmpSmtpUseSsl;
                  if (_tmp != 0) {
                     _tmpSmtpUseSsl = true;
                  } else {
                     _tmpSmtpUseSsl = false;
                  }

                  String _tmpCredentialId;
                  if (_cursor.isNull(_cursorIndexOfCredentialId)) {
                     _tmpCredentialId = null;
                  } else {
                     _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
                  }

                  _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                  boolean _tmpIsActive;
                  if (_tmp != 0) {
                     _tmpIsActive = true;
                  } else {
                     _tmpIsActive = false;
                  }

                  // createdAt is a primitive long, while lastSyncAt below is a boxed Long, so a
                  // NULL column can stay null.
                  long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                  Long _tmpLastSyncAt;
                  if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
                     _tmpLastSyncAt = null;
                  } else {
                     // The primitive from getLong is boxed on assignment. A stored 0 therefore
                     // yields Long 0, which is distinct from the null given for a NULL column.
                     _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
                  }

                  String _tmpLastSyncError;
                  if (_cursor.isNull(_cursorIndexOfLastSyncError)) {
                     _tmpLastSyncError = null;
                  } else {
                     _tmpLastSyncError = _cursor.getString(_cursorIndexOfLastSyncError);
                  }

                  String _tmpAccentGradient;
                  if (_cursor.isNull(_cursorIndexOfAccentGradient)) {
                     _tmpAccentGradient = null;
                  } else {
                     _tmpAccentGradient = _cursor.getString(_cursorIndexOfAccentGradient);
                  }

                  String _tmpSignature;
                  if (_cursor.isNull(_cursorIndexOfSignature)) {
                     _tmpSignature = null;
                  } else {
                     _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                  }

                  // Arguments go in the constructor's positional order, which matches the order
                  // the indices were looked up. Swapping two of the same type, such as imapHost
                  // and smtpHost, would still compile but would store the wrong values.
                  _result.add(new EmailAccountEntity(_tmpId, _tmpEmail, _tmpDisplayName, _tmpProvider, _tmpImapHost, _tmpImapPort, _tmpSmtpHost, _tmpSmtpPort, _tmpImapUseSsl, _tmpSmtpUseSsl, _tmpCredentialId, _tmpIsActive, _tmpCreatedAt, _tmpLastSyncAt, _tmpLastSyncError, _tmpAccentGradient, _tmpSignature));
               }
            } finally {
               // Runs even when reading throws, so the cursor is closed on every path. The query
               // itself is left open here.
               _cursor.close();
            }

            // By this point the cursor is closed and every row has been copied into entities.
            return _result;
         }
         // Uses the same row mapping as kinds 0 and 1. The only difference is the release in the
         // finally block.
         case 2: {
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            List<EmailAccountEntity> _result;
            try {
               int _cursorIndexOfId = s_2.z(_cursor, "id");
               int _cursorIndexOfEmail = s_2.z(_cursor, "email");
               int _cursorIndexOfDisplayName = s_2.z(_cursor, "displayName");
               int _cursorIndexOfProvider = s_2.z(_cursor, "provider");
               int _cursorIndexOfImapHost = s_2.z(_cursor, "imapHost");
               int _cursorIndexOfImapPort = s_2.z(_cursor, "imapPort");
               int _cursorIndexOfSmtpHost = s_2.z(_cursor, "smtpHost");
               int _cursorIndexOfSmtpPort = s_2.z(_cursor, "smtpPort");
               int _cursorIndexOfImapUseSsl = s_2.z(_cursor, "imapUseSsl");
               int _cursorIndexOfSmtpUseSsl = s_2.z(_cursor, "smtpUseSsl");
               int _cursorIndexOfCredentialId = s_2.z(_cursor, "credentialId");
               int _cursorIndexOfIsActive = s_2.z(_cursor, "isActive");
               int _cursorIndexOfCreatedAt = s_2.z(_cursor, "createdAt");
               int _cursorIndexOfLastSyncAt = s_2.z(_cursor, "lastSyncAt");
               int _cursorIndexOfLastSyncError = s_2.z(_cursor, "lastSyncError");
               int _cursorIndexOfAccentGradient = s_2.z(_cursor, "accentGradient");
               int _cursorIndexOfSignature = s_2.z(_cursor, "signature");
               _result = new ArrayList<>(_cursor.getCount());

               // This row loop is identical to the one in the kind 0 and 1 branch. Any column
               // change must be made in all three branches to keep them in step.
               while(_cursor.moveToNext()) {
                  String _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getString(_cursorIndexOfId);
                  }

                  String _tmpEmail;
                  if (_cursor.isNull(_cursorIndexOfEmail)) {
                     _tmpEmail = null;
                  } else {
                     _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                  }

                  String _tmpDisplayName;
                  if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                     _tmpDisplayName = null;
                  } else {
                     _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                  }

                  String _tmpProvider;
                  if (_cursor.isNull(_cursorIndexOfProvider)) {
                     _tmpProvider = null;
                  } else {
                     _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                  }

                  String _tmpImapHost;
                  if (_cursor.isNull(_cursorIndexOfImapHost)) {
                     _tmpImapHost = null;
                  } else {
                     _tmpImapHost = _cursor.getString(_cursorIndexOfImapHost);
                  }

                  int _tmpImapPort = _cursor.getInt(_cursorIndexOfImapPort);
                  String _tmpSmtpHost;
                  if (_cursor.isNull(_cursorIndexOfSmtpHost)) {
                     _tmpSmtpHost = null;
                  } else {
                     _tmpSmtpHost = _cursor.getString(_cursorIndexOfSmtpHost);
                  }

                  int _tmpSmtpPort = _cursor.getInt(_cursorIndexOfSmtpPort);
                  int _tmp = _cursor.getInt(_cursorIndexOfImapUseSsl);
                  boolean _tmpImapUseSsl;
                  if (_tmp != 0) {
                     _tmpImapUseSsl = true;
                  } else {
                     _tmpImapUseSsl = false;
                  }

                  _tmp = _cursor.getInt(_cursorIndexOfSmtpUseSsl);
                  boolean _tmpSmtpUseSsl;
                  if (_tmp != 0) {
                     _tmpSmtpUseSsl = true;
                  } else {
                     _tmpSmtpUseSsl = false;
                  }

                  String _tmpCredentialId;
                  if (_cursor.isNull(_cursorIndexOfCredentialId)) {
                     _tmpCredentialId = null;
                  } else {
                     _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
                  }

                  _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                  boolean _tmpIsActive;
                  if (_tmp != 0) {
                     _tmpIsActive = true;
                  } else {
                     _tmpIsActive = false;
                  }

                  long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                  Long _tmpLastSyncAt;
                  if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
                     _tmpLastSyncAt = null;
                  } else {
                     _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
                  }

                  String _tmpLastSyncError;
                  if (_cursor.isNull(_cursorIndexOfLastSyncError)) {
                     _tmpLastSyncError = null;
                  } else {
                     _tmpLastSyncError = _cursor.getString(_cursorIndexOfLastSyncError);
                  }

                  String _tmpAccentGradient;
                  if (_cursor.isNull(_cursorIndexOfAccentGradient)) {
                     _tmpAccentGradient = null;
                  } else {
                     _tmpAccentGradient = _cursor.getString(_cursorIndexOfAccentGradient);
                  }

                  String _tmpSignature;
                  if (_cursor.isNull(_cursorIndexOfSignature)) {
                     _tmpSignature = null;
                  } else {
                     _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                  }

                  _result.add(new EmailAccountEntity(_tmpId, _tmpEmail, _tmpDisplayName, _tmpProvider, _tmpImapHost, _tmpImapPort, _tmpSmtpHost, _tmpSmtpPort, _tmpImapUseSsl, _tmpSmtpUseSsl, _tmpCredentialId, _tmpIsActive, _tmpCreatedAt, _tmpLastSyncAt, _tmpLastSyncError, _tmpAccentGradient, _tmpSignature));
               }
            } finally {
               _cursor.close();
               // Released after the cursor is closed, and on every path, including when reading
               // throws. getActiveAccounts relies on this branch.
               this.query.release();
            }

            return _result;
         }
         // Single-row read used by getById and getByEmail.
         case 3:
         default: {
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            // One entity rather than a list, so the caller gets null, not an empty list, when
            // nothing matches.
            EmailAccountEntity _result;
            try {
               // The same 17 columns are resolved here, even though at most one row is read.
               int _cursorIndexOfId = s_2.z(_cursor, "id");
               int _cursorIndexOfEmail = s_2.z(_cursor, "email");
               int _cursorIndexOfDisplayName = s_2.z(_cursor, "displayName");
               int _cursorIndexOfProvider = s_2.z(_cursor, "provider");
               int _cursorIndexOfImapHost = s_2.z(_cursor, "imapHost");
               int _cursorIndexOfImapPort = s_2.z(_cursor, "imapPort");
               int _cursorIndexOfSmtpHost = s_2.z(_cursor, "smtpHost");
               int _cursorIndexOfSmtpPort = s_2.z(_cursor, "smtpPort");
               int _cursorIndexOfImapUseSsl = s_2.z(_cursor, "imapUseSsl");
               int _cursorIndexOfSmtpUseSsl = s_2.z(_cursor, "smtpUseSsl");
               int _cursorIndexOfCredentialId = s_2.z(_cursor, "credentialId");
               int _cursorIndexOfIsActive = s_2.z(_cursor, "isActive");
               int _cursorIndexOfCreatedAt = s_2.z(_cursor, "createdAt");
               int _cursorIndexOfLastSyncAt = s_2.z(_cursor, "lastSyncAt");
               int _cursorIndexOfLastSyncError = s_2.z(_cursor, "lastSyncError");
               int _cursorIndexOfAccentGradient = s_2.z(_cursor, "accentGradient");
               int _cursorIndexOfSignature = s_2.z(_cursor, "signature");
               // Stays null when the cursor has no rows, which is how a lookup with no match
               // reports it.
               _result = null;
               // moveToFirst returns false on an empty cursor, which leaves the result null. When
               // several rows match, only the first one the cursor yields is mapped and the rest
               // are ignored.
               if (_cursor.moveToFirst()) {
                  String _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getString(_cursorIndexOfId);
                  }

                  String _tmpEmail;
                  if (_cursor.isNull(_cursorIndexOfEmail)) {
                     _tmpEmail = null;
                  } else {
                     _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                  }

                  String _tmpDisplayName;
                  if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                     _tmpDisplayName = null;
                  } else {
                     _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                  }

                  String _tmpProvider;
                  if (_cursor.isNull(_cursorIndexOfProvider)) {
                     _tmpProvider = null;
                  } else {
                     _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                  }

                  String _tmpImapHost;
                  if (_cursor.isNull(_cursorIndexOfImapHost)) {
                     _tmpImapHost = null;
                  } else {
                     _tmpImapHost = _cursor.getString(_cursorIndexOfImapHost);
                  }

                  int _tmpImapPort = _cursor.getInt(_cursorIndexOfImapPort);
                  String _tmpSmtpHost;
                  if (_cursor.isNull(_cursorIndexOfSmtpHost)) {
                     _tmpSmtpHost = null;
                  } else {
                     _tmpSmtpHost = _cursor.getString(_cursorIndexOfSmtpHost);
                  }

                  int _tmpSmtpPort = _cursor.getInt(_cursorIndexOfSmtpPort);
                  // Same nonzero-is-true rule as in the list branches, written as a single
                  // expression.
                  boolean _tmpImapUseSsl = _cursor.getInt(_cursorIndexOfImapUseSsl) != 0;
                  boolean _tmpSmtpUseSsl = _cursor.getInt(_cursorIndexOfSmtpUseSsl) != 0;
                  String _tmpCredentialId;
                  if (_cursor.isNull(_cursorIndexOfCredentialId)) {
                     _tmpCredentialId = null;
                  } else {
                     _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
                  }

                  // getActiveAccounts filters on isActive = 1. A row stored with isActive 2 would
                  // read as active here but would not be returned by that query.
                  boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                  long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                  Long _tmpLastSyncAt;
                  if (_cursor.isNull(_cursorIndexOfLastSyncAt)) {
                     _tmpLastSyncAt = null;
                  } else {
                     _tmpLastSyncAt = _cursor.getLong(_cursorIndexOfLastSyncAt);
                  }

                  String _tmpLastSyncError;
                  if (_cursor.isNull(_cursorIndexOfLastSyncError)) {
                     _tmpLastSyncError = null;
                  } else {
                     _tmpLastSyncError = _cursor.getString(_cursorIndexOfLastSyncError);
                  }

                  String _tmpAccentGradient;
                  if (_cursor.isNull(_cursorIndexOfAccentGradient)) {
                     _tmpAccentGradient = null;
                  } else {
                     _tmpAccentGradient = _cursor.getString(_cursorIndexOfAccentGradient);
                  }

                  String _tmpSignature;
                  if (_cursor.isNull(_cursorIndexOfSignature)) {
                     _tmpSignature = null;
                  } else {
                     _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                  }

                  // Built only inside the moveToFirst block, so a missing row never produces a
                  // partly filled entity.
                  _result = new EmailAccountEntity(_tmpId, _tmpEmail, _tmpDisplayName, _tmpProvider, _tmpImapHost, _tmpImapPort, _tmpSmtpHost, _tmpSmtpPort, _tmpImapUseSsl, _tmpSmtpUseSsl, _tmpCredentialId, _tmpIsActive, _tmpCreatedAt, _tmpLastSyncAt, _tmpLastSyncError, _tmpAccentGradient, _tmpSignature);
               }
            } finally {
               // Closes the cursor first and then releases the query, both in finally, so a failed
               // read still frees them.
               _cursor.close();
               this.query.release();
            }

            // Either a fully built entity or null; a normal return gives no other outcome.
            return _result;
         }
      }
   }

   /**
    * For kinds 0 and 1 the query is released here, so it stays usable until the garbage collector
    * finalizes this object. The other kinds released it in call() and only call the superclass
    * finalizer.
    */
   @Override
   public void finalize() throws Throwable {
      switch (this.kind) {
         case 0:
         case 1:
            this.query.release();
            return;
         default:
            super.finalize();
            return;
      }
   }
}
