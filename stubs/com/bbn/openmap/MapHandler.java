// Stand-in for OpenMap's MapHandler (small working replacement written from the project's callers).
package com.bbn.openmap;

import java.util.ArrayList;
import java.util.List;

/** The set of objects that make up one map, looked up by class name. */
public class MapHandler {
    private final List<Object> objects = new ArrayList<Object>();

    public void add(Object obj) {
        if (!objects.contains(obj)) {
            objects.add(obj);
        }
    }

    /** The first object that is an instance of the named class, or null. */
    public Object get(String className) {
        for (Object o : objects) {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                if (c.getName().equals(className)) {
                    return o;
                }
            }
        }
        return null;
    }
}
