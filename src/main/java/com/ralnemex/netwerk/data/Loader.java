/*
 * Turns a location element's child nodes into custom data for a Location.
 */
package com.ralnemex.netwerk.data;

import org.w3c.dom.NodeList;

public interface Loader
    {
        public Object load(NodeList nodes);
    }
