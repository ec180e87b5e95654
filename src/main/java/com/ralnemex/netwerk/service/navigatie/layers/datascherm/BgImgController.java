/*
 * Shows one background element as a Swing panel: either a plain raster image or a composite
 * described by a ".yml" file, which is parsed as XML. loadFile resolves the path and parses the
 * element's size, its flags and its vessels, each vessel holding a tree of drawable objects plus
 * data bindings. The constructors size the panel from what loadFile returns. For YML content,
 * updateBGImage redraws the active vessel's object tree into the cached image `bi`, pulling live
 * bus values through getObjectData and flipping `toggle` for blinking frames. paint then scales
 * `bi` over a screenshot backdrop and, when editable, adds an outline with file and scale details.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BgImgController extends JPanel {
	
	public static final int TYPE_IMG=1;
	public static final int TYPE_YML=2;
	/**
	 * Becomes TYPE_YML or TYPE_IMG inside loadFile, chosen by the file extension.
	 */
	private int type=TYPE_IMG;
	
	private File theFile;
	/**
	 * For image files this holds the decoded file. For YML files it is the render target that
	 * updateBGImage allocates and repaints.
	 */
	private BufferedImage bi;
	private int id=0;
	
	//for *.yml
	private int ymlWidth=32;
	/**
	 * The default of 32 stays in effect when the YML has no size element. Together with ymlWidth
	 * it gives both the panel bounds and the render buffer size.
	 */
	private int ymlHeight=32;
	/**
	 * Flags in document order. activeFlagObjectPos indexes into this list, and loadBGObjectImage
	 * uses that entry for objects of type "flag".
	 */
	private final ArrayList<BGFlag> flagList=new ArrayList<BGFlag>();
	public String activeFlagId="";
	/**
	 * Stays -1 unless a flag's id equals activeFlagId at the moment the flag is parsed. That only
	 * happens when active_flag appears earlier among root's children.
	 */
	private int activeFlagObjectPos=-1;
	
	//for *.yml
	private final ArrayList<BGVessel> vesselList=new ArrayList<BGVessel>();
	private int activeVesselId=-1;
	/**
	 * Same rule as for flags: it is set only when active_vessel comes before the matching vessel
	 * element. While it is -1, updateBGImage draws nothing.
	 */
	private int activeVesselObjectPos=-1;
	
	//for *.yml
	private final ArrayList<File> backgroundImageList=new ArrayList<File>();
	
	/**
	 * These are static, so every YML load replaces the factory, builder and document that all
	 * instances share.
	 */
	static DocumentBuilderFactory factory;
	static DocumentBuilder builder;
	static Document document;
	
	/**
	 * Inverted on each updateBGImage call. The empirbuschannel branch uses it to alternate between
	 * two frames.
	 */
	private boolean toggle=false;	
	
	private int order=-1;
	public boolean editable=false;
	
	/**
	 * Static, so each constructor call replaces it for every instance. DrawOutline reads its
	 * designRatio.
	 */
	private static LayerKlokkenPaneel lkpParent=null;
	
    TextDrawManager tdm = new TextDrawManager();
	
	/**
	 * paint draws it shifted by minus the panel location, so the region lying under this panel
	 * shows as the backdrop.
	 */
	public BufferedImage biScreenshot=null;
	
	/**
	 * Any value above -1 switches the edit outline to red.
	 */
	public long lTimeSelected=-1;
	
	/**
	 * Empties the parsed lists and drops the screenshot. The image in `bi` is kept; destroy
	 * releases that.
	 */
	public void dispose(){
		biScreenshot=null;
		flagList.clear();
		vesselList.clear();
		backgroundImageList.clear();
	}
	
	/**
	 * The id is passed through KlokPanelManager before it is stored. Bounds come from the file's
	 * natural size at origin (0,0). If loading fails, the bounds are left unchanged.
	 */
	public BgImgController(LayerKlokkenPaneel lkp, File defaultFile, int id, int order){
		lkpParent=lkp;
		setOpaque(true);
		this.id=KlokPanelManager.getInstance().checkAndGetBGOBJID(id);
		this.order=order;
		tdm.setFont(NavigatieSettings.getInstance().getFontFamily(), Font.BOLD);
		Rectangle bounds=loadFile(defaultFile);
		if(bounds!=null){
			this.setBounds(bounds);
		}
	}
	
	/**
	 * Loads the file only for its content. The given rectangle sets the bounds regardless of the
	 * file's natural size.
	 */
	public BgImgController(LayerKlokkenPaneel lkp, File defaultFile,Rectangle r, int id, int order){
		lkpParent=lkp;
		setOpaque(true);
		this.id=KlokPanelManager.getInstance().checkAndGetBGOBJID(id);
		this.order=order;
		tdm.setFont(NavigatieSettings.getInstance().getFontFamily(), Font.BOLD);
		loadFile(defaultFile);
		if(r!=null){
			this.setBounds(r);
		}else System.err.println("r==null");
	}
	
	@SuppressWarnings("deprecation")
	private Rectangle loadFile(File file){
		theFile=file;
		
		//check if old lights files are being used
		if(theFile.getName().equalsIgnoreCase("lights_interior_light_44s_44ht.yml"))
			theFile=new File("C:\\Users\\someuser\\Yachtcontrol\\navigatie\\dataserver\\root\\backgrounds\\brandx\\44\\lights\\lights_interior_light_44_44ht.yml");
		else if(theFile.getName().equalsIgnoreCase("lights_outside_hardtop.yml"))
			theFile=new File("C:\\Users\\someuser\\Yachtcontrol\\navigatie\\dataserver\\root\\backgrounds\\brandx\\44\\lights\\lights_outside_ht.yml");
		
		if(!theFile.exists()){
			String searchFor="Yachtcontrol/navigatie/";
			int pos=file.getAbsolutePath().replace("\\", "/").indexOf(searchFor);
			if(pos>-1){
				// Rebasing starts from the path that was passed in, not the renamed one. For
				// example, ".../X/Yachtcontrol/navigatie/dataserver/root/a.yml" becomes profile
				// path + "dataserver/root/a.yml".
				String sFile2Load=	 Utils.getUserProfilePath()+file.getAbsolutePath().substring(pos+searchFor.length());
				theFile=new File(sFile2Load);
			}
		}
		if(!theFile.exists()){
			String path=Utils.getUserProfilePath().replace("\\", "/")+"dataserver/root/backgrounds/";
			File found=Utils.find(path, theFile.getName());
			if(found!=null){
				theFile=found;
				System.err.println("found file in a different location: "+theFile.getAbsolutePath());
			}
		}
		
		if(!theFile.exists()){
			System.err.println("failed to find file: "+theFile.getAbsolutePath());
			return null;
		}else{
			try {
				if (theFile.getName().endsWith(".yml")) {
					// Object src attributes are prefixed with this directory plus a backslash.
					// Flag src values are used as written.
					String path=(theFile.getParent()+"\\");
					
					type=TYPE_YML;
					
					// External entity handling is switched off on the factory before the builder
					// is created, so the parse cannot pull in outside entities.
					factory = DocumentBuilderFactory.newInstance();
					//no external entities
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					factory.setExpandEntityReferences(false);
					builder = factory.newDocumentBuilder();
					document = builder.parse(theFile);
					NodeList nlXML = document.getElementsByTagName("root");
					// Only the direct children of the first root element are examined. Deeper
					// elements are reached only through vessel and object recursion.
					NodeList nlRoot = nlXML.item(0).getChildNodes();
					// The first pass reads size, active flag and flags. Vessels wait for a second
					// pass so that the whole first pass is complete before any vessel is built.
					for(int i=0;i<nlRoot.getLength();i++){
						if(nlRoot.item(i).getNodeName().equals("size")){
							ymlWidth=Integer.parseInt(nlRoot.item(i).getAttributes().getNamedItem("w").getNodeValue());
							ymlHeight=Integer.parseInt(nlRoot.item(i).getAttributes().getNamedItem("h").getNodeValue());
						}else if(nlRoot.item(i).getNodeName().equals("active_flag")){
							activeFlagId=nlRoot.item(i).getAttributes().getNamedItem("id").getNodeValue();
						}else if(nlRoot.item(i).getNodeName().equals("flag")){
							BGFlag fo=new BGFlag();
							fo.id=nlRoot.item(i).getAttributes().getNamedItem("id").getNodeValue();
							if(fo.id.equals(activeFlagId))
								activeFlagObjectPos=flagList.size();
							fo.name=nlRoot.item(i).getAttributes().getNamedItem("name").getNodeValue();
							fo.src=nlRoot.item(i).getAttributes().getNamedItem("src").getNodeValue();
							backgroundImageList.add(new File(fo.src));
							flagList.add(fo);
						}
					}
					for(int i=0;i<nlRoot.getLength();i++){
						if(nlRoot.item(i).getNodeName().equals("active_vessel")){
							activeVesselId=Integer.parseInt(nlRoot.item(i).getAttributes().getNamedItem("id").getNodeValue());
						}else if(nlRoot.item(i).getNodeName().equals("vessel")){
							BGVessel vo=new BGVessel();
							vo.id=Integer.parseInt(nlRoot.item(i).getAttributes().getNamedItem("id").getNodeValue());
							if(vo.id==activeVesselId)
								activeVesselObjectPos=vesselList.size();
							NodeList vesselNodeList=nlRoot.item(i).getChildNodes();
							for(int j=0;j<vesselNodeList.getLength();j++){
								Node n=vesselNodeList.item(j);
								if(n.getNodeName().equals("object")){
									BGObject obj = new BGObject();
									obj = loadBGObjectsRecursive(n,obj, path);
									vo.objectList.add(obj);
								}else if(n.getNodeName().equals("data")){
									// The attributes id, name, system, type, device, instance and
									// identifier are required. If one is missing, an exception
									// jumps to the outer catch and the whole load returns null.
									BGData data = new BGData();
									data.id=Integer.parseInt(n.getAttributes().getNamedItem("id").getNodeValue());
									data.name=n.getAttributes().getNamedItem("name").getNodeValue();
									data.system=Integer.parseInt(n.getAttributes().getNamedItem("system").getNodeValue());
									data.type=n.getAttributes().getNamedItem("type").getNodeValue();
									try{
										data.perc=Boolean.parseBoolean(n.getAttributes().getNamedItem("perc").getNodeValue());
									}catch(Exception ex){
										data.perc=false;
									}
									try{
										data.factor=Double.parseDouble(n.getAttributes().getNamedItem("factor").getNodeValue());
									}catch(Exception ex){
										data.factor=1.d;
									}
									data.device=Integer.parseInt(n.getAttributes().getNamedItem("device").getNodeValue());
									data.instance=Integer.parseInt(n.getAttributes().getNamedItem("instance").getNodeValue());
									data.identifier=Integer.parseInt(n.getAttributes().getNamedItem("identifier").getNodeValue());
									try{
										// min and max are stored already multiplied by factor, in
										// the same units as the scaled value in getObjectData. For
										// example, factor 0.1 with min 0 and max 500 gives 0..50.
										// If either attribute is absent, the range is -1000..1000.
										data.min=(data.factor)*Double.parseDouble(n.getAttributes().getNamedItem("min").getNodeValue());
										data.max=(data.factor)*Double.parseDouble(n.getAttributes().getNamedItem("max").getNodeValue());
									}catch(Exception ex){
										data.min=-1000.d;
										data.max=+1000.d;
									}
									if(data.type.equals("bsb")){
										// Registers the device and instance with
										// BinarySwitchBankStatusData while loading, before any
										// frame reads the bank status.
										BinarySwitchBankStatusData.setInstances(data.device, data.instance);
									}
									vo.dataList.add(data);
								}
							}
							vesselList.add(vo);
						}
					}
					// Sorting happens only after every vessel is parsed, so each object list is in
					// ascending zindex order before the first paint.
					for(int i=0;i<vesselList.size();i++){
						RecursiveSortZIndex(vesselList.get(i).objectList);
					}
					return new Rectangle(ymlWidth,ymlHeight);
					
				} else {
					type=TYPE_IMG;
					// ImageIO.read returns null for unsupported formats. The getWidth call then
					// throws, the catch logs it, and null is returned.
					bi = ImageIO.read(theFile);
					return new Rectangle(bi.getWidth(),bi.getHeight());
				}
			} catch (Exception ex) {
				System.err.println("exception loading: " + theFile.getAbsolutePath());
				ex.printStackTrace();
			}catch(Throwable e){
				
			}
		}
		return null;
	}

	/**
	 * Fills `obj` from the element's attributes and recurses depth-first into child object
	 * elements. name, type and zindex are required; if one is missing, the outer catch prints the
	 * error and returns the partly filled object without its children. Several optional blocks
	 * catch only NullPointerException, so a malformed number in them also ends in the outer catch.
	 */
	public BGObject loadBGObjectsRecursive(Node n, BGObject obj, String path) {
		try {
			obj.name = n.getAttributes().getNamedItem("name").getNodeValue();
			obj.type = n.getAttributes().getNamedItem("type").getNodeValue();
			try {
				obj.data_id = Integer.parseInt(n.getAttributes().getNamedItem("data_id").getNodeValue());
			} catch (java.lang.NullPointerException npe) {
				obj.data_id = -1;
			}
			obj.zindex = Integer.parseInt(n.getAttributes().getNamedItem("zindex").getNodeValue());

			try {
				// x and y are fractions of the parent box that place the object's center. The
				// default of 0.5 centers it.
				obj.x = Double.parseDouble(n.getAttributes().getNamedItem("x").getNodeValue());
				obj.y = Double.parseDouble(n.getAttributes().getNamedItem("y").getNodeValue());
			} catch (java.lang.NullPointerException npe) {
				obj.x = .5d;
				obj.y = .5d;
			}
			try {
				// Unscaled pixel size. The paint code multiplies it by scale.
				obj.w = Integer.parseInt(n.getAttributes().getNamedItem("w").getNodeValue());
				obj.h = Integer.parseInt(n.getAttributes().getNamedItem("h").getNodeValue());
			} catch (java.lang.NullPointerException npe) {
				obj.w = 8;
				obj.h = 8;
			}
			try {
				// End point for "shift" objects, given as fractions of the parent box like x and
				// y.
				obj.xend = Double.parseDouble(n.getAttributes().getNamedItem("xend").getNodeValue());
				obj.yend = Double.parseDouble(n.getAttributes().getNamedItem("yend").getNodeValue());
			} catch (java.lang.NullPointerException npe) {
				obj.xend = .5d;
				obj.yend = .5d;
			}
			try {
				// Target size for "resize" objects. It is interpolated from w and h and is not
				// multiplied by scale.
				obj.wend = Double.parseDouble(n.getAttributes().getNamedItem("wend").getNodeValue());
				obj.hend = Double.parseDouble(n.getAttributes().getNamedItem("hend").getNodeValue());
			} catch (java.lang.NullPointerException npe) {
				obj.wend = 8;
				obj.hend = 8;
			}
			try {
				obj.scale = Double.parseDouble(n.getAttributes().getNamedItem("s").getNodeValue());
			} catch (java.lang.Exception npe) {
				obj.scale = 1.d;
			}
			try {
				obj.align = n.getAttributes().getNamedItem("align").getNodeValue();
			} catch (java.lang.Exception npe) {
				obj.align = "center";
			}
			try {
				obj.text = n.getAttributes().getNamedItem("text").getNodeValue();
			} catch (java.lang.Exception npe) {
				obj.text = "";
			}
			try {
				obj.textsize = Double.parseDouble(n.getAttributes().getNamedItem("textsize").getNodeValue());
			} catch (java.lang.Exception npe) {
				obj.textsize = .5d;
			}
			try {
				obj.color = new Color(BinaryFunctions.hexString2Int(n.getAttributes().getNamedItem("color").getNodeValue(), 6));
			} catch (java.lang.Exception npe) {
				obj.color = Color.WHITE;
			}
			try{
				obj.decimals = Integer.parseInt(n.getAttributes().getNamedItem("decimals").getNodeValue());
			}catch(java.lang.Exception npe){
				obj.decimals=-1;
			}
			try{
				// Commas are turned into dots so that decimal commas parse.
				obj.startangle = Double.parseDouble(n.getAttributes().getNamedItem("startangle").getNodeValue().replace(",", "."));
			}catch(java.lang.Exception npe){
				obj.startangle = 0;
			}
			try {
				obj.direction = Integer.parseInt(n.getAttributes().getNamedItem("direction").getNodeValue());
			} catch (java.lang.Exception npe2) {
				obj.direction = 1;
			}
			try {
				// The resolved path is also recorded in backgroundImageList, which
				// getImageFileList exposes.
				obj.src = path + n.getAttributes().getNamedItem("src").getNodeValue();
				backgroundImageList.add(new File(obj.src));
			} catch (java.lang.NullPointerException npe) {
				obj.src = "";
			}

			NodeList otherList = n.getChildNodes();
			for (int j = 0; j < otherList.getLength(); j++) {
				Node n2 = otherList.item(j);
				if (n2.getNodeName().equals("object")) {
					BGObject obj2 = new BGObject();
					obj2=loadBGObjectsRecursive(n2, obj2, path);
					obj.objectList.add(obj2);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}
	
	public int getType(){
		return type;
	}
	
	public int getId(){
		return id;
	}
	
	public File getTheFile(){
		return theFile;
	}
	
	/**
	 * Cuts off everything up to and including "root\". For example, "D:\a\root\bg\x.yml" gives
	 * "bg\x.yml". If the marker is absent, indexOf returns -1 and the substring starts at index 4.
	 */
	public String getTheFileRelative(){
		//return file path relative to "root\"
		String sSearch="root\\";
		int i=theFile.getAbsolutePath().indexOf(sSearch)+sSearch.length();
		return theFile.getAbsolutePath().substring(i);
	}
	
	public BufferedImage getImage(){
		return bi;
	}
	
	public ArrayList<BGVessel> getDataList(){
		return vesselList;
	}
	
	/**
	 * Returns the data list of the first vessel with a matching id, or null when there is none.
	 * The overload without arguments returns the vessels themselves.
	 */
	public ArrayList<BGData> getDataList(int vesselId){
		for(int i=0;i<vesselList.size();i++){
			if(vesselList.get(i).id==vesselId)
				return vesselList.get(i).dataList;
		}
		return null;
	}
	
	/**
	 * Panel width divided by image width. For example, a 200 px panel showing a 100 px image gives
	 * 2.0. Without an image it returns 0.
	 */
	public double getWidthScale(){
		if(bi!=null&&getBounds()!=null)
			return (double)getWidth()/(double)bi.getWidth();
		else 
			return 0.d;
	}
	
	public double getHeightScale(){
		if(bi!=null&&getBounds()!=null)
			return (double)getHeight()/(double)bi.getHeight();
		else
			return 0.d;
	}

	/**
	 * newExtension must include its own dot. "a.b.png" with ".yml" gives "a.b.yml". A name with no
	 * dot simply gets the extension appended. The last dot anywhere is used, so a dot in a
	 * directory name counts too.
	 */
	public static String changeExtension(String originalName, String newExtension) {
	    int lastDot = originalName.lastIndexOf(".");
	    if (lastDot != -1)
	        return originalName.substring(0, lastDot) + newExtension;
	    else
	        return originalName + newExtension;
	}
	
	public void destroy(){
		if(bi!=null)
			bi.flush();
		bi=null;
	}
	
	/**
	 * Renders the active vessel into `bi`, reallocating `bi` whenever its size differs from
	 * ymlWidth by ymlHeight. The screenshot is only stored here; paint draws it.
	 */
	public void updateBGImage(BufferedImage biScreenshot){
		this.biScreenshot=biScreenshot;
		
		// Each instance flips its own toggle on every update. The blinking channel
		// frames alternate on successive calls.
		toggle=!toggle;
		if(bi==null||bi.getWidth()!=ymlWidth||bi.getHeight()!=ymlHeight){
		   	 if(bi!=null)
		   		 bi.flush();
		   	 bi = new BufferedImage(ymlWidth, ymlHeight, BufferedImage.TYPE_INT_ARGB);
		}
		bi.flush();

		final int imageWidth=bi.getWidth();
		final int imageHeight=bi.getHeight();
		final Graphics2D g2d = bi.createGraphics();
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	    
	    // The buffer is reused across calls, so it is first cleared to fully transparent. Without
	    // this, the previous frame's pixels would remain under the new one.
	    g2d.setComposite(AlphaComposite.Clear);
	    g2d.fillRect(0, 0, imageWidth, imageHeight);
	    
	    g2d.setComposite(AlphaComposite.SrcOver);
		
		try{
			// A missing or out-of-range active vessel only logs a message, leaving the image
			// cleared.
			if(activeVesselObjectPos!=-1&&vesselList.size()>activeVesselObjectPos){
				BGVessel vessel=vesselList.get(activeVesselObjectPos);
				paintBGObjectsRecursive(g2d,vessel.objectList,vessel.dataList,0,0,imageWidth, imageHeight,0.d);
			}else{
				System.err.println("can't draw");
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	    
	    g2d.dispose();
	    
	}
	
	/**
	 * Draws each object inside the parent box (x, y, w, h) and then recurses into its children,
	 * using the object's own scaled box as their parent box. Lists are already sorted by zindex,
	 * so later objects overdraw earlier ones. For example, with parent x=0 and w=400, obj.x=0.25,
	 * w=40 and scale=1.5, newW is 60 and xOffset is 100-30=70.
	 */
	private void paintBGObjectsRecursive(
			final Graphics2D g2d,
			final ArrayList<BGObject> objList,
			final ArrayList<BGData> dataList,
			final double x,
			final double y,
			final double w,
			final double h,
			final double rot
		){
		double newW, newH;
		double xOffset,yOffset;
		double xExtraOffset, yExtraOffset;
		double resizeWidth, resizeHeight;
		double xEndOffset, yEndOffset;
		AffineTransform trans=null;
		BGObject obj;
		double d;
		for(int i=0;i<objList.size();i++){
			obj=objList.get(i);
			
			//scale and place on screen
			newW=obj.w*obj.scale;
			newH=obj.h*obj.scale;
			xOffset=x+((obj.x*w)-(0.5d*newW));
			yOffset=y+((obj.y*h)-(0.5d*newH));

			// Static text needs no image. Its height is textsize times the scaled object height,
			// and it defaults to left alignment.
			if(obj.type.equals("text")){
				tdm.setColor(obj.color);
	            switch (obj.align){
	                case "right": tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT); break;
	                case "center": tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER); break;
	                case "left":
	                default:
	                    tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
	            }
				tdm.drawTextOnlyAscentOnSpot(g2d, obj.text, (int)(obj.textsize*newH), (int)(xOffset+0.5d*newW), (int)(yOffset+0.5d*newH), 0d);
			}else{
				// The image is loaded lazily on first paint and cached in obj.bi, so it is read
				// once rather than every frame.
				if(obj.bi==null)
					loadBGObjectImage(obj);
				if(obj.bi!=null){
					//data based modifications
					BGData data=null;
					// Linear search by data_id. When nothing matches, data stays null and
					// getObjectData returns 0.
					if(obj.data_id!=-1){
						for(int j=0;j<dataList.size();j++){
							BGData currentdata=dataList.get(j);
							if(currentdata.id==obj.data_id){
								data=currentdata;
								break;
							}
						}
					}
					// Numbers are drawn only when the object's image loaded, because this whole
					// branch sits under obj.bi!=null. decimals 0 and 1 choose their own format;
					// anything else, including the default -1, gives two decimals. Unlike text,
					// right alignment is the default here.
					if(obj.type.equals("value")||obj.type.equals("double")){
						d=getObjectData(data);
						tdm.setColor(obj.color);
						switch(obj.decimals){
						case 0: tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS); break;
						case 1: tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL); break;
						default: tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
						}
						switch(obj.align){
						case "left": tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT); break;
						case "center": tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER); break;
						case "right":
						default: tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
						}
						tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(d), (int)(obj.textsize*newH), (int)(xOffset+0.5d*newW), (int)(yOffset+0.5d*newH), 0d);
					}else if(obj.type.equals("indicator")||obj.type.equals("indicator2")){
						// The value is truncated before testing, so 0.7 counts as off and 1.2 as
						// on.
						boolean state=((int)getObjectData(data))>0;
						if(state){
							if(obj.bi!=null)
								g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,0,obj.bi.getWidth(),obj.bi.getHeight(),null);
						}
					}else if(obj.type.equals("indicatorshift")){
						// The image holds two stacked halves: the lower half is drawn when on, the
						// upper when off. For example, with a 40 px image, "on" uses rows 20 to
						// 40.
						boolean state=((int)getObjectData(data))>0;
						if(state){
							if(obj.bi!=null)
								g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,(int)(0.5d*obj.bi.getHeight()),obj.bi.getWidth(),obj.bi.getHeight(),null);
						}else{
							if(obj.bi!=null)
								g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,0,obj.bi.getWidth(),(int)(0.5d*obj.bi.getHeight()),null);
						}
					}else if(obj.type.equals("empirbuschannel")){
						// The image holds three stacked frames. With a height of 60 they are rows
						// 0-20 (top), 20-40 (middle) and 40-60 (bottom). Bit 1 is checked first
						// and selects the middle frame. Bit 2 makes the frame blink between top
						// and either bottom (bit 0 set) or middle (bit 0 clear). Bit 0 alone gives
						// bottom, and no bits gives top.
						int iVal=(int)getObjectData(data);
						if(BinaryFunctions.checkBit(iVal, 1)){
							g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,(int)(obj.bi.getHeight()/3.d),obj.bi.getWidth(),((int)((2.d*obj.bi.getHeight())/3.d)),null);
						}else if(BinaryFunctions.checkBit(iVal, 2)){
							if(BinaryFunctions.checkBit(iVal, 0)){
								if(toggle){
									if(obj.bi!=null)
										g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,(int)((2.d*obj.bi.getHeight())/3.d),obj.bi.getWidth(),obj.bi.getHeight(),null);
								}else{
									if(obj.bi!=null)
										g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,0,obj.bi.getWidth(),((int)(obj.bi.getHeight()/3.d)),null);
								}
							}else{
								if(toggle){
									if(obj.bi!=null)
										g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,(int)(obj.bi.getHeight()/3.d),obj.bi.getWidth(),((int)((2.d*obj.bi.getHeight())/3.d)),null);
								}else{
									if(obj.bi!=null)
										g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,0,obj.bi.getWidth(),((int)(obj.bi.getHeight()/3.d)),null);
								}
							}
						}else if(BinaryFunctions.checkBit(iVal, 0)){
							if(obj.bi!=null)
								g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,(int)((2.d*obj.bi.getHeight())/3.d),obj.bi.getWidth(),obj.bi.getHeight(),null);
						}else{
							if(obj.bi!=null)
								g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(newW+xOffset),(int)(newH+yOffset),0,0,obj.bi.getWidth(),((int)(obj.bi.getHeight()/3.d)),null);
						}
					}else if(obj.type.equals("rotate")){
						trans = new AffineTransform();
						trans.rotate(Math.toRadians(0d), xOffset+0.5d*newW, yOffset+0.5d*newH);
						if(obj.bi!=null)
							g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(xOffset+newW),(int)(yOffset+newH),0,0,obj.bi.getWidth(),obj.bi.getHeight(),null);
						else
							System.err.println("bi = null");
					}else if(obj.type.equals("shift")){
						
						// Moves the image from its start box toward the box centered on xend/yend
						// by the fraction d. For example, with xOffset 70, xEndOffset 170 and
						// d=0.3, the image is drawn at x=100. With perc false, d is the clamped
						// raw value and can carry the image past the end point.
						d=getObjectData(data);
						
						xEndOffset=x+((obj.xend*w)-(0.5d*newW));
						yEndOffset=y+((obj.yend*h)-(0.5d*newH));
						
						//move towards the end position by the data fraction
						xExtraOffset=(xEndOffset-xOffset)*d;
						yExtraOffset=(yEndOffset-yOffset)*d;
						if(obj.bi!=null)
							g2d.drawImage(obj.bi,(int)(xOffset+xExtraOffset),(int)(yOffset+yExtraOffset),(int)(xOffset+xExtraOffset+newW),(int)(yOffset+yExtraOffset+newH),0,0,obj.bi.getWidth(),obj.bi.getHeight(),null);
						
					}else if(obj.type.equals("resize")){
						
						// The size is interpolated between (w,h) and (wend,hend) while the
						// top-left corner stays at the scaled start position. For example, w=10,
						// wend=50 and d=0.5 give a width of 30.
						d=getObjectData(data);
						
						//resize the image
						resizeWidth=((obj.wend-obj.w)*d)+obj.w;
						resizeHeight=((obj.hend-obj.h)*d)+obj.h;
						if(obj.bi!=null)
							g2d.drawImage(obj.bi,(int)(xOffset),(int)(yOffset),(int)(xOffset+resizeWidth),(int)(yOffset+resizeHeight),0,0,obj.bi.getWidth(),obj.bi.getHeight(),null);
						
					}else{
						if(obj.bi!=null)
							g2d.drawImage(obj.bi,(int)xOffset,(int)yOffset,(int)(xOffset+newW),(int)(yOffset+newH),0,0,obj.bi.getWidth(),obj.bi.getHeight(),null);
					}
				}
			}
			
			// Children are painted for every object type, text included. They are positioned
			// inside this object's scaled box.
			if(!obj.objectList.isEmpty()){
				paintBGObjectsRecursive(g2d, obj.objectList, dataList, xOffset, yOffset, newW, newH, rot);
			}
		}
	}
	
	/**
	 * Returns 0 for a null binding. Otherwise it reads the source, multiplies by factor, then
	 * clamps to min..max or, when perc is set, maps onto 0..1. An unknown type still goes through
	 * that mapping: 0 with the default range -1000..1000 becomes 0.5 when perc is set.
	 */
	private double getObjectData(BGData data){
		double d=0d;
		if(data!=null){
			if(data.type.equals("tankdata")){
				// A missing tank gives NaN. NaN passes through Math.max/min, and the casts in the
				// indicator branches turn it into 0, which means off.
				d=Double.NaN;
				TankData td=TankData.getInstance(data.device, data.instance, data.identifier);
				if(td!=null){
					d=td.getFluidLevel();
				}
			}else if(data.type.equals("depth_m")){
				d=DataFactory.getNMEA().getDepthMeters();
			}else if(data.type.equals("sog_kts")){
				d=DataFactory.getNMEA().getSOGKts();
			}else if(data.type.equals("cog")){
				d=DataFactory.getNMEA().getCOG();
			}else if(data.type.equals("prop_ebp_w")){
				ManProprietarySFNonAddressedEmpirBus prop=ManProprietarySFNonAddressedEmpirBus.getInstance(data.device, data.instance);
				if(prop!=null){
					if(data.identifier==0){
						// Combines two bytes into a 16-bit value as high*256+low. For example,
						// data3=1 and data2=44 give 300. Identifiers other than 0 and 1 leave the
						// value at 0.
						d=prop.getIntData3()*256d+prop.getIntData2();
					}else if(data.identifier==1){
						d=prop.getIntData5()*256d+prop.getIntData4();
					}
				}
			}else if(data.type.equals("prop_ebp_b")){
				ManProprietarySFNonAddressedEmpirBus prop=ManProprietarySFNonAddressedEmpirBus.getInstance(data.device, data.instance);
				if(prop!=null){
					switch(data.identifier){
					case 0: d=prop.getIntData2(); break;
					case 1: d=prop.getIntData3(); break;
					case 2: d=prop.getIntData4(); break;
					case 3: d=prop.getIntData5(); break;
					}
				}
			}else if(data.type.equals("bsb")){
				BinarySwitchBankStatusData bsb=BinarySwitchBankStatusData.getInstance(data.device, data.instance);
				if(bsb!=null){
					d=bsb.getBinarySwitchBankStatusValue(data.identifier)==1d?1d:0d;
				}
			}
			
			d*=data.factor;
			
			if(!data.perc){
				d=Math.max(data.min,Math.min(data.max,d));
			}else{
				// For example, with min 0, max 50 and d=20, the result is 0.4. Values outside the
				// range clamp to 0 or 1.
				d=(d-data.min)/(data.max-data.min);
				d=Math.max(0d,Math.min(1d,d));
			}
		}
		return d;
	}
	
	/**
	 * Flag objects append the active flag's src to their own src, which requires
	 * activeFlagObjectPos to point at a real entry. Any exception from the read leaves a blank
	 * 16x16 image, so a failed file is not retried on every frame.
	 */
	private void loadBGObjectImage(BGObject obj){
		String add="";
		if(obj.type.equals("flag")){
			add=flagList.get(activeFlagObjectPos).src;
		}
		File imageFile=new File(obj.src+add);
		try{
			obj.bi=ImageIO.read(imageFile);
		}catch(Exception ex){
			obj.bi=new BufferedImage(16,16, BufferedImage.TYPE_INT_ARGB);
		}
	}
	
	/**
	 * Ascending zindex. Collections.sort is stable, so equal zindex values keep their document
	 * order. Each nested list is sorted the same way.
	 */
	private void RecursiveSortZIndex(final ArrayList<BGObject> objectList){
		if(objectList==null)
			return;
		Collections.sort(objectList, (o1, o2) -> o1.zindex-o2.zindex);
		for(int i=0;i<objectList.size();i++){
			RecursiveSortZIndex(objectList.get(i).objectList);
		}
	}
	
	/**
	 * src is the suffix appended to flag objects' paths, and id is compared against activeFlagId.
	 */
	public class BGFlag{
		public String id;
		public String name;
		public String src;
	}
	
	/**
	 * id is compared with active_vessel. objectList is the drawable tree, and dataList holds the
	 * bindings that objects reference by data_id.
	 */
	public class BGVessel{
		public int id;
		ArrayList<BGObject> objectList = new ArrayList<BGObject>();
		
		ArrayList<BGData> dataList = new ArrayList<BGData>();
	}
	
	/**
	 * One drawable node. x, y, xend and yend are fractions of the parent box; w, h, wend and hend
	 * are pixels; bi is the lazily loaded image; objectList holds children drawn inside this
	 * object's box.
	 */
	public class BGObject{
		public int data_id;
		public String name;
		public String type;
		public String src;
		public int zindex;
		public int w;
		public int h;
		public double x;
		public double y;
		public double xend;
		public double yend;
		public double wend;
		public double hend;
		public double scale;
		public int decimals;
		public String text;
		public double textsize;
		public String align;
		public Color color;
		public double startangle;
		public int direction;
		BufferedImage bi;
		
		ArrayList<BGObject> objectList = new ArrayList<BGObject>();
	}
	
	/**
	 * Describes where getObjectData reads a value and how it is scaled. min and max are stored
	 * already multiplied by factor.
	 */
	public class BGData{
		public int id;
		public String name;
		public int system;
		public String type;
		public boolean perc;
		public double factor;
		public int device;
		public int instance;
		public int identifier;
		public double min;
		public double max;
	}
	
	@Override
	public void paint(Graphics g){
		// Draws three layers in order: the screenshot backdrop, the element image stretched to the
		// panel size, and the edit outline when editable.
		Graphics2D g2d=(Graphics2D)g;
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	    
	    g2d.setComposite(AlphaComposite.SrcOver);
		
	    if(biScreenshot!=null){
	    	g2d.drawImage(biScreenshot,-getX(),-getY(),biScreenshot.getWidth(),biScreenshot.getHeight(),null);
	    }
	    // The resized copy is temporary and is flushed at the end of paint.
	    BufferedImage bi=KlokDataTypeFunctionKlok.resize(getImage(), getWidth(), getHeight(), RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		if(bi!=null)
			g2d.drawImage(bi,0,0,getWidth(),getHeight(), null);
		
	    if(editable){
            DrawOutline(g2d, lTimeSelected>-1?Color.RED:PanelKlokken.colorOutlineYML,0,0,getWidth(),getHeight(),8,true,false);
	    }
	    
	    g2d.dispose();
	    if(bi!=null)
	    	bi.flush();
	    bi=null;
	}


	/**
	 * Returning false keeps the panel from ever taking keyboard focus.
	 */
	@Override
	public boolean isFocusable(){
		return false;
	}
	
	/**
	 * Draws a 2 px border inset by 1 px, triangles marking the resize handles, and three lines of
	 * file and scale text. For example, with iWidth 200 and dragEdge 8, the corner triangle's
	 * center x is 200-4-5=191, and with integer division its half size is 4.
	 */
	private void DrawOutline(Graphics2D g2d, Color c2, int iX, int iY, int iWidth, int iHeight, int dragEdge, boolean drawBorder, boolean drawAllResizeSymbols){
		Color lc=new Color(96,96,96);
		
    	if(drawBorder){
	        g2d.setColor(c2);
	        g2d.setStroke(new BasicStroke((float)2d));
	        g2d.drawRect(iX+1, iY+1, iWidth-2, iHeight-2);
    	}
    	
        g2d.setColor(c2);
        g2d.setStroke(new BasicStroke((float)2d));
        
        int triangleSize=9;
        Point p1,p2,p3;
        int triangleX, triangleY;
        if(drawAllResizeSymbols){
	        //horizontal
	        triangleX=iX+(iWidth-(dragEdge/2))-5;
	        triangleY=iY+iHeight/2;
	        p1=new Point(triangleX-triangleSize/2,triangleY-triangleSize/2);
	        p2=new Point(triangleX-triangleSize/2,triangleY+triangleSize/2);
	        p3=new Point(triangleX+triangleSize/2,triangleY);
	        g2d.drawLine(p1.x, p1.y, p2.x, p2.y);
	        g2d.drawLine(p2.x, p2.y, p3.x, p3.y);
	        g2d.drawLine(p1.x, p1.y, p3.x, p3.y);
	        
		    //vertical
	        triangleX=iX+(iWidth/2);
	        triangleY=iY+(iHeight-(dragEdge/2))-5;
	        p1=new Point(triangleX-triangleSize/2,triangleY-triangleSize/2);
	        p2=new Point(triangleX+triangleSize/2,triangleY-triangleSize/2);
	        p3=new Point(triangleX,triangleY+triangleSize/2);
	        g2d.drawLine(p1.x, p1.y, p2.x, p2.y);
	        g2d.drawLine(p2.x, p2.y, p3.x, p3.y);
	        g2d.drawLine(p1.x, p1.y, p3.x, p3.y);
        }
        
        //vertical|horizontal
        triangleX=iX+(iWidth-(dragEdge/2))-5;
        triangleY=iY+(iHeight-(dragEdge/2))-5;
        p1=new Point(triangleX+triangleSize/2,triangleY-triangleSize/2);
        p2=new Point(triangleX-triangleSize/2,triangleY+triangleSize/2);
        p3=new Point(triangleX+triangleSize/2,triangleY+triangleSize/2);
        g2d.drawLine(p1.x, p1.y, p2.x, p2.y);
        g2d.drawLine(p2.x, p2.y, p3.x, p3.y);
        g2d.drawLine(p1.x, p1.y, p3.x, p3.y);

        // Each line is drawn first in black, shifted one pixel right and down, and then in the
        // outline color, which gives a drop shadow.
        g2d.setStroke(new BasicStroke((float)1d));
	    tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(Color.BLACK);
	    String s=getTheFile().getAbsolutePath();
	    // Shows only the part of the path after "backgrounds", which is 11 characters long.
	    int i=s.indexOf("backgrounds");
	    if(i>-1)
	    	s=s.substring(i+11);
        tdm.drawTextOnlyAscentOnSpot(g2d, "file: "+ s, 10, iX+9, iY+11, 0d);
        tdm.drawTextOnlyAscentOnSpot(g2d, "width: "+tdm.number2Text((1d/lkpParent.designRatio)*getWidthScale()*100d)+"%", 10, iX+9, iY+21, 0d);
        // The scale is relative to the design size. For example, designRatio 0.5 and a scale of
        // 1.0 give 200%.
        tdm.drawTextOnlyAscentOnSpot(g2d, "height: "+tdm.number2Text((1d/lkpParent.designRatio)*getHeightScale()*100d)+"%", 10, iX+9, iY+31, 0d);
        tdm.setColor(c2);
        tdm.drawTextOnlyAscentOnSpot(g2d, "file: "+ s, 10, iX+8, iY+10, 0d);
        tdm.drawTextOnlyAscentOnSpot(g2d, "width: "+tdm.number2Text((1d/lkpParent.designRatio)*getWidthScale()*100d)+"%", 10, iX+8, iY+20, 0d);
        tdm.drawTextOnlyAscentOnSpot(g2d, "height: "+tdm.number2Text((1d/lkpParent.designRatio)*getHeightScale()*100d)+"%", 10, iX+8, iY+30, 0d);
	}

	public ArrayList<File> getImageFileList(){
		return backgroundImageList;
	}
	
	public int getOrder(){
		return order;
	}
	
	public void setOrder(int o){
		this.order=o;
	}

	public File getFile(){
		return theFile;
	}
	
    /**
     * Scales position and size together, truncating to int. For example, (10,20,100,50) times 1.5
     * gives (15,30,150,75). Nothing changes while the width or height is 1 or less.
     */
    public void scaleBgImg(double dScale){
        if(getBounds().width>1&&getBounds().height>1)
    		setBounds((int)(getBounds().x*dScale),(int)(getBounds().y*dScale),(int)(getBounds().width*dScale),(int)(getBounds().height*dScale));
    }
}
