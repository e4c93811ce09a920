package app.nls.dao;

/**
 * Log tag for writing NLS rows (command parameter name) into the local database.
 */
public class NlsCommandParameterNameDao {
    public static final String TAG = NlsCommandParameterNameDao.class.getSimpleName();
}
