/*
 * Deserializes objects while redirecting stored Track and TrackPoint class descriptors to the
 * track classes of a chosen revision. Callers pick the revision with setClassToLoad before
 * reading, which sets the target class name that readClassDescriptor substitutes. resolveClass
 * then loads each class through the class loader given to the constructor.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navigation.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class YCInputStream extends ObjectInputStream {
	
	public static final int TRACK_OLD = 0;
	public static final int TRACK_REVISION_1 = 1;
	
	private final String track_OLD = "com.ralnemex.netwerk.service.navigatie.layers.navigation.data.oldTrack.Track";
	private final String track_R1 = "com.ralnemex.netwerk.service.navigatie.layers.navigation.data.r1track.Track";
	
	private String class_ ="";
	private ClassLoader classLoader;
	
	public YCInputStream(InputStream in, ClassLoader classLoader) throws IOException {
		super(in);
		this.classLoader = classLoader;
	}
	
	/**
	 * Any state other than TRACK_OLD or TRACK_REVISION_1 leaves the previously selected target
	 * unchanged.
	 */
	public void setClassToLoad(int state){
		if(state == TRACK_OLD){
			class_  = track_OLD;
		}else if(state == TRACK_REVISION_1){
			class_  = track_R1;
		}
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc)
		throws ClassNotFoundException {
			// Passing false loads the class without running its static initializers.
			return Class.forName(desc.getName(), false, classLoader);
	}
	
	@Override
	protected ObjectStreamClass readClassDescriptor()
			throws IOException, ClassNotFoundException {

		ObjectStreamClass read = super.readClassDescriptor();
		
		// map stored Track/TrackPoint class names onto the selected track revision
		if(read.getName().equalsIgnoreCase("com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPoint")){
			// TrackPoint is remapped only when the old revision is selected, and then to the
			// oldTrack package's TrackPoint. With revision 1 selected it falls through and the
			// stored descriptor is kept.
			if(class_.equalsIgnoreCase(track_OLD)){
				
				
				return ObjectStreamClass.lookup(Class.forName(read
						.getName().replace(
								"com.ralnemex.netwerk.service.navigatie.layers.navigation.data.TrackPoint", track_OLD + "Point")));
			}	
		}else if(read.getName().equalsIgnoreCase("com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track") && !read.getName().contains("TrackPoint")){

			return ObjectStreamClass.lookup(Class.forName(read
					.getName().replace(
							"com.ralnemex.netwerk.service.navigatie.layers.navigation.data.Track", class_)));
			
			
		}else{
			return read;
			// overslaan
		}
		
		return read;
	}

}
