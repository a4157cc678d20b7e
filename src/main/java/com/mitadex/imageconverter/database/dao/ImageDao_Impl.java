/*
 * Implements ImageDao over a Room database using hand-written SQL against the FormattedImage
 * table. The constructor prepares three statement adapters that copy a FormattedImage's id, path,
 * format, time and name into bound parameters. The write methods run those adapters inside a
 * transaction, while the two queries read rows through a cursor and rebuild FormattedImage objects
 * column by column. Every call blocks the calling thread until SQLite finishes.
 */
package com.mitadex.imageconverter.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mitadex.imageconverter.models.FormattedImage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl implements ImageDao {
  // Every adapter and query runs against this one database, so all of them share its transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFormattedImage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFormattedImage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFormattedImage;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormattedImage = new EntityInsertionAdapter<FormattedImage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 means "no id yet" while an id of 7 is
        // written as 7; OR IGNORE skips a row that breaks a table constraint instead of failing
        // the whole batch.
        return "INSERT OR IGNORE INTO `FormattedImage`(`id`,`path`,`format`,`time`,`name`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormattedImage value) {
        // Parameter positions 1 to 5 follow the column order in the INSERT text; a null string
        // must go through bindNull because bindString rejects null.
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormat());
        }
        stmt.bindLong(4, value.getTime());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
    this.__deletionAdapterOfFormattedImage = new EntityDeletionOrUpdateAdapter<FormattedImage>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object do not matter; an id
        // with no matching row deletes nothing.
        return "DELETE FROM `FormattedImage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormattedImage value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFormattedImage = new EntityDeletionOrUpdateAdapter<FormattedImage>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so the row keeps its key; OR ABORT makes a constraint
        // violation throw and undo this statement.
        return "UPDATE OR ABORT `FormattedImage` SET `id` = ?,`path` = ?,`format` = ?,`time` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormattedImage value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormat());
        }
        stmt.bindLong(4, value.getTime());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // Parameter 6 repeats the id for the WHERE clause after the five SET values.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void addData(List<FormattedImage> formattedImage) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so the
    // list is stored as a whole, minus any ignored rows, or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormattedImage.insert(formattedImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(FormattedImage model) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this object, using the same commit-or-rollback pattern as
      // addData.
      __deletionAdapterOfFormattedImage.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(FormattedImage model) {
    __db.beginTransaction();
    try {
      // A model whose id matches no row changes nothing and raises no error.
      __updateAdapterOfFormattedImage.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FormattedImage> getImages(String formatToFilter) {
    // SQLite treats keywords and table names without regard to case, so the mixed-case text still
    // runs.
    final String _sql = "SElECT * FROM FormattedImage WHERE format =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter binds NULL, and "format = NULL" is never true in SQL, so the method then
    // returns an empty list, not every row.
    if (formatToFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formatToFilter);
    }
    // The finally block must close the cursor and return the pooled statement even when a column
    // lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name once before the loop, which throws IllegalArgumentException if
      // one is missing, so the loop reads by index only.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // The list is sized from the row count so it need not grow; no matching rows gives an empty
      // list, never null.
      final List<FormattedImage> _result = new ArrayList<FormattedImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FormattedImage _item;
        _item = new FormattedImage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FormattedImage> getImages() {
    // Builds the same mapping as the filtered query but has no parameter, so the statement is
    // acquired with zero arguments; without ORDER BY, rows come back in whatever order SQLite
    // yields.
    final String _sql = "SElECT * FROM Formattedimage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<FormattedImage> _result = new ArrayList<FormattedImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FormattedImage _item;
        _item = new FormattedImage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
