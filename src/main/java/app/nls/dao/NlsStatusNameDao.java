package app.nls.dao;

/**
 * Log tag for writing NLS rows (status name) into the local database.
 */
public class NlsStatusNameDao {
    public static final String TAG = NlsStatusNameDao.class.getSimpleName();
}
