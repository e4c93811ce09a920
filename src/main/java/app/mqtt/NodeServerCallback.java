/*
 * MessageParser.MessageListener that only holds its MqttViewModel and the server id it was created
 * for.
 */
package app.mqtt;

import app.facility.MessageParser;

public final class NodeServerCallback implements MessageParser.MessageListener {
    public final MqttViewModel owner;
    public final String serverId;

    public NodeServerCallback(MqttViewModel owner, String serverId) {
        this.owner = owner;
        this.serverId = serverId;
    }
}
