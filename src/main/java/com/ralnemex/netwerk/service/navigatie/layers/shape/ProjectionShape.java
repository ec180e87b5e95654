package com.ralnemex.netwerk.service.navigatie.layers.shape;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Proj;
import com.bbn.openmap.proj.ProjMath;
import com.bbn.openmap.proj.Projection;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.MyProjection;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.ProjectionCalculations;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.ProjectionNavionics;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Adapts an OpenMap Proj to MyProjection. All coordinates pass to OpenMap as floats.
 */
public class ProjectionShape implements MyProjection {

    /**
     * Five minutes in milliseconds, which is 300000.
     */
    private static final int PROJECTION_CENTER_SAVE_TIME = 5 * 60 * 1000;

    /**
     * This is static, so the save throttle is shared by every instance.
     */
    private static long lastProjectionCenterSaveTime = 0;

    int newRotation = 0;
    double newLat = 0;
    double newLon = 0;

    private Proj projection;

    public ProjectionShape( Projection p ) {
        // The projection must be a Proj, or a ClassCastException is thrown.
        projection = (Proj)p;
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * Get the current zoom level (1 - 15)
     */
    public int getZoomLevel() {
        // The scale is divided by 1000 and truncated. For example, 25000 gives 25, which is at
        // most 32, so the level is 6.
        int scale = (int) (projection.getScale() / 1000);
        if ( scale <= 1 ) return 1;
        else if ( scale <= 2 )  return 2;
        else if ( scale <= 4 ) return 3;
        else if ( scale <= 6 )  return 4;
        else if ( scale <= 11 ) return 5;
        else if ( scale <= 32 ) return 6;
        else if ( scale <= 58 ) return 7;
        else if ( scale <= 132 ) return 8;
        else if ( scale <= 223 ) return 9;
        else if ( scale <= 337 ) return 10;
        else if ( scale <= 630 ) return 11;
        else if ( scale <= 1584 ) return 12;
        else if ( scale <= 3564 ) return 13;
        else if ( scale <= 6014 ) return 14;
        else return 15;
    }
    

    /** Get the current range the centerPoint has within the current view */
    public double getRange() {
        // The scale divided by 10000, without truncation.
        return ( projection.getScale() / 10000.0 );
    }

    /** Get the current size of the view; w,h */    
    public Dimension getViewsize() {
        return new Dimension(projection.getWidth(),projection.getHeight());
    }
    
    /** Returns the centerpoint of the map */
    public GeoLocation getCenterCoord() {
        return new GeoLocation( projection.getCenter() );
    }
  
    /** Returns the upperleft point of the map */
    public GeoLocation getUpperLeftCoord() {
        return new GeoLocation( projection.getUpperLeft() );
    }

    /** Returns the lowerright point of the map */
    public GeoLocation getLowerRightCoord() {
        return new GeoLocation( projection.getLowerRight() );
    }
    

    /** Saves the centerpoint to storage to serve as new startup center */
    private void saveCenter() {
        // The in-memory defaults are updated on every call. Writing to storage is throttled
        // against the last save time.
        NavigatieSettings.getInstance().setDefaultLatCenter( projection.getCenter().getLatitude() );
        NavigatieSettings.getInstance().setDefaultLonCenter( projection.getCenter().getLongitude() );
        
        if ( !Utils.counterExpired( lastProjectionCenterSaveTime, PROJECTION_CENTER_SAVE_TIME ) ) return;
        NavigatieSettings.getInstance().save( true );
        lastProjectionCenterSaveTime = System.currentTimeMillis();
    }
    
    
    /**
     * Set the new center of the map in pixels
     *
     * @param x
     * @param y
     * @return 1
     */
    public int setCenterPixel( int x, int y ) {
        projection.setCenter( projection.inverse( x, y ) );
        saveCenter();
        return 1;
    }

    /**
     * Set the new center of the map in coordinates
     * 
     * @param lat
     * @param lon
     * @return int
     */
    public int setCenterCoord( double lat, double lon ) {
        projection.setCenter( (float) lat, (float) lon );
        saveCenter();
        return 1;
    }

    /** Set a new viewsize */ 
    public int setViewsize( int width, int height ) {
        projection.setWidth( width );
        projection.setHeight( height );
        return 1;
    }

    /* Set the zoomlevel by restricting the view to the given rectangel */
    public int setZoomRectangle( int left, int top, int right, int bottom ) {
        // Both corners are converted with the current projection before anything changes.
        LatLonPoint ul = projection.inverse( left, top );
        LatLonPoint lr = projection.inverse( right, bottom );
        return setZoomRectangle( new GeoLocation( ul ), new GeoLocation( lr ) );
    }
    
    /* Set the zoomlevel by restricting the view to the given rectangel */
    public int setZoomRectangle(GeoLocation ul, GeoLocation lr) {
        // The center is set before the scale is computed, so ProjMath.getScale sees the new
        // center.
        GeoLocation center = ProjectionCalculations.getCenterPoint(ul, lr);
        projection.setCenter( (float) center.getLat(), (float) center.getLon());
        saveCenter();
        float newScale = ProjMath.getScale( new LatLonPoint( ul.getLat(), ul.getLon() ), new LatLonPoint( lr.getLat(), lr.getLon() ), projection );
        projection.setScale(newScale);
        return 1;
    }    
    
    /** Set the zoomlevel (1 - 15) */        
    public int setZoomLevel( int zoomlevel ) {
        // Values above 15 are taken as a raw OpenMap scale.
        if ( zoomlevel> 15 ) {  // assume it's not in the 1 - 15 range and so an OpenMap value
            projection.setScale( zoomlevel );
        } else {
            int scale = 1;
            if ( zoomlevel <= 1 ) scale = 1;
            else if ( zoomlevel <= 2 ) scale = 2;
            else if ( zoomlevel <= 3 ) scale = 4;
            else if ( zoomlevel <= 4 ) scale = 6;  
            else if ( zoomlevel <= 5 ) scale = 11;
            else if ( zoomlevel <= 6 ) scale = 32;
            else if ( zoomlevel <= 7 ) scale = 58;  
            else if ( zoomlevel <= 8 ) scale = 132;
            else if ( zoomlevel <= 9 ) scale = 223;
            else if ( zoomlevel <= 10 ) scale = 337;
            else if ( zoomlevel <= 11 ) scale = 630;
            else if ( zoomlevel <= 12 ) scale = 1584;
            else if ( zoomlevel <= 13 ) scale = 3564;
            else if ( zoomlevel <= 14 ) scale = 6014;
            else scale = 12028;
            
            // A level maps to scale * 1000, so level 6 gives 32000. The variable now holds that
            // scale, so the startup setting stores a scale in both branches.
            zoomlevel = (scale * 1000);
            projection.setScale( zoomlevel );
        }
        NavigatieSettings.getInstance().setStartupZoomLevel(zoomlevel);
        // Unlike saveCenter, this save is not throttled.
        NavigatieSettings.getInstance().save( true );
        return 1;
    }

    /** Set the zoomlevel from an actual value */    
    public int setZoomLevelFromActual(float fZoom) {
    	// Uses the first index whose ZOOMLEVELS entry is at least fZoom, or the last index if
    	// there is none. The index is then treated as a zoom level.
    	int zoomLevel = ProjectionNavionics.ZOOMLEVELS.length - 1;
    	for (int i = 0; i < ProjectionNavionics.ZOOMLEVELS.length; i++) {
    		if (ProjectionNavionics.ZOOMLEVELS[i] >= fZoom) {
    			zoomLevel = i;
    			break;
    		}
    	}
        return setZoomLevel(zoomLevel);
    }
    
    /** Zooms one step out for a positive increase, one step in for a negative one */        
    public int addZoomLevel( int increase ) {
        // A zero step returns -1 and leaves the scale unchanged.
        if ( increase == 0 ) return -1;

        float zoom = projection.getScale();
        
        if ( increase > 0 ) {
            // The out and in factors are not inverses. Going out then in turns 100000 into 150000
            // and then 112500.
            zoom = (float) (zoom * 1.5);
        }
        else {
            zoom = (float) (zoom * 0.75);
        }
        
        projection.setScale( zoom );        
        return 1;
    }

    /** Translates a lat/lon point to a screen pixel */
    public Point translateCoord( double lat, double lon ) {
        return projection.forward( (float) lat, (float) lon );
    } 


    /** Translates a block of pixels to lat/lon coords */
    public double[] translatePixels(int left, int top, int wd, int ht, int scaling ) {
        int index = 0;
        // Results are stored as lat, lon pairs row by row. Each pixel position is multiplied by
        // scaling, so scaling 4 samples (8, 12) for i = 2, j = 3.
        double[] result = new double[(wd * ht) * 2];

        for ( int j = top; j < top + ht; j++ ) {
            for ( int i = left; i < left + wd; i++ ) {
                LatLonPoint llp = projection.inverse( (i * scaling), (j * scaling) ); 
                result[index++] = llp.getLatitude();
                result[index++] = llp.getLongitude();
            }
        }

        return result;
    }
    

    /** Set the new center of the map in pixels */    
	public int setCenterPixel( Point p ) {
        // Unlike setCenterPixel(int, int), this does not call saveCenter, so the new center is not
        // stored.
        projection.setCenter( projection.inverse( p ) );
        return 1;
    }

    /** Set the new center of the map in coordinates */
    public int setCenterCoord( GeoLocation gl ) {
        // This does not call saveCenter either.
        projection.setCenter( (float) gl.getLat(), (float) gl.getLon() );
        return 1;
    }

    /** Translates a point on the screen to a geo location */    
    public GeoLocation translatePixel( Point p ) {
        return new GeoLocation( projection.inverse( p ));
    }

    /** Translates a geoloc to a point on the screen */
    public Point translateCoord( GeoLocation gl ) {
        return projection.forward( (float) gl.getLat(), (float) gl.getLon()); 
    }

    
    /**
     * translate the given pixel x, y value to a GeoLocation
     * 
     * @param x
     * @param y
     * @return GeoLocation
     */
    public GeoLocation translatePixel(int x, int y) {
        return new GeoLocation( projection.inverse( x, y ));
    }
    
    
    /** Get the the projectors rotation */
    public int getRotation() {
        // Rotation is always reported as 1, and setRotation ignores its argument.
        return 1;
    }    

    /** Sets the the projectors rotation */
    public int setRotation( int rotation ) {
        return 1;
    }

}
