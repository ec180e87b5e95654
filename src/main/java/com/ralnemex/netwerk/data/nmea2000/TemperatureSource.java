/*
 * Lists the temperature sources, each with a numeric id and display text, and maps a numeric id
 * back to its constant. Ids 0 to 14 are consecutive, followed by 253 and 254.
 */
package com.ralnemex.netwerk.data.nmea2000;

public enum TemperatureSource
{
    SEA(0, "Sea"),
    OUTSIDE(1, "Outside"),
    INSIDE(2, "Inside"),
    ENGINE_ROOM(3, "Engine Room"),
    MAIN_CABIN(4, "Main Cabin"),
    LIVE_WELL(5, "Live Well"),
    BAIT_WELL(6, "Bait Well"),
    REFRIGERATION(7, "Refrigeration"),
    HEATING_SYSTEM(8, "Heating System"),
    DEW_POINT(9, "Dew Point"),
    WIND_CHILL_APPARENT(10, "Wind Chill, Apparent"),
    WIND_CHILL_THEORETICAL(11, "Wind Chill, Theoretical"),
    HEAT_INDEX(12, "Heat Index"),
    FREEZER(13, "Freezer"),
    EXHAUST_GAS_TEMPERATURE(14, "Exhaust Gas"),
    RESERVED(253, "Reserved"),
    ERROR(254, "Error");

    int id = 0;
    String description = "";

    TemperatureSource(final int id, final String desc)
    {
        this.id = id;
        this.description = desc;
    }

    /**
     * Searches values() in order. An id with no constant, such as 15 or 255, yields ERROR, so
     * callers never get null.
     */
    public static TemperatureSource getById(int id)
    {
        for(TemperatureSource ts : TemperatureSource.values())
        {
            if (ts.getId() == id)
            {
                return ts;
            }
        }

        return ERROR;
    }

    public int getId()
    {
        return this.id;
    }
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Produces text such as "Engine Room (3)", which is what a combo box shows for each constant.
     */
    @Override
    public String toString()
    {
        return this.getDescription() + " (" + this.id + ")";
    }
}
