/*
 * Holds the state of a background reload of favorite command rows. reload marks a reload as
 * pending, zeroes the change counter and runs a FavoritesLoader on a new thread. The content
 * observer counts changes that arrive while a reload is pending and otherwise starts a new reload.
 * readRows turns a query cursor into CommandRow objects.
 */
package app.favorites.actions;

import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import app.db.command.CommandRow;

import java.util.ArrayList;
import java.util.List;

public class FavoritesContentLoader {
  public final String tag = FavoritesContentLoader.class.getSimpleName();
  public final FavoritesViewModel viewModel;
  public boolean loading;
  public String filter = null;
  public Long parentId;
  public List<CommandRow> rows = new ArrayList<>();
  public final Application app;
  public long changeCount = 0;
  public boolean pending = false;

  public FavoritesContentLoader(Application app, FavoritesViewModel model) {
    viewModel = model;
    this.app = app;
  }

  /**
   * Walks the cursor from its first row until past the last and loads one CommandRow per row, so
   * an empty cursor gives an empty list. The cursor is left after its last row and is not closed
   * here.
   */
  public final List<CommandRow> readRows(Cursor cursor) {
    ArrayList<CommandRow> list = new ArrayList<>();
    if (cursor.moveToFirst()) {
      while (!cursor.isAfterLast()) {
        CommandRow realCommand = new CommandRow("none");
        realCommand.loadFromCursor(cursor);
        list.add(realCommand);
        cursor.moveToNext();
      }
    }
    return list;
  }

  public void reload(String tag) {
    if(this.app != null) {
      this.pending = true;
      changeCount = 0;
      FavoritesLoader loader = new FavoritesLoader(this, tag);
      new Thread(loader).start();
    }

  }

  // counts changes while a reload is pending, otherwise starts a reload
  public ContentObserver contentObserver = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange, Uri uri) {
      super.onChange(selfChange, uri);
      if(pending) {
        changeCount++;
      } else {
        reload(null);
      }
    }
  };


}
