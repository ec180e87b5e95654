// Stand-in for OpenMap's ComponentFactory (small working replacement written from the project's callers).
package com.bbn.openmap.util;

import java.util.Properties;

public class ComponentFactory {
    private ComponentFactory() {
    }

    /**
     * Creates the named class with its no-argument constructor; the properties are not used.
     * Returns null when the class can't be made.
     */
    public static Object create(String className, Properties properties) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            System.err.println("ComponentFactory: can't create " + className + ": " + e);
            return null;
        }
    }
}
