/*
 * Changes the login name and password on the device by sending a SetUserCredentials SOAP call
 * authenticated with the current credentials. run validates the fields of the CredentialsModel in
 * a fixed order and keeps only the first failure; only when all pass does executeRequest build the
 * envelope, send it to ip:port/services and record any failure on the ItemResult. The callback
 * then gets that result on the calling thread, error or not.
 */
package app.task;

import java.net.URL;
import java.util.ArrayList;

import app.localcredentials.ui.CredentialsModel;
import app.node.action.ItemResult;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.system.config.SystemConfig;
import app.util.ErrorResponse;
import app.util.KeyValue;
import app.util.ServerConfig;
import common.text.StringUtils;

public final class SetUserCredentialsTask implements Runnable {
    public final String userId;
    public final CredentialsModel settings;
    public final ItemResult.ItemResultCallback callback;

    public SetUserCredentialsTask(String userId, CredentialsModel settings, ItemResult.ItemResultCallback callback) {
        this.userId = userId;
        this.settings = settings;
        this.callback = callback;
    }


    @Override
    public void run() {
        ItemResult result = new ItemResult(userId);

        // Checks run in order and stop at the first failure, e.g. an empty user and an empty port
        // report only the user error.
        if (settings.user == null || settings.user.isEmpty()) {
            result.error = ErrorResponse.internalError("Current User Name is Empty");
        } else if (settings.password == null || settings.password.isEmpty()) {
            result.error = ErrorResponse.internalError("Current Password is Empty");
        } else if (settings.ipAddress == null || settings.ipAddress.isEmpty()) {
            result.error = ErrorResponse.internalError("IP Address is Empty");
        } else if (settings.port == null) {
            result.error = ErrorResponse.internalError("Port is Empty");
        } else if (settings.newUserName == null || settings.newUserName.isEmpty()) {
            result.error = ErrorResponse.internalError("New Username is Empty");
        } else if (settings.newPassword == null || settings.newPassword.isEmpty()) {
            result.error = ErrorResponse.internalError("New Password is Empty");
        } else if (settings.newPasswordConfirmation == null || settings.newPasswordConfirmation.isEmpty()) {
            result.error = ErrorResponse.internalError("Password Confirmation is Empty");
        } else if (!settings.newPassword.equals(settings.newPasswordConfirmation)) {
            // Reached only once both new password fields are known to be non-empty, so the
            // equality test cannot see a null.
            result.error = ErrorResponse.internalError("New Password and New Password Confirmation do not match");
        }

        if (result.error == null) {
            executeRequest(result);
        }

        callback.onResult(result);
    }

    private void executeRequest(ItemResult result) {
        try {
            ArrayList<KeyValue> params = new ArrayList<KeyValue>();

            params.add(new KeyValue("name",settings.newUserName));
            params.add(new KeyValue("password",settings.newPassword));

            // This SoapRequest only builds the envelope and the SOAPAction value; a different
            // SoapRequest class sends them below.
            com.client.app.isy.nodes.service.soap.SoapRequest request1 = new com.client.app.isy.nodes.service.soap.SoapRequest("u:SetUserCredentials",params);
            String body = request1.buildEnvelope();
            String soapAction = request1.buildSoapAction();

            // No scheme is added here, so any scheme needed must already be part of ipAddress.
            String url = settings.ipAddress + ":" + settings.port + "/services";
            URL requestUrl = UrlUtils.toUrl(url);
            String auth = null;
            // After the validation in run both values are non-empty; an encoding failure is
            // rethrown and reaches the result error through the outer catch.
            if (settings.user != null && settings.password != null) {
                try {
                    auth = SystemConfig.encodeCredentials(settings.user, settings.password);
                } catch (Exception e) {
                    String error = "Error: " + e;
                    throw new IllegalArgumentException(error);
                }
            }

            SoapRequest request = new SoapRequest(requestUrl,1,auth,2);
            request.contentType = "text/xml; charset=\"utf-8\"";
            request.soapAction = soapAction;
            request.body = body;
            ServerConfig response = request.fetch();

            // A port value other than 2 on the response counts as failure; its host and timeout
            // fields form the message, and timeout is also passed as the error's second argument.
            if (!(response.port == 2)) {
                Error error = new Error(response.host + response.timeout);
                result.error = new ErrorResponse(error,response.timeout);
            }

        }catch(Exception e) {
            // Any exception while building or sending becomes the result error, with an empty
            // prefix.
            result.error = StringUtils.prefixedError("", e);
        }
    }
}
