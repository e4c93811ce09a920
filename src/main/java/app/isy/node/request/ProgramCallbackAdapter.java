/*
 * Pairs the shared NodeResult with its completion so ProgramHandler can hand on a program-list
 * response and finish the fetch.
 */
package app.isy.node.request;

public final class ProgramCallbackAdapter implements ProgramResult.ProgramCallback {

    public final NodeResult result;
    public final NodeResult.NodeResultCallback callback;

    public ProgramCallbackAdapter(NodeResult result, NodeResult.NodeResultCallback callback){
        this.result = result;
        this.callback = callback;
    }

}
