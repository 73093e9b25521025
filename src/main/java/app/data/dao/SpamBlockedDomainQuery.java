/*
 * Reads the rows of a blocked-domain query into results chosen by kind, as a Callable. Kind 0
 * builds a list of SpamBlockedDomainEntity, kind 1 a list of strings, kind 2 a Boolean, and any
 * other kind one entity or null. Each branch opens the cursor with a_2.G on the DAO's database and
 * the stored query, and closes it in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k5.s_2;
import app.emailui.a_2;
import y4.x_2;

public final class SpamBlockedDomainQuery implements Callable {
   public final int kind;
   public final SpamBlockedDomainDao dao;
   public final x_2 query;

   public SpamBlockedDomainQuery(SpamBlockedDomainDao dao, x_2 query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   // Kind 0 keeps the query until finalize(); the other kinds release it after reading.
   @Override
   public final Object call() {
      // Kinds 1 and 2 read column 0 by position, while kind 0 and the default branch look columns
      // up by name.
      switch (this.kind) {
         case 0: {
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            List<SpamBlockedDomainEntity> _result;
            try {
               int _cursorIndexOfId = s_2.z(_cursor, "id");
               int _cursorIndexOfDomain = s_2.z(_cursor, "domain");
               int _cursorIndexOfCreatedAt = s_2.z(_cursor, "createdAt");
               int _cursorIndexOfEnabled = s_2.z(_cursor, "enabled");
               _result = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  // id and createdAt are primitive longs with no null check; only domain can come
                  // back null.
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  String _tmpDomain;
                  if (_cursor.isNull(_cursorIndexOfDomain)) {
                     _tmpDomain = null;
                  } else {
                     _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                  }

                  long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                  // Nonzero means enabled: 1 gives true and 0 gives false.
                  boolean _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
                  _result.add(new SpamBlockedDomainEntity(_tmpId, _tmpDomain, _tmpCreatedAt, _tmpEnabled));
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }
         case 1: {
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            List<String> _result;
            try {
               // Reads column 0 by position rather than by name, so this kind suits only queries
               // whose first selected column holds the wanted text. A NULL there adds a null entry
               // to the list rather than being skipped.
               _result = new ArrayList<>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
               }
            } finally {
               _cursor.close();
               this.query.release();
            }

            return _result;
         }
         case 2: {
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            Boolean _result;
            try {
               // Three outcomes are possible: no row gives null, a NULL value gives null, and
               // otherwise 0 gives false and any other number gives true, so a stored 1 gives
               // TRUE.
               _result = null;
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  if (_tmp != null) {
                     _result = _tmp != 0;
                  }
               }
            } finally {
               _cursor.close();
               this.query.release();
            }

            return _result;
         }
         default: {
            Cursor _cursor = a_2.G(this.dao.__db, this.query);

            SpamBlockedDomainEntity _result;
            try {
               int _cursorIndexOfId = s_2.z(_cursor, "id");
               int _cursorIndexOfDomain = s_2.z(_cursor, "domain");
               int _cursorIndexOfCreatedAt = s_2.z(_cursor, "createdAt");
               int _cursorIndexOfEnabled = s_2.z(_cursor, "enabled");
               _result = null;
               // Only the first row is mapped; an empty cursor leaves the result null.
               if (_cursor.moveToFirst()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  String _tmpDomain;
                  if (_cursor.isNull(_cursorIndexOfDomain)) {
                     _tmpDomain = null;
                  } else {
                     _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                  }

                  long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                  int _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                  boolean _tmpEnabled;
                  if (_tmp != 0) {
                     _tmpEnabled = true;
                  } else {
                     _tmpEnabled = false;
                  }

                  _result = new SpamBlockedDomainEntity(_tmpId, _tmpDomain, _tmpCreatedAt, _tmpEnabled);
               }
            } finally {
               _cursor.close();
               this.query.release();
            }

            return _result;
         }
      }
   }

   /**
    * Kind 0 releases its query here, when the garbage collector finalizes the object. Every other
    * kind released it in call() and only defers to the superclass finalizer.
    */
   @Override
   public void finalize() throws Throwable {
      switch (this.kind) {
         case 0:
            this.query.release();
            return;
         default:
            super.finalize();
            return;
      }
   }
}
