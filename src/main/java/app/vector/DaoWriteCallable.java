/*
 * Performs one DAO operation chosen by kind, taking the DAO and a single argument as untyped
 * Objects that each branch casts to the types it expects, so a mismatched pair fails with
 * ClassCastException. Most branches wrap one adapter call, or one bound shared statement, between
 * the database's c() and p(), with k() in a finally. Kinds 8 and 11 instead read rows through a
 * Cursor and return lists. Branches that call an adapter's r() return its Long, and the other
 * write branches return z_2.a.
 */
package app.vector;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.entity.DraftEntity;
import com.ixrovio.raiemail.data.local.entity.EmailBoxTagEntity;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.data.local.entity.HtmlTemplateEntity;
import com.ixrovio.raiemail.data.local.entity.SavedLoginAccountEntity;
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity;
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity;
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity;
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity;
import com.ixrovio.raiemail.data.models.ConversationEntity;
import com.ixrovio.raiemail.data.models.MessageEntity;

import app.data.dao.EmailAccountDao;
import app.data.dao.ContentMaintenanceDao;
import app.data.dao.DraftDao;
import app.data.dao.EmailDao;
import app.data.dao.SecondaryEmailDao;
import app.data.dao.SentEmailDao;
import app.data.dao.NorviNoDao;
import app.data.dao.SpamBlockedDomainDao;
import app.data.dao.SpamDomainDao;

import com.google.crypto.tink.internal.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k5.s_2;

import w9.z_2;

import y4.w_2;
import y4.x_2;

public final class DaoWriteCallable implements Callable
{
	/**
	 * Depending on kind this is an entity, a list of entities, a String key or an x_2 query; for
	 * kinds 8 and 11 finalize() also releases it.
	 */
	public final Object arg;
	public final int kind;
	/**
	 * Cast in each branch to the DAO that supplies the database and the adapter or shared
	 * statement used.
	 */
	public final Object dao;

	public DaoWriteCallable(int kind, Object dao, Object arg) {
		this.kind = kind;
		this.dao = dao;
		this.arg = arg;
	}

