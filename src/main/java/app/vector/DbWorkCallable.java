/*
 * Each numbered case takes a DAO from target and runs one of its shared statements with nothing
 * bound. The default case drives a u4.a_2 task instead. The statement cases share the order a(),
 * c(), n() and p(), with k() and l() in nested finally blocks, and they return z_2.a.
 */
package app.vector;

import android.os.Binder;
import android.os.Process;

import app.data.dao.EmailAccountDao;
import app.data.dao.EmailDao;

import com.google.crypto.tink.internal.h_2;

import java.util.concurrent.Callable;

import w9.z_2;

import y4.w_2;

// Runs a parameterless shared statement inside a transaction, or a loader's background work.
public final class DbWorkCallable implements Callable
{
	/**
	 * Kinds 0 to 3 expect a DAO in target; any other value expects a u4.a_2.
	 */
	public final int kind;

	public final Object target;

	public DbWorkCallable(Object object, int i)
	{
		kind = i;
		target = object;
	}

	@Override
	public final Object call()
	{
		switch (kind) {
		case 0:
			final ConversationDao conversationDao = (ConversationDao) target;
			final h_2 deleteAdapter = conversationDao.deleteAdapter;
			final w_2 database = conversationDao.database;
			// Nothing is bound before n(); l() in the outer finally returns the statement even
			// when c() or n() throws.
			final c5.h_2 acquire = deleteAdapter.a();
			try {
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
				deleteAdapter.l(acquire);
			}
			
		case 1:
			final MessageDao messageDao = (MessageDao) target;
			final h_2 updateAdapter = messageDao.updateAdapter;
			final w_2 database2 = messageDao.database;
			final c5.h_2 acquire2 = updateAdapter.a();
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
				updateAdapter.l(acquire2);
			}
			
		case 2:
			final EmailAccountDao emailAccountDao = (EmailAccountDao) target;
			final h_2 accountSetSyncState = emailAccountDao.accountSetSyncState;
			final w_2 database3 = emailAccountDao.database;
			final c5.h_2 acquire3 = accountSetSyncState.a();
			try {
				database3.c();
				try {
					acquire3.n();
					database3.p();
					return z_2.a;
				}
				finally {
					database3.k();
				}
			}
			finally {
				accountSetSyncState.l(acquire3);
			}
			
		case 3:
			final EmailDao emailDao = (EmailDao) target;
			final h_2 deleteAdapter2 = emailDao.deleteAdapter;
			final w_2 database4 = emailDao.database;
			final c5.h_2 acquire4 = deleteAdapter2.a();
			try {
				database4.c();
				try {
					acquire4.n();
					database4.p();
					return z_2.a;
				}
				finally {
					database4.k();
				}
			}
			finally {
				deleteAdapter2.l(acquire4);
			}
			
		default:
			final u4.a_2 task = (u4.a_2) target;
			// i is set before the work starts; on a throw, h is also set and the exception is
			// rethrown unchanged.
			task.i.set(true);
			Object loadInBackground = null;
			try {
				// Priority 10 equals Process.THREAD_PRIORITY_BACKGROUND, which lowers the worker
				// thread before the load runs.
				Process.setThreadPriority(10);
				loadInBackground = task.k.onLoadInBackground();
				// Sends any binder commands this thread has queued before the result is returned.
				Binder.flushPendingCommands();
				return loadInBackground;
			}
			catch (final Throwable t) {
				task.h.set(true);
				throw t;
			}
			finally {
				// a() receives the loaded result on success and null when onLoadInBackground
				// threw, since loadInBackground keeps its initial null.
				task.a(loadInBackground);
			}
		}
	}
}
