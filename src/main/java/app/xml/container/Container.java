package app.xml.container;

public class Container {

    public ContainerState state;

    /**
     * forInfo holds a <for> repeat and everyInfo an <every> repeat.
     */
    public Flagged forInfo;
    public Info everyInfo;
    public Settings settings;
}
