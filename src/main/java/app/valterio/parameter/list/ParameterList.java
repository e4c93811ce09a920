/*
 * Holds a growable list of link-def parameters together with one error slot for the whole list.
 */
package app.valterio.parameter.list;

import app.valterio.parameter.ValteRioParameter;
import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class ParameterList {


    public static final String TAG = "a";
    public List<ValteRioParameter> parameters = new ArrayList<>();

    public ErrorResponse error;

    public ParameterList(String defName) {
    }

}
