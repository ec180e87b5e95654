package com.ralnemex.netwerk.service.navigatie.layers.radar.guardzone;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;

/**
 * GuardZone
 * 
 * Takes care of storing, retrieving and saving the guardzone settings.
 * 
 */
public class GuardZone implements Serializable{
    /**
     * Single shared instance, filled on the first getInstance call either from the stored file or
     * from new defaults.
     */
    private static GuardZone _instance    = null;

    // FIELDS
    private boolean          bGuardZoneActive;                     ///< active?
    private boolean          bUseAngle;                            ///< use arcs?
    private boolean          bUseRangeOuter;                       ///< use outer circle?
    private boolean          bUseRangeInner;                       ///< use inner circle?

    private double           startAngle;                           ///< angle at which the zone starts
    private double           endAngle;                             ///< angle at which the zone ends

    private int              rangeInner;                           ///< range of inner zone relative to radar range
    private int              rangeOuter;                           ///< range of outer zone relative to radar range

    /**
     * Minimum gap, in percentage points, kept between the inner and outer ring. As a non-static
     * field it is serialized with the object, so a loaded instance uses its stored value.
     */
    private int              MINIMAL_SIZE_PERCENTAGE              = 5;  ///< minimal size of a zone


    
    /**
     * Only reached when load() gets nothing back. The defaults are written to file straight away,
     * so the next load finds them.
     */
    private GuardZone() {
        // default values
        bGuardZoneActive = false;
        bUseAngle = true;
        bUseRangeOuter = true;
        bUseRangeInner = true;

        // The default arc runs from 330 through 0 to 30, so startAngle can be greater than
        // endAngle when the zone crosses 0.
        startAngle = 330;
        endAngle = 30;

        rangeInner = 33;
        rangeOuter = 66;

        save(false);
    }

    /**
     * Provides an instance of this class. If it doesn't yet exist, it is loaded or created.
     * @return the guard zone settings
     */
    public static GuardZone getInstance() {
        if (_instance == null) {
            load();
        }

        return _instance;
    }

    /**
     * Saves this object
     * @param notifyListeners whether or not any listeners should be notified
     */
    public void save(boolean notifyListeners) {

        YCFileManager.getInstance();
        YCFileManager.saveSerializableObject(this, ServiceImpl.NAVIGATION_FOLDER, ServiceImpl.GUARDZONE_FILE);

    }

    /**
     * Loads this object
     */
    private static void load() {

        YCFileManager.getInstance();
        _instance = (GuardZone) YCFileManager.loadSerializableObject(ServiceImpl.GUARDZONE_FILE);

        // A null result falls through to new defaults, which the constructor saves.
        if (_instance == null)
            _instance = new GuardZone();

    }

    /**
     * Checks if the guard zone is active
     * @return true if the guardzone is active
     */
    public boolean isGuardZoneActive() {
        return bGuardZoneActive;
    }

    public void setGuardZoneActive(boolean bGuardZoneActive) {
        this.bGuardZoneActive = bGuardZoneActive;
    }

    public boolean isUseAngle() {
        return bUseAngle;
    }

    public void setUseAngle(boolean bUseAngle) {
        this.bUseAngle = bUseAngle;
    }

    public boolean isUseRangeOuter() {
        return bUseRangeOuter;
    }

    public void setUseRangeOuter(boolean bUseRangeOuter) {
        this.bUseRangeOuter = bUseRangeOuter;
    }

    public boolean isUseRangeInner() {
        return bUseRangeInner;
    }

    public void setUseRangeInner(boolean bUseRangeInner) {
        this.bUseRangeInner = bUseRangeInner;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(double newStartAngle) {
        // Java's % keeps the sign of the dividend, so 725 becomes 5 but -30 stays -30. The step
        // below maps -30 to 330, giving a value from 0 up to but not including 360.
        newStartAngle = newStartAngle % 360;

        if (newStartAngle < 0) {
            newStartAngle = 360 - newStartAngle * -1;
        }

        startAngle = newStartAngle;
    }

    public double getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(double newEndAngle) {
        // Same wrapping as setStartAngle: 400 becomes 40 and -90 becomes 270.
        newEndAngle = newEndAngle % 360;

        if (newEndAngle < 0) {
            newEndAngle = 360 - newEndAngle * -1;
        }

        endAngle = newEndAngle;
    }

    public int getRangeInner() {
        return rangeInner;
    }

    /**
     * Set the range of the inner ring as a percentage of the radar range
     * @param _rangeInner the percentage
     */
    public void setRangeInner(int _rangeInner) {
        // between 0% and 95%
        if (_rangeInner >= 0 && _rangeInner <= 100 - MINIMAL_SIZE_PERCENTAGE) {
            // Reached only for 0 to 95; any other value is ignored without error.
            rangeInner = _rangeInner;

            // manipulates the outer ring if the zone between the rings is getting too small.
            if (_rangeInner + MINIMAL_SIZE_PERCENTAGE >= rangeOuter) {
                // Inner 70 with outer 66 moves outer to 75. The cap of 95 on inner keeps outer at
                // 100 or less.
                rangeOuter = _rangeInner + MINIMAL_SIZE_PERCENTAGE;
            }
        }
    }

    public int getRangeOuter() {
        return rangeOuter;
    }

    /**
     * Set the range of the outer ring as a percentage of the radar range
     * @param _rangeOuter the percentage
     */
    public void setRangeOuter(int _rangeOuter) {
        // between 5% and 100%
        if (_rangeOuter >= 0 + MINIMAL_SIZE_PERCENTAGE && _rangeOuter <= 100) {
            // Reached only for 5 to 100; any other value is ignored without error.
            rangeOuter = _rangeOuter;

            // manipulates the inner ring if the zone between the rings is getting too small.
            if (_rangeOuter - MINIMAL_SIZE_PERCENTAGE <= rangeInner) {
                // Outer 30 with inner 33 moves inner to 25. The floor of 5 on outer keeps inner at
                // 0 or more.
                rangeInner = _rangeOuter - MINIMAL_SIZE_PERCENTAGE;
            }
        }
    }

    /**
     * Saves this object
     */
    public void save() {
        save(true);
    }
}
