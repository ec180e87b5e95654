/*
 * Configuration panel that adds no components and does nothing on focus loss.
 */
package com.ralnemex.netwerk.gui.config;

import javax.swing.JPanel;

public class PnlServiceConfiguration extends JPanel implements IConfig
{
	@Override
	public void lostFocus()
	{

	}

	protected void jbInit() throws Exception
	{

	}

}
