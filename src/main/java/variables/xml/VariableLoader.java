/*
 * Fetches the integer or state variable definitions of one device from its REST path and passes
 * the returned XML to VariableXmlParser, reporting a failed fetch to the sync listener.
 */
package variables.xml;

import android.util.Log;

import app.model.NodeType;
import app.node.model.DeviceNode;
import app.program.parse.ProgramHelper;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.util.ItemRecord;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.net.URL;
import java.util.ArrayList;

public class VariableLoader
{	
	public String tag = ProgramHelper.class.getSimpleName();

	public ItemRecord device;
	public SyncListener listener;

	public VariableLoader(ItemRecord device, SyncListener listener) {
		this.device = device;
		this.listener = listener;
	}

	public ArrayList<DeviceNode> loadVariables(NodeType type) {
		ArrayList<DeviceNode> variables = new ArrayList<>();

		String typeLabel = "";
		try {
			String varTypeId;
			// Type "1" selects integer definitions and "2" selects state definitions; any other
			// type throws, is caught below and yields an empty list.
			switch(type){
				case IntegerVariable:
					varTypeId = "1";
					typeLabel = "Integer Variables";
					break;
				case StateVariable:
					varTypeId = "2";
					typeLabel = "State Variables";
					break;
				default:
					throw new IllegalArgumentException("Could not match variable node type");
			}

			URL url = UrlUtils.toUrl(device.path + "/rest/vars/definitions/" + varTypeId);
			Log.v(tag, "url is: "+ url);
			SoapRequest vr = new SoapRequest(url, device.version, device.description, 1);
			ServerConfig resp = vr.fetch();
			// A port of 1 in the response is handled as a failure. The listener must then be a
			// SyncDialogueCallback; if it is not, the cast fails and the catch returns the empty
			// list.
			if (resp.port == 1) {
				((SyncDialogueActivity.SyncDialogueCallback) listener).onError(device.timestamp, "Error getting "+ typeLabel +". Disregard if none exist. " + resp.host);
			} else {
				String programXml = resp.host;
				// device.timestamp is passed as the node id. The result can be null if the
				// response text is empty.
				variables = VariableXmlParser.parseElements(device.timestamp, programXml, type);
			}
		} catch (Exception e1) {
			Log.v(tag, "Could not get" + typeLabel + " variables");
			return variables;
		}

		return variables;
	}

	
}
