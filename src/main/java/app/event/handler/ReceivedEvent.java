package app.event.handler;

/**
 * An event as EventHandler and SocketVariableUpdater read it; built by EventDispatcher from a
 * parsed SubscriptionEvent.
 */
public class ReceivedEvent {
    public String control;
    public String action;
    public String uom;
    /** The event's node address. */
    public String nodeAddress;
    /** The program id of a trigger event. */
    public String address;
    public String eventInfo;
    public String formatted;
    /** Precision of the action, or of the variable for variable events. */
    public String precision;
    /** Variable id. */
    public String id;
    /** Variable type: "1" integer, "2" state. */
    public String type;
    public String value;
    public String init;
    public String timestamp;
}
