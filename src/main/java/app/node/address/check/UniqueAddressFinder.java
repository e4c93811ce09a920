/*
 * Picks a random numeric node address that no node on the selected hub uses yet, probing
 * candidates one at a time until the hub answers 404. The loop stops on a free address, on any
 * request error, or after too many attempts. It then reports through the callback once,
 * synchronously.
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

public class UniqueAddressFinder
{
   public static String TAG = "b";
   /**
    * Stays null unless a free candidate was found; on failure result is set instead.
    */
   public String address = null; // new address
   public ErrorResponse result;

   public UniqueAddressFinder(final String zipName)
   {
   }

   public interface AddressCallback
   {
      void onResult(UniqueAddressFinder zAD);
   }

   public static void findUniqueAddress(Context context, final String productName, final long errorChoice, final AddressCallback callback)
   {
      boolean duplicateFound;
      final UniqueAddressFinder addressFinder = new UniqueAddressFinder(productName);

      int numberOfAttempts = 0;
      while ( numberOfAttempts < 50 )
      {
         numberOfAttempts++;
         // The counter grows before this test, skipped candidates included, so at most 48
         // candidates are drawn before the too-many-attempts error.
         if ( numberOfAttempts == 49 )
         {
            addressFinder.result = ErrorResponse.internalError("Too many attempts. Could not get unique address");
            break;
         }
         // Random candidate of 4 or 5 digits, not starting with 0
         String newAddress = Integer.valueOf( Double.valueOf( Math.random() * 1E06 ).intValue() % 65536 ).toString();
         // After the modulo the value is 0 to 65535. For example, a random 0.123456 gives 123456 %
         // 65536 = 57920, which is kept, while 0.00005 gives 50, which is skipped as shorter than
         // four digits.
         if ( newAddress.charAt(0) == '0' )
            continue;
         if ( newAddress.length() < 4  )
            continue;
         if ( newAddress.length() > 5  )
            continue;

         duplicateFound = true;

         try
         {
            HubDataReader productReader = new HubDataReader();
            ItemRecord ir = productReader.getHubList(context, errorChoice).resolveConnection(context);
            URL url = UrlUtils.toUrl( ir.path + "/rest/nodes/" + newAddress );
            ServerConfig sp = new SoapRequest(url, ir.version, ir.description, 1).fetch();
            // 404 means no node uses this address yet
            if ( sp.timeout != null && sp.timeout.equals(404) )
            {
               Log.v(TAG, "response is: " + sp.host );
               duplicateFound = false;
            }
            else if (sp.port == 1)
            {
               addressFinder.result = new ErrorResponse( new Error(sp.host), sp.timeout );
            }
            else if ( sp.timeout != null && sp.timeout.equals(200) )
            {
               Log.v(TAG, "response is: " + sp.host );
            }
         }
         catch (Exception e)
         {
            addressFinder.result =  StringUtils.exceptionError("", e);
         }

         // Any recorded error ends the search at once instead of trying another candidate. A 200
         // or any other non-error reply leaves duplicateFound true, so the address counts as
         // taken.
         if ( addressFinder.result != null )
            break;

         if ( !duplicateFound )
         {
            addressFinder.address = newAddress;
            break;
         }
         else
            Log.v(TAG, "isDuplicate");
      }

      callback.onResult(addressFinder);
   }
}
