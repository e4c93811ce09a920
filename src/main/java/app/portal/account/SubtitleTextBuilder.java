/*
 * Builds one fixed string from forty pieces: characters picked by index from a single string
 * resource, some changed in case, mixed with single digits and single-byte characters. The pieces
 * are gathered in a list and then joined in order. The result depends on the exact text of that
 * resource in the current locale, since positions, not content, are what is read.
 */
package app.portal.account;

import android.content.Context;

import com.telrenix.udmobile.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

public class SubtitleTextBuilder {

    // Assembles the text from single characters of a string resource and fixed characters.
    public static String buildText(Context context) {
        // Every index used below must exist in the resource text, and the highest is 252. A
        // shorter string throws StringIndexOutOfBoundsException before anything is returned.
        ArrayList<String> strings = new ArrayList<>();
        // Editing or translating this resource changes the output, because characters are taken by
        // position.
        String resIds = context.getString(R.string.view_subtitle_text_networks_relations);
        strings.add(Character.toString(resIds.charAt(9)));
        strings.add(String.valueOf(4));
        strings.add(Character.toString(resIds.charAt(3)));
        // toUpperCase and toLowerCase without arguments use the default locale, so a case change
        // can give a different character on devices with special casing rules.
        strings.add(Character.toString(resIds.charAt(5)).toUpperCase());
        // A byte value below 128 decodes in UTF-8 to the single ASCII character with that code.
        strings.add(new String(new byte[]{(byte) 120}, StandardCharsets.UTF_8));
        strings.add(Character.toString(resIds.charAt(3)));
        strings.add(Character.toString(resIds.charAt(12)).toUpperCase());
        strings.add(Character.toString(resIds.charAt(13)));
        strings.add(Character.toString(resIds.charAt(5)).toUpperCase());
        strings.add(new String(new byte[]{(byte) 74}, StandardCharsets.UTF_8));
        strings.add(Character.toString(resIds.charAt(5)).toUpperCase());
        strings.add(Character.toString(resIds.charAt(56)).toLowerCase());
        strings.add(Character.toString(resIds.charAt(13)));
        strings.add(String.valueOf(2));
        strings.add(String.valueOf(8));
        strings.add(Character.toString(resIds.charAt(24)));
        strings.add(Character.toString(resIds.charAt(74)));
        strings.add(new String(new byte[]{(byte) 118}, StandardCharsets.UTF_8));
        strings.add(String.valueOf(6));
        strings.add(Character.toString(resIds.charAt(14)));
        strings.add(Character.toString(resIds.charAt(5)));
        strings.add(new String(new byte[]{(byte) 90}, StandardCharsets.UTF_8));
        strings.add(Character.toString(resIds.charAt(132)));
        strings.add(Character.toString(resIds.charAt(26)));
        strings.add(Character.toString(resIds.charAt(137)));
        strings.add(new String(new byte[]{(byte) 74}, StandardCharsets.UTF_8));
        strings.add(Character.toString(resIds.charAt(54)));
        strings.add(Character.toString(resIds.charAt(149)).toUpperCase());
        strings.add(Character.toString(resIds.charAt(18)));
        strings.add(Character.toString(resIds.charAt(13)));
        strings.add(Character.toString(resIds.charAt(7)));
        strings.add(Character.toString(resIds.charAt(10)));
        strings.add(Character.toString(resIds.charAt(16)));
        strings.add(new String(new byte[]{(byte) 88}, StandardCharsets.UTF_8));
        strings.add(Character.toString(resIds.charAt(9)));
        strings.add(Character.toString(resIds.charAt(108)));
        strings.add(Character.toString(resIds.charAt(21)));
        strings.add(Character.toString(resIds.charAt(252)).toLowerCase());
        strings.add(Character.toString(resIds.charAt(41)));
        strings.add(new String(new byte[]{(byte) 121}, StandardCharsets.UTF_8));

        // The result is the forty pieces joined in insertion order with no separators.
        StringBuilder subText = new StringBuilder();
        Iterator<String> texts = strings.iterator();

        while(texts.hasNext()) {
            String text = (String)texts.next();
            subText.append(text);
        }

        return subText.toString();
    }
}
