package app.nls.dao;

/**
 * Log tag for writing NLS rows (icon) into the local database.
 */
public class NlsIconDao {
    public static final String TAG = NlsIconDao.class.getSimpleName();
}
