package app.xml.container;

public class Container {

    public ContainerState state;

    /**
     * info is of type Flagged and flags is of type Info, so go by the type rather than the name.
     */
    public Flagged info;
    public Info flags;
    public Settings settings;
}
