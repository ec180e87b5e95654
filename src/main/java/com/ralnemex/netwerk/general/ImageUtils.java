package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils
{


	/**
	 * This method returns a buffered image with the contents of an image
	 */
	public static BufferedImage createBufferedImage(Image image)
	{
		BufferedImage bufferedImage = getDefaultConfiguration().createCompatibleImage(image.getWidth(null), image.getHeight(null), getColorModel(image).getTransparency());
		// Draw the image on to the buffered image
		Graphics bGr = bufferedImage.getGraphics();
		bGr.drawImage(image, 0, 0, null);
		bGr.dispose();

		// Return the buffered image
		return bufferedImage;
	}


	public static GraphicsConfiguration getDefaultConfiguration()
	{
		GraphicsEnvironment localGE = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = localGE.getDefaultScreenDevice();
		return device.getDefaultConfiguration();

	}


	/**
	 * Copies a given BufferedImage a specified target image, possibly with a scale factor.
	 * The target image must be a supported type by the given BufferedImage.
	 */
	public static BufferedImage copy(BufferedImage sourceImage, BufferedImage targetImage, Object interpolation)
	{
		sourceImage.setAccelerationPriority(1.0f);
		targetImage.setAccelerationPriority(1.0f);

		Graphics2D g = targetImage.createGraphics();
		g = CommonDrawFunctions.setRenderingHints(g);

		// create a scale affine transform
		AffineTransform at = AffineTransform.getScaleInstance((double) targetImage.getWidth() / sourceImage.getWidth(), (double) targetImage.getHeight() / sourceImage.getHeight());
		// draw the image with the given affine transform
		g.drawRenderedImage(sourceImage, at);
		// dispose the graphics context
		g.dispose();
		return targetImage;
	}


	/**
	 * Copies a given BufferedImage to new image, possibly with a scale factor.
	 */
	public static BufferedImage copy(BufferedImage sourceImage, Object interpolation, GraphicsConfiguration gc)
	{

		BufferedImage targetImage = gc.createCompatibleImage(sourceImage.getWidth(), sourceImage.getHeight(), sourceImage.getColorModel().getTransparency());

		Graphics2D g = targetImage.createGraphics();
		g = CommonDrawFunctions.setRenderingHints(g);

		// create a scale affine transform
		AffineTransform at = AffineTransform.getScaleInstance((double) targetImage.getWidth() / sourceImage.getWidth(), (double) targetImage.getHeight() / sourceImage.getHeight());
		// draw the image with the given affine transform
		g.drawRenderedImage(sourceImage, at);
		// dispose the graphics context
		g.dispose();
		return targetImage;
	}


	public static Image getScaledInstance(BufferedImage source, double scaleFactor, GraphicsConfiguration gc)
	{
		if (scaleFactor >= 1.0)
		{
			return getScaledInstance2D(source, scaleFactor, RenderingHints.VALUE_INTERPOLATION_BICUBIC, gc);
		}
		else
		{
			return getScaledInstanceAWT(source, scaleFactor, Image.SCALE_AREA_AVERAGING);
		}
	}


	/**
	 * Create a new image with a scale factor
	 *
	 * @param source BufferedImage - source image
	 * @param scaleFactor double - a scale factor
	 * @param interpolation Object - interpolation attribute
	 *
	 * @return BufferedImage
	 */
	public static BufferedImage getScaledInstance2D(BufferedImage source,
		double scaleFactor,
		Object interpolation,
		GraphicsConfiguration gc)
	{
		if (gc == null)
			gc = getDefaultConfiguration();

		BufferedImage targetImage = gc.createCompatibleImage((int) (source.getWidth() * scaleFactor), (int) (source.getHeight() * scaleFactor), source.getColorModel().getTransparency());
		// make a copy
		return copy(source, targetImage, interpolation);
	}


	/**
	 * Create a new image with a scale factor
	 *
	 * @param source BufferedImage - source image
	 * @param scaleFactor double - a scale factor
	 * @param scalingMethod int - the scaling method to use (eg Image.SCALE_DEFAULT)
	 * @return Image
	 */
	public static Image getScaledInstanceAWT(BufferedImage source, double scaleFactor, int scalingMethod)
	{
		// We have to create a new size image with the new factor.
		return source.getScaledInstance((int) (source.getWidth() * scaleFactor), (int) (source.getHeight() * scaleFactor), scalingMethod);
	}


	/**
	 * Loads image to detect color format of image.
	 *
	 * @param image the image
	 *
	 * @return ColorModel - the detected color format of the image or <code>null</code>.
	 */
	public static ColorModel getColorModel(Image image)
	{

		try
		{
			PixelGrabber grabber = new PixelGrabber(image, 0, 0, 1, 1, false);

			if (!grabber.grabPixels())
				throw new RuntimeException("pixel grab fails");

			return grabber.getColorModel();
		}

		catch (InterruptedException e)
		{
			throw new RuntimeException("interrupted", e);
		}
	}


	/**
	 * Return a BufferedImage, copied from the supplied image, and using the supplied GraphicsConfiguration.
	 */
	public static BufferedImage toBufferedImage(Image image, GraphicsConfiguration gc)
	{
		if (image instanceof BufferedImage)
			return (BufferedImage) image;

		int width = image.getWidth(null);
		int height = image.getHeight(null);

		if (gc == null)
			gc = getDefaultConfiguration();

		int transparency = getColorModel(image).getTransparency();

		BufferedImage bi = gc.createCompatibleImage(width, height, transparency);
		Graphics2D g2d = bi.createGraphics();
		g2d.drawImage(image, 0, 0, null);
		g2d.dispose();

		return bi;
	}


	public static BufferedImage readImage(File file) throws IOException
	{
		return ImageIO.read(file);
	}

}
