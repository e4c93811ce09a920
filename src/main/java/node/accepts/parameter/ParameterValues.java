package node.accepts.parameter;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class ParameterValues
{
   public String listKey;
    /**
     * parameters starts empty and error starts null.
     */
    public ParameterValues(String listKey)
    {
        this.listKey = listKey;
    } //ParameterValues

    //parameters with values
    public List<ValuedParameter> parameters = new ArrayList<ValuedParameter>();

    //in case of error
    public ErrorResponse error;

    //callback
    public interface ParameterListListener
    {
    }
}//ParameterValues
