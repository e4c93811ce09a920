package app.nls.dao;

/**
 * Log tag for writing NLS rows (name mapped value) into the local database.
 */
public class NlsNameMappedValueDao {
    public static final String TAG = NlsNameMappedValueDao.class.getSimpleName();
}
