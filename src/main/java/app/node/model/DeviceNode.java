/*
 * Holds one row of the devices table, read through a ContentResolver, and can also load the row's
 * node definition (with its accepts, controls and sends) and a mapped icon. Three static loaders
 * find the row by _id, by address, hub and type, or by address and hub with some types excluded.
 * Each one fills the fields through readFromCursor and, only when no error was recorded, calls
 * loadDefinitions, whose flags choose which related tables to query. Query and read failures are
 * caught and stored in result instead of being thrown, so callers must check result on the
 * returned node. childTypesOf maps a parent type's enum position to a list of node types.
 */
package app.node.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.enums.EnumMappings;
import app.isy.database.DatabaseContract;
import c.c.app.isy.nodes.NodeFlagSet;
import app.model.NodeFamily;
import app.model.NodeType;
import app.node.icons.MappedIconLoader;
import app.nodedef.NodeDefSend;
import app.nodedef.NodeDefSendList;
import app.nodedef.controls.NodeDefControls;
import app.nodedef2.NodeDef;
import app.property.NodeProperty;
import app.scene.NodeRef;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;
import app.util.JoinedColumns;
import node.accepts.NodeDefAccepts;
import node.accepts.NodeDefAcceptsList;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceNode {
	public static final String TAG = "a";

	/**
	 * Passed on as the key of the NodeDef and MappedIconLoader objects this node creates; null for
	 * the hub/type constructors.
	 */
	public String nodeKey;

	/**
	 * The devices table _id of the loaded row.
	 */
	public long rowId;
	public long hubId;
	public NodeType nodeType;

	public String nodeName;
	public String nodeAddress;
	public String parentAddress;
	public String parentNode;
	public NodeFamily family;
	/**
	 * Stays 0 when the family_instance column is null; it is one of the four values that pick the
	 * node def row.
	 */
	public long familyInstance = 0;
	public String nodeDefId;
	/**
	 * Set only by loadDefinitions when general.flagA is on, and then set even if the definition
	 * failed to load.
	 */
	public NodeDef nodeDef;
	public ArrayList<NodeRef> properties;
	public ArrayList<NodeProperty> mappedIcons;

	/**
	 * Null until loadDefinitions runs with extra.selected.
	 */
	public MappedIconLoader mappedIcon;

	/**
	 * Integer from EnumMappings.findBooleanValue for enabled_in_isy; stays 0 when the column is
	 * null.
	 */
	public int enabledInIsy;
	public String mainControlName;
	public int deviceHidden;

	public String label;

	/**
	 * The flag attribute of a group in the hub's node list; groups flagged "12" are skipped.
	 */
	public String flag;

	/**
	 * Null means loading succeeded; otherwise it holds the first failure of a loader or the
	 * NodeDef's failing result.
	 */
	public ErrorResponse result;

	/**
	 * Callback that receives a loaded node.
	 */
	public interface NodeCallback {
		void onNode(DeviceNode node);
	}

	public DeviceNode(String nodeKey) {
		this.nodeKey = nodeKey;
	}

	/**
	 * Returns a new array of node types chosen by the parent's ordinal. Ordinals 1, 2 and 6 share
	 * one list and 3 and 7 share another. Ordinal 4 gives seven types without StateVariable, 5
	 * gives seven without IntegerVariable, and 8 gives seven without Network_Resource. Ordinal 0
	 * or any other ordinal gives an empty array. parentType must be non-null.
	 */
	public static NodeType[] childTypesOf(NodeType parentType) {
		NodeType[] nodeTypes;

		NodeType folderType = NodeType.Node_Folder;
		NodeType sceneType = NodeType.Scene;
		NodeType deviceType = NodeType.Device;
		NodeType stateVariableType = NodeType.StateVariable;
		NodeType integerVariableType = NodeType.IntegerVariable;
		NodeType networkResourceType = NodeType.Network_Resource;
		NodeType programFolderType = NodeType.Program_Folder;
		NodeType programType = NodeType.Program;

		ArrayList<NodeType> tempArray;

		tempArray = new ArrayList<NodeType>();

		// Cases are the enum's declaration positions
		switch (parentType.ordinal()) {
			// These three ordinals get only program and variable/resource types, with no Device,
			// Scene or Node_Folder.
			case 1:
			case 2:
			case 6:
				tempArray.add(programType);
				tempArray.add(programFolderType);
				tempArray.add(networkResourceType);
				tempArray.add(integerVariableType);
				tempArray.add(stateVariableType);
				break;
			case 3:
			case 7:
				tempArray.add(deviceType);
				tempArray.add(sceneType);
				tempArray.add(folderType);
				tempArray.add(networkResourceType);
				tempArray.add(integerVariableType);
				tempArray.add(stateVariableType);
				break;
			case 4:
				tempArray.add(deviceType);
				tempArray.add(sceneType);
				tempArray.add(folderType);
				tempArray.add(programType);
				tempArray.add(programFolderType);
				tempArray.add(networkResourceType);
				tempArray.add(integerVariableType);
				break;
			case 5:
				tempArray.add(deviceType);
				tempArray.add(sceneType);
				tempArray.add(folderType);
				tempArray.add(programType);
				tempArray.add(programFolderType);
				tempArray.add(networkResourceType);
				tempArray.add(stateVariableType);
				break;
			case 8:
				tempArray.add(deviceType);
				tempArray.add(sceneType);
				tempArray.add(folderType);
				tempArray.add(programType);
				tempArray.add(programFolderType);
				tempArray.add(integerVariableType);
				tempArray.add(stateVariableType);
				break;
			default:
				break;
		}

		// An empty list yields a zero-length array, never null.
		nodeTypes = tempArray.toArray(new NodeType[0]);
		return nodeTypes;
	}

	/**
	 * Looks up the devices row by _id and then loads its definitions. It never returns null; a
	 * failed query or read is stored in the returned node's result.
	 */
	public static DeviceNode loadById(Context context, String key, long nodeId, NodeFlagSet loadFlags) {
		Cursor cursor = null;
		DeviceNode nodeObject = new DeviceNode(key);

		try {
			String[] projection = new String[]{"*"};

			String selection = "devices._id  =? ";
			String[] selectionArguments = new String[]{String.valueOf(nodeId)};
			String sortOrder = null;
			cursor = context.getContentResolver().query(DatabaseContract.DeviceColumns.contentUri, projection,
														selection, selectionArguments, sortOrder);

			// A second matching row counts as an error instead of being ignored, so the match must
			// be unique.
			if (cursor.getCount() > 1) {
				nodeObject.result = ErrorResponse.internalError("Could not get Node Object. Too many rows in cursor");

			} else if (cursor.moveToFirst()) {
				nodeObject.readFromCursor(cursor, false);

			} else {
				nodeObject.result = ErrorResponse.internalError("Could not get Node Object. Cursor is empty");
			}

		} catch (Exception ex) {
			// ContentResolver.query may return null, and the getCount call above then throws,
			// which also ends up here; the "#1" prefix marks this loader.
			nodeObject.result = ErrorResponse.internalError("#1 Could not get Node Object: " + ex);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// loadDefinitions needs the family, instance and node def id read above, so it is skipped
		// after any failed read.
		if (nodeObject.result != null) { return nodeObject; }

		nodeObject.loadDefinitions(context, loadFlags);
		return nodeObject;
	}

	/** Loads the node matching the hub id, node address and node type. */
	public static DeviceNode loadByAddressAndType(Context context, String key, long hubId, String nodeAddress, NodeType nodeType, NodeFlagSet loadFlags) {
		Cursor cursor = null;
		DeviceNode nodeObject = new DeviceNode(key);

		try {
			String[] projection = new String[]{"*"};

			String selection = "node_address =? AND hub_id =? AND app_node_type =? ";
			// The type is matched by its id field, not its ordinal, and like every argument it is
			// passed as a string.
			String[] selectionArguments = new String[]{nodeAddress, String.valueOf(hubId), String.valueOf(nodeType.id)};
			String sortOrder = null;
			cursor = context.getContentResolver().query(DatabaseContract.DeviceColumns.contentUri, projection,
														selection, selectionArguments, sortOrder);

			if (cursor.getCount() > 1) {
				nodeObject.result = ErrorResponse.internalError("Could not get Node Object. Too many rows in cursor");

			} else if (cursor.moveToFirst()) {
				nodeObject.readFromCursor(cursor, false);

			} else {
				nodeObject.result = ErrorResponse.internalError("Could not get Node Object. Cursor is empty");
			}

		} catch (Exception ex) {
			// The "#4" prefix tells this loader's failures apart from the other two loaders in
			// messages.
			nodeObject.result = ErrorResponse.internalError("#4 Could not get Node Object: " + ex);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (nodeObject.result != null) { return nodeObject; }

		nodeObject.loadDefinitions(context, loadFlags);
		return nodeObject;
	}

	/**
	 * Keeps the single row whose type is none of nodeTypes, because buildTypeSelection emits "!="
	 * tests. With an empty array no type condition is added.
	 */
	public static DeviceNode loadByAddressAndTypes(Context context, String key, long hubId, String nodeAddress, NodeType[] nodeTypes, NodeFlagSet loadFlags) {
		Cursor cursor = null;
		DeviceNode nodeObject = new DeviceNode(key);

		try {
			String[] projection = new String[]{"*"};

			// For example, with {Device, Scene} the selection is "node_address =? AND hub_id =?
			// AND ( app_node_type != ? AND app_node_type != ? ) " and the arguments are [address,
			// hubId, Device.id, Scene.id].
			String selection = "node_address =? AND hub_id =? " +
					nodeObject.buildTypeSelection(nodeTypes);
			String[] selectionArguments = nodeObject.buildSelectionArgs(nodeAddress, hubId, nodeTypes);
			String sortOrder = null;
			cursor = context.getContentResolver().query(DatabaseContract.DeviceColumns.contentUri, projection,
														selection, selectionArguments, sortOrder);

			if (cursor.getCount() > 1) {
				nodeObject.result = ErrorResponse.internalError("Could not get Node Object. Too many rows in cursor");

			} else if (cursor.moveToFirst()) {
				Log.v(TAG, "#3 343");
				nodeObject.readFromCursor(cursor, false);

			} else {
				nodeObject.result = ErrorResponse.internalError("Could not get Node Object. Cursor is empty");
			}

		} catch (Exception ex) {
			nodeObject.result = ErrorResponse.internalError("#3 Could not get Node Object: " + ex);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (nodeObject.result != null) { return nodeObject; }

		nodeObject.loadDefinitions(context, loadFlags);
		return nodeObject;
	}

	/**
	 * The argument order must match the placeholders: address, then hub id, then one type id for
	 * each entry of match, in the same order buildTypeSelection walks it.
	 */
	public final String[] buildSelectionArgs(String nodeAddress, long hubId, NodeType[] match) {
		ArrayList<String> tempArrayList = new ArrayList<String>();
		tempArrayList.add(nodeAddress);
		tempArrayList.add(String.valueOf(hubId));
		for (NodeType type : match) {
			tempArrayList.add(String.valueOf(type.id));
		}
		return tempArrayList.toArray(new String[0]);
	}

	/** Builds "AND ( app_node_type != ? AND ... ) " with one placeholder per excluded type. */
	public final String buildTypeSelection(NodeType[] match) {
		int i = 0;
		StringBuilder builder = new StringBuilder();
		// Null gives an empty string, so the caller's selection has no type condition.
		if (match == null) { return builder.toString(); }
		int length = match.length;
		for (NodeType type : match) {
			// "AND ( " opens only before the first test, so the caller's selection must end with a
			// space.
			if (i == 0) {
				builder.append("AND ");
				builder.append("( ");
			}
			builder.append("app_node_type");
			builder.append(" != ? ");
			// The last test closes the parenthesis and the others are joined by AND. One type
			// gives "AND ( app_node_type != ? ) "; an empty array skips the loop and gives "".
			if (i == length - 1) {
				builder.append(") ");
			} else {
				builder.append("AND ");
			}
			i++;
		}
		return builder.toString();
	}

	/**
	 * Copies one cursor row into the fields, resolving each devices column name through
	 * JoinedColumns with isJoinCall, which every loader here passes as false.
	 * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent.
	 */
	public final void readFromCursor(Cursor cursor, boolean isJoinCall) {

		JoinedColumns joinCols = new JoinedColumns("devices", isJoinCall);

		// Both values are unboxed into primitive longs, so _id and hub_id must not be null.
		rowId = joinCols.readLong(cursor, "_id");
		hubId = joinCols.readLong(cursor, "hub_id");
		nodeAddress = cursor.getString(cursor.getColumnIndexOrThrow(joinCols.joinedName(
				"node_address")));
		nodeName = cursor.getString(cursor.getColumnIndexOrThrow(joinCols.joinedName(
				"node_name")));

		// nodeType changes only when the column has a value; otherwise it keeps what the
		// constructor set, which is null for the key constructor.
		Long nodeTypeValue = joinCols.readLong(cursor, "app_node_type");
		if (nodeTypeValue != null) {
			nodeType = NodeType.fromId(nodeTypeValue);
		}
		parentAddress = cursor.getString(cursor.getColumnIndexOrThrow(joinCols.joinedName(
				"parent_address")));
		parentNode = cursor.getString(cursor.getColumnIndexOrThrow(joinCols.joinedName(
				"parent_node")));

		// Unlike nodeType, family is reset to null when the column is null, and the node def query
		// in loadDefinitions then fails at family.id.
		Long familyCheckdVal = joinCols.readLong(cursor, "family");
		if (familyCheckdVal != null) {
			family = NodeFamily.fromId(familyCheckdVal);
		} else {
			family = null;
		}

		nodeDefId = cursor.getString(cursor.getColumnIndexOrThrow(joinCols.joinedName(
				"node_def_id")));

		Long familyInstanceValue = joinCols.readLong(cursor, "family_instance");
		if (familyInstanceValue != null) {
			familyInstance = familyInstanceValue;
		}

		// checkValue is reused for device_hide below; either field keeps its old value when its
		// column is null.
		Long checkValue = joinCols.readLong(cursor, "enabled_in_isy");
		if (checkValue != null) {
			enabledInIsy = EnumMappings.findBooleanValue(checkValue);
		}

		mainControlName = cursor.getString(cursor.getColumnIndexOrThrow(joinCols.joinedName(
				"main_control_name")));
		checkValue = joinCols.readLong(cursor, "device_hide");
		if (checkValue != null) {
			deviceHidden = EnumMappings.findBooleanValue(checkValue);
		}

	}

	/**
	 * Reads related rows chosen by loadFlags. general.flagA loads the NodeDef, and only when that
	 * succeeds do flagB, flagC and flagD load its accepts, controls and sends. extra.selected
	 * loads the mapped icon on its own. It must run after readFromCursor, because the queries use
	 * hubId, family, familyInstance and nodeDefId.
	 */
	public final void loadDefinitions(Context context, NodeFlagSet loadFlags) {
		//CHECKSTYLE:OFF
		{
			if (loadFlags.general.flagA) {
				String nodeKey = this.nodeKey;
				NodeDef returnNodeDefObject = new NodeDef(nodeKey);
				Cursor nodeDefCursor = null;
				try {
					String[] projection = new String[]{"*"};

					String selection =
							"node_defs.hub_id  =? AND node_defs.family_enum_id  =? AND node_defs.instance  =? AND node_defs.node_def_id  =? ";

					// The family.id lookup sits inside the try, so a null family becomes a NodeDef
					// error instead of an exception.
					String[] selectionArguments = new String[]{
							String.valueOf(hubId),
							String.valueOf(this.family.id),
							String.valueOf(this.familyInstance),
							this.nodeDefId
					};

					String sortOrder = null;
					nodeDefCursor = context.getContentResolver().query(DatabaseContract.NodeDefColumns.contentUri, projection,
																	   selection, selectionArguments, sortOrder);

					// Only the first matching row is loaded; unlike the device loaders, extra rows
					// are not treated as an error.
					if (nodeDefCursor.moveToFirst()) {
						returnNodeDefObject.loadFromCursor(nodeDefCursor);

					} else {
						returnNodeDefObject.result = ErrorResponse.internalError("Node Def cursor is empty");
					}
				} catch (Exception ex) {
					returnNodeDefObject.result = ErrorResponse.internalError("Could not get Node Def Object: " + ex);
				} finally {
					if (nodeDefCursor != null) {
						nodeDefCursor.close();
					}
				}

				// The accepts, controls and sends stages run only for a definition that loaded
				// without error.
				if (returnNodeDefObject.result == null) {
					// Assigned here because the controls query below reads this.nodeDef.rowId.
					this.nodeDef = returnNodeDefObject;

					if (loadFlags.general.flagB) {
						String nodeDefKey = returnNodeDefObject.name;
						NodeDefAcceptsList accepts = new NodeDefAcceptsList(nodeDefKey);
						Cursor nodeDefAcceptsCursor = null;
						try {
							String[] projection = new String[]{"*"};

							String selection = "node_def_accepts.node_def_id  =? ";

							// Keyed by the NodeDef's own rowId, not by the node_def_id string used
							// to find it.
							String[] selectionArguments = new String[]{
									String.valueOf(returnNodeDefObject.rowId)
							};

							String sortOrder = null;
							nodeDefAcceptsCursor = context.getContentResolver().query(DatabaseContract.NodeDefAcceptColumns.contentUri,
																					  projection, selection, selectionArguments, sortOrder);

							Log.v(NodeDefAcceptsList.logTag, "number of nodeDefAcceptsObjects: " +
									nodeDefAcceptsCursor.getCount() + ", " +
									"NodeDefId: " + returnNodeDefObject.rowId);

							if (nodeDefAcceptsCursor.moveToFirst()) {
								// Stops at the first entry with an error; entries read before it
								// stay in accepts.accepts.
								while (!nodeDefAcceptsCursor.isAfterLast() ) {
									NodeDefAccepts nodeDefAccept = NodeDefAccepts.fromCursor(context, nodeDefKey, nodeDefAcceptsCursor, this);
									if ( nodeDefAccept.error != null ) {
										accepts.error = nodeDefAccept.error;
										break;
									}
									accepts.accepts.add(nodeDefAccept);
									nodeDefAcceptsCursor.moveToNext();
								}
							}

						} catch (Exception ex) {
							accepts.error = ErrorResponse.internalError("Could not get Node Def Accepts Object: " + ex);
						} finally {
							if (nodeDefAcceptsCursor != null) {
								nodeDefAcceptsCursor.close();
							}
						}

						// Assigned, not merged: the controls and sends stages overwrite result in
						// turn, so afterwards it holds the last enabled stage's status, and null
						// means that stage succeeded.
						returnNodeDefObject.result = accepts.error;
						// The raw cast lets the typed accepts list be stored in the extras field.
						returnNodeDefObject.extras = (ArrayList) accepts.accepts;

					}

					if (loadFlags.general.flagC) {
						Cursor nodeDefControlsCursor = null;
						ArrayList<NodeDefControls> controls = new ArrayList<NodeDefControls>();
						ErrorResponse controlResult = null;

						try {
							String[] projection = new String[]{"*"};

							String selection = "node_def_controls.node_def_id  =? ";

							String[] selectionArguments = new String[]{
									String.valueOf(this.nodeDef.rowId)
							};

							String sortOrder = null;
							nodeDefControlsCursor = context.getContentResolver().query(DatabaseContract.NodeDefControlColumns.contentUri,
																					   projection, selection, selectionArguments, sortOrder);

							if (nodeDefControlsCursor.moveToFirst()) {
								while (!nodeDefControlsCursor.isAfterLast() ) {
									// The load flags are passed on so that each control can decide
									// what it loads itself.
									NodeDefControls nodeDefControl = NodeDefControls.fromCursor(context, nodeDefControlsCursor, this, loadFlags);
									if ( nodeDefControl.result != null ) {
										controlResult = nodeDefControl.result;
										break;
									}
									controls.add(nodeDefControl);
									nodeDefControlsCursor.moveToNext();
								}
							}

						} catch (Exception ex) {
							controlResult = ErrorResponse.internalError("Could not get Node Def Accepts Object: " + ex);
						} finally {
							if (nodeDefControlsCursor != null) {
								nodeDefControlsCursor.close();
							}
						}

						// Replaces any accepts error recorded above with this stage's outcome.
						returnNodeDefObject.result = controlResult;
						returnNodeDefObject.controls = controls;
					}

					if (loadFlags.general.flagD) {
						String nodeDefKey = returnNodeDefObject.name;
						long nodeDefRowId = returnNodeDefObject.rowId;
						NodeDefSendList sends = new NodeDefSendList(nodeDefKey);
						Cursor nodeDefSendsCursor = null;
						try {
							String[] projection = new String[]{"*"};

							String selection = "node_def_sends.node_def_id  =? ";

							String[] selectionArguments = new String[]{
									String.valueOf(nodeDefRowId)
							};

							String sortOrder = null;
							nodeDefSendsCursor = context.getContentResolver().query(DatabaseContract.NodeDefSendColumns.contentUri,
																					projection, selection, selectionArguments, sortOrder);

							if (nodeDefSendsCursor.moveToFirst()) {
								while (!nodeDefSendsCursor.isAfterLast() ) {
									NodeDefSend nodeDefSend = NodeDefSend.fromCursor(context, nodeDefKey, nodeDefSendsCursor);
									// A non-null status on a send ends the loop and becomes the
									// list's status.
									if ( nodeDefSend.status != null ) {
										sends.status = nodeDefSend.status;
										break;
									}
									sends.sends.add(nodeDefSend);
									nodeDefSendsCursor.moveToNext();
								}
							}

						} catch (Exception ex) {
							sends.status = ErrorResponse.internalError("Could not get Node Def Accepts Object: " + ex);
						} finally {
							if (nodeDefSendsCursor != null) {
								nodeDefSendsCursor.close();
							}
						}

						returnNodeDefObject.result = sends.status;
						returnNodeDefObject.bindings = (ArrayList) sends.sends;

					}

				}

				// Assigned even after a failure, so with flagA on, nodeDef is non-null and its
				// result tells whether it can be used.
				this.nodeDef = returnNodeDefObject;
				ErrorResponse nodeDefResult = returnNodeDefObject.result;
				// Only a failure is copied; a successful definition leaves the node's result as it
				// was.
				if (nodeDefResult != null) {
					this.result = nodeDefResult;
				}
			}

			// Independent of flagA, since the raw query reads node_defs directly instead of using
			// nodeDef.
			if (loadFlags.extra.selected) {
				String nodeKey = this.nodeKey;
				MappedIconLoader returnMappedIconsObject = new MappedIconLoader(nodeKey);
				Cursor mappedIconsCursor = null;
				try {
					// Raw SQL sent through app.model.DatabaseContract.RAWS_URI. The LEFT JOINs keep the
					// node_defs row when no icon rows match, so the icon columns can be null. The
					// four placeholders are hub id, family, instance and node def id, in that
					// order.
					String selection = "SELECT TABLE_FIRST_MAPPED_ICON.icon AS PRIORITY_1_MAPPED_ICON , TABLE_SECOND_MAPPED_ICON.icon AS PRIORITY_2_MAPPED_ICON  FROM node_defs LEFT JOIN nls ON nls.hub_id = node_defs.hub_id AND nls.family_enum_id = node_defs.family_enum_id AND nls.instance = node_defs.instance LEFT JOIN nls_node_def_nls_icons AS TABLE_FIRST_MAPPED_ICON ON TABLE_FIRST_MAPPED_ICON.nls_id = nls._id AND TABLE_FIRST_MAPPED_ICON.node_def_nls = node_defs.node_def_nls LEFT JOIN nls_node_def AS TABLE_SECOND_MAPPED_ICON ON TABLE_SECOND_MAPPED_ICON.nls_id = nls._id AND TABLE_SECOND_MAPPED_ICON.node_def_id = node_defs.node_def_id  WHERE node_defs.hub_id = ? AND node_defs.family_enum_id  =? AND node_defs.instance  =? AND node_defs.node_def_id  =? ";
					Log.v(MappedIconLoader.TAG, "Selection: " + selection);
					String[] selectionArguments = MaterialUtils.buildNodeArgs(this);
					Log.v(MappedIconLoader.TAG, "args: " + Arrays.toString(selectionArguments));
					mappedIconsCursor = context.getContentResolver().query(app.model.DatabaseContract.RAWS_URI, null,
																		   selection,
																		   selectionArguments,
																		   null
					);
					// With zero or several rows, loadIcon is skipped and drawableId keeps its
					// default; neither this branch nor the catch below changes result.
					if (mappedIconsCursor.getCount() > 1) {
						ErrorResponse.internalError("Too many rows in Mapped names Cursor");
					} else if (mappedIconsCursor.moveToFirst()) {
						returnMappedIconsObject.loadIcon(mappedIconsCursor, this);
					} else {
						ErrorResponse.internalError("Mapped Names Relation Cursor is empty: ");
					}
				} catch (Exception ex) {
					ErrorResponse.internalError(ex.getLocalizedMessage());

				} finally {
					if (mappedIconsCursor != null) {
						mappedIconsCursor.close();
					}
				}

				// Set whenever this branch runs, even when no icon was loaded.
				this.mappedIcon = returnMappedIconsObject;
			}

		}
		//CHECKSTYLE:ON
	}

	/**
	 * Builds a node in memory without any query; nodeKey and result stay null.
	 */
	public DeviceNode(long hubId, NodeType nodeType) {
		this.hubId = hubId;
		this.nodeType = nodeType;
	}

	/**
	 * Like the constructor above, but it also sets the name and addresses; nothing is read from
	 * the database.
	 */
	public DeviceNode(long hubId, NodeType nodeType, String nodeName, String nodeAddress, String parentAddress) {
		this.hubId = hubId;
		this.nodeType = nodeType;
		this.nodeName = nodeName;
		this.nodeAddress = nodeAddress;
		this.parentAddress = parentAddress;
	}
}
