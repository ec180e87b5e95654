/*
 * Keeps a per-user file of key=value lines in a Yachtcontrol folder under USERPROFILE that maps
 * application ids to install paths, through one shared instance. Creating the instance makes the
 * folder if needed, reads the file into the map and rewrites it when this application's entry is
 * missing or differs. Other code looks up a path by id.
 */
package com.ralnemex.netwerk;

import com.ralnemex.netwerk.general.FolderManager;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Set;

public class SharedConfig {

	protected static SharedConfig _instance;

	protected File folder = new File(System.getenv("USERPROFILE") + "/Yachtcontrol/");

	protected File file = new File(System.getenv("USERPROFILE") + "/Yachtcontrol/settings.dat");

	protected HashMap <String, String> map = new HashMap <String,String> ();

	protected boolean valid;
	
	private SharedConfig(){
		if(!folder.exists()){
			folder.mkdirs();
		}
		// Loading before saving keeps other applications' entries, since save writes the whole map
		// back.
		load();
		save();
	}//constructor

	public static SharedConfig getInstance(){
		if(_instance==null){
			_instance = new SharedConfig();
		}
		return _instance;
	}//getInstance()

	protected void load(){
		BufferedReader rdr = null;
		try{
			rdr = new BufferedReader(new FileReader(file));
			String line = null;
			while((line = rdr.readLine()) != null){
				String[] t = line.split("=");
				// skip lines that are not of the form key=value
				if(t.length > 1){
					map.put(t[0],t[1]);
				}
			}
			// Set only when the file was read through; a missing file leaves valid false and the
			// map empty.
			this.valid = true;
		}catch(IOException e){
			if(Settings.DEBUG){e.printStackTrace();}
		}finally{
			try{
				if(rdr != null){
					rdr.close();
				}
			}catch(IOException e){
				if(Settings.DEBUG){e.printStackTrace();}
			}
		}
	}//load()

	public void save(){
		// When the stored path already matches, the file is left untouched.
		if(appendToMap()){
			PrintWriter w = null;
			try{
				w = new PrintWriter(new FileWriter(file));
				Set <String> keys = this.map.keySet();
				for(String key : keys){
					w.println(key+"="+map.get(key));
				}
			}catch(Exception e){
				if(Settings.DEBUG){e.printStackTrace();}
			}finally{
				try{
					if(w != null){
						w.close();
					}
				}catch(Exception e){
					if(Settings.DEBUG){e.printStackTrace();}
				}
			}
		}
	}//save()

	public boolean appendToMap(){
		boolean bToAdd= false;
		String name = FolderManager.getInstance().getAppId();
		String path = Utils.getApplicationPath();
		if(Settings.DEBUG){System.out.println("name="+name+",path="+path);}
		// Paths compare ignoring case, so a stored "C:\App" and a current "c:\app" count as equal
		// and nothing is added.
		if(this.map.containsKey(name) && map.get(name).equalsIgnoreCase(path)){
			;
		}else{
			this.map.put(name,path);
			bToAdd = true;
		}
		return bToAdd;
	}

	public String getPathForName(String name){
		String path = null;
		path = this.map.get(name);
		return path;
	}

	public boolean isValid(){
		return this.valid;
	}


}//class SharedConfig
