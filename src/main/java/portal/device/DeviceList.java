/*
 * Parses a device-listing JSON document into DeviceRecord objects and hands the result, along with
 * request settings and an error slot, to a DeviceListener. parseDevices expects an object whose
 * "data" member is an array, and each element of that array becomes one DeviceRecord appended to
 * devices. Each record keeps only uuid, isyKey and the alias and registered values of its "domain"
 * entries. The other fields are read through JsonReader but are not stored. Both constructors
 * leave devices holding a list that parsing then adds to.
 */
package portal.device;

import app.util.ErrorResponse;
import app.util.JsonReader;
import portal.store.Portal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceList {

    /**
     * Callback that receives the finished list, with its devices or its error.
     */
    public interface DeviceListener {
        void onResult(DeviceList deviceList);
    }

    /**
     * Defaults to 500 when the list is built from a source; the three-argument constructor
     * replaces it.
     */
    public int timeout = 500;

    public ErrorResponse error;

    public String source;

    public String url;

    public List<DeviceRecord> devices = new ArrayList<>();

    public Portal portal;

    public DeviceList(String source) {
        this.source = source;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later parseDevices calls add records
     * to that same list; source stays null here.
     */
    public DeviceList(String url, int timeout, ArrayList<DeviceRecord> devices) {
        this.timeout = timeout;
        this.url = url;
        this.devices = devices;
    }

    /**
     * Input that does not parse, a non-object root, a missing "data" key or a non-array "data" all
     * return with no change and no error. A "data" element that is not a JSON object still throws
     * JSONException from getJSONObject.
     */
    public final void parseDevices(String json) throws JSONException {
        JSONArray devices = null;
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            // not a JSON object; nothing to parse
        }
        if (root != null) {
            if (root.has("data")) {
                try {
                    devices = root.getJSONArray("data");
                } catch (JSONException e) {
                    // "data" is not an array; nothing to parse
                }
            }
            if (devices == null) {
                return;
            }
            // Records are appended and the list is never cleared, so two calls on a three-element
            // array leave six records.
            for (int i = 0; i < devices.length(); i++) {
                JSONObject data = devices.getJSONObject(i);
                JsonReader reader = new JsonReader(data);
                if (data != null) {
                    DeviceRecord device = new DeviceRecord();
                    reader.getString("_id");
                    device.uuid = reader.getString("uuid");
                    reader.getBoolean("online");
                    reader.getString("ip");
                    reader.getString("cipher");
                    reader.getString("lastModified");
                    device.isyKey = reader.getString("isyKey");
                    JsonReader isy = reader.getObject("isy");
                    if (isy != null) {
                        isy.getBoolean("updated");
                        isy.getBoolean("securityEnabled");
                        isy.getBoolean("isRegistered");
                        isy.getString("model");
                        isy.getString("platform");
                        isy.getString("firmware");
                        JsonReader features = isy.getObject("features");
                        if (features != null) {
                            features.getBoolean("oadr");
                        }
                    }

                    // A missing or non-array "domain" leaves device.domains as the empty list
                    // created by DeviceRecord's field initializer.
                    JSONArray domains = null;
                    if (data.has("domain")) {
                        try {
                            domains = data.getJSONArray("domain");
                        } catch (JSONException e) {
                            // "domain" is not an array; skip domains
                        }
                    }
                    if (domains != null) {
                        List<DeviceRecord.DomainRecord> subDevices = new ArrayList<>();
                        for (int j = 0; j < domains.length(); j++) {
                            JSONObject subData = domains.getJSONObject(j);
                            JsonReader subReader = new JsonReader(subData);
                            // Each domain entry becomes one DomainRecord, in array order, holding
                            // its alias and registered value.
                            DeviceRecord.DomainRecord subDevice = new DeviceRecord.DomainRecord();
                            subReader.getString("id");
                            subDevice.alias = subReader.getString("alias");
                            subDevice.registered = subReader.getInt("registered");
                            subReader.getString("iftttInKey");
                            subDevices.add(subDevice);
                        }
                        device.domains = subDevices;
                    }
                    JsonReader ipal = reader.getObject("ipal");
                    if (ipal != null) {
                        ipal.getBoolean("active");
                        ipal.getString("expiry");
                        ipal.getInt("type");
                    }
                    this.devices.add(device);
                }
            }
        }
    }

}
