/*
 * Builds one DeviceNode per <e> element of a variable-definition XML string, taking its id and
 * name attributes and giving it ST, INIT, TS and PREC properties that carry ids and units but no
 * values. The pull loop acts only on the start and end tags of <e>.
 */
package variables.xml;

import android.text.TextUtils;
import android.util.Log;

import app.model.NodeFamily;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.property.NodeProperty;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VariableXmlParser 
{
	public static String TAG = "a";

	public static ArrayList<DeviceNode> parseElements(long nodeId, String xmlString, NodeType type) {


		ArrayList<DeviceNode> variables = new ArrayList<>();
		// These four properties are created once per call, and the same instances go into every
		// node's list, so setting a value on one node's ST changes it for every node from this
		// call.
		NodeProperty st = new NodeProperty();
		st.id = "ST";
		st.uom = "56";
		NodeProperty init = new NodeProperty();
		init.id = "INIT";
		init.uom = "56";
		NodeProperty ts = new NodeProperty();
		ts.id = "TS";
		ts.uom = "56";
		NodeProperty prec = new NodeProperty();
		prec.id = "PREC";
		prec.uom = "56";

		// Empty input returns null, not an empty list.
		if (TextUtils.isEmpty(xmlString)) {
			return null;
		}

		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));

			int eventType = xmlPullParser.getEventType();
			String xmlTag = null;
			DeviceNode node = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				xmlTag = xmlPullParser.getName();

				switch(eventType)
				{
					case XmlPullParser.START_TAG:	

						if(xmlTag.equalsIgnoreCase("e"))
						{
							String id = xmlPullParser.getAttributeValue(null, "id");
							String name = xmlPullParser.getAttributeValue(null, "name");

							switch (type){
								case IntegerVariable:
									node = new DeviceNode(nodeId, type, name, id, "System Integer Variables Folder");
									break;
								case StateVariable:
									node = new DeviceNode(nodeId, type, name, id, "System State Variables Folder");
									break;
								default:
									// Only IntegerVariable and StateVariable are accepted. Any other type throws,
									// and this method does not catch it.
									throw new IllegalArgumentException("could not match variable type");
							}
							node.mainControlName = "ST";
							switch (type){
								case IntegerVariable:
									node.nodeDefId = "intvar";
									break;
								case StateVariable:
									node.nodeDefId = "statevar";
									break;
							}

							node.family = NodeFamily.Variables;
							node.familyInstance = 1;
							
						}
						break;
						
					case XmlPullParser.TEXT:
						break;

					case XmlPullParser.END_TAG:

						if(xmlTag.equalsIgnoreCase("e"))
						{
							// Each node gets a new list, but the list holds the shared property
							// objects above, in the order ST, INIT, TS, PREC.
							ArrayList<NodeProperty> properties = new ArrayList<NodeProperty>();
							properties.add(st);
							properties.add(init);
							properties.add(ts);
							properties.add(prec);
							
							node.mappedIcons = properties;

							variables.add(node);
							node = null;
						}
						break;
				}
				// The text is read and then discarded; character content is never used.
				xmlPullParser.getText();
				eventType = xmlPullParser.next();
			}
		}
		catch(XmlPullParserException ex) 
        {
			Log.e(TAG, "XmlPullParserException ", ex);
        }
		catch(IOException ex) 
        {
			Log.e(TAG, "IOExcepton ", ex);
        }
		// After an XML or IO error, the nodes finished so far are returned.
		return variables;
	}
}
