/*
 * Holds an action name and optional parameters; buildEnvelope and buildSoapAction both derive
 * their output from the same action string.
 */
package com.client.app.isy.nodes.service.soap;

import app.util.KeyValue;

import java.util.ArrayList;

/**
 * Builds the SOAP envelope and the SOAPAction value for an action.
 */
public class SoapRequest {

    public ArrayList<KeyValue> params;
    public String action;

    public SoapRequest(String action, ArrayList<KeyValue> params) {
        this.params = params;
        this.action = action;
    }

    public String buildEnvelope() {

        String envelope = "<s:Envelope>\n"
                + "    <s:Body>\n"
                + "        <" + action + " xmlns:u=\"urn:udi-com:service:X_Insteon_Lighting_Service:1\">\n";

        String paramsString = "";
        if (params != null && params.size() > 0) {
            for (KeyValue param : params) {
                // Each parameter becomes one child element named by its key; a null or empty list
                // leaves the action element with no children.
                paramsString = paramsString + "            <" + param.key + ">" + param.value + "</" + param.key + ">\n";
            }
        }
        return envelope + paramsString + "        </" + action + ">\n"
                + "    </s:Body>\n"
                + "</s:Envelope>";
    }

    public String buildSoapAction() {
        // Every "u:" in the action is removed, so "u:GetNodes" gives the service URN, a # and
        // GetNodes, all wrapped in double quotes.
        return "\"urn:udi-com:service:X_Insteon_Lighting_Service:1#" + action.replace("u:", "") + "\"";
    }
}
