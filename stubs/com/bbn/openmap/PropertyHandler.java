// Stand-in for OpenMap's PropertyHandler (small working replacement written from the project's callers).
package com.bbn.openmap;

import java.io.InputStream;
import java.util.Properties;

/** Holds the map settings of openmap.properties on the classpath, if there is one. */
public class PropertyHandler {
    private final Properties properties = new Properties();

    public PropertyHandler() {
        try (InputStream in = PropertyHandler.class.getResourceAsStream("/openmap.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Properties getProperties() {
        return properties;
    }
}
