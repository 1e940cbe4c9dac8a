package com.dalleno.model;

import org.json.JSONArray;

/**
 * One dictionary lookup. status is "0" when found, "-200" when the dictionary is unreachable and
 * "-404" when the word is unknown; the other fields are filled only for "0".
 */
public class Translation {
    public String status = "0";
    public String word;
    public String ukPhonetic;
    public String usPhonetic;
    public String ukMp3;
    public String usMp3;
    public JSONArray parts;
    public String meanings;
}
