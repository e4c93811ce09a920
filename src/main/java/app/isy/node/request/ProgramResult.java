/*
 * Holds the error and body of one program-list response for ProgramHandler.
 */
package app.isy.node.request;

import app.util.ErrorResponse;

public class ProgramResult {

    public interface ProgramCallback {
    }

    public ProgramResult(String rootNodeId){
    }

    public ErrorResponse error;
    public String body;

}