	@Override
	public final Object call()
	{
		switch(this.kind) {
			case 0: {
				final ConversationDao conversationDao = (ConversationDao) this.dao;
				// database2 is the same reference. With c(), the adapter call, then p() inside try
				// and k() in finally, p() is reached only when the insert did not throw, while k()
				// runs on every path.
				final w_2 database = conversationDao.database;	
				final w_2 database2 = database;
				database2.c();
				try {
					conversationDao.insertAdapter.q((ConversationEntity)this.arg);
					database2.p();
					return z_2.a;
				}
				finally {
					database2.k();
				}
			}
			
			case 1: {
				final ConversationDao conversationDao = (ConversationDao) this.dao;
				final h_2 updateAdapter = conversationDao.updateAdapter;
				final w_2 database = conversationDao.database;
				// The shared statement from a() is bound before use and handed back through l() in
				// the outer finally, even when the inner block throws.
				final c5.h_2 acquire = updateAdapter.a();
				final String s = (String) this.arg;
				// j is only called with a non-null String; a null arg takes the T(1) path instead.
				// Kinds 2, 5 and 10 bind the same way.
				if (s == null) {
					acquire.T(1);
				}
				else {
					acquire.j(1, s);
				}
				try {
					// c() comes after binding and inside the try that owns acquire, so a failure
					// in c() still returns the statement through l().
					database.c();
					try {
						acquire.n();
						database.p();
						return z_2.a;
					}
					finally {
						database.k();
					}
				}
				finally {
					updateAdapter.l(acquire);
				}
			}
			
			case 2: {
				final MessageDao messageDao = (MessageDao) this.dao;
				// Same bind-and-run pattern as kind 1, using MessageDao's deleteAdapter with the
				// String arg at position 1.
				final h_2 deleteAdapter = messageDao.deleteAdapter;
				final w_2 database2 = messageDao.database;
				final c5.h_2 acquire2 = deleteAdapter.a();
				final String s2 = (String) this.arg;
				if (s2 == null) {
					acquire2.T(1);
				}
				else {
					acquire2.j(1, s2);
				}
				try {
					database2.c();
					try {
						acquire2.n();
						database2.p();
						return z_2.a;
					}
					finally {
						database2.k();
					}
				}
				finally {
					deleteAdapter.l(acquire2);
				}
			}
			
			case 3: {
				final MessageDao messageDao2 = (MessageDao) this.dao;
				final w_2 database3 = messageDao2.database;
				final MessageEntity messageEntity = (MessageEntity) this.arg;
				database3.c();
				try {
					// The Long from r() goes back to the caller; if r() throws, p() is skipped and
					// the caller gets the exception instead of a value.
					final Long r = messageDao2.insertAdapter.r(messageEntity);
					database3.p();
					return r;
				}
				finally {
					database3.k();
				}
			}
			
			case 4: {
				final DraftDao draftDao = (DraftDao) this.dao;
				final w_2 database4 = draftDao.database;
				final DraftEntity draftEntity = (DraftEntity) this.arg;
				database4.c();
				try {
					final Long r2 = draftDao.insertionAdapter.r(draftEntity);
					database4.p();
					return r2;
				}
				finally {
					database4.k();
				}
			}
			
			case 5: {
				final EmailAccountDao emailAccountDao = (EmailAccountDao) this.dao;
				// Kind 5 binds the String arg to the account's accountSetSyncError statement at
				// position 1 and returns z_2.a.
				final h_2 accountSetSyncError = emailAccountDao.accountSetSyncError;
				final w_2 database5 = emailAccountDao.database;
				final c5.h_2 acquire3 = accountSetSyncError.a();
				final String s3 = (String) this.arg;
				if (s3 == null) {
					acquire3.T(1);
				}
				else {
					acquire3.j(1, s3);
				}
				try {
					database5.c();
					try {
						acquire3.n();
						database5.p();
						return z_2.a;
					}
					finally {
						database5.k();
					}
				}
				finally {
					accountSetSyncError.l(acquire3);
				}
			}
			
			case 6: {
				final EmailDao emailDao = (EmailDao) this.dao;
				final w_2 database6 = emailDao.database;	
				final w_2 database7 = database6;
				
				database7.c();
				try {
					emailDao.insertAdapter.q((EmailEntity)this.arg);
					database7.p();
					return z_2.a;
				}
				
				finally {
					database7.k();
				}
			}
			
			case 7: {
				final EmailDao emailDao2 = (EmailDao) this.dao;
				final w_2 database8 = emailDao2.database;
				final List<EmailEntity> list = (List<EmailEntity>) this.arg;
				database8.c();
				try {
					// The whole list goes to one p() call, so every entity is written under a
					// single c()/k() pair rather than one pair per entity.
					emailDao2.insertAdapter.p(list);
					database8.p();
					return z_2.a;
				}
				
				finally {
					database8.k();
				}
			}
			
			case 8: {
				final SecondaryEmailDao emailDao = (SecondaryEmailDao) this.dao;
				// Here arg is a prepared query, not an entity; call() does not release it, and
				// finalize() does.
				final x_2 roomSqlQuery = (x_2) this.arg;
				
				// This read path calls none of c(), p() or k(); it only closes the Cursor in
				// finally.
				final Cursor query = ma.a_2.G(emailDao.database, roomSqlQuery);
				try {
					final int z4 = s_2.z(query, "id");
					final int z5 = s_2.z(query, "name");
					final int z6 = s_2.z(query, "htmlBody");
					final int z7 = s_2.z(query, "plainTextBody");
					final int z8 = s_2.z(query, "colorTheme");
					final int z9 = s_2.z(query, "templateStyle");
					final int z10 = s_2.z(query, "isDarkMode");
					final int z11 = s_2.z(query, "previewSnippet");
					final int z12 = s_2.z(query, "createdAt");
					// Presized from getCount(); no rows gives an empty list.
					final ArrayList list2 = new ArrayList(query.getCount());
					while (query.moveToNext()) {
						final long long1 = query.getLong(z4);
						final String string;
						if (query.isNull(z5)) {
							string = null;
						}
						else {
							string = query.getString(z5);
						}
						final String string2;
						if (query.isNull(z6)) {
							string2 = null;
						}
						else {
							string2 = query.getString(z6);
						}
						final String string3;
						if (query.isNull(z7)) {
							string3 = null;
						}
						else {
							string3 = query.getString(z7);
						}
						final String string4;
						if (query.isNull(z8)) {
							string4 = null;
						}
						else {
							string4 = query.getString(z8);
						}
						final String string5;
						if (query.isNull(z9)) {
							string5 = null;
						}
						else {
							string5 = query.getString(z9);
						}
						// isDarkMode is stored as an integer: 1, or any other non-zero value,
						// reads as true and 0 as false.
						final boolean b = query.getInt(z10) != 0;
						final String string6;
						if (query.isNull(z11)) {
							string6 = null;
						}
						else {
							string6 = query.getString(z11);
						}
						// Constructor order differs from column order: name, htmlBody,
						// plainTextBody, then id, isDarkMode, colorTheme, templateStyle,
						// previewSnippet and createdAt. A change to HtmlTemplateEntity's
						// parameters must be mirrored here.
						final HtmlTemplateEntity htmlTemplateEntity = new HtmlTemplateEntity(string, string2, string3, long1, b, string4, string5, string6, query.getLong(z12));
						list2.add(htmlTemplateEntity);
					}
					return list2;
				}
				finally {
					query.close();
				}
			}
			
			case 9: {
				final ContentMaintenanceDao hideContentDao_Impl = (ContentMaintenanceDao) this.dao;
				final w_2 database9 = hideContentDao_Impl.database;
				final SavedLoginAccountEntity savedLoginAccountEntity = (SavedLoginAccountEntity) this.arg;
				database9.c();
				try {
					// Kind 9 passes the SavedLoginAccountEntity to insertionAdapter.q and returns
					// z_2.a rather than a row id.
					hideContentDao_Impl.insertionAdapter.q(savedLoginAccountEntity);
					database9.p();
					return z_2.a;
				}
				
				finally {
					database9.k();
				}
			}
			
			case 10: {
				final ContentMaintenanceDao hideContentDao_Impl2 = (ContentMaintenanceDao) this.dao;
				final h_2 deleteStatement = hideContentDao_Impl2.deleteStatement;
				final w_2 database10 = hideContentDao_Impl2.database;
				// Kind 10 binds the String arg at position 1 of deleteStatement, in the same
				// pattern as kind 1.
				final c5.h_2 acquire4 = deleteStatement.a();
				final String s4 = (String) this.arg;
				if (s4 == null) {
					acquire4.T(1);
				}
				else {
					acquire4.j(1, s4);
				}
				try {
					database10.c();
					try {
						acquire4.n();
						database10.p();
						return z_2.a;
					}
					
					finally {
						database10.k();
					}
				}
				
				finally {
					deleteStatement.l(acquire4);
				}
			}
			
			case 11: {
				// Kind 11 reads the email and lastLoginTimestamp columns into
				// SavedLoginAccountEntity objects; a NULL email stays null, while the timestamp is
				// read by getLong without a check.
				final Cursor query = ma.a_2.G(((ContentMaintenanceDao) this.dao).database, (x_2) this.arg);
				try {
					final int z4 = s_2.z(query, "email");
					final int z5 = s_2.z(query, "lastLoginTimestamp");
					final ArrayList list = new ArrayList(query.getCount());
					while (query.moveToNext()) {
						final String string;
						if (query.isNull(z4)) {
							string = null;
						}
						else {
							string = query.getString(z4);
						}
						final SavedLoginAccountEntity savedLoginAccountEntity = new SavedLoginAccountEntity(string, query.getLong(z5));
						list.add(savedLoginAccountEntity);
					}
					return list;
				}
				
				finally {
					query.close();
				}
			}
			
			case 12: {
				final SentEmailDao sentEmailDao = (SentEmailDao) this.dao;
				final w_2 database11 = sentEmailDao.database;
				final SentEmailEntity sentEmailEntity = (SentEmailEntity) this.arg;
				database11.c();
				try {
					final Long r3 = sentEmailDao.entityAdapter.r(sentEmailEntity);
					database11.p();
					return r3;
				}
				
				finally {
					database11.k();
				}
			}
			
			case 13: {
				final NorviNoDao norviNoDao = (NorviNoDao) this.dao;
				final w_2 database12 = norviNoDao.database;
				final NorviNoRuleEntity norviNoRuleEntity = (NorviNoRuleEntity) this.arg;
				database12.c();
				try {
					// Kind 13 passes the NorviNoRuleEntity to the DAO's updateAdapter through r()
					// and returns the Long that r() gives.
					final Long r4 = norviNoDao.updateAdapter.r(norviNoRuleEntity);
					database12.p();
					return r4;
				}
				
				finally {
					database12.k();
				}
			}
			
			case 14: {
				final NorviNoDao norviNoDao2 = (NorviNoDao) this.dao;
				final w_2 database13 = norviNoDao2.database;
				final EmailBoxTagEntity emailBoxTagEntity = (EmailBoxTagEntity) this.arg;
				database13.c();
				try {
					// Kind 14 hands one EmailBoxTagEntity to deleteAdapter.q; kind 15 hands a
					// whole ArrayList to deleteAdapter.p under one c()/k() pair.
					norviNoDao2.deleteAdapter.q(emailBoxTagEntity);
					database13.p();
					return z_2.a;
				}
				
				finally {
					database13.k();
				}
			}
			
			case 15: {
				final NorviNoDao norviNoDao3 = (NorviNoDao) this.dao;
				final w_2 database14 = norviNoDao3.database;
				final ArrayList<EmailBoxTagEntity> list2 = (ArrayList<EmailBoxTagEntity>) this.arg;
				database14.c();
				try {
					norviNoDao3.deleteAdapter.p(list2);
					database14.p();
					return z_2.a;
				}
				
				finally {
					database14.k();
				}
			}
			
			case 16: {
				final SpamBlockedDomainDao spamBlockedDomainDao = (SpamBlockedDomainDao) this.dao;
				final w_2 database15 = spamBlockedDomainDao.database;
				final SpamBlockedDomainEntity spamBlockedDomainEntity = (SpamBlockedDomainEntity) this.arg;
				database15.c();
				try {
					// Kind 16 returns the Long from the insert adapter's r().
					final Long r5 = spamBlockedDomainDao.insertAdapter.r(spamBlockedDomainEntity);
					database15.p();
					return r5;
				}
				
				finally {
					database15.k();
				}
			}
			
			// Any unlisted kind value, including negative ones, lands here and needs a
			// SpamDomainDao and a SpamDomainEntity.
			default: {
				final SpamDomainDao spamDomainDao = (SpamDomainDao) this.dao;
				final w_2 database16 = spamDomainDao.database;
				final SpamDomainEntity spamDomainEntity = (SpamDomainEntity) this.arg;
				database16.c();
				try {
					final Long r6 = spamDomainDao.adapter.r(spamDomainEntity);
					database16.p();
					return r6;
				}
				
				finally {
					database16.k();
				}
			}
		}
	}

	@Override
	public void finalize() throws Throwable
	{
		// Only kinds 8 and 11 carry an x_2 in arg, so only they release it; casting arg for the
		// other kinds would fail.
		switch (this.kind) {
			case 8:
			case 11:
				((x_2) this.arg).release();
				return;
				
			default:
				super.finalize();
				return;
		}
	}
}
