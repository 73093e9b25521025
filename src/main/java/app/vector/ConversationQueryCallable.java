/*
 * Runs one prepared query against the database held by a ConversationDao, with kind choosing how
 * the resulting Cursor is turned into Java values. Kinds 0 and 1 build a list of
 * ConversationEntity rows. Kind 2 returns the first row or null. Any other kind returns the first
 * column of the first row as a String. The x_2 query is released at the end of call() for kind 2,
 * and in finalize() for kinds 0, 1 and 3.
 */
package app.vector;

import android.database.Cursor;

import com.ixrovio.raiemail.data.models.ConversationEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import k5.s_2;

import y4.x_2;

public final class ConversationQueryCallable implements Callable {
	/**
	 * Fixed at construction; it picks the branch in call() and decides in finalize() whether the
	 * query is released there.
	 */
	public final int kind;
	public final ConversationDao database;
	public final x_2 query;

	public ConversationQueryCallable(ConversationDao database,
			x_2 query, int kind) {
		this.kind = kind;
		this.database = database;
		this.query = query;
	}

	@Override
	public final Object call() {
		switch(kind) {
			case 0: {
				final Cursor query;
				// G takes the DAO's database together with the prepared query and yields the
				// Cursor each branch reads; closing it in finally covers both a normal return and
				// a read that throws.
				query = ma.a_2.G(
						database.database,
						this.query);
				try {
					// The int that z gives for each column name is then passed to the Cursor
					// getters as that column's index, so the five lookups happen once, before any
					// row is read.
					final int z4 = s_2.z(query, "id");
					final int z5 = s_2.z(query, "title");
					final int z6 = s_2.z(query, "createdAt");
					final int z7 = s_2.z(query, "updatedAt");
					final int z8 = s_2.z(query, "messageCount");
					// The list is presized from getCount(); a query with no rows returns this
					// empty list, not null.
					final ArrayList list = new ArrayList<ConversationEntity>(query
							.getCount());
					while (query.moveToNext()) {
						final String string;
						// Only the text columns are null-checked; createdAt, updatedAt and
						// messageCount go straight through getLong and getInt.
						if (query.isNull(z4)) {
							string = null;
						}
						else {
							string = query.getString(z4);
						}
						final String string2;
						if (query.isNull(z5)) {
							string2 = null;
						}
						else {
							string2 = query.getString(z5);
						}
						// Constructor order is id, title, createdAt, updatedAt, messageCount; a
						// change to ConversationEntity's parameters must be mirrored in all three
						// entity-building branches.
						list.add(
								new ConversationEntity(
										string,
										string2,
										query.getLong(z6),
										query.getLong(z7),
										query.getInt(z8)));
					}
					return list;
				} finally {
					query.close();
				}
			}

			// Maps rows exactly as kind 0 does; the two kinds differ only in the query they are
			// given.
			case 1: {
				final Cursor query;
				query = ma.a_2.G(
						database.database,
						this.query);
				try {
					final int z4 = s_2.z(query, "id");
					final int z5 = s_2.z(query, "title");
					final int z6 = s_2.z(query, "createdAt");
					final int z7 = s_2.z(query, "updatedAt");
					final int z8 = s_2.z(query, "messageCount");
					final ArrayList list = new ArrayList<ConversationEntity>(query
							.getCount());
					while (query.moveToNext()) {
						final String string;
						if (query.isNull(z4)) {
							string = null;
						}
						else {
							string = query.getString(z4);
						}
						final String string2;
						if (query.isNull(z5)) {
							string2 = null;
						}
						else {
							string2 = query.getString(z5);
						}
						list.add(
								new ConversationEntity(
										string,
										string2,
										query.getLong(z6),
										query.getLong(z7),
										query.getInt(z8)));
					}
					return list;
				} finally {
					query.close();
				}
			}

			case 2: {
				final Cursor query;
				query = ma.a_2.G(
						database.database,
						this.query);
				try {
					final int z4 = s_2.z(query, "id");
					final int z5 = s_2.z(query, "title");
					final int z6 = s_2.z(query, "createdAt");
					final int z7 = s_2.z(query, "updatedAt");
					final int z8 = s_2.z(query, "messageCount");
					final ConversationEntity conversationEntity;
					// Only the first row is read: with no rows the result is null, and any further
					// rows are ignored.
					if (query.moveToFirst()) {
						final String string;
						if (query.isNull(z4)) {
							string = null;
						}
						else {
							string = query.getString(z4);
						}
						final String string2;
						if (query.isNull(z5)) {
							string2 = null;
						}
						else {
							string2 = query.getString(z5);
						}
						final long long1 = query.getLong(z6);
						final long long2 = query.getLong(z7);
						final int int1 = query.getInt(z8);
						conversationEntity = new ConversationEntity(string,
								string2, long1, long2, int1);
					}
					else {
						conversationEntity = null;
					}
					return conversationEntity;
				} finally {
					query.close();
					// The single-row query is released right away instead of in finalize().
					this.query.release();
				}
			}

			// Kind 3 and every value other than 0 to 2 land here. Null is returned both when there
			// is no row and when column 0 holds SQL NULL, so a caller cannot tell these apart.
			default: {
				final Cursor query;
				query = ma.a_2.G(
						database.database,
						this.query);
				try {
					final boolean b;
					b = query.moveToFirst()
							&& !query.isNull(0);
					final String s;
					if (b) {
						s = query.getString(0);
					} else {
						s = null;
					}
					return s;
				} finally {
					query.close();
				}
			}
		}
	}

	@Override
	public void finalize() throws Throwable {
		// Kind 2 is left out because call() already releases its query.
		switch(this.kind) {
			case 0:
			case 1:
			case 3:
				this.query.release();
				return;

			default:
				super.finalize();
				return;
		}
	}
}
