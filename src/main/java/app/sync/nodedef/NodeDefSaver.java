/*
 * Writes a synced list of node definitions into content-provider tables, one definition at a time,
 * with its controls, sends, accepts and accept parameters following as child rows. The factory
 * fills the fields that every later step reads: the context for content resolvers, the timestamp
 * written on every row, the server profile whose owner id tags child rows, and the listener that
 * receives progress and error messages. Each row is upserted: an update on its key is tried first,
 * and a row is inserted only when none matched. The row id of a node definition, or of an accept,
 * then becomes the foreign key of its children. Parameter editors whose id starts with an
 * underscore are decoded into an editor range and handed to the editor writer.
 */
package app.sync.nodedef;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.editor.model.EditorObject;
import app.editor.model.EditorTags;
import app.editor.model.EditorWriter;
import app.editor.range.EditorRange;
import app.isy.database.DatabaseContract;
import app.nodedef.NodeDefSend;
import app.nodedef.NodeDefTagB;
import app.nodedef.NodeDefTagC;
import app.nodedef.controls.ControlsTags;
import app.nodedef.controls.NodeDefControls;
import app.nodedef2.NodeDef;
import app.nodedef2.Tags;
import app.profile.Profile;
import c.c.app.isy.events.SyncListener;
import node.accepts.NodeDefAccepts;
import node.accepts.NodeDefAcceptsTags;
import node.accepts.parameter.Parameter;
import node.accepts.parameter.ParameterListTags;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the inputs for one save pass in public fields; create fills them and saveNodeDefs reads
 * them, so every field must be set before saveNodeDefs runs.
 */
public class NodeDefSaver {
   /**
    * Source of the content resolver used for every query, update and insert in the pass.
    */
   public Context context;
   /**
    * Definitions to write in list order; a null or empty list only produces an error message, and
    * null entries are reported and skipped.
    */
   public ArrayList<NodeDef> nodeDefs;

   /**
    * Receives info and error messages; every call site casts it to
    * SyncDialogueActivity.SyncDialogueCallback, so a listener of any other type makes the first
    * message throw ClassCastException.
    */
   public SyncListener logger;
   /**
    * Written into the last_update_time column of every row the pass touches, existing rows
    * included, because each update carries the same values as the matching insert.
    */
   public long lastUpdateTime;
   /**
    * Server profile; its family gates the whole pass, its ownerId is the hub_id of every child row
    * and the key of every log message, and its id and family appear in error text and in decoded
    * editors.
    */
   public Profile serverInstance;

   /**
    * Builds a saver by plain field assignment, with no checks on the arguments; nothing is read or
    * written until saveNodeDefs is called.
    */
   public static NodeDefSaver create( Context context, ArrayList<NodeDef> nodeDefs, long lastUpdateTime, SyncListener logger, Profile serverInstance ) {
      NodeDefSaver nodeDefSaver = new NodeDefSaver();

      nodeDefSaver.context        = context;
      nodeDefSaver.nodeDefs       = nodeDefs;
      nodeDefSaver.lastUpdateTime = lastUpdateTime;
      nodeDefSaver.logger         = logger;
      nodeDefSaver.serverInstance = serverInstance;

      return nodeDefSaver;
   }

