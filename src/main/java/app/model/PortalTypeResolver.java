/*
 * Turns a stored long into a portal type. It scans EnumMappings' portal type values and returns
 * the first one whose membership value equals the argument, or 0 when none matches.
 */
package app.model;

import app.enums.EnumMappings;

public class PortalTypeResolver {

    public static int toPortalType (long longValue) {
        final int[] modeValues = EnumMappings.getPortalTypeValues();
        for (int value:modeValues) {
            if (longValue == EnumMappings.getMembershipValue(value)) {
                return value;
            }
        }
       
        return 0;
    }
}
