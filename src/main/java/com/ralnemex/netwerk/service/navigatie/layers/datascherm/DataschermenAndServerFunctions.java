/*
 * Loads and saves display-screen profiles, which are XML files in the folder named by
 * DataServerProfileManager, and fills Swing combo boxes from them. loadProfileItems lists the
 * tablet profiles, and getSelectedProfile turns the chosen entry back into a file name.
 * readProfileXML parses that file: it selects the matching resolution, rebuilds the switch list in
 * SchakelaarManager and sets the instance numbers of EnergieManager 1 and 2. writeProfileXML does
 * the reverse, building the XML text from the chosen resolution, the active skin and those same
 * managers. The instance keeps the profile type and the last resolution read or written, and
 * writeProfileXML falls back to that resolution when it has no table entry to use.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.data.dataserver.EnergieManager;
import com.ralnemex.netwerk.data.dataserver.SchakelaarManager;
import com.ralnemex.netwerk.data.dataserver.SchakelaarObject;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.settings.ResolutionObject;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsPanelDataServer_tablet;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataschermenAndServerFunctions {
    
    /**
     * Profile kinds; name holds the lower-case text that is matched, ignoring case, against the
     * type attribute of a profile.
     */
    public static enum DataschermType {

        TYPE_DATASCHERM("datascherm"),
        TYPE_TABLET("tablet");
        public String name;

        DataschermType(String s) {
            name = s;
        }

        /**
         * Any index outside 0..1, such as -1 from a combo with no selection, gives TYPE_TABLET
         * instead of throwing.
         */
        public static DataschermType getDataschermTypeByIndex(int index) {
            if (index < 0 || index >= values().length) {
                return DataschermType.TYPE_TABLET;

            }
            return values()[index];
        }

        /**
         * "Tablet" and "TABLET" both give TYPE_TABLET because the compare ignores case; unknown
         * text, and also null (equalsIgnoreCase returns false for it), fall through to TYPE_TABLET
         * as well.
         */
        public static DataschermType getDataschermTypeByName(String s) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].name.equalsIgnoreCase(s)) {
                    return values()[i];
                }
            }

            return DataschermType.TYPE_TABLET;
        }
    }

    /**
     * When loadResolutions is given this array, combo item i is entry i, and findResolution and
     * writeProfileXML rely on that index mapping. Several entries share one size (four use
     * 1280x800), so an entry is only identified by its name together with its width and height.
     */
    public static final ResolutionObject resolutions_tablet[] = {
        new ResolutionObject(800, 480, "YC 5\" ARM"),
        new ResolutionObject(1024, 600, "YC 7\" ARM"),
        new ResolutionObject(1024, 768, "YC 9.7\" ARM"),
        new ResolutionObject(1280, 800, "YC 10.1\" ARM"),
        new ResolutionObject(1280, 800, "YC 12.1\" Wide"),
        new ResolutionObject(1280, 800, "YC 15.4\" Wide"),
        new ResolutionObject(1366, 768, "YC 18.5\" Wide"),
        new ResolutionObject(1280, 1024, "YC 19\" Monitor"),
        new ResolutionObject(376, 648, "iPhone 6/7"),
        new ResolutionObject(640, 960, "iPhone 4/5"),
        new ResolutionObject(320, 480, "iPhone 2/3"),
        new ResolutionObject(1024, 768, "iPad / iPad 2"),
        new ResolutionObject(1024, 600, "Samsung Galaxy Tab"),
        new ResolutionObject(1280, 800, "Samsung Galaxy Tab 10.1"),
        new ResolutionObject(1280, 720, "720p"),
        new ResolutionObject(1920, 1080, "1080p"),
        new ResolutionObject(2560, 1440, "1440p"),
        new ResolutionObject(3840, 2160, "2160p"),
        new ResolutionObject(800, 430, "Garmin TD 50"),
        new ResolutionObject(1920, 936, "Garmin 8612"),
        new ResolutionObject(1920, 984, "Garmin 8615"),
        new ResolutionObject(1920, 1008, "Garmin 8616"),
        new ResolutionObject(1920, 1128, "Garmin 8617"),
        new ResolutionObject(3840, 1920, "Garmin 9022"),
        new ResolutionObject(3840, 1976, "Garmin 9219"),
        new ResolutionObject(1280, 720, "Volvo B12xsv"),
        new ResolutionObject(1664, 1032, "Simrad"),
        new ResolutionObject(480, 800, "YC 5\" ARM portrait"),
        new ResolutionObject(600, 1024, "YC 7\" ARM portrait"),
        new ResolutionObject(768, 1024, "YC 9.7\" ARM portrait"),
        new ResolutionObject(800, 1280, "YC 10.1\" ARM portrait")};

    /**
     * True only while loadProfileItems clears and refills the profile combo, which fires selection
     * events along the way.
     */
    public boolean disableEvents = false;

    /**
     * Replaced by the type attribute of every profile that readProfileXML parses; it decides
     * whether writeProfileXML and findResolution use resolutions_tablet.
     */
    private DataschermType type = DataschermType.TYPE_TABLET;
    
    /**
     * Last resolution read from a profile or written by writeProfileXML; when no table entry
     * applies, writeProfileXML writes these three values unchanged.
     */
    public String currentSelectedName = "";
    
    public int currentSelectedWidth = 0;
    
    public int currentSelectedHeight = 0;
    
    public DataschermenAndServerFunctions(DataschermType type) {
        this.type = type;
    }

    /**
     * Replaces all items with "name (WxH)" labels in array order, e.g. "720p (1280x720)", so that
     * a selected index maps straight back to the array.
     */
    public void loadResolutions(JComboBox jcbResolutions, ResolutionObject resolutions[]) {
        jcbResolutions.removeAllItems();
        for (ResolutionObject resolutionObject : resolutions) {
            jcbResolutions.addItem(resolutionObject.name + " (" + resolutionObject.width + "x" + resolutionObject.height + ")");
        }
    }

    /**
     * Lists the files in the profile folder that end in ".xml", are not "_default.xml" and whose
     * type parses as tablet, and adds each one without its extension. If the folder cannot be read
     * or is empty, the method returns before clearing the combo, so the old items stay. Each file
     * path is the folder and the name joined with the platform's separator.
     */
    public void loadProfileItems(JComboBox jcbSelectProfileItem) {

       File f=new File(DataServerProfileManager.dataServerProfileFolder);
        String[] fileNames = f.list();
       
        if (fileNames == null || fileNames.length == 0) {
            return;
        }
        disableEvents = true;
        jcbSelectProfileItem.removeAllItems();
        for (String profileName : fileNames) {
            // e.g. "boot.xml" with a tablet type becomes the item "boot"; "_DEFAULT.XML" is
            // skipped because that compare ignores case, but endsWith is case-sensitive, so
            // "boot.XML" is never listed.
            if ((!profileName.equalsIgnoreCase("_default.xml")) && (profileName.endsWith(".xml") && DataschermenAndServerFunctions.typeMatches(f + File.separator + profileName, DataschermenAndServerFunctions.DataschermType.TYPE_TABLET))) {
                jcbSelectProfileItem.addItem(profileName.substring(0,profileName.length()-4));
            }
        }
        disableEvents = false;
    }

    public String getSelectedProfile(JComboBox jcbSelectProfileItem) {
        return getSelectedProfile(jcbSelectProfileItem, true);
    }

    /**
     * With no selection getSelectedItem returns null, the toString call throws, and the catch
     * turns that into the empty string; otherwise the extension form gives the file name relative
     * to the profile folder.
     */
    public String getSelectedProfile(JComboBox jcbSelectProfileItem, boolean withExtension) {
        try {
            if (withExtension) {
                return jcbSelectProfileItem.getSelectedItem().toString()+ ".xml";
            }
            else {
                return jcbSelectProfileItem.getSelectedItem().toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses the file with DOCTYPE declarations refused and maps the first attribute of the first
     * profile element through getDataschermTypeByName. Because unknown type text maps to
     * TYPE_TABLET, an unrecognised type still matches TYPE_TABLET. A missing file, a parse error,
     * or a missing profile element or attribute all end in the catch and give false.
     */
    public static boolean typeMatches(String fileName, DataschermType dt) {
        Document xmlDoc = null;
        try {
            DocumentBuilderFactory dbFact = DocumentBuilderFactory.newInstance();
            dbFact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder dBuilder = dbFact.newDocumentBuilder();
            xmlDoc = dBuilder.parse(new File(fileName));
            if (xmlDoc != null) {
                // The type is read by position as attribute item(0), not by name; writeProfileXML
                // writes type as the only attribute of profile.
                String typeName = xmlDoc.getElementsByTagName("profile").item(0).getAttributes().item(0).getNodeValue();
                return DataschermenAndServerFunctions.DataschermType.getDataschermTypeByName(typeName) == dt;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Reads the profile selected in jcbProfileItems, using its text plus ".xml" as the file name.
     */
    public void readProfileXML(JComboBox jcbProfileItems,  JComboBox jcbResolutions, JPanel panel) {
        String selectedProfile = getSelectedProfile(jcbProfileItems);
        readProfileXML(selectedProfile, jcbProfileItems, jcbResolutions, panel);
    }

    /**
     * Applies a profile: it sets type, the current resolution fields and the resolution combo
     * selection, then replaces the switch list and sets both energy instances. selectedProfile is
     * appended directly to the folder path, so it is a bare file name such as "boot.xml". Parse
     * errors and a bad width or height are caught at the end and printed, and everything after the
     * failing step is skipped.
     */
    public void readProfileXML(String selectedProfile, JComboBox jcbProfileItems, JComboBox jcbResolutions, JPanel panel) {
        File profileFile = null;
        try {
            profileFile = new File(DataServerProfileManager.dataServerProfileFolder + selectedProfile);

            // If the file has gone since the list was built, only the profile combo is refilled,
            // which drops the stale entry, and nothing else changes.
            if (!profileFile.exists()){
                loadProfileItems(jcbProfileItems);
                return;
            }
        } catch (Exception e) {
             System.err.println("Unable to retrieve selected profile.");
        }

        Document xmlDoc = null;
        Node node = null;
       
        // An empty name makes profileFile the folder itself, which exists and so passes the check
        // above; this return keeps the folder from being handed to the parser.
        if (selectedProfile.length() == 0)
            return;

        try {
            DocumentBuilderFactory dbFact = DocumentBuilderFactory.newInstance();
            dbFact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder dBuilder = dbFact.newDocumentBuilder();
            xmlDoc = dBuilder.parse(profileFile);
            String name = "";
            int width = 0;
            int height = 0;

            if (xmlDoc != null) {
                
                Node profileNode = xmlDoc.getElementsByTagName("profile").item(0);
                // An unknown or missing type text becomes TYPE_TABLET through the name lookup.
                type = DataschermenAndServerFunctions.DataschermType.getDataschermTypeByName(profileNode.getAttributes().item(0).getNodeValue());
                NodeList childNodes = profileNode.getChildNodes();
                // Checks every grandchild of profile, so name, width and height are found one
                // level below any child, such as inside resolution; a later match overwrites an
                // earlier one. Each current field is set as soon as its value is read. A
                // non-numeric width or height throws to the outer catch, so the switch and energy
                // sections are then not read.
                for (int index = 0; index < childNodes.getLength(); index++) {
                    node = childNodes.item(index);
                    NodeList node2 = node.getChildNodes();
                    for (int k = 0; k < node2.getLength(); k++) {
                        Node resolutionNode = node2.item(k);

                        if (resolutionNode.getNodeName().equalsIgnoreCase("name")) {
                            name = Utils.getValue(resolutionNode);
                            this.currentSelectedName=name;
                        } else if (resolutionNode.getNodeName().equalsIgnoreCase("width")) {
                            width = Integer.parseInt(Utils.getValue(resolutionNode));
                            this.currentSelectedWidth=width;
                        } else if (resolutionNode.getNodeName().equalsIgnoreCase("height")) {
                            height = Integer.parseInt(Utils.getValue(resolutionNode));
                            this.currentSelectedHeight=height;
                        }
                    }

                }
                
                // findResolution returns 0 when no entry matches all three values, so an unknown
                // size selects the first combo item.
                jcbResolutions.setSelectedIndex(findResolution(name, width, height));
                
                
                // START LEZEN SCHAKELAARS UIT XML MET AANMAKEN OBJECTEN IN SCHAKELAARMANAGER
                
                SchakelaarManager.getInstance().vSchakelaars.clear();
                
                // The switch list has already been emptied, so a profile without a schakelen
                // element leaves it empty rather than keeping the previous switches; in that case
                // item(0) is null and getChildNodes throws into the catch below.
                try {

                    Node schakelaarsNode = xmlDoc.getElementsByTagName("schakelen").item(0);

                    NodeList nodeListSchakelaars = schakelaarsNode.getChildNodes();

                    for (int i =0;i<nodeListSchakelaars.getLength();i++){

                        Node schakelaarNode = nodeListSchakelaars.item(i);

                        try {
                            // Whitespace text nodes and other elements are skipped by the name
                            // check. All six attributes are required: a missing one makes
                            // getNamedItem return null, and a non-number fails parseInt. Either
                            // way only that entry is dropped, with a stack trace, and the rest
                            // still load.
                            if (schakelaarNode.getNodeName().equalsIgnoreCase("schakelaar")){ // tag schakelaar gevonden

                                int system = Integer.parseInt(schakelaarNode.getAttributes().getNamedItem("system").getNodeValue());
                                int device = Integer.parseInt(schakelaarNode.getAttributes().getNamedItem("device").getNodeValue());
                                int instance = Integer.parseInt(schakelaarNode.getAttributes().getNamedItem("instance").getNodeValue());
                                int idur = Integer.parseInt(schakelaarNode.getAttributes().getNamedItem("id").getNodeValue());
                                String schakelaarType = schakelaarNode.getAttributes().getNamedItem("type").getNodeValue();
                                String schakelaarName = schakelaarNode.getAttributes().getNamedItem("name").getNodeValue();

                                SchakelaarObject schakelaarObject = new SchakelaarObject(system,device,instance,idur,schakelaarType,schakelaarName); 

                                SchakelaarManager.getInstance().vSchakelaars.add(schakelaarObject);
                            }
                        }
                        catch (Exception e) {
                             System.err.println("exception in schakelen");
                             e.printStackTrace();
                        }                    
                    }

                } catch (Exception e) {
                     System.err.println("Schakelen tag is niet gevonden.");
                }   
                
                // EINDE LEZEN SCHAKELAARS UIT XML MET AANMAKEN OBJECTEN IN SCHAKELAARMANAGER
                
                // START LEZEN ENERGIE UIT XML MET AANMAKEN OBJECT IN ENERGIEMANAGER
                
                try {
                    
                    // Unlike the switch list, the energy instances are not reset first, so a
                    // profile without an energie element leaves EnergieManager as it was.
                    Node energieNode = xmlDoc.getElementsByTagName("energie").item(0);

                    NodeList nodeListEnergie = energieNode.getChildNodes();

                    for (int i =0;i<nodeListEnergie.getLength();i++){

                        try {
                            Node energieDisplayNode = nodeListEnergie.item(i);
                       
                            // Instance 1 is set before the instance-2 attributes are read, so a
                            // missing instance-2 attribute leaves instance 1 updated and instance
                            // 2 unchanged. If there are several energieDisplay elements, the last
                            // one read wins for each instance.
                            if (energieDisplayNode.getNodeName().equalsIgnoreCase("energieDisplay")){ // node energieDisplay gevonden

                                int ACInInstance1 = Integer.parseInt(energieDisplayNode.getAttributes().getNamedItem("instance1ACIN").getNodeValue());
                                int ACOutInstance1 = Integer.parseInt(energieDisplayNode.getAttributes().getNamedItem("instance1ACOUT").getNodeValue());
                                int DCShuntInstance1 = Integer.parseInt(energieDisplayNode.getAttributes().getNamedItem("instance1Shunt").getNodeValue());                   

                                EnergieManager.getInstance(1).setInstances(ACInInstance1, ACOutInstance1, DCShuntInstance1);
                                
                                int ACInInstance2 = Integer.parseInt(energieDisplayNode.getAttributes().getNamedItem("instance2ACIN").getNodeValue());
                                int ACOutInstance2 = Integer.parseInt(energieDisplayNode.getAttributes().getNamedItem("instance2ACOUT").getNodeValue());
                                int DCShuntInstance2 = Integer.parseInt(energieDisplayNode.getAttributes().getNamedItem("instance2Shunt").getNodeValue());                   

                                EnergieManager.getInstance(2).setInstances(ACInInstance2, ACOutInstance2, DCShuntInstance2);

                            }
                        }
                        catch (Exception e) {
                             System.err.println("exception in energie");
                        }                    
                    }

                } catch (Exception e) {
                     System.err.println("Energie tag is niet gevonden.");
                }                

                // EINDE LEZEN ENERGIE UIT XML MET AANMAKEN OBJECT IN ENERGIEMANAGER

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the profile as one string and overwrites fileName with it. For the tablet type, panel
     * must be a SettingsPanelDataServer_tablet, since the cast would fail otherwise; its
     * resolution combo index picks the table entry, and that entry is also stored back into the
     * current fields. The skin name, fonts and colours come from SkinManager, the switches from
     * SchakelaarManager and the six energy instances from EnergieManager 1 and 2. The elements are
     * laid out the way readProfileXML parses them.
     */
    public void writeProfileXML(JPanel panel,String fileName) {

        String xmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        String name = currentSelectedName;
        int width = currentSelectedWidth;
        int height = currentSelectedHeight;
        ResolutionObject resolutionObject = null;

        if (type == DataschermType.TYPE_TABLET) {
            SettingsPanelDataServer_tablet settingsPanelDataServer = (SettingsPanelDataServer_tablet) panel;
            // The combo must have a selection within the table; index -1 throws
            // ArrayIndexOutOfBoundsException before any file is written.
            resolutionObject = resolutions_tablet[settingsPanelDataServer.jComboBoxResolutions.getSelectedIndex()];
        }
        if (resolutionObject != null) {
            name = resolutionObject.name;
            width = resolutionObject.width;
            height = resolutionObject.height;

        }

        this.currentSelectedName = name;
        this.currentSelectedWidth = width;
        this.currentSelectedHeight = height;
        
        xmlContent += "<xml>\n";
        xmlContent += "<profile type=\"" + type.name + "\">\n";
        xmlContent += "<resolution>\n";
        xmlContent += "<name>" + name + "</name>\n";
        xmlContent += "<width>" + width + "</width>\n";
        xmlContent += "<height>" + height + "</height>\n";
        xmlContent += "</resolution>\n";
        xmlContent += "<skinname>" + Utils.escapeXml(SkinManager.getInstance().getActiveSkinName()) + "</skinname>\n";
        xmlContent += "<font>\n";
        xmlContent += SkinManager.getInstance().makeFontTags4Webserver();
        xmlContent += "</font>\n";
        xmlContent += "<colors>\n";
        xmlContent += SkinManager.getInstance().makeColorTags4Webserver();
        xmlContent += "</colors>\n";
        xmlContent += "</profile>\n";
        
        // START SCHAKELAARS OPSLAAN IN XML
        
        xmlContent += "<schakelen>\n";
        
        // Writes one self-closing element per switch, carrying the six attributes that
        // readProfileXML requires for each entry.
        for (SchakelaarObject schakelaarObject : SchakelaarManager.getInstance().vSchakelaars) {
            
            xmlContent += "<schakelaar ";
            
            xmlContent += "system=\""+schakelaarObject.getSystem()+"\" ";
            xmlContent += "device=\""+schakelaarObject.getDevice()+"\" ";
            xmlContent += "instance=\""+schakelaarObject.getInstance()+"\" ";
            xmlContent += "id=\""+schakelaarObject.getIdentifier()+"\" ";
            xmlContent += "type=\""+schakelaarObject.getSchakelaar_type()+"\" ";
            xmlContent += "name=\""+Utils.escapeXml(schakelaarObject.getName())+"\" ";
            
            xmlContent += "/>\n";
        }
        
        xmlContent += "</schakelen>\n";
        
        // EINDE SCHAKELAARS OPSLAAN IN XML
        
        xmlContent += "<energie>\n";
        // These attribute names are the ones readProfileXML reads for energy instances 1 and 2.
        xmlContent += "<energieDisplay "+
                " instance1ACIN=\""+EnergieManager.getInstance(1).getACInInstance() +"\""+
                " instance1ACOUT=\""+EnergieManager.getInstance(1).getACOutInstance() +"\""+
                " instance1Shunt=\""+EnergieManager.getInstance(1).getDCShuntInstance() +"\"" +
                " instance2ACIN=\""+EnergieManager.getInstance(2).getACInInstance() +"\""+
                " instance2ACOUT=\""+EnergieManager.getInstance(2).getACOutInstance() +"\""+
                " instance2Shunt=\""+EnergieManager.getInstance(2).getDCShuntInstance() +"\"" +                
                " name=\"Victron\" "+
                "/>\n";
        xmlContent += "<schakelaar system=\""+1+"\" device=\""+3+"\" instance=\""+4+"\" id=\""+5+"\" type=\"wip\" name=\"s1\" />\n";
     
        xmlContent += "</energie>\n";

        xmlContent += "</xml>\n";

        // The writer replaces any earlier content. Failures such as a missing folder are only
        // printed to stderr, so the caller gets no sign that the save failed.
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(xmlContent);
            writer.close();

        } catch (Exception e) {
             System.err.println("Unable to write data to file." + fileName + " " + e.getMessage());
        }
    }
  
    /**
     * Returns the index of the last tablet entry whose name, width and height all equal the given
     * values, or 0 when none does or the type is not tablet. Because four entries share 1280x800,
     * width and height alone would not pick the right one.
     */
    private int findResolution(String name, int width, int height) {
        int selectedIndex = 0;
        
        if (type == DataschermType.TYPE_TABLET) {
            for (int i = 0; i < resolutions_tablet.length; i++) {
                if (name.equals(resolutions_tablet[i].name) && width == resolutions_tablet[i].width && height == resolutions_tablet[i].height) {
                    selectedIndex = i;
                }
            }
        }

        return selectedIndex;
    }

    /**
     * Takes the simple name of the direct superclass and compares it with superClassToFind, ignoring
     * case; only that one ancestor is checked. The leading "." means lastIndexOf always finds a
     * dot, so "javax.swing.JPanel" gives "JPanel" and a class in no package gives its whole name.
     * obj must not be null, and a plain Object has no superclass, so it throws
     * NullPointerException.
     */
    public static boolean isSuperClass(Object obj, String superClassToFind) {
        String superClassName = "." + obj.getClass().getSuperclass().getName();
        String superClassSimpleName = superClassName.substring(superClassName.lastIndexOf(".") + 1);

        return superClassSimpleName.equalsIgnoreCase(superClassToFind);
    }

 
    
    /**
     * Reads only width and height from the first resolution element of the named profile, given
     * without ".xml", and leaves this class's state alone. It returns null when the file is
     * missing or cannot be parsed, when there is no resolution element, or when either value is
     * missing or not a number.
     */
    public static Dimension getProfileResolution(String profileName) {
        
        String fileName = DataServerProfileManager.dataServerProfileFolder + profileName + ".xml" ;
        Dimension dim = null;
         
        File pFile = null;
        try {
            pFile = new File(fileName);

            if (!pFile.exists()){
                System.err.println("<<< FOUT!!! >>>");
                return null;
            }
        } catch (Exception e) {
             System.err.println("Unable to retrieve profile.");
        }

        Document xmlDoc = null;

        try {
            DocumentBuilderFactory dbFact = DocumentBuilderFactory.newInstance();
            dbFact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder dBuilder = dbFact.newDocumentBuilder();
            xmlDoc = dBuilder.parse(pFile);
            
            // -1 means "not found". A child that fails to parse keeps its -1 and is skipped alone,
            // so width 1280 with height "abc" returns null rather than a partial size.
            int width= -1;
            int height= -1;

            if (xmlDoc != null) {
                
                Node resolutionNode = xmlDoc.getElementsByTagName("resolution").item(0);
                for (int i = 0; i < resolutionNode.getChildNodes().getLength(); i++) {
                    Node childNode = resolutionNode.getChildNodes().item(i);
                    try {                        
                        if (childNode.getNodeName().equalsIgnoreCase("width")) {
                            width = Integer.parseInt(Utils.getValue(childNode));
                        } else if (childNode.getNodeName().equalsIgnoreCase("height")) {
                            height = Integer.parseInt(Utils.getValue(childNode));
                        }
                    } catch (Exception e) {
                         System.err.println("Unable to parse profile.");
                    }
                }
                
                 if (width != -1 && height != -1)
                    dim = new Dimension(width, height);
                
            }
        }
        catch (Exception e) {

            System.err.println("Exception in getProfileResolution");
        }
 
        return dim;
    }
 
}
