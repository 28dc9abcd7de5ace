package com.rentavik.lib.constants;

/**
 * Contains boolean parsed values as string 
 */
public final class BooleanStrings {
    /** true as a string value */
    public static final String trueString = "true";
}
