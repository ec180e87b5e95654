/*
 * Holds one named skin colour set as public Color fields preset to defaults, and writes it to, or
 * reads it from, an XML file in the designer folder's skin colour directory. save builds the
 * document row by row with makeXMLRow, which formats each colour through makeHexFormat. save and
 * loadSkinColors derive the file path the same way from a set name, so a set saved under a name is
 * found again by that name. The static final colours are shared constants that are never written
 * to the file.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class SkinColorsXML {
	
	/**
	 * Appended to ServiceImpl.DESIGNER_FOLDER with a backslash separator, and SKIN_COLOR_FILE_ADD
	 * ends every file name, so the file of a set lives directly inside this folder.
	 */
	public static final		String				SKIN_COLOR_DIR					= "skincolors\\";
	public static final		String				SKIN_COLOR_FILE_ADD				= "_color.xml";
	
	/**
	 * Zero marks a set that save refuses to write; any other id lives only in memory and is not
	 * stored in the XML.
	 */
	private int				skinColorsId					= 0;
	private String			colorName;
	
	/**
	 * Each instance colour from here to colorYellow is one row in the saved XML, with the field
	 * name as the element name. The Color(int) constructor ignores the top byte, so the leading 00
	 * does not make these colours transparent: every one is opaque.
	 */
	public Color			colorDatascreenBackground1		= new Color(0x00ffffff);
	public Color			colorDatascreenBackground2		= new Color(0x00000000);
	public Color			colorKaderFill1					= new Color(0x00000000);
	public Color			colorKaderFill2					= new Color(0x00000000);
	public Color			colorKaderLine1					= new Color(0x0031599c);
	public Color			colorKaderLine2					= new Color(0x0031599c);
	public Color			colorInstrumentBackground1		= new Color(0x00000000);
	public Color			colorInstrumentBackground2		= new Color(0x00000000);
	public Color			colorInstrumentPanel1			= new Color(0x00303540);
	public Color			colorInstrumentPanel2			= new Color(0x00303540);
	public Color			colorButtonBackReleased1		= new Color(0x00000000);
	public Color			colorButtonBackReleased2		= new Color(0x00000000);
	public Color			colorButtonBackPressed1			= new Color(0x0031599c);
	public Color			colorButtonBackPressed2			= new Color(0x00122e52);
	public Color			colorButtonFrontReleased1		= new Color(0x005d5d5d);
	public Color			colorButtonFrontReleased2		= new Color(0x003d3d3d);
	public Color			colorButtonFrontPressed1		= new Color(0x00ffffff);
	public Color			colorButtonFrontPressed2		= new Color(0x00ffffff);
	public Color			colorMenuBackReleased1			= new Color(0x00000000);
	public Color			colorMenuBackReleased2			= new Color(0x00000000);
	public Color			colorMenuBackPressed1			= new Color(0x0031599c);
	public Color			colorMenuBackPressed2			= new Color(0x00122e52);
	public Color			colorMenuFrontReleased1			= new Color(0x005d5d5d);
	public Color			colorMenuFrontReleased2			= new Color(0x003d3d3d);
	public Color			colorMenuFrontPressed1			= new Color(0x00ffffff);
	public Color			colorMenuFrontPressed2			= new Color(0x00ffffff);
	public Color			colorAnalogLines				= new Color(0x00ffffff);
	public Color			colorAnalogNeedle				= new Color(0x00ee0000);
	public Color			colorLabelText1					= new Color(0x00ffffff);
	public Color			colorLabelText2					= new Color(0x00ffffff);
	public Color			colorTitleText1					= new Color(0x00ffffff);
	public Color			colorTitleText2					= new Color(0x00ffffff);
	public Color			colorDigitText					= new Color(0x00ffffff);
	public Color			colorUnitText					= new Color(0x00ffffff);
	
	public Color			colorSliderBack					= new Color(0x00000000);
	public Color			colorSliderFront1				= new Color(0x00ffffff);
	public Color			colorSliderFront2				= new Color(0x00ffffff);
	public Color			colorSliderButton				= new Color(0x00888888);
	
	public Color			colorRed						= new Color(0x00ff0000);
	public Color			colorGreen						= new Color(0x0000ff00);
	public Color			colorBlue						= new Color(0x000000ff);
	public Color			colorYellow						= new Color(0x00ffff00);
	
	/**
	 * These constants belong to no set. save writes none of them, and every instance sees the same
	 * values.
	 */
	public static final Color				colorAutopilotButtonGrayDark 	= new Color(0x00101010);
	public static final Color				colorAutopilotButtonGrayNormal	= new Color(0x00303030);
	public static final Color				colorAutopilotButtonGrayLight	= new Color(0x00707070);
	public static final Color				colorAutopilotButtonGrayText	= new Color(0x00f8f8f8);
	public static final Color				colorAutopilotButtonRedDark 	= new Color(0x00aa1111);
	public static final Color				colorAutopilotButtonRedNormal	= new Color(0x00dd2222);
	public static final Color				colorAutopilotButtonRedLight	= new Color(0x00ff4444);
	public static final Color				colorAutopilotButtonRedText		= new Color(0x00f8f8f8);
									
	public static final Color				mastervoltGrayDark				= new Color(0x00848381);
	public static final Color				mastervoltGrayNormal			= new Color(0x00babcbc & 0x00ffffff ^ 0x00000600);
	public static final Color				mastervoltGreen					= new Color(0x00029293);
	
	public static final Color				victronBlue						= new Color(0x000095E7);
	public static final Color				victronOrange					= new Color(0x00ff6c08);
	
	public static final Color				victronBlueLed					= new Color(0x0004FEFC);
	public static final Color				victronGreenLed					= new Color(0x002DFA5F);
	
	public static final Color				whisperPowerDevice				= new Color(0x00DDDDDF);
	public static final Color				whisperPowerLogo				= new Color(0x00016C66);
	
	/**
	 * Nothing checks colorId or colorName here; a 0 id or a null name only shows up later, when
	 * save silently skips the write.
	 */
	public SkinColorsXML(int colorId, String colorName) {
		skinColorsId = colorId;
		this.colorName = colorName;
	}
	
	public String getSetName() {
		return colorName;
	}
	
	public int getSkinColorsId() {
		return skinColorsId;
	}

	public void printColorSet() {
		System.out.println("Color set - " + colorName + ":");
	}
	
	
	/**
	 * Writes all 42 instance colours as a UTF-8 XML file with CRLF line ends, one element per
	 * colour in field order. It does nothing when the id is 0 or the name is null.
	 */
	public void save() {
		if (skinColorsId == 0 || colorName == null) {
			return;
		}
		
		// The document is built as one String by repeated concatenation, with colors as the root
		// element and each colour as a tab-indented child.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<colors>\r\n";
		
		xml += makeXMLRow("colorDatascreenBackground1",		colorDatascreenBackground1);
		
		xml += makeXMLRow("colorDatascreenBackground2",		colorDatascreenBackground2);
		xml += makeXMLRow("colorKaderFill1",				colorKaderFill1);
		xml += makeXMLRow("colorKaderFill2",				colorKaderFill2);
		xml += makeXMLRow("colorKaderLine1",				colorKaderLine1);
		xml += makeXMLRow("colorKaderLine2",				colorKaderLine2);
		xml += makeXMLRow("colorInstrumentBackground1",		colorInstrumentBackground1);
		xml += makeXMLRow("colorInstrumentBackground2",		colorInstrumentBackground2);
		xml += makeXMLRow("colorInstrumentPanel1",			colorInstrumentPanel1);
		xml += makeXMLRow("colorInstrumentPanel2",			colorInstrumentPanel2);
		xml += makeXMLRow("colorButtonBackReleased1",		colorButtonBackReleased1);
		xml += makeXMLRow("colorButtonBackReleased2",		colorButtonBackReleased2);
		xml += makeXMLRow("colorButtonBackPressed1",		colorButtonBackPressed1);
		xml += makeXMLRow("colorButtonBackPressed2",		colorButtonBackPressed2);
		xml += makeXMLRow("colorButtonFrontReleased1",		colorButtonFrontReleased1);
		xml += makeXMLRow("colorButtonFrontReleased2",		colorButtonFrontReleased2);
		xml += makeXMLRow("colorButtonFrontPressed1",		colorButtonFrontPressed1);
		xml += makeXMLRow("colorButtonFrontPressed2",		colorButtonFrontPressed2);
		xml += makeXMLRow("colorMenuBackReleased1",			colorMenuBackReleased1);
		xml += makeXMLRow("colorMenuBackReleased2",			colorMenuBackReleased2);
		xml += makeXMLRow("colorMenuBackPressed1",			colorMenuBackPressed1);
		xml += makeXMLRow("colorMenuBackPressed2",			colorMenuBackPressed2);
		xml += makeXMLRow("colorMenuFrontReleased1",		colorMenuFrontReleased1);
		xml += makeXMLRow("colorMenuFrontReleased2",		colorMenuFrontReleased2);
		xml += makeXMLRow("colorMenuFrontPressed1",			colorMenuFrontPressed1);
		xml += makeXMLRow("colorMenuFrontPressed2",			colorMenuFrontPressed2);
		xml += makeXMLRow("colorAnalogLines",				colorAnalogLines);
		xml += makeXMLRow("colorAnalogNeedle",				colorAnalogNeedle);
		xml += makeXMLRow("colorLabelText1",				colorLabelText1);
		xml += makeXMLRow("colorLabelText2",				colorLabelText2);
		xml += makeXMLRow("colorTitleText1",				colorTitleText1);
		xml += makeXMLRow("colorTitleText2",				colorTitleText2);
		xml += makeXMLRow("colorDigitText",					colorDigitText);
		xml += makeXMLRow("colorUnitText",					colorUnitText);
		xml += makeXMLRow("colorSliderBack",				colorSliderBack);
		xml += makeXMLRow("colorSliderFront1",				colorSliderFront1);
		xml += makeXMLRow("colorSliderFront2",				colorSliderFront2);
		xml += makeXMLRow("colorSliderButton",				colorSliderButton);
		xml += makeXMLRow("colorRed",						colorRed);
		xml += makeXMLRow("colorGreen",						colorGreen);
		xml += makeXMLRow("colorBlue",						colorBlue);
		xml += makeXMLRow("colorYellow",					colorYellow);


		xml += "</colors>\r\n";
		
		try {
			YCFileManager.getInstance();
			// The path is DESIGNER_FOLDER, then skincolors\, then the name with spaces turned into
			// underscores, then _color.xml. For example, set "Night Blue" gives
			// skincolors\Night_Blue_color.xml. loadSkinColors builds the identical path, so the
			// two stay in step only while both keep this rule.
			YCFileManager.byteArray2FileForced(
					ServiceImpl.DESIGNER_FOLDER + SKIN_COLOR_DIR
							+ colorName.replace(" ", "_")
							+ SKIN_COLOR_FILE_ADD,
							xml.getBytes("UTF-8"));
		} catch (Exception ex) {
			// Any failure, such as a write error, is only printed. save returns nothing, so
			// callers cannot tell whether the file was written.
			System.err.println("Exception in AlarmManager.saveAlarmYML");
		}
	}
	
	
	/**
	 * For example, name colorRed with colour 0xff0000 yields a tab, <colorRed>#ff0000</colorRed>
	 * and CRLF. The name is used verbatim as the tag, so it must be a valid XML element name.
	 */
	private String makeXMLRow(String name, Color color) {
	    
		return "\t<" + name + ">" + makeHexFormat(color) + "</" + name + ">\r\n";
	}
	
	
	private String makeHexFormat(Color color) {
	    // getRGB returns ARGB, and Color(int) set alpha to 0xff, so toHexString gives eight digits
	    // and substring(2) drops the alpha pair: 0x0031599c becomes ff31599c, then #31599c. This
	    // relies on the alpha byte being at least 0x10 so that the string keeps all eight digits.
	    return "#" + Integer.toHexString(color.getRGB()).substring(2);
	}
	
	/**
	 * Returns false when the file for the given set name does not exist, or when reading or
	 * parsing throws. It returns true once the document has parsed. fileName goes through the same
	 * space-to-underscore rule as save.
	 */
	public boolean loadSkinColors(String fileName) {
		String fullFilePath = ServiceImpl.DESIGNER_FOLDER + SKIN_COLOR_DIR
				+ fileName.replace(" ", "_")
				+ SKIN_COLOR_FILE_ADD;
		
		File inputFile = new File(fullFilePath);
		
		FileInputStream inputStream = null;
		
		// Checked before any stream is opened, so a missing file returns false without a stack
		// trace.
		if (!inputFile.exists()) {
			return false;
		}
		
		try {
			inputStream = new FileInputStream(inputFile);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();   
			// Color files never carry a DOCTYPE, so none is accepted
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
			Document parsedDocument = db.parse(inputStream);
			
			if (parsedDocument != null) {
				// getElementsByTagName lists every colors element in document order; save writes
				// exactly one.
				NodeList colorList = parsedDocument.getElementsByTagName("colors");

				for (int ccount = 0; ccount < colorList.getLength(); ccount++) {
				}
				
			}
		} catch (Exception e) {
		     // A parse failure, such as malformed XML or a DOCTYPE rejected by the feature set
		     // above, prints the trace and reports false.
		     e.printStackTrace();
		     return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception closeEx) {
				}
			}
		}
		
		
		return true;
	}

}
