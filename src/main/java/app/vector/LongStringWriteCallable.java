/*
 * Runs one shared statement that takes a long and a String, chosen by kind from a MessageDao,
 * ConversationDao or EmailAccountDao. Each case binds both values, calls c(), n() and p(), with
 * k() and l() in finally blocks, and returns z_2.a. The position of each value differs between
 * cases.
 */
package app.vector;

import com.google.crypto.tink.internal.h_2;

import java.util.concurrent.Callable;

import app.data.dao.EmailAccountDao;

import w9.z_2;

import y4.w_2;

public final class LongStringWriteCallable implements Callable
{
	public final String stringArg;

	public final int kind;

	public final Object dao;

	public final long longArg;

	/**
	 * General constructor: kind 0 expects a ConversationDao, kind 1 a MessageDao, and any other
	 * value an EmailAccountDao.
	 */
	public LongStringWriteCallable(final Object dao, final long longArg, final String stringArg, final int kind) {
		this.kind = kind;
		this.dao = dao;
		this.longArg = longArg;
		this.stringArg = stringArg;
	}

	/**
	 * Shortcut that fixes kind to 1; the String comes before the long here, the reverse of the
	 * other constructor.
	 */
	public LongStringWriteCallable(final MessageDao dao, final String stringArg, final long longArg) {
		this.kind = 1;
		this.dao = dao;
		this.stringArg = stringArg;
		this.longArg = longArg;
	}

	@Override
	public final Object call() {
		switch (this.kind) {
		case 1: {
			final MessageDao messageDao = (MessageDao) this.dao;
			final h_2 clearAdapter = messageDao.clearAdapter;
			final w_2 database = messageDao.database;
			final c5.h_2 acquire = clearAdapter.a();
			final String text = this.stringArg;
			if (text == null) {
				acquire.T(1);
			}
			else {
				acquire.j(1, text);
			}
			// For kind 1 the String takes position 1 and the long position 2; kind 0 and the
			// default case bind them the other way round, so each order must match its statement's
			// placeholders.
			acquire.C(2, this.longArg);
			try {
				database.c();
				try {
					acquire.n();
					database.p();
					return z_2.a;

				} finally {
					database.k();
				}
			} finally {
				clearAdapter.l(acquire);
			}
		}
		case 0: {
			final ConversationDao conversationDao = (ConversationDao) this.dao;
			final h_2 markAdapter = conversationDao.markAdapter;
			final w_2 database2 = conversationDao.database;
			final c5.h_2 acquire2 = markAdapter.a();
			acquire2.C(1, this.longArg);
			final String text2 = this.stringArg;
			if (text2 == null) {
				acquire2.T(2);
			}
			else {
				acquire2.j(2, text2);
			}
			try {
				database2.c();
				try {
					acquire2.n();
					database2.p();
					return z_2.a;
				} finally {
					database2.k();
				}
			} finally {
				markAdapter.l(acquire2);
			}
		}
		default: {
			// Every kind other than 0 and 1 uses the account's accountDeleter statement, with the
			// long at position 1 and the String at position 2.
			final EmailAccountDao emailAccountDao = (EmailAccountDao) this.dao;
			final h_2 accountDeleter = emailAccountDao.accountDeleter;
			final w_2 database3 = emailAccountDao.database;
			final c5.h_2 acquire3 = accountDeleter.a();
			acquire3.C(1, this.longArg);
			final String text3 = this.stringArg;
			if (text3 == null) {
				acquire3.T(2);
			}
			else {
				acquire3.j(2, text3);
			}
			try {
				database3.c();
				try {
					acquire3.n();
					database3.p();
					return z_2.a;
				} finally {
					database3.k();
				}
			} finally {
				accountDeleter.l(acquire3);
			}
		}
		}
	}
}
