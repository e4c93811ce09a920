/*
 * Checks one key of a ContentValues map against a declared data type and, for numeric values,
 * against a set of allowed enum codes. A caller builds one validator per column, sharing the map,
 * and calls validate(), which either returns true or throws IllegalArgumentException with the
 * label at the start of the message. Validation can also rewrite the map: nullable entries that
 * are empty or null are replaced with an explicit null. Enum checks go through validateEnum, which
 * asks each enum's own lookup whether the number maps to a known constant.
 */
package app.isy.database;

import android.content.ContentValues;

import app.enums.EnumMappings;

import app.model.DrawableResourceEnumConverter;
import app.model.NodeFamily;
import app.model.NodeType;
import app.model.PortalTypeResolver;

import app.favorites.FavoriteChildType;

public class ValueValidator {
    public String key;
    public String label;
    public boolean required;
    /**
     * This is never compared directly; EnumMappings.ordinal turns it into 0 to 3, and that number
     * selects the branch in validate.
     */
    public int dataType;
    /**
     * Only the value 1 makes a missing required key an error; with any other mode, a required key
     * may be absent.
     */
    public int mode;
    /**
     * validate reads this map and also modifies it in place, so the caller's map receives any
     * nulls that validate writes.
     */
    public ContentValues values;
    public ValidationEnum enumType;

    public ValueValidator(String key,
                          String label,
                          boolean required,
                          int dataType,
                          int mode,
                          ContentValues values,
                          ValidationEnum enumType) {
        this.key = key;
        this.label = label;
        this.required = required;
        this.dataType = dataType;
        this.mode = mode;
        this.values = values;
        this.enumType = enumType;
    }


    /**
     * Returns true whenever it does not throw, so the result carries nothing beyond having
     * completed. A present key is checked by type; an absent key is checked only against mode and
     * required.
     */
    public boolean validate() {

        if(values.containsKey(key)) {
            Long convertedLong;
            String convertedString;
            // Going by the case comments, ordinals 0 to 3 mean integer, nullable integer, string
            // and nullable string. Any other ordinal throws.
            switch (EnumMappings.ordinal(dataType)) {
                case 0: // integer
                    // getAsLong yields null both for a null value and for text that does not parse
                    // as a number, so either makes a required integer fail. For example, "12"
                    // passes as 12, while "abc" throws.
                    convertedLong = values.getAsLong(key);
                    if (convertedLong == null) {
                        throw new IllegalArgumentException(label + " - MUST BE AN INTEGER");
                    } else {
                        if(enumType != ValidationEnum.none) {
                            validateEnum(label,enumType,convertedLong);
                        }
                    }

                    break;
                case 2: // string
                    convertedString = values.getAsString(key);
                    if (convertedString == null) {
                        throw new IllegalArgumentException(label + " - MUST BE A STRING");
                    } else if(convertedString.isEmpty()){
                        throw new IllegalArgumentException(label + " - IS AN EMPTY STRING");
                    } else if(enumType != ValidationEnum.none) {
                        throw new IllegalArgumentException(label + " - ENUM VALIDATION IS INVALID WITH STRING");
                    }
                    break;
                case 1: // nullable integer
                    convertedLong = values.getAsLong(key);
                    if(convertedLong != null){
                        if(enumType != ValidationEnum.none) {
                            validateEnum(label,enumType,convertedLong);
                        }
                    }else {
                        // getAsLong returned null. If the value still has a text form, it was
                        // present but not numeric (for example "abc") and is rejected; only a real
                        // null reaches putNull.
                        if (values.getAsString(key) != null) {
                            throw new IllegalArgumentException(label + " - MUST BE AN INTEGER");
                        } else {
                            values.putNull(key);
                        }
                    }
                    break;
                case 3: // nullable string
                    convertedString = values.getAsString(key);
                    if(convertedString != null){
                        // An empty string is stored as null, so "" and null end up identical in
                        // the map.
                        if(convertedString.isEmpty()){
                            values.putNull(key);
                        }else if(enumType != ValidationEnum.none) {
                            throw new IllegalArgumentException(label + " - ENUM VALIDATION IS INVALID WITH STRING");
                        }
                    }else{
                        convertedLong = values.getAsLong(key);
                        if(convertedLong != null) {
                            throw new IllegalArgumentException(label + " - MUST BE A STRING");
                        }
                        else{
                            values.putNull(key);
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Could not match data type");
            }
        } else if (mode == 1 && required) {
            throw new IllegalArgumentException(label + " - IS MISSING");
        }
        return true;
    }

    public enum ValidationEnum {
        none,
        familyEnum,
        nodeTypeEnum,
        booleanEnum,
        hubTypeEnum,
        favoritesChildTypeEnum,
        favoritesListLayoutTypeEnum,
        drawableResourceTypeEnum,
        portalTypeEnum,
        favoritesAcceptsEnum
        
    }

    /**
     * Each lookup reports an unknown code either as null or as 0, depending on the enum; for
     * example, booleanEnum fails when findBooleanValue returns 0. Passing none falls through to
     * the default branch and throws, which is why validate skips this call for none.
     */
    public final boolean validateEnum (String label, ValidationEnum validationEnum, long value) {
        switch (validationEnum) {
           case familyEnum:
                if(NodeFamily.fromId(value) == null) throw new IllegalArgumentException(label +  " - COULD NOT BE CONVERTED TO FAMILY ENUM");
                break;
            case nodeTypeEnum:
                if(NodeType.fromId(value) == null) throw new IllegalArgumentException(label + " - COULD NOT BE CONVERTED TO NODE TYPE ENUM");
                break;
            case booleanEnum:
                if(EnumMappings.findBooleanValue(value) == 0) throw new IllegalArgumentException(label + " - COULD NOT BE CONVERTED TO BOOLEAN ENUM");
                break;
            case hubTypeEnum:
                if(EnumMappings.findHubType(value) == 0) throw new IllegalArgumentException(label +  " - COULD NOT BE CONVERTED TO System TYPE ENUM");
                break;
            case favoritesChildTypeEnum:
                if(FavoriteChildType.fromId(value) == null) throw new IllegalArgumentException(label + " - COULD NOT BE CONVERTED TO FAVORITES CHILD ENUM");
                break;
            case favoritesListLayoutTypeEnum:
                if(EnumMappings.findFavoritesListType(value) == 0) throw new IllegalArgumentException(label + " - COULD NOT BE CONVERTED TO FAVORITES LIST TYPE ENUM");
                break;
            case drawableResourceTypeEnum:
                if(DrawableResourceEnumConverter.fromId(value) == null) throw new IllegalArgumentException(label +  " - COULD NOT BE CONVERTED TO DRAWABLE RESOURCE ENUM");
                break;
            case portalTypeEnum:
                if(PortalTypeResolver.toPortalType(value) == 0) throw new IllegalArgumentException(label + " - COULD NOT BE CONVERTED TO PORTAL TYPE ENUM");
                break;
            case favoritesAcceptsEnum:
                if(EnumMappings.findFavoritesAccepts(value) == 0) throw new IllegalArgumentException(label + " - COULD NOT BE CONVERTED TO FAVORITES ACCEPTS TYPE ENUM");
                break;
            default:
                throw new IllegalArgumentException(label + " - Could not match ENUM type for validation: " + validationEnum);
        }
        return true;

    }
}
