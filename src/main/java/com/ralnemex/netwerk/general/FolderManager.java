/*
 * Resolves the folders the application uses. The per-user profile folder is built under the
 * USERPROFILE environment variable and created on demand. The application path is the working
 * directory. The shared path comes from SharedConfig and falls back to the working directory. The
 * single instance from getInstance carries the appId that getUserProfileFolderAsFile passes on.
 */
package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.SharedConfig;

import java.io.File;

public class FolderManager {

    public static final String PATH_SEPARATOR="\\";

    public static final String SERVICE_FOLDER = "service_data";

    protected static final String COMPANY = "Yachtcontrol";

    protected static FolderManager _instance;

    protected String appId = "";

    private FolderManager() {

    }
    
    public static FolderManager getInstance() {
        // The first call creates the instance; later calls return the same one, and with it the
        // same appId.
        if(_instance == null){
            _instance = new FolderManager();
        }
        return _instance;
    }
    
    public String getUserProfileFolder(String appId){
        String userProfileFolder = System.getenv("USERPROFILE");

        // The returned string ends in a slash, and mkdirs creates every missing level of it.
        userProfileFolder+="/"+COMPANY+"/"+appId+"/";
        File profileDir = new File(userProfileFolder);
        if(profileDir.exists()==false){
            profileDir.mkdirs();
        }
        return userProfileFolder;
    }

    public File getUserProfileFolderAsFile(){
        return new File(getUserProfileFolder(appId));
    }



    public static String getAppPath() {
        File curdir;
        String pathstr = "";

        curdir = new File(".");

        try {
            pathstr = curdir.getCanonicalPath();
            // A trailing backslash is added so callers can append a file name directly; if
            // canonicalization fails, an empty string is returned.
            pathstr += '\\';
        } catch (Exception e) {
            e.printStackTrace();

        }

        return pathstr;
    }

    public static String getSharedAppPath(){
        final String path = SharedConfig.getInstance().getPathForName("YC");
        // With no "YC" entry in the shared configuration, the working directory is used.
        if(path == null){
            return getAppPath();
        }else{
            return path;
        }
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
