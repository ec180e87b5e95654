package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SkinDrawFunctionsTest {

	@Test
	void skinDrawsDigitalBackgroundOfGivenSize() {
		SkinDrawFunctionsAbstract sdf = new SkinDrawFunctionsYachtcontrol();
		BufferedImage bi = sdf.drawDigitalBackground(240, 160, 1.0, 1.0, SkinDrawFunctionsAbstract.OFFSET_TOP_AND_BOTTOM);
		assertEquals(240, bi.getWidth());
		assertEquals(160, bi.getHeight());
		int drawn = drawnPixels(bi);
		// the frame and the display box cover the image, not a few stray pixels
		assertTrue(drawn > bi.getWidth() * bi.getHeight() / 2, "drawn pixels: " + drawn);
	}

	@Test
	void generatorButtonHasItsFaceUnderTheText() {
		for (SkinDrawFunctionsAbstract sdf : new SkinDrawFunctionsAbstract[] {new SkinDrawFunctionsEMS(), new SkinDrawFunctionsOriginal()}) {
			int drawn = drawnPixels(sdf.drawGeneratorButton(1, 0, 120, 60, new TextDrawManager(), "Dialog"));
			int face = drawnPixels(sdf.drawDrukSchakelaar(false, null, 120, 60, "Dialog", false, false));
			// the push-button face under the START text, not the text alone
			assertTrue(drawn >= face, sdf.getClass().getSimpleName() + " drawn pixels: " + drawn + " of the face's " + face);
		}
	}

	@Test
	void sliderArcTurnsFromFirstToSecondSliderColour() {
		SkinDrawFunctionsAbstract sdf = new SkinDrawFunctionsLinssen();
		sdf.skinColors.colorSliderFront1 = Color.RED;
		sdf.skinColors.colorSliderFront2 = Color.BLUE;
		BufferedImage bi = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		// full scale on a dial from 150 to 30 degrees: the arc sweeps clockwise from lower left to lower right
		sdf.drawNeedleAnaloog(g2d, new Rectangle(0, 0, 200, 200), 100, 0, 100, 150, 30, false, false);
		g2d.dispose();
		// the arc has radius 0.84 * 200 / 2 = 84 around the centre; angles clockwise from 3 o'clock
		Color nearStart = arcPixel(bi, 160);
		Color atTop = arcPixel(bi, 270);
		Color nearEnd = arcPixel(bi, 15);
		assertTrue(nearStart.getRed() > 200 && nearStart.getBlue() < 55, "near start: " + nearStart);
		assertTrue(atTop.getRed() > nearEnd.getRed() && atTop.getBlue() < nearEnd.getBlue(), atTop + " then " + nearEnd);
		assertTrue(nearEnd.getBlue() > nearEnd.getRed(), "near end: " + nearEnd);
		// no arc below the centre, where the dial is open
		assertEquals(0, bi.getRGB(100, 184) >>> 24);
	}

	private static int drawnPixels(BufferedImage bi) {
		int drawn = 0;
		for (int y = 0; y < bi.getHeight(); y++)
			for (int x = 0; x < bi.getWidth(); x++)
				if ((bi.getRGB(x, y) >>> 24) != 0)
					drawn++;
		return drawn;
	}

	private static Color arcPixel(BufferedImage bi, double degrees) {
		double rad = Math.toRadians(degrees);
		int argb = bi.getRGB((int) Math.round(100 + 84 * Math.cos(rad)), (int) Math.round(100 + 84 * Math.sin(rad)));
		assertTrue((argb >>> 24) > 0, "arc not drawn at " + degrees);
		return new Color(argb, true);
	}
}
