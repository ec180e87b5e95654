/*
 * Reads a movie's title, subtitle, author and publish time from fixed paths under
 * /ycservices/metadata in a parsed XML document, all in the constructor. The getters only return
 * the stored values, and getFormattedDate prints the date as day-month-year.
 */
package com.ralnemex.netwerk.gui.yccomponents;

import com.ralnemex.netwerk.general.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MovieMetaData {
	protected XPathFactory factory = XPathFactory.newInstance();
	protected XPath xpath = factory.newXPath();
	/**
	 * Each instance has its own formatters, so SimpleDateFormat's lack of thread safety is not
	 * shared across instances.
	 */
	protected SimpleDateFormat dfImport = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected SimpleDateFormat dfOutput = new SimpleDateFormat("dd-MM-yyyy");
	protected String title;
	protected String subtitle;
	protected String author;
	protected Date date;
	
	public MovieMetaData(Document d) 
	throws XPathExpressionException, ParseException {
		title = Utils.getValue((Node)xpath.evaluate("/ycservices/metadata/title", d, XPathConstants.NODE));
		subtitle = Utils.getValue((Node)xpath.evaluate("/ycservices/metadata/subtitle", d, XPathConstants.NODE));
		author = Utils.getValue((Node)xpath.evaluate("/ycservices/metadata/author", d, XPathConstants.NODE));
		String s = Utils.getValue((Node)xpath.evaluate("/ycservices/metadata/published", d, XPathConstants.NODE));
		// Every "T" becomes a space, and keeping only the first 19 characters matches the
		// yyyy-MM-dd HH:mm:ss pattern and drops any fraction or zone suffix; a value shorter than
		// 19 characters makes substring throw StringIndexOutOfBoundsException.
		s = s.replaceAll("T", " ");
		s = s.substring(0, 19);
	  date = dfImport.parse(s);
	}
	
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getAuthor() {
		return author;
	}
	public Date getDate() {
		return date;
	}
	public String getFormattedDate() {
		return (dfOutput.format(getDate()));
	}	
}
