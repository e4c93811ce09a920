/*
 * Holds one mutable static log tag for the editor model.
 */
package app.editor.model;

public class EditorTags {
    public static String tag = "b";
}
