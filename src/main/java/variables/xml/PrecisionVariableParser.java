/*
 * Turns a variable-status XML string into DeviceNode objects, one per <var> element, each with a
 * list of NodeProperty entries for ST, PREC, TS and INIT. The pull loop keeps the latest text in
 * xmlData and acts on end tags: a child tag adds a property, and </var> finishes the node and adds
 * it to the result. Values are formatted by applyPrecision, which places a decimal point counted
 * from the right.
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

public class PrecisionVariableParser {
	
	public static String TAG = "b";

	
	/**
	 * Inserts a decimal point prec digits from the right, padding with leading zeros until at
	 * least one digit comes before it. "1234" with "2" gives "12.34". "5" with "2" becomes "05",
	 * then "005", giving "0.05". Null or empty inputs and precision "0" return the value
	 * unchanged, and a non-numeric precision throws NumberFormatException.
	 */
	public static String applyPrecision(String unformattedValue, String precision){

		if(unformattedValue != null && !unformattedValue.isEmpty()){
			if(precision != null && !precision.isEmpty()){
				Log.v(TAG, "ISS Loop test");
				if(!precision.isEmpty()){
					Log.v(TAG, "ISS prec: "+precision);
					Integer prec = Integer.parseInt(precision);

					if(prec != 0){
						Log.v(TAG, "ISS stringValue: "+unformattedValue);
								
						int index = unformattedValue.length() - prec;
						Log.v(TAG, "ISS index: "+index);
						
						StringBuilder newValue = new StringBuilder(unformattedValue);
						

						// When the value has exactly prec digits, no padding happens and the point
						// goes first: "12" with "2" gives ".12".
						if(index == 0){
							Log.v(TAG, "index is 0");

						} else{
							//If string too short, check length and adjust index accordingly
							while(index < 1){
								Log.v(TAG, "ISS Loop started ");
								newValue.insert(0, "0");
								String input = newValue.toString();
								int stringLength = input.length();
								index = stringLength - prec;
								Log.v(TAG, "ISS Loop stringLength: "+stringLength+". index: "+index + ". string is: "+input);
							}
						}
						newValue.insert(index, ".");
						unformattedValue = newValue.toString();
					}
				}
			}
		}
		return unformattedValue;
	}

	/**
	 * Returns null for empty input; otherwise returns the nodes parsed before any XML or IO error.
	 * An unsupported NodeType throws IllegalArgumentException, which is not caught here.
	 */
	public static ArrayList<DeviceNode> parseVariables(long nodeId, String xmlString, NodeType type) {					
		
		ArrayList<DeviceNode> variables = new ArrayList<DeviceNode>();
		int varCount = 0;
		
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
			String xmlData = null;
			DeviceNode node = null;
			
			ArrayList<NodeProperty> mappedIcons = null;
			
			// precision carries over from one <var> to the next; initObj is reset at each <var>. A <val> that ends
			// before its <prec> is formatted with the previous var's precision, or none.
			String precision = null;

			NodeProperty initObj = null;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				xmlTag = xmlPullParser.getName();

				switch(eventType)
				{
					case XmlPullParser.START_TAG:	


						if(xmlTag.equalsIgnoreCase("var"))
						{
							String id = xmlPullParser.getAttributeValue(null, "id");
							// Each <var> gets a fresh property list, so properties never carry
							// over from one variable to the next.
							mappedIcons = new ArrayList<NodeProperty>();
							initObj = null;


							switch (type){
								case IntegerVariable:
									// The node gets no name; only the id attribute is read.
									node = new DeviceNode(nodeId, type, null, id, "System Integer Variables Folder");
									break;
								case StateVariable:
									node = new DeviceNode(nodeId, type, null, id, "System State Variables Folder");
									break;
								default:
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
						// getText returns null at a start tag, so xmlData is cleared and an
						// element with no text, such as <ts/>, ends with a null value.
						xmlData = xmlPullParser.getText();
						break;
						
					case XmlPullParser.TEXT:
						xmlData = xmlPullParser.getText();
						break;

					case XmlPullParser.END_TAG:

						if(xmlTag.equalsIgnoreCase("var"))
						{
							// INIT is added last, after every other property, and is formatted at
							// </var>, so it uses the precision known by then, including one from a
							// <prec> that came after <init>.
							if(initObj != null){
							String formattedValue = applyPrecision(initObj.value, precision);
							initObj.uom = "56";
							initObj.formatted = formattedValue;
							initObj.precision = precision;
							
							Log.v(TAG, "Setting init object to list."+initObj.id+", "+initObj.value+", "+initObj.formatted);

							//add the init object to the end of the list
							mappedIcons.add(initObj);
							}
							
							node.mappedIcons = mappedIcons;
							
							variables.add(node);
							
							varCount++;
							
							node = null;
							
						} else {
							// Child end tags take xmlData, the text read most recently inside this
							// element.
							if(xmlTag.equalsIgnoreCase("init")){
								//set initial state
								initObj = new NodeProperty();
								initObj.id = "INIT";
								initObj.uom = "56";
								initObj.value = xmlData;

							} else if(xmlTag.equalsIgnoreCase("val")){

								NodeProperty stateNode = new NodeProperty();
								stateNode.id = "ST";
								stateNode.value = xmlData;

								String formattedValue = applyPrecision(xmlData, precision);

								stateNode.formatted = formattedValue;
								stateNode.uom = "56";
								stateNode.precision = precision;
								mappedIcons.add(stateNode);
								
							} else if(xmlTag.equalsIgnoreCase("prec")){
								Log.v(TAG, "Prec Set");

								NodeProperty stateNode = new NodeProperty();
								stateNode.id = "PREC";
								stateNode.value = xmlData;
								stateNode.formatted = xmlData;
								stateNode.precision = "0";
								stateNode.uom = "56";
								mappedIcons.add(stateNode);
								
								// Storing the raw text lets later <val> elements and this var's
								// INIT use it.
								precision = xmlData;
								
							} else if(xmlTag.equalsIgnoreCase("ts")){
	
								// TS keeps its text only in formatted; value stays unset.
								NodeProperty stateNode = new NodeProperty();
								stateNode.id = "TS";
								stateNode.formatted = xmlData;
								stateNode.precision = "0";
								stateNode.uom = "56";
								mappedIcons.add(stateNode);
							}
						}
						
						break;
						
				}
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
		
		Log.v(TAG, "variables count is: "+varCount);
		return variables;
	}	 
}
