/*
 * Holds the database handle and builds insertion, delete and shared-statement helpers against it.
 * Three of them are kept in fields: the insertion adapter, domainInserter and domainDeleter.
 */
package app.data.dao;

import app.vector.EmailInsertAdapter;
import app.vector.EmailDeleteAdapter;

import com.ixrovio.raiemail.data.local.RAIDatabase_Impl;

public final class SpamBlockedDomainDao {
   public final RAIDatabase_Impl __db;
   public final EmailInsertAdapter __insertionAdapterOfSpamBlockedDomainEntity;
   public final SharedStatementAdapter domainInserter;
   public final SharedStatementAdapter domainDeleter;

   public SpamBlockedDomainDao(RAIDatabase_Impl __db) {
      this.__db = __db;
      this.__insertionAdapterOfSpamBlockedDomainEntity = new EmailInsertAdapter(__db, 13);
      new EmailDeleteAdapter(__db, 10);
      new SharedStatementAdapter(__db, 19);
      this.domainInserter = new SharedStatementAdapter(__db, 20);
      new SharedStatementAdapter(__db, 21);
      this.domainDeleter = new SharedStatementAdapter(__db, 22);
   }
}
