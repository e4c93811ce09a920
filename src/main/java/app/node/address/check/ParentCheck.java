/*
 * Checks that a parent node address still exists on the selected hub. checkParentExists reports
 * the outcome through a callback that it invokes once, synchronously, before it returns.
 */
package app.node.address.check;

import android.content.Context;
import android.util.Log;

import app.storage.lookup.HubDataReader;
import app.request.SoapRequest;
import app.request.UrlUtils;
import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.ItemRecord;
import app.util.ServerConfig;

import java.net.URL;

public class ParentCheck
{
   public static final String TAG = "a";

   /**
    * Stays null when the parent exists or the reply matches no branch. Any value set here means
    * the check failed.
    */
   public ErrorResponse result = null;

   public interface ParentCallback {
      void onResult(ParentCheck result);
   }

   public static void checkParentExists(Context context, String productName, long errorChoice, String parentAddress, final ParentCallback callback)
   {
      final ParentCheck parentCheck = new ParentCheck(productName);

      try
      {
         HubDataReader productReader = new HubDataReader();
         ItemRecord ir = productReader.getHubList(context, errorChoice).resolveConnection(context);
         URL url = UrlUtils.toUrl(ir.path + "/rest/nodes/" + parentAddress);
         ServerConfig sp = new SoapRequest(url, ir.version, ir.description, 1).fetch();
         // The 404 test comes before the port test, so a missing parent always gets the
         // synchronize message, even if port is also 1.
         if ( sp.timeout != null && sp.timeout.equals(404) )
         {
            Log.v(TAG, "response is: " + sp.host );
            parentCheck.result = ErrorResponse.internalError("Parent no longer exists. Please synchronize UD Mobile and try again");
         }
         else if (sp.port == 1)
         {
            parentCheck.result = new ErrorResponse(new Error(sp.host), sp.timeout);
         }
         else if ( sp.timeout != null && sp.timeout.equals(200) )
         {
            Log.v(TAG, "response is: " + sp.host );
         }
      }
      catch (Exception e)
      {
         // Exceptions from the lookup, URL building or the request become an error result instead
         // of propagating, so the callback still runs.
         parentCheck.result =  StringUtils.exceptionError("", e);
      }

      callback.onResult(parentCheck);
   }

   public ParentCheck(String productName)
   {
   }
}
