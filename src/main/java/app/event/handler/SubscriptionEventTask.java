/*
 * Parses one XML message from a subscription socket into a SubscriptionEvent and acts on it.
 * Ordinary events go to EventDispatcher with the subscription id unless the service is destroyed.
 * A message whose control is "_0" is a heartbeat: it re-arms or creates that subscription's timer
 * on the service's callbackHandler, and the service's pendingCallbacks list of HeartbeatTask
 * entries is the state shared with HeartbeatMonitorTask.
 */
package app.event.handler;

import android.text.TextUtils;
import android.util.Log;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SubscriptionEventTask implements Runnable {
    public final IsySubscriptionService.SocketEventListener listener;
    public final long subscriptionId;
    public final String xml;

    public SubscriptionEventTask(IsySubscriptionService.SocketEventListener socketEventListener, String xml, long subscriptionId) {
        this.listener = socketEventListener;
        this.xml = xml;
        this.subscriptionId = subscriptionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IsySubscriptionService.SocketEventListener socketEventListener = this.listener;
        Objects.requireNonNull(socketEventListener);
        String tag = SubscriptionTags.tag;
        SubscriptionEvent event = new SubscriptionEvent();
        // Empty or null xml gives a null event, so nothing below runs, not even heartbeat
        // handling.
        if (TextUtils.isEmpty(xml)) {
            event = null;
        } else {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new StringReader(xml));
                int eventType = parser.getEventType();
                String text = null;
                // While inside <eventInfo>, its markup is rebuilt as a string
                boolean inEventInfo = false;
                String eventInfoXml = null;
                // The event types are XmlPullParser constants: 1 END_DOCUMENT ends the loop, 2
                // START_TAG, 3 END_TAG, 4 TEXT.
                for (; eventType != 1; eventType = parser.next()) {
                    String name = parser.getName();
                    // Start tags only read attributes; element values are taken at the matching
                    // end tag from the last text seen.
                    if (eventType == 2) {
                        if (!name.equalsIgnoreCase("control")) {
                            if (name.equalsIgnoreCase("action")) {
                                // The action element's prec attribute goes to actionPrecision,
                                // separate from the prec element's variablePrecision set at its
                                // end tag.
                                String uom = parser.getAttributeValue(null, "uom");
                                String precision = parser.getAttributeValue(null, "prec");
                                event.uom = uom;
                                event.actionPrecision = precision;
                            } else if (!name.equalsIgnoreCase("node")) {
                                if (name.equalsIgnoreCase("var")) {
                                    String type = parser.getAttributeValue(null, "type");
                                    event.varId = parser.getAttributeValue(null, "id");
                                    event.varType = type;
                                } else if (name.equalsIgnoreCase("eventInfo")) {
                                    // Capture restarts at each eventInfo start tag, and any
                                    // attributes on it are dropped.
                                    eventInfoXml = "<" + name + ">";
                                    inEventInfo = true;
                                }
                            }
                        }
                        // Nested start tags are copied as a bare "<name>", so attributes inside
                        // eventInfo are lost; the eventInfo tag itself was written just above.
                        if (inEventInfo && !name.equalsIgnoreCase("eventInfo")) {
                            eventInfoXml = eventInfoXml + "<" + name + ">";
                        }
                    } else if (eventType == 3) {
                        // Each recognised end tag stores the last text seen since the previous end
                        // tag, so <control>DON</control> sets control to "DON". An element with no
                        // text stores null, because text is cleared below.
                        if (name.equalsIgnoreCase("control")) {
                            event.control = text;
                        } else if (name.equalsIgnoreCase("action")) {
                            event.action = text;
                        } else if (name.equalsIgnoreCase("node")) {
                            event.node = text;
                        } else if (name.equalsIgnoreCase("id")) {
                            event.id = text;
                        } else if (name.equalsIgnoreCase("val")) {
                            event.value = text;
                        } else if (name.equalsIgnoreCase("eventInfo")) {
                            eventInfoXml = eventInfoXml + "</" + name + ">";
                            event.eventInfo = eventInfoXml;
                            inEventInfo = false;
                        } else if (name.equalsIgnoreCase("init")) {
                            event.init = text;
                        } else if (name.equalsIgnoreCase("fmtAct")) {
                            event.formattedAction = text;
                        } else if (name.equalsIgnoreCase("prec")) {
                            Log.v(SubscriptionTags.tag, "Setting Variable PREC: " + text);
                            event.variablePrecision = text;
                        } else if (name.equalsIgnoreCase("ts")) {
                            event.timestamp = text;
                        }
                        if (inEventInfo) {
                            eventInfoXml = eventInfoXml + "</" + name + ">";
                        }
                        // Clearing text stops a parent's end tag from reusing a child's value; a
                        // parent only gets text that follows its last child.
                        text = null;
                    } else if (eventType == 4) {
                        text = parser.getText();
                        if (inEventInfo) {
                            eventInfoXml = eventInfoXml + text;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                Log.e(SubscriptionTags.tag, "XmlPullParserException ", e);
                String message = "XmlPullParserException: " + e;
            } catch (IOException e) {
                Log.e(SubscriptionTags.tag, "IOExcepton ", e);
                String message = "IOExcepton: " + e;
            }
        }
        if (event != null) {
            String control = event.control;
            // An event without a control value is neither dispatched nor treated as a heartbeat.
            if (control != null) {
                if (!control.equals("_0")) {
                    IsySubscriptionService service = socketEventListener.service;
                    // A destroyed service drops the event instead of dispatching it.
                    if (service.isDestroyed) {
                        Log.v(service.logTag, "Service is not active so return null");
                    } else {
                        EventDispatcher.dispatch(service, subscriptionId, event);
                    }
                } else {
                    // Control "_0" is a heartbeat
                    Log.v(socketEventListener.service.logTag, "heartbeat received");
                    IsySubscriptionService service = socketEventListener.service;
                    // With no pendingCallbacks list, heartbeats are only logged and no timer is
                    // armed.
                    if (service.pendingCallbacks != null) {
                        try {
                            Log.v(service.logTag, "heartBeatRunnableArrayList size: " + service.pendingCallbacks.size());
                            // Only the first entry with this subscription id is re-posted, and it
                            // can be any HeartbeatTask subtype. Calling removeCallbacks before
                            // postDelayed leaves one pending run, so the timer restarts at 120000
                            // ms, two minutes from now.
                            for (HeartbeatTask heartbeat : service.pendingCallbacks) {
                                if (heartbeat.subscriptionId == subscriptionId) {
                                    Log.v(service.logTag, "restarting heartbeat for: " + subscriptionId);
                                    service.callbackHandler.removeCallbacks(heartbeat);
                                    service.callbackHandler.postDelayed(heartbeat, 120000L);
                                    return;
                                }
                            }
                            // Reached only when no entry matches this subscription. The monitor
                            // gets the id both as its own id, used for matching above, and as
                            // targetId, used to pick the sockets it closes.
                            Log.v(service.logTag, "creating heartbeat for: " + subscriptionId);
                            HeartbeatMonitorTask monitor = new HeartbeatMonitorTask(service, subscriptionId, subscriptionId);
                            // The socket is closed if no heartbeat arrives within two minutes
                            service.callbackHandler.postDelayed(monitor, 120000L);
                            // Adding the monitor lets later heartbeats find and re-post it instead
                            // of creating another.
                            service.pendingCallbacks.add(monitor);
                        } catch (NullPointerException e) {
                            Log.v(service.logTag, "null pointer thrown, runnable must have been removed on close");
                        }
                    }
                }
            }
        }
    }
}
