package app.xml.container;

public class ContainerState {

    public final String tagName = ContainerState.class.getSimpleName();
    public final Container owner;

    /**
     * childTag starts null, unlike Settings.text, which starts empty.
     */
    public String childTag = null;


    public ContainerState(Container owner) {
        this.owner = owner;
    }
}
