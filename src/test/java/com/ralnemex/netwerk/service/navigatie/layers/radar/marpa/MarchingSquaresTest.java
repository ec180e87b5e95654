package com.ralnemex.netwerk.service.navigatie.layers.radar.marpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class MarchingSquaresTest {

	@Test
	void perimeterOfBlobEnclosesItsPixels() {
		BufferedImage bi = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		// an L-shaped blob: 3x4 block with one pixel cut from its top-right corner
		for (int y = 3; y < 7; y++) {
			for (int x = 2; x < 5; x++) {
				if (!(x == 4 && y == 3)) {
					bi.setRGB(x, y, 0xFFFF0000);
				}
			}
		}
		GeneralPath gp = new MarchingSquares(bi).identifyPerimeter(2, 3);
		assertEquals(new Rectangle(2, 3, 3, 4), gp.getBounds());
		assertTrue(gp.contains(2.5, 3.5));
		assertTrue(gp.contains(4.5, 6.5));
		assertFalse(gp.contains(4.5, 3.5));
		// the corner the edge scan of MarpaUtils stops at (first empty pixel right of the blob)
		assertEquals(gp.getBounds(), new MarchingSquares(bi).identifyPerimeter(5, 5).getBounds());
	}

	@Test
	void startInsideBlobIsRejected() {
		BufferedImage bi = new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB);
		for (int y = 1; y < 5; y++) {
			for (int x = 1; x < 5; x++) {
				bi.setRGB(x, y, 0xFFFFFFFF);
			}
		}
		assertThrows(IllegalArgumentException.class, () -> new MarchingSquares(bi).identifyPerimeter(3, 3));
	}
}
