/*
 * Singleton that holds the radar picture as an ARGB BufferedImage and fills it from three sources.
 * These are sweep lines of packed 4-bit samples drawn in polar form around the image centre,
 * quadrant pixel blocks read through JNA pointers from native radar libraries, and demo
 * generators. One of the init*mode methods must run before drawing, because they set
 * imageDimension and the related sizes and recreate the image. The sweep angle and the last copied
 * quadrant persist between calls, so each sweep or quadrant update continues where the previous
 * one stopped. LayerRadar reads the result through getRadarImage.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarInterface;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradInterface;
import com.sun.jna.Pointer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class RadarImageContainer
{
	// draw modes
	public final int DM_NORMAL = 1;
	public final int DM_EXPAND_X = 2;
	public final int DM_EXPAND_Y = 3;
	public final int DM_EXPAND_XY = 4;
	public final int DM_ULTRA_EXPAND_XY = 5;

	/**
	 * Sweep angle in degrees; it is advanced by angleIncrease per line, or set from a compass
	 * value, and wrapped with % 360.
	 */
	private static double currentAngle = 0;
	public int totalsweepnr;
	public int sweepDataRes;
	public int nrSweepsPerPacket;
	public int imageDimension;
	public int pixelBytesInSweep;
	public int realDataResolution;
	public double angleIncrease;
	public ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
	public int iFIBufferSize;

	AffineTransform affineTransform = new AffineTransform();

	/**
	 * Last pixel values per sweep, one row per sweep with imageDimension entries, used when trails
	 * are drawn; only initRTmode allocates it.
	 */
	private static int[][] oldColorArray;

	// demo
	private double[][] demoCircles = new double[10][3];

	int baseColor = 0;

	int trailColor = 0;
	/**
	 * How many neighbouring pixels SetRGBA also paints: imageDimension / 512, so 1024 gives 2;
	 * values above 3 add nothing extra.
	 */
	private int nrPixels2Fill = 0;

	int x1, y1;
	int x2, y2;

	public static int nextAngle2Check = 0;

	/**
	 * Quadrant up to which the image has been copied from native memory; it cycles through 0 to 3.
	 */
	private int prevQ2bu = 0;

	public static int q2bu = 0;
	private static BufferedImage biRadar;

	private static RadarImageContainer _instance;

	private RadarImageContainer()
	{
		calculateColors();
	}

	public static RadarImageContainer getInstance()
	{
		if (_instance == null)
		{
			_instance = new RadarImageContainer();
		}
		return _instance;
	}

	/**
	 * Example: real resolution 512 with 2048 sweeps gives a 1024-square image and an angleIncrease
	 * of 0.17578125 degrees; a sweepDataRes of 512 means 256 packed bytes per sweep.
	 */
	public void initRTmode(int _sweepDataResolution, int _realDataResolution, int _totalsweepnr,
			int _nrSweepsPerPacket)
	{
		totalsweepnr = _totalsweepnr;
		sweepDataRes = _sweepDataResolution;
		realDataResolution = _realDataResolution;
		nrSweepsPerPacket = _nrSweepsPerPacket;
		imageDimension = realDataResolution * 2; // textuur moet een
		// vierkant zijn!
		pixelBytesInSweep = sweepDataRes / 2;
		angleIncrease = 360.0 / totalsweepnr;

		oldColorArray = new int[_totalsweepnr][imageDimension];
		resetRadarImages();
		calculateColors();
	}

	/**
	 * Unlike RT mode, the image side equals the resolution, and the sweep fields and trail array
	 * are left unchanged.
	 */
	public void initFImode(int _realDataResolution)
	{
		realDataResolution = _realDataResolution;

		imageDimension = realDataResolution; // textuur moet
		// vierkant zijn!

		resetRadarImages();
		calculateColors();
	}

	public void initQImode(int _realDataResolution)
	{
		realDataResolution = _realDataResolution;

		imageDimension = realDataResolution; // textuur moet
		// vierkant zijn!
		resetRadarImages();
		calculateColors();
	}

	/**
	 * Also asks the native interface to clear its own image before the Java image is recreated.
	 */
	public void resetRadarImages(RadarInterface radarInterface)
	{
		radarInterface.clearRadarImage();

		if (biRadar != null) biRadar.flush();

		nrPixels2Fill = imageDimension / 512;

		// The image is one pixel larger than imageDimension in each direction, which keeps index
		// imageDimension valid for the x+1 and y+1 fill pixels at the edge.
		biRadar = new BufferedImage(imageDimension + 1, imageDimension + 1, BufferedImage.TYPE_INT_ARGB);
	}

	public void resetRadarImages()
	{
		if (biRadar != null) biRadar.flush();

		nrPixels2Fill = imageDimension / 512;

		biRadar = new BufferedImage(imageDimension + 1, imageDimension + 1, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Draws one sweep at the current angle, then advances the angle by one sweep step with
	 * wraparound; with trails on, the row is chosen from the angle, so 90 degrees of 2048 sweeps
	 * gives row 512.
	 */
	public void updateRealtimePic(byte[] line, int posBegin, int MaxMBSPixels2Filter)
	{
		if (RadarSettings.getInstance().isDrawTrail())
		{
			// trail
			int oldColorArrayPos = (int) (currentAngle * totalsweepnr / 360);
			drawDirectlyToRadar(line, oldColorArray[oldColorArrayPos], currentAngle, posBegin, MaxMBSPixels2Filter);
		}
		else
		{
			// plain :-)
			drawDirectlyToRadar(line, null, currentAngle, posBegin, MaxMBSPixels2Filter);
		}
		currentAngle = (currentAngle + angleIncrease) % 360;
	}

	private void drawDirectlyToRadar(byte[] line, int[] oldline, double currentAngle, int posBegin,
			int MaxMBSPixels2Filter)
	{
		// write to image with all draw settings
		int i = 0, j = 0;

		double rad = Math.toRadians(currentAngle);

		double theCosinus = Math.cos(rad);
		double theSinus = Math.sin(rad);

		int firstPixelNew, secondPixelNew;

		boolean bEndOfChain = false;

		// each byte holds two 4-bit pixels
		for (i = 0, j = posBegin; i < realDataResolution; i += 2, j++)
		{
			// i is the radius from the centre, and each step places two pixels along the ray at
			// radii i and i + 1.
			x1 = (int) (i * theCosinus);
			y1 = (int) (i * theSinus);
			x2 = (int) ((i + 1) * theCosinus);
			y2 = (int) ((i + 1) * theSinus);

			// The low nibble is the nearer pixel and the high nibble the farther one; & 15 after
			// the shift drops the sign bits of the byte.
			firstPixelNew = line[j] & 15;
			secondPixelNew = (line[j] >> 4) & 15;

			// Within the first MaxMBSPixels2Filter radii, while MBS is on, samples are blanked
			// until a byte with both nibbles at most 1 is found; that byte is blanked too, and
			// filtering stops for the rest of the ray.
			if (!bEndOfChain && i < MaxMBSPixels2Filter && RadarSettings.getInstance().getMBSState())
			{
				if (firstPixelNew <= 1 && secondPixelNew <= 1)
				{
					bEndOfChain = true;
				}

				// the pixel has no colour, radar ray
				firstPixelNew = 0;
				secondPixelNew = 0;
			}

			if (oldline != null)
			{
				// sets pixel with oldline[i]
				// for trail and decay effect
				SetLinePixel(x1, y1, oldline[i], firstPixelNew);
				SetLinePixel(x2, y2, oldline[i + 1], secondPixelNew);

				// The new values are stored so the next pass over this sweep can use them.
				oldline[i] = firstPixelNew;
				oldline[i + 1] = secondPixelNew;
			}
			else
			{
				// no traildraw
				SetLinePixel(x1, y1, firstPixelNew);
				SetLinePixel(x2, y2, secondPixelNew);
			}
		}
	}

	private void SetLinePixel(int x, int y, int newcolor)
	{
		// carteziaans naar canvascoordinaten (absoluut)
		x += realDataResolution;
		y += realDataResolution;

		SetRGBA(biRadar, x, y, getRadarPixelColor(newcolor), RadarSettings.getInstance().isFillEmptyPixels());

	}

	private void SetLinePixel(int x, int y, int oldpixel, int newpixel)
	{
		// carteziaans naar canvascoordinaten (absoluut)
		x += realDataResolution;
		y += realDataResolution;

		SetRGBA(biRadar, x, y, getRadarPixelColor(newpixel), RadarSettings.getInstance()
				.isFillEmptyPixels());
	}

	private void SetRGBA(BufferedImage bi, int x, int y, int pixelcolor, boolean fillpixels)
	{
		// With filling on, a count of 1 adds the right neighbour, 2 also adds the one below, and 3
		// adds the diagonal as well, covering gaps between rays at large radii.
		bi.setRGB(x, y, pixelcolor);
		if (fillpixels)
		{
			if (nrPixels2Fill == 1)
			{
				bi.setRGB(x + 1, y, pixelcolor);
			}
			else if (nrPixels2Fill == 2)
			{
				bi.setRGB(x + 1, y, pixelcolor);
				bi.setRGB(x, y + 1, pixelcolor);
			}
			else if (nrPixels2Fill == 3)
			{
				bi.setRGB(x + 1, y, pixelcolor);
				bi.setRGB(x, y + 1, pixelcolor);
				bi.setRGB(x + 1, y + 1, pixelcolor);
			}
		}
	}

	public void setAngle(byte b1, byte b2)
	{
		// The two bytes form a big-endian sweep index, so 0x01, 0x00 gives 256; the index is
		// scaled by angleIncrease and offset by 270 degrees, so index 0 maps to 270.
		int compassAngle = (b1 & 255) * 256 + (b2 & 255);
		currentAngle = (270f + compassAngle * angleIncrease) % 360;

	}

	public double getAngleIncrease()
	{
		return angleIncrease;
	}

	private int getRadarPixelColor(int pixel)
	{
		// The product is masked with the radar colour, so only bits set in baseColor survive;
		// sample 0 gives 0, a fully transparent pixel.
		return (pixel * 606348324) & baseColor;
	}

	private int getTrailPixelColor(int pixel)
	{
		return (pixel * 606348324) & trailColor;
	}

	public double getAngle()
	{
		return currentAngle;
	}

	public synchronized BufferedImage getRadarImage()
	{
		return biRadar;
	}

	private int demoAngleDraw = 270;

	private int demoPartSize = 20;
	private int demoPosDraw = 32;
	private int demoRandomVar = 10;
	private int demoArrayLength;

	/**
	 * Builds a sweep whose bytes hold 7 in both nibbles only within 4 degrees of demoAngleDraw and
	 * for i from 28 to 36, then draws it with the filter off; the target moves 5 degrees whenever
	 * the angle is exactly 0.
	 */
	void makeDemoLine()
	{
		demoArrayLength = imageDimension / 4;
		baseColor = -16711936; // green
		byte color = (byte) (7 + 16 * 7);
		byte[] line = new byte[demoArrayLength];
		for (int i = 0; i < demoArrayLength; i++)
		{
			if (currentAngle + 360 > demoAngleDraw + 360 - 4 && currentAngle + 360 < demoAngleDraw + 360 + 4
					&& i > demoPosDraw - demoPartSize / 4 && i < demoPosDraw + demoPartSize / 4)
			{
				line[i] = color;
			}
		}
		updateRealtimePic(line, 0, 0);
		if (currentAngle == 0)
		{
			demoAngleDraw = (demoAngleDraw + 5) % 360;
		}
	}

	void makeDemoLine2()
	{
		// Starts from a fresh image on each call: two pips slide horizontally in opposite
		// directions between 33% and 66% of the side at 40% height, and eight more random-walk up
		// to one pixel per axis, clamped inside the image.
		resetRadarImages();
		currentAngle = (currentAngle + 90) % 360;
		Graphics2D g2d = (Graphics2D) biRadar.getGraphics();

		g2d.setColor(Color.green);
		// Draw 2 moving pips
		for (int i = 0; i < 2; i++)
		{
			// A pip whose x and y are both 0 counts as not yet placed.
			if (demoCircles[i][0] == 0 && demoCircles[i][1] == 0)
			{
				if (i == 0)
					demoCircles[i][0] = 0.33 * imageDimension;
				else
					demoCircles[i][0] = 0.66 * imageDimension;
				demoCircles[i][1] = imageDimension * 0.40;
				demoCircles[i][2] = 12;
			}
			else
			{
				if (i == 0)
					demoCircles[i][0] += 2;
				else
					demoCircles[i][0] -= 2;
				if (demoCircles[i][0] < 0.33 * imageDimension)
					demoCircles[i][0] = 0.66 * imageDimension;
				else if (demoCircles[i][0] >= 0.66 * imageDimension)
					demoCircles[i][0] = 0.33 * imageDimension;
			}
			g2d.fillOval((int) demoCircles[i][0], (int) demoCircles[i][1], (int) demoCircles[i][2],
					(int) demoCircles[i][2]);
		}

		// Draw randomly drifting pips
		for (int i = 2; i < demoCircles.length; i++)
		{
			if (demoCircles[i][0] == 0 && demoCircles[i][1] == 0)
			{
				demoCircles[i][0] = Math.random() * imageDimension;
				demoCircles[i][1] = Math.random() * imageDimension;
				demoCircles[i][2] = 12;
			}
			else
			{
				demoCircles[i][0] += Math.random() * 2 - 1;
				demoCircles[i][1] += Math.random() * 2 - 1;
				if (demoCircles[i][0] < 0)
					demoCircles[i][0] = 2;
				if (demoCircles[i][1] < 0)
					demoCircles[i][1] = 2;
				if (demoCircles[i][0] >= imageDimension)
					demoCircles[i][0] = imageDimension - 2;
				if (demoCircles[i][1] >= imageDimension)
					demoCircles[i][1] = imageDimension - 2;
			}
			g2d.fillOval((int) demoCircles[i][0], (int) demoCircles[i][1], (int) demoCircles[i][2],
					(int) demoCircles[i][2]);
		}
		// draw
		g2d.dispose();
	}

	public void calculateColors()
	{
		// Masking keeps the low 24 RGB bits, and subtracting 2^24 sets the alpha byte to all ones,
		// so 0x00FF00 becomes 0xFF00FF00, a fully opaque colour.
		trailColor = (RadarSettings.getInstance().getTrailColor() & 16777215) - 16777216;
		baseColor = (RadarSettings.getInstance().getRadarColor() & 16777215) - 16777216;
	}

	public static boolean bRadarStarting = false;

	/**
	 * Copies every quadrant from the last copied one up to, but not including, the one the native
	 * library reports, wrapping from 3 to 0, and then flags a repaint; previous 2 and reported 1
	 * copy quadrants 2, 3 and 0.
	 */
	public void updateRadarImageKoden(RadarInterface radarLib, Pointer[] imagePointer)
	{
		if (imagePointer == null)
		{
			System.err.println("imagePointer == null");
			return;
		}

		q2bu = radarLib.getQuadrant2BUpdated();

		while (prevQ2bu != q2bu)
		{
			drawRadarImage(prevQ2bu, imagePointer);

			prevQ2bu = (prevQ2bu + 1) % 4;

			if (prevQ2bu == q2bu)
			{
				LayerController.repaintNeeded = true;
			}
		}
	}

	/**
	 * The same quadrant catch-up as the Koden variant, using the Simrad interface.
	 */
	public void updateRadarImageSimrad(SimradInterface radarLib, Pointer[] imagePointer)
	{
		if (imagePointer == null)
		{
			System.err.println("imagePointer == null");
			return;
		}

		q2bu = radarLib.getQuadrant2BUpdated();

		while (prevQ2bu != q2bu)
		{
			drawRadarImage(prevQ2bu, imagePointer);

			prevQ2bu = (prevQ2bu + 1) % 4;

			if (prevQ2bu == q2bu)
			{
				LayerController.repaintNeeded = true;
			}

		}

	}

	/**
	 * Each quadrant is a sweepDataRes-square block of ARGB ints read from its pointer: 0 is
	 * top-right, 1 bottom-right, 2 bottom-left and 3 top-left; any other value is ignored.
	 */
	private void drawRadarImage(int quadrant, Pointer[] pixelPointers)
	{
		switch (quadrant)
		{
		case 0:
			biRadar.setRGB(sweepDataRes, 0, sweepDataRes, sweepDataRes, (pixelPointers[0].getIntArray(0,
					(sweepDataRes * sweepDataRes))), 0, sweepDataRes);
			break;
		case 1:
			biRadar.setRGB(sweepDataRes, sweepDataRes, sweepDataRes, sweepDataRes, (pixelPointers[1]
					.getIntArray(0, (sweepDataRes * sweepDataRes))), 0, sweepDataRes);
			break;
		case 2:
			biRadar.setRGB(0, sweepDataRes, sweepDataRes, sweepDataRes, (pixelPointers[2].getIntArray(0,
					(sweepDataRes * sweepDataRes))), 0, sweepDataRes);
			break;
		case 3:
			biRadar.setRGB(0, 0, sweepDataRes, sweepDataRes,
					(pixelPointers[3].getIntArray(0, (sweepDataRes * sweepDataRes))), 0, sweepDataRes);
			break;
		default:
			break;
		}
	}
}
