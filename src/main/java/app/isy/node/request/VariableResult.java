/*
 * Holds the error and body of one /rest/vars/get/2 response for VariableHandler.
 */
package app.isy.node.request;

import app.util.ErrorResponse;

public class VariableResult {

    public interface VariableCallback {
    }

    public VariableResult(String rootNodeId){

    }

    public ErrorResponse error;
    public String body;

}
