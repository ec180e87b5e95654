/*
 * Modal message dialog body: the text goes into a read-only, non-focusable text pane in the center
 * of the inherited pnlContent. HTML text is rendered with the HTML kit. Plain text uses a styled
 * kit whose section view centers the lines vertically. Text with a preferred height above 180
 * pixels is moved into a borderless scroll pane.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.GuiSettings;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class DlgOptionPaneMessage extends DlgOptionPane{
    private JScrollPane sp = new JScrollPane();
    private JTextPane text = new JTextPane();
    
    public DlgOptionPaneMessage(Frame parent, String message, String title,int buttons){
        super(parent,title,buttons);
        makeDialog(message);
    }
     public DlgOptionPaneMessage(JFrame parent, String message, String title,int buttons){
        super(parent,title,buttons);
        makeDialog(message);
    }
     public DlgOptionPaneMessage(JDialog parent, String message, String title,int buttons){
        super(parent,title,buttons);
        makeDialog(message);
    }
     
  
    private void makeDialog(String message){
        text.setFont(GuiSettings.textFontMainBold);
        pnlContent.add(text, BorderLayout.CENTER);
        text.setOpaque(false);
        text.setEditable(false);
        text.setFocusable(false);
        // The selection is reset to offset 0 so no text appears selected.
        text.setText(message);
        text.setSelectionStart(0);
        text.setSelectionEnd(0);
        try{
            // The check ignores case, so "<HTML>..." also counts; a null message throws here, and
            // the catch only prints it.
            if(message.toLowerCase().startsWith("<html")){ //NON-NLS
                EditorKit kit = text.getEditorKitForContentType("text/html"); //NON-NLS
                // Changing the editor kit installs a fresh document, so the text is set again
                // afterwards.
                text.setEditorKit(kit);
                text.setText(message);
            }else{
            text.setEditorKit(new MyEditorKit());
            SimpleAttributeSet sa = new SimpleAttributeSet();
            StyleConstants.setAlignment(sa, StyleConstants.ALIGN_LEFT);
            StyledDocument doc = (StyledDocument) text.getDocument();
            doc.insertString(0, message, sa);
            // The new kit left the document empty, so insertString supplies the whole text, and
            // left alignment is then applied to its paragraphs.
            doc.setParagraphAttributes(0, doc.getLength()-1, sa, false);
            }
            resizeToTextPane();
        
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    // Puts the text in a scroll pane when it is too high for the dialog
    private void resizeToTextPane() {
        // Worked example: a preferred height of 200 gives 200 + 140 = 340, which is above 320, so
        // the text moves into the scroll pane; a height of 180 or less keeps it in place.
        int maxHeight = 320;
        int yPadding = 140;
        int height = text.getPreferredSize().height + yPadding;
        if(height > maxHeight) {
            height = maxHeight;
            // Removes everything in pnlContent; subclasses add their own parts only after this
            // constructor returns, so those parts are kept.
            pnlContent.removeAll();
            pnlContent.add(sp, BorderLayout.CENTER);
            sp.getViewport().add(text);
            sp.setBorder(null);
            sp.getViewport().setBorder(null);
            
        }
    
    }
    class MyEditorKit extends StyledEditorKit {

        @Override
	public ViewFactory getViewFactory() {

	    // A new factory is created on each call; it holds no state.
	    return new StyledViewFactory();
	}
     }
    class StyledViewFactory implements ViewFactory {

	@Override
	public View create(Element element) {

	    String kind = element.getName();
	    if (kind != null) {
		
		    if (kind.equals(AbstractDocument.ContentElementName)) {
		    return new LabelView(element);
		    } else if (kind.equals(AbstractDocument.ParagraphElementName)) {
		    return new ParagraphView(element);
		    } else if (kind.equals(AbstractDocument.SectionElementName)) {
		    // Sections use CenteredBoxView on the Y axis, which is where the whole text block is
		    // centered vertically.
		    return new CenteredBoxView(element, View.Y_AXIS);
		    } else if (kind.equals(StyleConstants.ComponentElementName)) {
		    return new ComponentView(element);
		    } else if (kind.equals(StyleConstants.IconElementName)) {
		    return new IconView(element);
		    }
	    
	    }
        // Unknown or unnamed elements get no view.
        return null; 
	}
    }
    
    // Centers the text block vertically
    class CenteredBoxView extends BoxView {

    public CenteredBoxView(Element elem, int axis) {
        super(elem, axis);
    }

    @Override
    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        super.layoutMajorAxis(targetSpan, axis, offsets, spans);
        int textBlockHeight = 0;
        int offset = 0;
        for (int i = 0; i < spans.length; i++) {
            textBlockHeight = textBlockHeight + spans[i];
        }

        // Half the unused height is added to every child offset: a target of 200 and child spans
        // of 30 + 30 give (200 - 60) / 2 = 70. Content taller than the target gives a negative
        // shift.
        int span = (targetSpan - textBlockHeight) / 2;

        for (int i = 0; i < offsets.length; i++) {
            offsets[i] += span;
        }
    }
}
    
}
