/*
 * Holds one provider's id, real and display names, country and a list of preferred providers;
 * isPreferedNetworkForId looks up an id in that list.
 */
package com.ralnemex.netwerk.general;

import java.util.ArrayList;

public class Provider {

    private int id;
    private String real_name;
    private String display_name;
    private String country;
    /**
     * This is a raw list whose elements are cast to Provider when searched.
     */
    private ArrayList prefered_providers;

    public Provider(int id, String real_name, String display_name, String country, ArrayList prefered_providers) {
        this.id = id;
        this.real_name = real_name;
        this.display_name = display_name;
        this.country = country;
        this.prefered_providers = prefered_providers; // ArrayList<Provider>
    }

    public int getId() {
        return id;
    }

    public String getRealName() {
        return this.real_name;
    }

    public String getDisplayName() {
        return this.display_name;
    }

    public String getCountry() {
        return this.country;
    }

    /**
     * The stored list itself is returned, so a caller's changes to it also change this provider.
     */
    public ArrayList getPreferedProviders() {
        return this.prefered_providers;
    }

    /**
     * Scans the list in order and stops at the first provider whose id matches; a null list
     * throws.
     */
    public boolean isPreferedNetworkForId(int id) {

        boolean result = false;

        for (int i = 0; i < this.prefered_providers.size() && !result; i++) {
            Provider p = (Provider)prefered_providers.get(i);

            if (p.getId() == id) {
                result = true;
            }
        }

        return result;
    }
}
