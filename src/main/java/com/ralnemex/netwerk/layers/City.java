package com.ralnemex.netwerk.layers;

/**
 * A city of SHP\cities.txt. Each line holds name, latitude, longitude (decimal degrees, south and
 * west negative) and population, separated by tabs, e.g. "Amsterdam\t52.37\t4.89\t780000".
 */
public class City {

	private final String name;
	private final double latitude;
	private final double longitude;
	private final long population;

	public City(final String line) {
		final String[] fields = line.split("\t");
		name = fields[0].trim();
		latitude = Double.parseDouble(fields[1].trim());
		longitude = Double.parseDouble(fields[2].trim());
		population = Long.parseLong(fields[3].trim());
	}

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getPopulation() {
		return population;
	}
}
