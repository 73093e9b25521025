/*
 * Runs account lookups against the database it is given and builds the statement and adapter
 * helpers bound to that same database. Each lookup builds its query with x_2.a and binds its one
 * argument with T when it is null, or with j otherwise. It then passes the database, a new
 * CancellationSignal and an EmailAccountQuery to d_2.c together with the caller's completion
 * object, and returns what d_2.c returns. The kind given to EmailAccountQuery picks the read: 3
 * and 4 give one entity or null, and 2 gives a list.
 */
package app.data.dao;

import android.os.CancellationSignal;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;
import app.vector.EmailDeleteAdapter;
import app.vector.EmailInsertAdapter;
import app.vector.SharedSqlStatement;

import da.c_2;
import y4.d_2;
import y4.x_2;

public final class EmailAccountDao {
   public final RAIDatabase_Impl __db;
   public final EmailInsertAdapter __insertionAdapterOfEmailAccountEntity;
   public final EmailDeleteAdapter __updateAdapterOfEmailAccountEntity;
   public final SharedSqlStatement accountDeleter;
   public final SharedSqlStatement accountSetActive;
   public final SharedSqlStatement accountSetSyncState;
   public final SharedSqlStatement accountSetSyncError;
   public final SharedSqlStatement accountSetSignature;

   public EmailAccountDao(RAIDatabase_Impl __db) {
      this.__db = __db;
      this.__insertionAdapterOfEmailAccountEntity = new EmailInsertAdapter(__db, 3);
      new EmailDeleteAdapter(__db, 4);
      this.__updateAdapterOfEmailAccountEntity = new EmailDeleteAdapter(__db, 5);
      this.accountDeleter = new SharedSqlStatement(__db, 10);
      this.accountSetActive = new SharedSqlStatement(__db, 11);
      new SharedSqlStatement(__db, 12);
      this.accountSetSignature = new SharedSqlStatement(__db, 13);
      this.accountSetSyncState = new SharedSqlStatement(__db, 14);
      this.accountSetSyncError = new SharedSqlStatement(__db, 15);
      new SharedSqlStatement(__db, 9);
   }

   /**
    * Kind 4 has no case of its own in EmailAccountQuery, so it falls into the default branch: at
    * most one account comes back, and the result is null when no row matches.
    */
   public final Object getByEmail(String email, c_2 $completion) {
      x_2 _statement = x_2.a(1, "SELECT * FROM email_accounts WHERE email = ?");
      if (email == null) {
         _statement.T(1);
      } else {
         _statement.j(1, email);
      }

      CancellationSignal _cancellationSignal = new CancellationSignal();
      return d_2.c(this.__db, _cancellationSignal, new EmailAccountQuery(this, _statement, 4), $completion);
   }

   /**
    * Takes the same single-row path as getByEmail, through kind 3.
    */
   public final Object getById(String id, c_2 $completion) {
      x_2 _statement = x_2.a(1, "SELECT * FROM email_accounts WHERE id = ?");
      if (id == null) {
         _statement.T(1);
      } else {
         _statement.j(1, id);
      }

      CancellationSignal _cancellationSignal = new CancellationSignal();
      return d_2.c(this.__db, _cancellationSignal, new EmailAccountQuery(this, _statement, 3), $completion);
   }

   /**
    * No argument is bound. Kind 2 reads every active row into a list, oldest createdAt first, and
    * releases the query once it has been read.
    */
   public final Object getActiveAccounts(c_2 $completion) {
      x_2 _statement = x_2.a(0, "SELECT * FROM email_accounts WHERE isActive = 1 ORDER BY createdAt ASC");
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return d_2.c(this.__db, _cancellationSignal, new EmailAccountQuery(this, _statement, 2), $completion);
   }
}
