/*
 * Start and end tag handlers that build a SceneDefinition from pull-parser events: a group element
 * creates the definition, ctl names its root, each link element becomes a Command with parameters
 * gathered from nested p elements, and a closing link adds it to root.commands. The open command,
 * parameter and value are shared through fields, and parser must be set and positioned on the
 * current tag before handleStartTag runs.
 */
package app.scene.parse;

import app.enums.EnumMappings;

import app.util.ErrorResponse;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class DefinitionParser
{
    public final String definitionId;

    public XmlPullParser parser;
    public String text;
    public SceneDefinition definition;

    public ErrorResponse error;

    public DefinitionParser(String definitionId) {
        this.definitionId = definitionId;
    }

    public SceneDefinition.Command command;
    public SceneDefinition.Parameter parameter;
    public SceneDefinition.Value value;

    public final void handleEndTag(String tag) {
        switch (tag) {
            case Tag_parameter:
                // A p element outside a link throws NullPointerException, because command is null
                // here.
                command.parameters.add(parameter);
                parameter = null;

                break;
            case Tag_value:
                // Throws NullPointerException unless a val sits inside an open p; the value is
                // then dropped.
                Objects.requireNonNull(value);
                Objects.requireNonNull(parameter);
                value = null;
                break;

            case Tag_command:
                // Needs a group start first; otherwise definition is null here.
                definition.root.commands.add(command);
                command = null;
                break;

        }
    }

    public final void handleStartTag(String tag) {
        switch (tag) {
            case Tag_group:
                definition = new SceneDefinition(definitionId);
                parser.getAttributeValue(null, "id");
                break;
            case Tag_control:
                // A ctl element before any group throws NullPointerException.
                definition.root.name = parser.getAttributeValue(null, "id");
                break;
            case Tag_parameter:
                parameter = new SceneDefinition.Parameter();
                parser.getAttributeValue(null, "id");
                break;

            case Tag_value:
                value = new SceneDefinition.Value();
                parser.getAttributeValue(null, "uom");
                parser.getAttributeValue(null, "prec");

                break;
            case Tag_command:
                command = new SceneDefinition.Command();

                parser.getAttributeValue(null, "valterio");

                String typeRaw = parser.getAttributeValue(null, "type");
                int type = 3;
                if (typeRaw != null) {
                    // Match the type attribute against the link type names; defaults to 3
                    int[] index = EnumMappings.getSceneLinkTypeValues();
                    // Only the first four mapped values are checked, so the array must hold at
                    // least four; the first name equal to typeRaw wins.
                    for (int i = 0; i < 4; i++) {
                        int id = index[i];
                        if (EnumMappings.getRuntimeName(id).equals(typeRaw))
                        {
                            type = id;
                            break;
                        }
                    }
                }
                command.index = type;

                String link = parser.getAttributeValue(null, "node");
                // Null when the node attribute is absent.
                command.name = link;
                break;
        }
    }

    private static final String Tag_group = "group";
    private static final String Tag_control = "ctl";
    private static final String Tag_parameter = "p";
    private static final String Tag_value = "val";

    /**
     * Commands are read from elements named link.
     */
    private static final String Tag_command = "link";

}