   /**
    * Walks nodeDefs in order and writes each definition and its children through synchronous
    * ContentResolver calls. A missing row id skips that definition's children, or that accept's
    * parameters, logs one error, and the loop goes on to the next item.
    */
   public void saveNodeDefs() {

      //first insert into node def table
      if( this.serverInstance.family.equals( "-1" ) ) {
         // A family of "-1" ends the pass before anything is written or logged.
         return;
      }

      // Holds the URI returned by whichever insert ran last; it is reused at every level and only
      // read right after the insert that set it.
      Uri uri;
      // Row id of the current node definition, or null when neither the insert nor the lookup
      // produced one; null skips every child table for that definition.
      Long nodeDefId;

      // An empty list is reported with the same error message as a null one.
      if( null != this.nodeDefs && this.nodeDefs.size() != 0 ) {

         for( NodeDef nodeDefObject : this.nodeDefs ) {

            if( null != nodeDefObject ) {
               ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Inserting nodeDefObject: " + nodeDefObject.nodeDefId );

               // The same values serve both the update and the insert, so an existing row gets its
               // nls and last_update_time refreshed while its key columns are rewritten with equal
               // values.
               ContentValues nodeDefValues = new ContentValues();
               nodeDefValues.put( "hub_id", nodeDefObject.hubId );
               nodeDefValues.put( "family_enum_id", nodeDefObject.family );
               nodeDefValues.put( "instance", nodeDefObject.instance );
               nodeDefValues.put( "node_def_id", nodeDefObject.nodeDefId );
               nodeDefValues.put( "node_def_nls", nodeDefObject.nls );
               nodeDefValues.put( "last_update_time", this.lastUpdateTime );
               // Order must follow the four placeholders in the where clause: hub id, family,
               // instance, node def id; the numeric hub id is turned into a string because
               // selection arguments are strings.
               String[] nodeDefSelectionArgs = { String.valueOf( nodeDefObject.hubId ), nodeDefObject.family, nodeDefObject.instance, nodeDefObject.nodeDefId };
               ContentResolver contentResolver = this.context.getContentResolver();
               Uri nodeDefUri = DatabaseContract.NodeDefColumns.contentUri;

               // update the existing row, insert when there is none
               if( contentResolver.update( nodeDefUri, nodeDefValues, "( hub_id =? AND family_enum_id =? AND instance =? AND node_def_id =?  )", nodeDefSelectionArgs ) == 0 ) {
                  // ContentResolver.update reported zero changed rows, meaning no row has this key
                  // yet, so a new row is inserted and its id is read from the last segment of the
                  // returned URI.
                  uri = this.context.getContentResolver().insert( nodeDefUri, nodeDefValues );
                  if( null != uri ) {
                     // A null segment or a segment that is not a number makes Long.parseLong throw
                     // NumberFormatException, which leaves nodeDefId null and only logs a verbose
                     // message.
                     String lastPathSegment = uri.getLastPathSegment();
                     try {
                        nodeDefId = Long.parseLong( lastPathSegment );
                     } catch( NumberFormatException e ) {
                        Log.v( Tags.TAG, "could not get id from uri" );
                        nodeDefId = null;
                     }
                  } else {
                     nodeDefId = null;
                  }
               } else {
                  // The update matched an existing row, but update returns only a count, so the
                  // row id is fetched with a query on the same four-column key.
                  long hubId = nodeDefObject.hubId;
                  String familyEnumId = nodeDefObject.family;
                  String instance = nodeDefObject.instance;
                  String defId = nodeDefObject.nodeDefId;
                  // If any key part is null the lookup is skipped and nodeDefId stays null, so
                  // this definition's children are not written.
                  if( null != familyEnumId && null != instance && null != defId ) {
                     String[] projection = { "_id" };
                     String[] selectionArgs = { String.valueOf( hubId ), familyEnumId, instance, defId };
                     Cursor cursor = this.context.getContentResolver().query( nodeDefUri, projection, "( hub_id =? AND family_enum_id =? AND instance =? AND node_def_id =?  )", selectionArgs, null );
                     // If several rows share the key, only the first row's _id is used; an empty
                     // cursor leaves the id null.
                     if( cursor.moveToFirst() ) {
                        nodeDefId = cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) );
                     } else {
                        nodeDefId = null;
                     }
                     cursor.close();
                  } else {
                     nodeDefId = null;
                  }
               }

               // Children are written only under a known parent row id; otherwise one error is
               // logged and the loop moves on to the next definition.
               if( null != nodeDefId ) {

                  // Controls are upserted on the pair of parent row id and control id, one row per
                  // control.
                  ArrayList<NodeDefControls> nodeDefControlsList = nodeDefObject.controls;
                  if( null != nodeDefControlsList ) {
                     for( NodeDefControls nodeDefControlsObject : nodeDefControlsList ) {
                        if( null != nodeDefControlsObject ) {
                           ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Inserting nodeDefStatus: " + nodeDefControlsObject.controlId );

                           ContentValues controlValues = new ContentValues();
                           // Child rows take hub_id from the server profile's ownerId, while the
                           // node definition row takes it from the definition's own hubId.
                           controlValues.put( "hub_id", this.serverInstance.ownerId );
                           controlValues.put( "node_def_id", nodeDefId );
                           controlValues.put( "control_id", nodeDefControlsObject.controlId );
                           controlValues.put( "editor", nodeDefControlsObject.editor );
                           // The boolean hidden flag is stored as 1 or 0 in the hide column.
                           if( nodeDefControlsObject.hidden ) {
                              controlValues.put( "hide", 1L );
                           } else {
                              controlValues.put( "hide", 0L );
                           }
                           controlValues.put( "last_update_time", this.lastUpdateTime );
                           String[] controlSelectionArgs = { String.valueOf( nodeDefId ), nodeDefControlsObject.controlId };
                           ContentResolver controlResolver = this.context.getContentResolver();
                           Uri controlsUri = DatabaseContract.NodeDefControlColumns.contentUri;
                           // Zero updated rows means this control is new under this parent, so it
                           // is inserted with the same values.
                           if( controlResolver.update( controlsUri, controlValues, "( node_def_id =? AND control_id =?  ) ", controlSelectionArgs ) == 0 ) {
                              uri = this.context.getContentResolver().insert( controlsUri, controlValues );
                              if( null != uri ) {
                                 String lastPathSegment = uri.getLastPathSegment();
                                 try {
                                    Long.parseLong( lastPathSegment );
                                 } catch( NumberFormatException e ) {
                                    Log.v( ControlsTags.TAG, "could not get id from uri" );
                                 }
                              }
                           } else {
                              String controlId = nodeDefControlsObject.controlId;
                              if( null != controlId ) {
                                 String[] projection = { "_id" };
                                 String[] selectionArgs = { String.valueOf( nodeDefId ), controlId };
                                 Cursor cursor = this.context.getContentResolver().query( controlsUri, projection, "( node_def_id =? AND control_id =?  ) ", selectionArgs, null );
                                 if( cursor.moveToFirst() ) {
                                    cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) );
                                 }
                                 cursor.close();
                              }
                           }
                        } else {
                           ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Node Def Controls Object is Null. Node Server Instance: " + this.serverInstance.id );
                        }
                     }
                  } else {
                     ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Node Def Controls Objects are Null. Node Server Instance: " + this.serverInstance.id );
                  }

                  // Bindings are stored as sends, one row per command id under the parent row id,
                  // with the same update-then-insert steps as controls.
                  ArrayList<NodeDefSend> nodeDefSendsList = nodeDefObject.bindings;
                  if( null != nodeDefSendsList ) {
                     for( NodeDefSend nodeDefSendsObject : nodeDefSendsList ) {
                        if( null != nodeDefSendsObject ) {
                           ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Inserting nodeDefSends: " + nodeDefSendsObject.cmdId );

                           ContentValues sendValues = new ContentValues();
                           sendValues.put( "hub_id", this.serverInstance.ownerId );
                           sendValues.put( "node_def_id", nodeDefId );
                           sendValues.put( "cmd_id", nodeDefSendsObject.cmdId );
                           sendValues.put( "last_update_time", this.lastUpdateTime );
                           String[] sendSelectionArgs = { String.valueOf( nodeDefId ), nodeDefSendsObject.cmdId };
                           ContentResolver sendResolver = this.context.getContentResolver();
                           Uri sendsUri = DatabaseContract.NodeDefSendColumns.contentUri;
                           // No send with this parent and command id exists yet, so a new row is
                           // inserted.
                           if( sendResolver.update( sendsUri, sendValues, "( node_def_id =? AND cmd_id =?  ) ", sendSelectionArgs ) == 0 ) {
                              uri = this.context.getContentResolver().insert( sendsUri, sendValues );
                              if( null != uri ) {
                                 String lastPathSegment = uri.getLastPathSegment();
                                 try {
                                    Long.parseLong( lastPathSegment );
                                 } catch( NumberFormatException e ) {
                                    Log.v( NodeDefTagC.tag, "could not get id from uri" );
                                 }
                              }
                           } else {
                              String cmdId = nodeDefSendsObject.cmdId;
                              if( null != cmdId ) {
                                 Cursor cursor = null;
                                 // Any exception thrown during this lookup is caught and logged,
                                 // and the finally block closes the cursor when the query returned
                                 // one.
                                 try {
                                    String[] projection = { "_id" };
                                    String[] selectionArgs = { String.valueOf( nodeDefId ), cmdId };
                                    cursor = this.context.getContentResolver().query( sendsUri, projection, "( node_def_id =? AND cmd_id =?  ) ", selectionArgs, null );
                                    if( cursor.moveToFirst() ) {
                                       cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) );
                                    }
                                    cursor.close();
                                 } catch( Exception e ) {
                                    Log.v( NodeDefTagB.tag, "Could not get Sends object" );
                                 } finally {
                                    if( null != cursor ) {
                                       cursor.close();
                                    }
                                 }
                              }
                           }
                        } else {
                           ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, " Node Def Sends Object is Null  Family: " + this.serverInstance.family + " Instance: " + this.serverInstance.id );
                        }
                     }
                  } else {
                     ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, " Node Def SendsList Object is Null  Family: " + this.serverInstance.family + " Instance: " + this.serverInstance.id );
                  }

                  // Extras are stored as accepts; unlike sends, each accept's own row id is needed
                  // afterwards as the parent of its parameters.
                  ArrayList<NodeDefAccepts> nodeDefAcceptsList = nodeDefObject.extras;
                  if( null != nodeDefAcceptsList ) {
                     for( NodeDefAccepts nodeDefAcceptsObject : nodeDefAcceptsList ) {
                        if( null != nodeDefAcceptsObject ) {
                           ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Inserting nodeDefAccepts: " + nodeDefAcceptsObject.cmdId );

                           ContentValues acceptsValues = new ContentValues();
                           acceptsValues.put( "hub_id", this.serverInstance.ownerId );
                           acceptsValues.put( "node_def_id", nodeDefId );
                           acceptsValues.put( "cmd_id", nodeDefAcceptsObject.cmdId );
                           acceptsValues.put( "last_update_time", this.lastUpdateTime );
                           String[] acceptsSelectionArgs = { String.valueOf( nodeDefId ), nodeDefAcceptsObject.cmdId };
                           ContentResolver acceptsResolver = this.context.getContentResolver();
                           Uri acceptsUri = DatabaseContract.NodeDefAcceptColumns.contentUri;

                           // Row id of the accept, from the insert or the lookup; null skips the
                           // accept's parameters and logs an error.
                           Long nodeDefAcceptsId;
                           if( acceptsResolver.update( acceptsUri, acceptsValues, "( node_def_id =? AND cmd_id =?  ) ", acceptsSelectionArgs ) == 0 ) {
                              // hide and col_sequence are added only on the insert path, so an
                              // accept that already exists keeps the visibility and column order
                              // it had, because the update above does not carry either column.
                              acceptsValues.put( "hide", 0L );

                              // new rows go after the highest existing column sequence
                              Cursor maxCursor = this.context.getContentResolver().query( app.model.DatabaseContract.RAWS_URI, null, "SELECT MAX( col_sequence ) AS MAX_VALUE FROM node_def_accepts", null, null );
                              // Highest col_sequence in the whole node_def_accepts table, not only
                              // under this node definition, read from the MAX_VALUE column of the
                              // query result.
                              Long maxSequence;
                              // A null cursor or one with no rows leaves the maximum null.
                              if( null != maxCursor && maxCursor.getCount() > 0 ) {
                                 maxCursor.moveToFirst();
                                 maxSequence = maxCursor.getLong( maxCursor.getColumnIndexOrThrow( "MAX_VALUE" ) );
                              } else {
                                 maxSequence = null;
                              }
                              if( null != maxCursor ) {
                                 maxCursor.close();
                              }
                              // Example: with a current maximum of 7 the new accept gets 8; with
                              // no maximum it gets 1. New accepts are therefore numbered in
                              // insertion order across all node definitions.
                              acceptsValues.put( "col_sequence", null != maxSequence ? maxSequence + 1L : 1L );

                              uri = this.context.getContentResolver().insert( acceptsUri, acceptsValues );
                              if( null != uri ) {
                                 String lastPathSegment = uri.getLastPathSegment();
                                 try {
                                    // This id becomes node_def_accepts_id for every parameter of
                                    // the accept.
                                    nodeDefAcceptsId = Long.parseLong( lastPathSegment );
                                 } catch( NumberFormatException e ) {
                                    Log.v( NodeDefAcceptsTags.tag, "could not get id from uri" );
                                    nodeDefAcceptsId = null;
                                 }
                              } else {
                                 nodeDefAcceptsId = null;
                              }
                           } else {
                              String cmdId = nodeDefAcceptsObject.cmdId;
                              if( null != cmdId ) {
                                 String[] projection = { "_id" };
                                 String[] selectionArgs = { String.valueOf( nodeDefId ), cmdId };
                                 Cursor cursor = this.context.getContentResolver().query( acceptsUri, projection, "( node_def_id =? AND cmd_id =?  ) ", selectionArgs, null );
                                 // Only the first matching row's _id is used; an empty cursor
                                 // gives null and skips the parameters.
                                 nodeDefAcceptsId = cursor.moveToFirst() ? Long.valueOf( cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) ) ) : null;
                                 cursor.close();
                              } else {
                                 nodeDefAcceptsId = null;
                              }
                           }

                           if( null != nodeDefAcceptsId ) {
                              // Parameters are upserted on the pair of accept row id and p_id.
                              List<Parameter> nodeDefAcceptsParameterList = nodeDefAcceptsObject.parameters;
                              if( null != nodeDefAcceptsParameterList ) {
                                 for( Parameter nodeDefAcceptsParameterObject : nodeDefAcceptsParameterList ) {
                                    if( null != nodeDefAcceptsParameterObject ) {
                                       ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Inserting nodeDefAcceptsParameter: " + nodeDefAcceptsParameterObject.pId );

                                       ContentValues parameterValues = new ContentValues();
                                       // Like the other child rows, parameters take hub_id from
                                       // the profile's ownerId.
                                       parameterValues.put( "hub_id", this.serverInstance.ownerId );
                                       parameterValues.put( "node_def_accepts_id", nodeDefAcceptsId );
                                       String pId = nodeDefAcceptsParameterObject.pId;
                                       // A null or empty p_id is stored as the literal text
                                       // "NULL", not as an SQL null; the where clause compares
                                       // with =, which never matches an SQL null, so the literal
                                       // lets the same accept and "NULL" key match on a later
                                       // pass.
                                       if( null != pId && !pId.isEmpty() ) {
                                          parameterValues.put( "p_id", nodeDefAcceptsParameterObject.pId );
                                       } else {
                                          parameterValues.put( "p_id", "NULL" );
                                       }
                                       String pInit = nodeDefAcceptsParameterObject.init;
                                       // Unlike p_id, an empty or null init is stored as SQL null;
                                       // init is not part of the key.
                                       if( null != pInit && !pInit.isEmpty() ) {
                                          parameterValues.put( "p_init", nodeDefAcceptsParameterObject.init );
                                       } else {
                                          parameterValues.putNull( "p_init" );
                                       }
                                       // The editor id is stored as given, including encoded ids
                                       // that start with an underscore.
                                       parameterValues.put( "p_editor", nodeDefAcceptsParameterObject.editor );
                                       // The boolean optional flag is stored as 1 or 0.
                                       if( nodeDefAcceptsParameterObject.optional ) {
                                          parameterValues.put( "p_optional", 1L );
                                       } else {
                                          parameterValues.put( "p_optional", 0L );
                                       }
                                       parameterValues.put( "p_nls", nodeDefAcceptsParameterObject.nls );
                                       parameterValues.put( "last_update_time", this.lastUpdateTime );
                                       // Must apply the same substitution as the p_id value above,
                                       // so an empty p_id is matched as "NULL" against the row
                                       // written on an earlier pass.
                                       String[] parameterSelectionArgs = null != pId && !pId.isEmpty()
                                             ? new String[]{ String.valueOf( nodeDefAcceptsId ), nodeDefAcceptsParameterObject.pId }
                                             : new String[]{ String.valueOf( nodeDefAcceptsId ), "NULL" };
                                       ContentResolver parameterResolver = this.context.getContentResolver();
                                       Uri parametersUri = DatabaseContract.NodeDefAcceptsParameterColumns.contentUri;
                                       // No parameter with this key exists under the accept yet,
                                       // so a new row is inserted.
                                       if( parameterResolver.update( parametersUri, parameterValues, "( node_def_accepts_id =? AND p_id =?  ) ", parameterSelectionArgs ) == 0 ) {
                                          uri = this.context.getContentResolver().insert( parametersUri, parameterValues );
                                          if( null != uri ) {
                                             String lastPathSegment = uri.getLastPathSegment();
                                             try {
                                                Long.parseLong( lastPathSegment );
                                             } catch( NumberFormatException e ) {
                                                Log.v( ParameterListTags.tag, "could not get id from uri" );
                                             }
                                          }
                                       } else {
                                          String parameterId = nodeDefAcceptsParameterObject.pId;
                                          if( null != parameterId ) {
                                             String[] projection = { "_id" };
                                             String[] selectionArgs = { String.valueOf( nodeDefAcceptsId ), parameterId };
                                             Cursor cursor = this.context.getContentResolver().query( parametersUri, projection, "( node_def_accepts_id =? AND p_id =?  ) ", selectionArgs, null );
                                             if( cursor.moveToFirst() ) {
                                                cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) );
                                             }
                                             cursor.close();
                                          }
                                       }

                                       //handle encoded Editor
                                       String editorId = nodeDefAcceptsParameterObject.editor;
                                       // The decode runs after the parameter row is written,
                                       // whatever the upsert result; the editor is dereferenced
                                       // without a null check, so each parameter that reaches this
                                       // line needs a non-null editor.
                                       if( editorId.startsWith( "_" ) ) {
                                          ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Creating Editor from encoded Editor: " + nodeDefAcceptsParameterObject.editor );

                                          Log.v( EditorTags.tag, "Encoded Editor Id is: " + editorId );
                                          // Splitting on "_" keeps the empty string before the
                                          // leading underscore as part 0, so the uom and precision
                                          // values sit at parts 1 and 2. Example: "_4_1_R_0_100"
                                          // gives "", "4", "1", "R", "0", "100".
                                          String[] editorParts = editorId.split( "_" );
                                          if( editorParts.length <= 1 ) {
                                             // The exception is not caught anywhere in this
                                             // method, so it ends the whole pass and leaves the
                                             // remaining definitions unwritten.
                                             throw new IllegalArgumentException( "There are no items in encoded editor" );
                                          }
                                          String uom = editorParts[1];
                                          String precision = editorParts[2];
                                          // Defaults used when no range section appears; they are
                                          // kept as strings, as the editor range stores them.
                                          String min = "-2147483647";
                                          String max = "2147483647";
                                          // An empty section means no marker has been seen yet, so
                                          // the leading empty part, the uom and the precision fall
                                          // through every case and the loop ignores them.
                                          String section = "";
                                          String nls = null;
                                          ArrayList<String> subsetMasks = null;
                                          ArrayList<String> rangeValues = null;

                                          // "N", "R" and "S" start the nls, range and subset sections
                                          for( String part : editorParts ) {
                                             // Any part equal to "N", "R" or "S" is always read as
                                             // a marker and never stored as a value.
                                             boolean isMarker;
                                             switch( part ) {
                                                case "N":
                                                   section = "N";
                                                   isMarker = true;
                                                   break;
                                                case "R":
                                                   // A new list is made each time "R" appears, so a
                                                   // repeated marker drops the values gathered under
                                                   // the earlier one.
                                                   rangeValues = new ArrayList<>();
                                                   section = "R";
                                                   isMarker = true;
                                                   break;
                                                case "S":
                                                   subsetMasks = new ArrayList<>();
                                                   section = "S";
                                                   // A subset section clears the default bounds; they
                                                   // stay null unless a range section also appears,
                                                   // because range values are applied after this loop
                                                   // whatever the marker order.
                                                   min = null;
                                                   max = null;
                                                   isMarker = true;
                                                   break;
                                                default:
                                                   isMarker = false;
                                                   break;
                                             }
                                             if( !isMarker ) {
                                                switch( section ) {
                                                   case "N":
                                                      // Each later part in an N section replaces the
                                                      // previous one, so nls ends up as the last part
                                                      // before the next marker or the end.
                                                      nls = part;
                                                      break;
                                                   case "R":
                                                      rangeValues.add( part );
                                                      break;
                                                   case "S":
                                                      subsetMasks.add( part );
                                                      break;
                                                   default:
                                                      break;
                                                }
                                             }
                                          }

                                          // "m" encodes a minus sign
                                          if( null != rangeValues ) {
                                             // The first range value becomes min and every later
                                             // one overwrites max, so the last value wins; a
                                             // single value sets only min and leaves max at its
                                             // default, or null after a subset marker. Example:
                                             // values "m5" and "10" give min "-5" and max "10".
                                             boolean firstRangeValue = true;
                                             for( String rangeValue : rangeValues ) {
                                                // replace swaps every "m" in the value, not only the
                                                // first one.
                                                String decodedValue = rangeValue.replace( "m", "-" );
                                                if( firstRangeValue ) {
                                                   min = decodedValue;
                                                } else {
                                                   max = decodedValue;
                                                }
                                                firstRangeValue = false;
                                             }
                                          }

                                          // hex masks: each set bit adds its index to the subset, later masks count from 32
                                          String subset;
                                          if( null != subsetMasks ) {
                                             char setBit = '1';
                                             int bitIndex = 0;
                                             boolean firstMask = true;
                                             boolean firstSubsetValue = true;
                                             // Bit numbers for the second and later masks continue
                                             // from this counter, which is never reset between
                                             // masks.
                                             int highBitIndex = 32;
                                             subset = "";
                                             for( String mask : subsetMasks ) {
                                                Log.v( EditorTags.tag, "mask is: " + mask );
                                                // BigInteger parses the mask in base 16 and prints
                                                // it in base 2 without leading zeros; an empty or
                                                // non-hexadecimal mask throws NumberFormatException,
                                                // which nothing in this method catches.
                                                String binString = new BigInteger( mask, 16 ).toString( 2 );
                                                Log.v( EditorTags.tag, "binString is: " + binString );
                                                // Reversing puts the least significant bit first, so
                                                // a character's position is its bit number. Example:
                                                // a first mask "5" becomes "101", with set bits 0
                                                // and 2, giving subset "0,2".
                                                for( char bit : new StringBuilder( binString ).reverse().toString().toCharArray() ) {
                                                   // bitIndex counts only within the first mask.
                                                   // Example: after a first mask "5", a second mask "3"
                                                   // ("11") adds 32 and 33 for "0,2,32,33", and a third
                                                   // mask would start at 34.
                                                   if( firstMask ) {
                                                      if( bit == setBit ) {
                                                         if( firstSubsetValue ) {
                                                            subset = subset + bitIndex;
                                                            firstSubsetValue = false;
                                                         } else {
                                                            subset = subset + "," + bitIndex;
                                                         }
                                                      }
                                                      bitIndex++;
                                                   } else {
                                                      // Bits from later masks are appended with a
                                                      // leading comma only when the subset already
                                                      // holds a value.
                                                      if( bit == setBit ) {
                                                         subset = subset + ( subset.isEmpty() ? "" : "," ) + highBitIndex;
                                                      }
                                                      highBitIndex++;
                                                   }
                                                }
                                                firstMask = false;
                                             }
                                             Log.v( EditorTags.tag, "unMaskedSubsetArray: " + subset );
                                          } else {
                                             // With no S section the subset is null.
                                             subset = null;
                                          }

                                          Log.v( EditorTags.tag, "Finals Are:\nuom: " + uom + "\nprec: " + precision + "\nmin: " + min + "\nmax: " + max + "\nsubset : " + subset + "\nnls: " + nls + "\n" );
                                          // The range is built with "none" and then every decoded
                                          // value is set on it; min and max may be null when a
                                          // subset section appeared without a range section.
                                          EditorRange editorRange = new EditorRange( "none" );
                                          editorRange.setUom( uom );
                                          editorRange.prec = precision;
                                          editorRange.min = min;
                                          editorRange.max = max;
                                          editorRange.subset = subset;
                                          editorRange.nls = nls;
                                          // The editor object is keyed by owner id, family,
                                          // profile id and the full encoded editor id, and holds
                                          // this single range.
                                          EditorObject editorObject = new EditorObject( this.serverInstance.ownerId, this.serverInstance.family, this.serverInstance.id, editorId );
                                          ArrayList<EditorRange> editorRanges = new ArrayList<>();
                                          editorRanges.add( editorRange );
                                          editorObject.ranges = editorRanges;

                                          ((SyncDialogueActivity.SyncDialogueCallback) logger).info( this.serverInstance.ownerId, "Inserting encoded editor: " + nodeDefAcceptsParameterObject.editor );
                                          // The editor writer receives the same context, profile,
                                          // listener and timestamp as this pass.
                                          EditorWriter.saveEditor( this.context, this.serverInstance.ownerId, editorObject, this.serverInstance, this.logger, this.lastUpdateTime );
                                       }
                                    } else {
                                       ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Node Def Accepts Parameter Object is NULL. Node Server Instance: " + this.serverInstance.id );
                                    }
                                 }
                              } else {
                                 ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Node Def Accepts Parameter Objects are NULL. Node Server Instance: " + this.serverInstance.id );
                              }
                           } else {
                              ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Could not obtain SQL Row ID for Node Def Accepts Object. Node Server Instance: " + this.serverInstance.id );
                           }
                        } else {
                           ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Node Def Accepts Object is NULL. Node Server Instance: " + this.serverInstance.id );
                        }
                     }
                  } else {
                     ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, " Node Def Accepts Objects are NULL  Family: " + this.serverInstance.family + " Instance: " + this.serverInstance.id );
                  }
               } else {
                  ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Could not obtain SQL Row ID for Node Def Object. Node Server Instance: " + this.serverInstance.id );
               }
            } else {
               ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer!!! Node Def Objects is NULL. Node Server Instance: " + this.serverInstance.id );
            }
         }
      } else {
         ((SyncDialogueActivity.SyncDialogueCallback) logger).error( this.serverInstance.ownerId, "Notify Developer! Node Def Objects Array is Null.  Family: " + this.serverInstance.family + " Instance: " + this.serverInstance.id );
      }
   }
}
