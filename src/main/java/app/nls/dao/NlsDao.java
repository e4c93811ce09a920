package app.nls.dao;

/**
 * Log tag for writing NLS rows (generic) into the local database.
 */
public class NlsDao {
    public static final String TAG = NlsDao.class.getSimpleName();
}
