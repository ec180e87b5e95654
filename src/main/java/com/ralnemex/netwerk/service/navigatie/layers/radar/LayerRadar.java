/*
 * Draws the current radar picture over the chart as a semi-transparent texture, rotated and
 * centred on the ship's screen position. On each draw call it fetches the latest image from the
 * RadarImageContainer singleton and copies it into a new TextureRenderer. It then derives
 * rotation, scale and offsets from the NMEA position and radar rotation and from the chart
 * projection. The scale comes from projecting a point at a known distance from the ship and
 * measuring the pixel distance between the two screen points. Whenever an image was present, the
 * renderer is disposed and the image flushed at the end of the draw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.j2d.TextureRenderer;
import com.sun.opengl.util.texture.Texture;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerRadar extends Layer implements PropertyChangeListener
{

	private static TextureRenderer renderer;
	private BufferedImage biRadar;
	
	protected static GLUT glut = new GLUT();

	public LayerRadar()
	{
		super.showOnBuitenscherm = true;
	}

	@Override
	public void init(GLU glu, GL gl)
	{
	}

	private static Texture texRadarImage = null;
	/**
	 * Multiplier on the radar range used to place the reference point; the measured pixel distance
	 * is divided by it again, so it changes how far away the point is measured, not the resulting
	 * scale.
	 */
	private double ACCURACY = 2.0;

	@Override
	public void draw(GLU glu, GL gl)
	{
		// Nothing is drawn unless the layer is visible and both the radar and the radar-overlay
		// settings are on.
		if (visible && NavigatieSettings.getInstance().isShowRadar() && NavigatieSettings.getInstance().isShowRadarOverlay())
		{
			biRadar = RadarImageContainer.getInstance().getRadarImage();
			if (biRadar != null)
			{
				// A new renderer sized to the image, with an alpha channel, is built on every
				// frame, so the texture always matches the current radar picture.
				renderer = new TextureRenderer(biRadar.getWidth(), biRadar.getHeight(), true);
				Graphics2D g2 = renderer.createGraphics();
				g2.drawImage(biRadar, null, 0, 0);
				g2.dispose();
				texRadarImage = renderer.getTexture();

				// These stay zero unless the NMEA data is valid, the radar rotation is not NaN and
				// both screen projections succeed; a zero offset later skips drawing the texture.
				float fScale = 0;
				int xOffset = 0, yOffset = 0, xTextureOffset = 0, yTextureOffset = 0;
				double drawHeading = 0;
				if (DataFactory.getInstance().getNMEA().isDataValid())
				{
					drawHeading = DataFactory.getInstance().getNMEA().getRadarRotation();
					if (Double.isNaN(drawHeading))
					{
						drawHeading = 0;
					}
					else
					{
						// correctie voor het heading van het
						// schip en het display.
						drawHeading -= (projection.getRotation() + 360);

						// correctie voor Headups display:
						drawHeading += RadarSettings.getInstance().getHeadLineAdjustment();

						// Example: radar rotation 45, chart rotation 10 and head-line adjustment 0
						// give 45 - 370 = -325, which stays -325 after % because Java keeps the
						// sign; as a rotation this equals 35 degrees.
						drawHeading %= 360;

						NMEALocation shipPosition1 = new NMEALocation(NMEALocation.DECIMAL,
								DataFactory.getInstance().getNMEA().getLat(), DataFactory.getInstance().getNMEA()
										.getLon());
						Point shipOnscreen = projection.translateCoord(shipPosition1.getLatDM(), shipPosition1
								.getLonDM());
						if (shipOnscreen != null)
						{
							NMEALocation shipPosition2;

							if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD)
							{
								// For Simrad the reference distance is ACCURACY times the range in
								// km for the active AB setting; other radars convert the
								// nautical-mile range from RadarSettings to km.
								shipPosition2 = NMEAFunctions.calculateDestination(shipPosition1, projection.getRotation(), ACCURACY
										* SimradRadarSettings.getInstance().GetRadarRangeKm(
												SimradRadarSettings.getInstance().getAB()));
							}
							else
							{
								shipPosition2 = NMEAFunctions.calculateDestination(shipPosition1, projection.getRotation(), ACCURACY
										* NMEAFunctions.NM2KM(RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange())));
							}

							Point shipPosition2OnScreen = projection.translateCoord(shipPosition2.getLatDM(), shipPosition2
									.getLonDM());
							if (shipPosition2OnScreen != null)
							{
								// on-screen distance in pixels covering ACCURACY times the radar range
								double diff = Math.sqrt(Math.pow(shipOnscreen.x - shipPosition2OnScreen.x, 2)
										+ Math.pow(shipOnscreen.y - shipPosition2OnScreen.y, 2));

								if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD)
								{
									// Simrad radar: apply range factor and image scale
									double Factor = SimradRadarSettings.getInstance().GetRealRadarRangeFactor(
											SimradRadarSettings.getInstance().getAB());
									// Maps half the image width to the radar range: diff 400 px,
									// ACCURACY 2 and width 1024 give 400 / 2 / 512 ≈ 0.39, which
									// is then multiplied by the range factor and by the image
									// scale percentage.
									fScale = (float) (Factor * (diff / ACCURACY / (0.5 * biRadar.getWidth())));
								
									fScale*=(0.01f * SimradRadarSettings.getInstance().getImageScale());
								}
								else
								{
									fScale = 	(float) ( diff / ACCURACY / (biRadar.getWidth() / 2.0));
								}
								// Negative half of the scaled image size, so the texture is
								// centred on the translated origin, which is the ship.
								xTextureOffset = -1 * (int) (biRadar.getWidth() * fScale / 2.0);
								yTextureOffset = -1 * (int) (biRadar.getHeight() * fScale / 2.0);

								xOffset = shipOnscreen.x;
								yOffset = shipOnscreen.y;

								if (NavigatieSettings.getInstance().getRadarType() == NavigatieSettings.RADAR_SIMRAD)
								{
									try
									{
										// teken afstandlijntje
										gl.glLineWidth(2f);
										JoglUtils.setOpenGLColor(gl, new float[] { 0.15f, 0.55f, 0.85f, 0.8f });
										// Radius diff / ACCURACY is the radar range in pixels, so
										// the circle marks the range around the ship.
										JoglUtils.drawCircleLines(gl, (int) (diff / ACCURACY), shipOnscreen.x, shipOnscreen.y);
									}
									catch (Exception ex)
									{
										ex.printStackTrace();
									}
								}
							}
						}
					}
				}

				// Draw the Texture
				if (xOffset != 0 && yOffset != 0)
				{
					// The alpha setting is a percentage: 75 becomes 0.75.
					float alpha = (float) ((double) RadarSettings.getInstance().getAlpha() / 100);
					gl.glColor4f(1, 1, 1, alpha);

					// Translating before rotating makes the image turn about the ship position;
					// glLoadIdentity afterwards resets the current matrix.
					gl.glTranslated(xOffset, yOffset, 0);
					gl.glRotated(drawHeading, 0, 0, 1);

					gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

					if (texRadarImage != null)
					{
						JoglUtils.drawTexture(gl, texRadarImage, xTextureOffset, yTextureOffset, fScale);
						// The texture is released right after drawing, since a new one is created
						// every frame.
						texRadarImage.dispose();
					}
					gl.glLoadIdentity();
				}
				// free memory!
				renderer.dispose();
				biRadar.flush();
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent e, Point pos)
	{
	}

	@Override
	public boolean mouseClicked(MouseEvent e, Point pos)
	{
		return false;
	}

	public void forceRepaint()
	{
		firePropertyChange("REPAINT", -1, 1);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// A REPAINT event received from elsewhere is fired again by this layer to its own
		// listeners.
		if (evt.getPropertyName().equals("REPAINT"))
		{
			forceRepaint();
		}
	}
}
