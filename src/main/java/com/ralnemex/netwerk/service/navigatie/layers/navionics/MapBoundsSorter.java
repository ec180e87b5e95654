/*
 * Orders MapBounds by max_zoom, ascending by default or descending when inverseSorting is true;
 * equal zooms compare as 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import java.util.Comparator;

	public class MapBoundsSorter implements Comparator<MapBounds> {
		private int sort = 1;
		public MapBoundsSorter(boolean inverseSorting) {
			if (inverseSorting)
				sort = -1;
		}
		public int compare(MapBounds mb1, MapBounds mb2) {

			if (mb1.max_zoom == mb2.max_zoom) return 0;
			if (mb1.max_zoom > mb2.max_zoom) return 1*sort; else return -1*sort;
		}
	}
