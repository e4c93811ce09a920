/*
 * Sends one SOAP call to a hub's /services endpoint and returns the outcome as a SoapRequest that
 * holds either the response text or an ErrorResponse. Both entry points resolve the hub
 * connection, build the envelope and SOAP action from the function name and parameters, post them
 * as XML and map the returned status. execute returns the object, while executeAsync hands it to a
 * callback on the calling thread. The two bodies match step for step, so a change to one belongs
 * in the other.
 */
package app.isy.soap.client;

import android.content.Context;

import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;
import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.ItemRecord;
import app.util.KeyValue;
import app.util.ServerConfig;

import java.net.URL;
import java.util.ArrayList;

public class SoapRequest {

    /**
     * Holds the profileName given to execute or executeAsync.
     */
    public final String serviceName;
    /**
     * Each call sets exactly one of error and response: response on status 2, error on any other
     * status or on an exception.
     */
    public ErrorResponse error;
    public String response;

    public SoapRequest (String serviceName, String operationName, ArrayList<KeyValue> params){
        this.serviceName = serviceName;
    }

    public static SoapRequest execute(Context context, String profileName, long hubId, String functionName, ArrayList<KeyValue> params){

        SoapRequest request = new SoapRequest(profileName, functionName, params);

        try{
            // Any failure, from the hub lookup through the fetch, lands in the catch and becomes
            // an error carrying 500 and the exception's message.
            ItemRecord hub = new HubDataReader().getHubList(context, hubId).resolveConnection(context);
            com.client.app.isy.nodes.service.soap.SoapRequest soap = new com.client.app.isy.nodes.service.soap.SoapRequest(functionName, params);
            String envelope = soap.buildEnvelope();
            String soapAction = soap.buildSoapAction();

            String path = hub.path;
            URL url = UrlUtils.toUrl(path + "/services");

            app.request.SoapRequest req = new app.request.SoapRequest(url, hub.version, hub.description, 2);
            req.contentType = "text/xml; charset=\"utf-8\"";
            req.soapAction = soapAction;
            req.body = envelope;

            ServerConfig result = req.fetch();
            // A status of 2 means the call succeeded
            if(result.port == 2) {
                request.response = result.host;
            } else {
                // host and timeout are joined with no separator, and timeout is also passed to
                // ErrorResponse: host "Fault" with timeout 401 gives message "Fault401" alongside
                // 401.
                String message = result.host + result.timeout;
                request.error = new ErrorResponse(new Error(message), result.timeout);
            }
        } catch (Exception e){
            request.error = new ErrorResponse(new Error(StringUtils.toMessage("", e)), 500);
        }

        return request;

    }

    // Runs synchronously and passes the result to the callback

    public static void executeAsync(Context context, String profileName, long hubId, String functionName, ArrayList<KeyValue> params, SoapCallback callback){

        SoapRequest request = new SoapRequest(profileName, functionName, params);

        try{
            // Any failure from this point through the fetch becomes an error carrying 500, the
            // same as in execute.
            ItemRecord hub = new HubDataReader().getHubList(context, hubId).resolveConnection(context);
            com.client.app.isy.nodes.service.soap.SoapRequest soap = new com.client.app.isy.nodes.service.soap.SoapRequest(functionName, params);
            String envelope = soap.buildEnvelope();
            String soapAction = soap.buildSoapAction();

            String path = hub.path;
            URL url = UrlUtils.toUrl(path + "/services");

            app.request.SoapRequest req = new app.request.SoapRequest(url, hub.version, hub.description, 2);
            req.contentType = "text/xml; charset=\"utf-8\"";
            req.soapAction = soapAction;
            req.body = envelope;

            ServerConfig result = req.fetch();
            // A status of 2 means the call succeeded
            if(result.port == 2) {
                request.response = result.host;
            } else {
                String message = result.host + result.timeout;
                request.error = new ErrorResponse(new Error(message), result.timeout);
            }
        } catch (Exception e){
            request.error = new ErrorResponse(new Error(StringUtils.toMessage("", e)), 500);
        }

        // Called once per call after all the work is done, on success and on failure alike; a null
        // callback throws here.
        callback.onComplete(request);

    }

    public interface SoapCallback {
        void onComplete(SoapRequest result);
    }

}
