/*
 * A function tile that launches an external program, configured as a command string and an
 * optional working directory, when the mouse button is released on it or its web action is called.
 * Drawing uses the single-frame press flash: a latched press is drawn once, then cleared with
 * another repaint queued. The command, working directory, icon names and skin-colour flags are
 * stored in and restored from the tile's XML block, with command and working directory wrapped in
 * CDATA so characters such as & or < need no escaping.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RunApplication extends KlokDataTypeFunctionKlok {

    /**
     * Program and arguments separated by ';', empty until set through setCommand or fromXML.
     */
    private String command = "";
    /**
     * While empty no directory is set on the ProcessBuilder, so the child process starts in the
     * current directory of this JVM.
     */
    private String workingdir = "";
    public RunApplication() {

        iUpdateSpeed = 100;
        initDefaultIcons();
    }



    private void initDefaultIcons()
    {
        // Empty icon names make visit draw the title text until icons are configured.
        sIconDown = "";
        sIconUp = "";


    }


    @Override
    public void visit(int drawMode) {
        // Does nothing when the tile is unchanged or has no area yet.
        if ((!bChanged)||(getWidth()<1)||(getHeight()<1)) return;
        bChanged = false;
        if (bMouseButtonPressed) bButtonPressed = true;

        int w = getWidth();
        int h = getHeight();

        g2d = getGraphics2D(drawMode);

        // The background is always drawn here, with the pressed look taken from the draw mode; a
        // mode other than these three draws no background.
        if (drawMode == DRAWMODE_NORMAL)
            skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed,bUseCustomColor1 ? customColor1 : null,w,h,true);

        else

        if (drawMode == DRAWMODE_BUTTON_UP)
            skinDrawFunctions.drawFunctieKlokBackground(g2d, false,bUseCustomColor1 ? customColor1 : null,w,h,true);
        else
        if (drawMode == DRAWMODE_BUTTON_DOWN)
            skinDrawFunctions.drawFunctieKlokBackground(g2d, true,bUseCustomColor1 ? customColor1 : null,w,h,true);



        // Down icon for a pressed state, up icon for a released state, and the title whenever the
        // matching icon name is empty.
        if (!sIconDown.isEmpty()&&((drawMode==DRAWMODE_BUTTON_DOWN)||((drawMode==DRAWMODE_NORMAL)&&bButtonPressed))) {
            g2d.drawImage(KlokkenBuffer.getInstance().getFunctieKlokIcon(sIconDown, w, h, true, false), null, 0, 0);
        } else
        if (!sIconUp.isEmpty()&&((drawMode==DRAWMODE_BUTTON_UP)||((drawMode==DRAWMODE_NORMAL)&&!bButtonPressed)))
        {
            g2d.drawImage(KlokkenBuffer.getInstance().getFunctieKlokIcon(sIconUp, w, h, false, false), null, 0, 0);
        } else
        {
            skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(),null);
        }




        if ((!bLocked)&&(drawMode == DRAWMODE_NORMAL)) {
            drawResizeAndOptionLines(g2d);
        }


        g2d.dispose();

        // After the pressed look has been drawn once, the flag is reset and bChanged queues the
        // released repaint.
        if (bButtonPressed) {
            bButtonPressed = false;
            bChanged = true;
        }
    }



    /**
     * genereer een xml map met klok specifieke data
     */
    public String toXml()
    {
        String xml = "";
        xml += "<klok>\r\n";
        xml += addCommonToXMLLines();

        xml += "<iconDown>"+sIconDown+"</iconDown>\r\n";
        xml += "<iconUp>"+sIconUp+"</iconUp>\r\n";
        xml += "<useSkinColorsIconDown>"+Boolean.toString(bUseSkinColorsIconDown)+"</useSkinColorsIconDown>\r\n";
        xml += "<useSkinColorsIconUp>"+Boolean.toString(bUseSkinColorsIconUp)+"</useSkinColorsIconUp>\r\n";
        xml += "<iconDown>"+sIconDown+"</iconDown>\r\n";
        // CDATA keeps the command text literal, including its ';' separators.
        xml += "<command><![CDATA[" + command + "]]></command>\r\n";
        xml += "<workingdir><![CDATA[" + workingdir + "]]></workingdir>\r\n";
        xml +="</klok>\r\n";
        return xml;
    }

    /**
     * laad klok specifieke data uit xml bestand
     */
    public void fromXML(Node node)
    {
        try {


            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                {
                    if (!checkCommonFromXMLLines(n)) {
                        if (n.getNodeName().equalsIgnoreCase("iconDown")) {
                            sIconDown = Utils.getValue(n);
                        } else
                        if (n.getNodeName().equalsIgnoreCase("iconUp")) {
                            sIconUp = Utils.getValue(n);
                        } else
                            if (n.getNodeName().equalsIgnoreCase("useSkinColorsIconDown")) {
                                bUseSkinColorsIconDown = Boolean.valueOf(Utils.getValue(n));
                            } else
                        if (n.getNodeName().equalsIgnoreCase("useSkinColorsIconUp")) {
                            bUseSkinColorsIconUp = Boolean.valueOf(Utils.getValue(n));
                        } else
                        if (n.getNodeName().equalsIgnoreCase("command")) {
                            // getTextContent returns the CDATA text as written, so the command
                            // comes back exactly as toXml stored it.
                            command = n.getTextContent();
                        }
                        else
                        if (n.getNodeName().equalsIgnoreCase("workingdir")) {
                            workingdir = n.getTextContent();
                        }
                        

                    }
                }

            }

            // Runs only when every child was read; any exception skips it and is only printed.
            postInit();
        }
        catch (Exception ex) {
            System.err.println("Foutmelding: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    
    public String getType()
    {
        return "functierunapplicationtype";
    }

    public void DoActionsAndCollectData()
    {
    }

    public String CollectWebserverData()
    {
        return "<div id=\"state\">"+(bButtonPressed)+"</div>";
    }

    @Override
    protected void doMousePressedActions() {
        
    }

    @Override
    protected void doMouseReleasedActions() {
        // Launching happens on release, and a press on its own does nothing.
        executeCommand();
    }

    public String DoWebserverAction(String actionName,String actionValue)
    {
        // Arguments are ignored, and each web action starts a new process.
        executeCommand();

        DoUpdateForActions();
        return "";
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    public String getCommand()
    {
        return this.command;
    }

    public void setWorkingDir(String workingdir)
    {
        this.workingdir = workingdir;
    }

    public String getWorkingDir()
    {
        return this.workingdir;
    }

    // command bevat het programma en de argumenten, gescheiden door ';'
    private void executeCommand()
    {
        try {
            // Splits into program and arguments with no quoting: "java;-version" becomes ["java",
            // "-version"], so no single argument can contain ';'.
            String[] saCommand = command.split(";");
            ProcessBuilder pb = new ProcessBuilder(saCommand);
            // Only a non-empty workingdir is applied; a directory that does not exist makes start
            // throw an IOException.
            if (!workingdir.isEmpty()) pb.directory(new File(workingdir));
            // The started process is neither stored nor waited for.
            pb.start();
            System.err.println("starting: "+saCommand[0]);
        } catch (IOException ex) {System.err.println("ioexception");
            ex.printStackTrace();
        } catch (Exception ex) {
          System.err.println("error running application");  
          ex.printStackTrace();
        }
    }

 
}
