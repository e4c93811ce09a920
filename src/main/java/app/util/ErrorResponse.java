/*
 * Pairs an Error with an HTTP status code; internalError builds one with status 500
 * (HTTP_INTERNAL_ERROR) and an Error made from the given message.
 */
package app.util;

import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;

public class ErrorResponse {
    public Error error;
    public int statusCode;

    public ErrorResponse(Error error, int statusCode) {
        this.error = error;
        this.statusCode = statusCode;
    }

    static public ErrorResponse internalError(String message) {
        return new ErrorResponse(new Error(message), HTTP_INTERNAL_ERROR);
    }
}
