/*
 * Parses a JSON array of node-server entries into NodeServerRequest objects collected in
 * ingresses, with an error slot and a source label for callers. Unlike DeviceList, parse lets bad
 * input fail: a document that is not an array, or an element that is not an object, throws
 * JSONException to the caller.
 */
package portal.ingress;

import app.util.ErrorResponse;
import app.util.JsonReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IngressList {

    public ErrorResponse error;
    public final String source;
    public List<NodeServerRequest> ingresses = new ArrayList<>();

    public IngressList(String source) {
        this.source = source;
    }

    public final void parse(String json) throws JSONException {
        JSONArray items = new JSONArray(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JsonReader reader = new JsonReader(item);
            if (item != null) {
                NodeServerRequest ingress = new NodeServerRequest();
                // The element's full JSON text is kept alongside the mapped fields; "desc" maps to
                // description and "uuid" maps to storeUuid.
                ingress.json = item.toString();
                reader.getBoolean("httpsIngress");
                ingress.version = reader.getString("version");
                reader.getString("status");
                reader.getBoolean("prem");
                ingress.url = reader.getString("url");
                ingress.name = reader.getString("name");
                ingress.cloud = reader.getBoolean("cloud");
                ingress.language = reader.getString("language");
                ingress.description = reader.getString("desc");
                reader.getString("ip_added");
                reader.getBoolean("tcpIngress");
                ingress.storeUuid = reader.getString("uuid");
                reader.getString("ts_added");
                ingress.author = reader.getString("author");
                // Entries are appended and never cleared, so repeated calls accumulate.
                ingresses.add(ingress);
            }
        }
    }

    public static interface Listener {

    }

}
