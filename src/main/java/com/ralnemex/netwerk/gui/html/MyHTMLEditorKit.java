package com.ralnemex.netwerk.gui.html;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The editor kit of the program's html panes (info pages, point info, background info).
 * An img whose src begins with "text:" shows the text after "text:", with its alt as the tooltip.
 */
public class MyHTMLEditorKit extends HTMLEditorKit {

    private final ViewFactory factory = new HTMLFactory() {
        public View create(Element elem) {
            Object src = elem.getAttributes().getAttribute(HTML.Attribute.SRC);
            if (elem.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG
                    && src != null && src.toString().startsWith("text:")) {
                return new ComponentView(elem) {
                    protected Component createComponent() {
                        JLabel label = new JLabel(src.toString().substring("text:".length()));
                        StyleSheet sheet = ((HTMLDocument) getDocument()).getStyleSheet();
                        label.setFont(sheet.getFont(sheet.getViewAttributes(this)));
                        label.setToolTipText((String) getElement().getAttributes().getAttribute(HTML.Attribute.ALT));
                        return label;
                    }
                };
            }
            return super.create(elem);
        }
    };

    public ViewFactory getViewFactory() {
        return factory;
    }
}
