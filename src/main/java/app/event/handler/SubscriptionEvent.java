package app.event.handler;

/**
 * One event as read from the subscription socket by SubscriptionEventTask; every field holds the
 * text of its element or attribute, or null when absent.
 */
public class SubscriptionEvent {
    /** &lt;control&gt; */
    public String control;
    /** &lt;action&gt; */
    public String action;
    /** uom attribute of &lt;action&gt; */
    public String uom;
    /** prec attribute of &lt;action&gt; */
    public String actionPrecision;
    /** &lt;node&gt; */
    public String node;
    /** &lt;eventInfo&gt; rebuilt as markup without attributes */
    public String eventInfo;
    /** &lt;fmtAct&gt; */
    public String formattedAction;
    /** &lt;id&gt;, also when nested in eventInfo (the program id of a trigger event) */
    public String id;
    /** id attribute of &lt;var&gt; */
    public String varId;
    /** type attribute of &lt;var&gt; */
    public String varType;
    /** &lt;val&gt; */
    public String value;
    /** &lt;init&gt; */
    public String init;
    /** &lt;prec&gt; of a variable */
    public String variablePrecision;
    /** &lt;ts&gt; */
    public String timestamp;
}
