/*
 * Turns an editors XML document into EditorObject instances, each holding the EditorRange list
 * built from its range children. One pull-parser pass keeps three pieces of state: the result
 * list, the editor being built and that editor's ranges. Start tags create or fill these, and an
 * editor end tag attaches the ranges and appends the editor. Hub id, family id and instance come
 * from the arguments and are copied onto every editor.
 */
package app.editor.parse;

import android.text.TextUtils;

import app.editor.model.EditorObject;
import app.editor.range.EditorRange;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EditorXmlParser {

    public static ArrayList<EditorObject> parseEditors(long hub_id, String family_enum_id, String instance, String input) throws IOException, XmlPullParserException {

        // Null or empty input yields null rather than an empty list, and so does a document with
        // no editors start tag and no editor elements.
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        /*
         * Expected structure:
         *
         * <editors>
         *   <editor id="...">
         *     <range uom="..." nls="..." subset="..." min="..." max="..." step="..." prec="..."/>
         *   </editor>
         * </editors>
         */

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        xpp.setInput(new StringReader(input));
        int eventType = xpp.getEventType();

        // These are created only by their start tags, so range elements must sit inside an editor,
        // and editor elements inside editors, for the list to exist when something is added.
        ArrayList<EditorObject> editors = null;
        EditorObject editor = null;
        ArrayList<EditorRange> ranges = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            String name = xpp.getName();

            switch (eventType) {

                case XmlPullParser.START_TAG: {

                    switch (name) {

                        case "editors": {

                            editors = new ArrayList<>();

                            break;
                        }

                        case "editor": {

                            // Attributes are read with a null namespace, which matches unprefixed
                            // attributes such as id; a missing id gives a null editor id.
                            String editor_id = xpp.getAttributeValue(null, "id");

                            editor = new EditorObject(hub_id, family_enum_id, instance, editor_id);
                            ranges = new ArrayList<>();

                            break;
                        }

                        case "range": {

                            String uom = xpp.getAttributeValue(null, "uom");

                            EditorRange range = new EditorRange("none");
                            // setUom throws when the uom attribute is missing or empty, so such a
                            // range aborts the whole parse.
                            range.setUom(uom);
                            range.setUom(uom);

                            // fill in optional values;
                            range.nls = xpp.getAttributeValue(null, "nls");
                            range.subset = xpp.getAttributeValue(null, "subset");
                            range.min = xpp.getAttributeValue(null, "min");
                            range.max = xpp.getAttributeValue(null, "max");
                            range.step = xpp.getAttributeValue(null, "step");
                            range.prec = xpp.getAttributeValue(null, "prec");

                            // keep track of all ranges
                            ranges.add(range);

                            break;
                        }
                    }

                    break;
                }

                case XmlPullParser.TEXT: {

                    xpp.getText();


                    break;
                }

                case XmlPullParser.END_TAG: {

                    switch (name) {

                        // Ranges are attached only when the editor closes, so every range inside
                        // that editor has been collected by then.
                        case "editor": {

                            editor.ranges = ranges;
                            editors.add(editor);

                            break;
                        }
                    }
                }
            }

            eventType = xpp.next();
        }

        return editors;
    }

}
