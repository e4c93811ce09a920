/*
 * Loads every parameter row that belongs to one node_def_accepts _id, in the order the content
 * provider returns them. Each row becomes a Parameter through loadFrom on the shared cursor. The
 * first failure stops loading and is kept in error, while the parameters read before it stay in
 * the list.
 */
package node.accepts.parameter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.isy.database.DatabaseContract.NodeDefAcceptsParameterColumns;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the parameters of a node def accepts row.
 */
public class ParameterList
{
    public static final String logTag = ParameterList.class.getSimpleName();

    //in case of error
    public ErrorResponse error;

    //loaded parameters
    public List<Parameter> parameters = new ArrayList<Parameter>();

    /**
     * listKey is not stored; fromAcceptsId passes it to each Parameter instead.
     */
    public ParameterList(String listKey)
    {
    } //ParameterList

    /**
     * No matching rows give an empty list with no error. nodeDefObject must be non-null, because
     * it is read for logging and by every loadFrom.
     */
    public static ParameterList fromAcceptsId(final Context context,
                                              final String listKey,
                                              final DeviceNode nodeDefObject,
                                              final long nodeDefAcceptsId)
    {

        ParameterList parameterList = new ParameterList(listKey);

        Log.v(logTag, "ParameterList getInstance. NodeDefObject: " + nodeDefObject.nodeDef);
        Cursor cursor= null;
        try
        {
            String[] selectionArgs = new String[]{String.valueOf(nodeDefAcceptsId)};
            cursor = context.getContentResolver().query(
                    NodeDefAcceptsParameterColumns.contentUri,
                    new String[]{"*"},
                    "node_def_accepts_parameters.node_def_accepts_id  =? ",
                    selectionArgs,
                    null);

            //process all rows
            if(cursor.moveToFirst())
            {
                Log.v(logTag,"ParameterList getInstance cursor.moveToFirst: "+cursor.getCount());

                while(!cursor.isAfterLast())
                {
                    Parameter parameter = new Parameter(listKey);
                    parameter.loadFrom(context,listKey,nodeDefObject,cursor);

                    // The failing parameter is not added, and the rows after it are not read.
                    if(parameter.error != null)
                    {
                        parameterList.error = parameter.error;
                        break;
                    }//if

                    //add parameter object.
                    parameterList.parameters.add(parameter);

                    cursor.moveToNext();
                }//while

            }//if
        }
        catch(Exception cause)
        {
            // An exception, including one thrown from loadFrom, still leaves the parameters added
            // so far in the list.
            parameterList.error = ErrorResponse.internalError("#1 Could not get Parameter List Object: " + cause);
        }finally
        {
            //close cursor.
            if(cursor != null)
            {
                cursor.close();
            } //if
        } //finally

        return parameterList;
    }//fromAcceptsId
}//ParameterList
