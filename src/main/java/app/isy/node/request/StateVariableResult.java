/*
 * Holds the error and body of one /rest/vars/get/1 response for StateVariableHandler.
 */
package app.isy.node.request;

import app.util.ErrorResponse;

public class StateVariableResult {

    public StateVariableResult(String rootNodeId){
    }

    public ErrorResponse error;
    public String body;

    public interface StateVariableCallback {
    }
}
