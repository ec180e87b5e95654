package com.ralnemex.netwerk.gui.html;

import javax.swing.text.html.HTMLEditorKit;

/**
 * The editor kit of the program's html panes (info pages, point info, background info).
 */
public class MyHTMLEditorKit extends HTMLEditorKit {
}
