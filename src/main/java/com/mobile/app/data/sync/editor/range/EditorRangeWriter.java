package com.mobile.app.data.sync.editor.range;

/**
 * Log tag for writing node-definition editor ranges into the local database.
 */
public class EditorRangeWriter {
    public static final String tag = EditorRangeWriter.class.getSimpleName();
}
