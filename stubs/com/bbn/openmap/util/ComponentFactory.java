// Stand-in for OpenMap's ComponentFactory (small working replacement written from the project's callers).
package com.bbn.openmap.util;

import com.bbn.openmap.Layer;

import java.util.Properties;

public class ComponentFactory {
    private ComponentFactory() {
    }

    /**
     * Creates the named class with its no-argument constructor and hands a Layer the properties.
     * Returns null when the class can't be made.
     */
    public static Object create(String className, Properties properties) {
        try {
            Object obj = Class.forName(className).getDeclaredConstructor().newInstance();
            if (obj instanceof Layer && properties != null) {
                ((Layer) obj).setProperties(null, properties);
            }
            return obj;
        } catch (Exception e) {
            System.err.println("ComponentFactory: can't create " + className + ": " + e);
            return null;
        }
    }
}
