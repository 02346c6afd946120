package com.talmelix.dynamicformlibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of a form, kept by field name; the field controllers read and write them here.
 */
public class FormModel {

    private final Map<String, Object> values = new HashMap<>();

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }
}
