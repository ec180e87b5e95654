/*
 * Writes a whole directory tree into one zip archive. zipDirectory opens the archive and starts
 * the walk with an empty prefix, so entry names are relative to the input directory and never
 * include its own name. zipSubDirectory adds an entry ending in "/" for each subfolder and
 * recurses with that prefix. It streams each file into its own entry in chunks of up to 4096
 * bytes.
 */
package com.ralnemex.netwerk.functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipFileUtil {
    /**
     * Packs whole directory in a single zip file.
     * @param input Directory to pack
     * @param destZip Zip file to create
     * @throws java.io.IOException
     */
    public static void zipDirectory(File input, File destZip) throws IOException {
        FileOutputStream fos = new FileOutputStream(destZip);
        ZipOutputStream out = new ZipOutputStream(fos);
        zipSubDirectory("", input, out);
        out.close();
    }
    
    private static void zipSubDirectory(String basePath, File dir, ZipOutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        File[] files = dir.listFiles();
        if(files == null) {
            throw new IOException("Cannot list directory: " + dir);
        }
        for(File file : files) {
            if(file.isDirectory()) {
                // A subfolder b inside a, both below the input, gives the entry "a/b/". Its files
                // then become "a/b/name".
                String path = basePath + file.getName() + "/";
                out.putNextEntry(new ZipEntry(path));
                zipSubDirectory(path, file, out);
                out.closeEntry();
            } else {
                FileInputStream in = new FileInputStream(file);
                out.putNextEntry(new ZipEntry(basePath + file.getName()));
                int len;
                while((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.closeEntry();
                in.close();
            }
        }
    }
}
