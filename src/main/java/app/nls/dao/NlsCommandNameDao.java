package app.nls.dao;

/**
 * Log tag for writing NLS rows (command name) into the local database.
 */
public class NlsCommandNameDao {
    public static final String TAG = NlsCommandNameDao.class.getSimpleName();
}
