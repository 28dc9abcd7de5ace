/*
 * Holds lowercase string values, some for education levels and the rest for ethnicity; the class
 * has only these constants and declares no constructor of its own.
 */
package com.rentavik.lib.constants;

/**
 * Contains possible education and ethnicity values
 */
public final class EducationValues {
    public static final String phd = "phd";
    public static final String masters = "masters";
    public static final String unknown = "unknown";
    public static final String afroamerican = "afroamerican";
    public static final String nativeamerican = "nativeamerican";
    public static final String middleeastern = "middleeastern";
    public static final String pacificislander = "pacificislander";
}
