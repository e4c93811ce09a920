/*
 * Data model filled by DefinitionParser: a root Group holding a name and Commands, each with an
 * index, a name, a parameter list and its own empty SceneLink.
 */
package app.scene.parse;

import app.scene.Scene;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class SceneDefinition
{
    public final String id;


    public Scene scene;
    public String kind;
    /**
     * Created with the definition, so handlers can add commands without a null check.
     */
    public Group root = new Group();

    public ErrorResponse error;

    public SceneDefinition(String id) {
        this.id = id;
    }

    public static class Parameter
    {

    }
    public static class Value
    {

    }
    public static class Command
    {
        public List<Parameter> parameters = new ArrayList<>();
        public int index;
        public Scene.SceneLink link;
        public String name;

        public Command() {
            // Each Command starts with its own empty SceneLink rather than null.
            link = new Scene.SceneLink();
        }
    }

    public static class Group
    {
        public String name;
        public List<Command> commands = new ArrayList<>();
    }


    public interface Listener {

    }
}
