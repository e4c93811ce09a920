/*
 * Pairs a config fetch result with the parsed feature list, so sync code can ask whether a feature
 * is installed.
 */
package c.c.app.isy.nodes.sync;

import app.util.ServerConfig;

import java.util.ArrayList;

public class FeatureChecker {

    public ServerConfig node;
    public ArrayList<FeatureInfo> features;

    public FeatureChecker(ServerConfig node, ArrayList<FeatureInfo> features) {
        this.node = node;
        this.features = features;
    }

    /**
     * Only the first entry whose id matches decides, returning true when its installed value is 2
     * (parsed from "true") and false otherwise; a null list or no match also gives false.
     */
    public boolean hasFeature(String name) {
        if (features != null) {
            for (FeatureInfo feature : features) {
                if (feature.id.equals(name)) {
                    if (feature.installed == 2) { return true; }
                    break;
                }
            }
        }
        return false;
    }
}
