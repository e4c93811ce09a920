package app.nls.dao;

/**
 * Log tag for writing NLS rows (node definition) into the local database.
 */
public class NlsNodeDefinitionDao {
    public static final String TAG = NlsNodeDefinitionDao.class.getSimpleName();
}
