package app.isy.model.insteon;

import java.util.ArrayList;

import app.isy.model.UomAction;

/**
 * Action lists of the Insteon-only units of measurement.
 */
public class InsteonActions {

    /** The values of uom 98, Insteon thermostat mode. Each call returns a new list. */
    public static ArrayList<UomAction> thermostatModes() {
        ArrayList<UomAction> actions = new ArrayList<>();
        actions.add(new UomAction("0", "Off"));
        actions.add(new UomAction("1", "Heat"));
        actions.add(new UomAction("2", "Cool"));
        actions.add(new UomAction("3", "Auto"));
        actions.add(new UomAction("4", "Fan"));
        actions.add(new UomAction("5", "Program Auto"));
        actions.add(new UomAction("6", "Program Heat"));
        actions.add(new UomAction("7", "Program Cool"));
        return actions;
    }
}
