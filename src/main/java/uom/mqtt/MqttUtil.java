/*
 * Static helpers for MQTT work: they turn a reason code or a cause into a Paho MqttException or
 * MqttSecurityException, build a fixed list of thermostat mode actions, probe the classpath and
 * validate topics. validateTopic is the entry point for topics. It checks the UTF-8 byte length,
 * then runs filters that may hold wildcards through the multi-level and single-level checks, and
 * runs plain publish topics through the wildcard ban. No method keeps state.
 */
package uom.mqtt;

import app.isy.model.UomAction;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MqttUtil {

    /**
     * Reason codes 4 and 5 produce MqttSecurityException; any other code, including 0, produces a
     * plain MqttException carrying that code.
     */
    public static MqttException createMqttException(int reason) {
        if (reason == (byte) 0x04 || reason == (byte) 0x05) {
            return new MqttSecurityException(reason);
        }
        return new MqttException(reason);
    }

    /**
     * Only a cause whose runtime class is exactly java.security.GeneralSecurityException becomes
     * MqttSecurityException; its subclasses fail the name comparison and become a plain
     * MqttException. A null cause throws NullPointerException at getClass.
     */
    public static MqttException createMqttException(final Throwable cause) {
        String securityExceptionClassName = "java.security.GeneralSecurityException";
        if (cause.getClass().getName().equals( securityExceptionClassName)) {
            return new MqttSecurityException(cause);
        }
        return new MqttException(cause);
    }

    /**
     * Each call builds a new list with codes "0" to "7" in ascending order, each paired with its
     * display label.
     */
    public static ArrayList<UomAction> createThermostatModes() {
        ArrayList<UomAction> modes = new ArrayList<>();

        modes.add(new UomAction("0", "Off"));
        modes.add(new UomAction("1", "Heat"));
        modes.add(new UomAction("2", "Cool"));
        modes.add(new UomAction("3", "Auto"));
        modes.add(new UomAction("4", "Fan Only"));
        modes.add(new UomAction("5", "Program Auto"));
        modes.add(new UomAction("6", "Program Heat"));
        modes.add(new UomAction("7", "Program Cool"));


        return modes;
    }

    /**
     * Verify a class exists on the classpath.
     * @param classname The name of the class to check for.
     * @return Whether the class exists.
     */
    public static boolean isClassAvailable(String classname)
    {
        // Class.forName also initializes the class; only ClassNotFoundException maps to false, and
        // other errors such as linkage failures reach the caller.
        boolean classAvailable = false;
        try {
            Class.forName(classname);
            classAvailable = true;
        }
        catch (ClassNotFoundException ex) {
            // Class isn't available.
        }
        return classAvailable;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Validates a topic
     *
     * @param topicToValidate
     *            The Topic to Validate.
     * @param containsWildcard
     *            Whether the topicToValidate may contain wildcards.
     * @throws IllegalArgumentException
     *             Thrown when the Topic is invalid
     */
    public static void validateTopic(String topicToValidate,
                              boolean containsWildcard) {
        // Check the length of the topic
        try {
            // Length is counted in UTF-8 bytes, not chars, so 30,000 three-byte characters fail
            // even though the String length is under 65535. A null topic throws
            // NullPointerException here.
            int topicLength = topicToValidate.getBytes("UTF-8").length;
            if (topicLength < 1 || topicLength > 65535) {
                throw new IllegalArgumentException(String.format(
                        "Invalid topic length, should be in range[%d, %d]!", 1,
                        65535));
            }
            if (containsWildcard) {
                // A lone "#" or "+" is accepted here because validateMultiLevelWildcards would
                // reject a bare "#" for not ending in "/#".
                if (topicToValidate.equals("#")|| topicToValidate.equals("+")) {
                    // valid topic
                } else {
                    validateMultiLevelWildcards(topicToValidate);
                    validateSingleLevelWildcards(topicToValidate);
                }
            } else {
                // When wildcards are not allowed, any '#' or '+' anywhere is rejected, so "a/+/b"
                // fails.
                validateMqttPubTopic(topicToValidate);
            }
        } catch (UnsupportedEncodingException exception) {
            throw new IllegalStateException(exception.getMessage());
        }
    }

    private static void validateMqttPubTopic(String topicToValidate) {
        // The publish topic SHOULD NOT contain any wildcard characters in it's
        // name
        char[] wildcards = { '#', '+' };
        if (isEmpty(topicToValidate) || wildcards == null
                || wildcards.length == 0) {
            return;
        }
        boolean propertyValue = false;
        int topicLength = topicToValidate.length();
        int wildcardsLength = wildcards.length;
        // The scan stops at the first char equal to '#' or '+'.
        for (int offset = 0; offset < topicLength; offset++) {
            char charAt = topicToValidate.charAt(offset);
            for (int i = 0; i < wildcardsLength; i++) {
                char c = wildcards[i];
                if (c == charAt) {
                    if (Character.isHighSurrogate(charAt)) {
                        if (i == wildcardsLength - 1
                                || (offset < topicLength - 1 && wildcards[i + 1] == topicToValidate
                                .charAt(offset + 1))) {
                            propertyValue = true;
                            break;
                        }
                    } else {
                        propertyValue = true;
                        break;
                    }
                }
            }
            if (propertyValue) {
                break;
            }
        }
        if (propertyValue) {
            throw new IllegalArgumentException(
                    "The topic name MUST NOT contain any wildcard characters (#+)");
        }
    }

    private static void validateMultiLevelWildcards(String topic) {
        // It must be the last character in the topic filter
        int countMatches = countMatches(topic,"#");
        // Rejects more than one '#' and any '#' that is not the whole last level: "a/#" passes,
        // while "a/#/b" and "a#" fail. A topic with no '#' passes.
        if (countMatches > 1 || (topic.contains("#") && !topic.endsWith("/#"))) {
            throw new IllegalArgumentException(
                    "Invalid usage of multi-level wildcard in topic string: "
                            + topic);
        }
    }

    private static void validateSingleLevelWildcards(String topic) {
        // It must be the last character specified in the topic layer
        char wildcardCharAt = "+".charAt(0);
        char topicSeperatorCharAt = "/".charAt(0);
        char[] charArray = topic.toCharArray();
        int len = charArray.length;

        for( int i = 0; i < len; i++ ) {
            // '\0' stands for a neighbour past either end, so a '+' at the start or the end of the
            // topic counts as bordered.
            char previous = i - 1 >= 0 ? charArray[i - 1] : '\0';
            char next = i + 1 < len ? charArray[i + 1] : '\0';

            // A '+' must fill its level alone, so each neighbour must be '/' or the string edge.
            // "+/a" and "a/+/b" pass, and "a/b+" fails because the char before '+' is 'b'.
            if( charArray[i] == wildcardCharAt && ((previous != topicSeperatorCharAt && previous != '\0') || (next != topicSeperatorCharAt && next != '\0')) ) {
                throw new IllegalArgumentException(String.format("Invalid usage of single-level wildcard in topic string '%s'!", topic));
            }
        }
    }

    private static int countMatches(String text, String sub) {
        if (isEmpty(text) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int idx = 0;
        // Counts non-overlapping matches by resuming the search just past each one, so "a##" with
        // "#" gives 2. Empty text or an empty pattern gives 0.
        while ((idx = text.toString().indexOf(sub.toString(), idx)) != -1) {
            count++;
            idx += sub.length();
        }
        return count;
    }

}
