/*
 * Runs one shared statement that takes two String values and returns z_2.a. Kind 0 uses
 * ConversationDao's clearAdapter, and every other kind uses EmailDao's updateStatement. first
 * binds to position 1 and second to position 2, a null going to T instead of j. The statement then
 * runs between c() and p(), with k() and l() in finally blocks.
 */
package app.vector;

import com.google.crypto.tink.internal.h_2;

import java.util.concurrent.Callable;

import app.data.dao.EmailDao;

import w9.z_2;

import y4.w_2;

public final class TwoStringWriteCallable implements Callable
{
	public final String first;

	public final String second;

	public final int kind;

	public final Object dao;

	public TwoStringWriteCallable(final int kind, final Object dao, final String first, final String second) {
		this.kind = kind;
		this.dao = dao;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object call() {
		switch (this.kind) {
		// Placed first, yet it only catches kinds other than 0, because switch matching does not
		// depend on case order.
		default: {
			final EmailDao emailDao = (EmailDao) this.dao;
			final h_2 updateStatement = emailDao.updateStatement;
			final w_2 database = emailDao.database;
			final c5.h_2 acquire = updateStatement.a();
			final String first = this.first;
			if (first == null) {
				acquire.T(1);
			}
			else {
				acquire.j(1, first);
			}
			final String second = this.second;
			if (second == null) {
				acquire.T(2);
			}
			else {
				acquire.j(2, second);
			}
			// c() sits inside the try that ends in l(), so the statement is returned even when c()
			// throws.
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
				updateStatement.l(acquire);
			}
		}
		// Same binding order as the default case; only the DAO and its statement differ.
		case 0: {
			final ConversationDao conversationDao = (ConversationDao) this.dao;
			final h_2 clearAdapter = conversationDao.clearAdapter;
			final w_2 database2 = conversationDao.database;
			final c5.h_2 acquire2 = clearAdapter.a();
			final String first = this.first;
			if (first == null) {
				acquire2.T(1);
			}
			else {
				acquire2.j(1, first);
			}
			final String second = this.second;
			if (second == null) {
				acquire2.T(2);
			}
			else {
				acquire2.j(2, second);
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
				clearAdapter.l(acquire2);
			}
		}
		}
	}
}
