package app.event.handler;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

/**
 * Hands a parsed subscription event to EventHandler.
 */
public class EventDispatcher {

    public static void dispatch(IsySubscriptionService service, long hubId, SubscriptionEvent event) {
        ReceivedEvent received = new ReceivedEvent();
        received.control = event.control;
        received.action = event.action;
        received.uom = event.uom;
        received.nodeAddress = event.node;
        received.address = event.id;
        received.eventInfo = event.eventInfo;
        received.formatted = event.formattedAction;
        // A <var> element marks a variable event, whose precision is its own <prec>.
        received.precision = event.varType != null ? event.variablePrecision : event.actionPrecision;
        received.id = event.varId;
        received.type = event.varType;
        received.value = event.value;
        received.init = event.init;
        received.timestamp = event.timestamp;
        EventHandler.handleEvent(service, hubId, received);
    }
}
