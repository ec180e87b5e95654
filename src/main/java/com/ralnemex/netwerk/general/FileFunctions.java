/*
 * Static file-system helpers: a single-file delete and copy with upfront checks, recursive delete,
 * size and copy of directory trees, and a path syntax test. The checks report problems through
 * abort, which throws an IOException carrying a message. delete passes that exception to its
 * caller, while both copy methods catch it and log it, so a failed check ends a copy before any
 * byte is written. The recursive size and copy pass a running byte total through their private
 * overloads, and each call returns the sum so far.
 */
package com.ralnemex.netwerk.general;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

public class FileFunctions {
    
    /**
     * Deletes a file.
     * 
     * @param relativePath
     * @throws IOException
     */
    public static void delete(String relativePath) throws IOException {
         
        // A relative path resolves against the process working directory.
        File f = new File(relativePath);
         
        // Only an existing, writable file reaches the delete; the other two cases throw with a
        // message first.
        if (f.exists()) {
            //File writable?
            if (f.canWrite()) {
                if (!f.delete()) {
                    abort("FileSystem: File couldn't be deleted");
                }
            } else {
                abort("FileSystem: File is write-protected");
            }
        } else {
            abort("FileSystem: File doesn't exist");
        }
    }
    
    
    /**
     * <p>
     * Copies a file.
     * 
     * <p>
     * The destination may be a directory or a file.<br>
     * If the destination is a file that doesn't exist, it will be created.
     * 
     * <p>
     * Failures are logged, not thrown, for example:
     * 
     * <p>    
     * <ul>
     * <li>If the source file is a directory.
     * <li>If an IO error ocurred during the copy.
     * <li>If the source file doesn't exist or is not readable.
     * <li>If the destination file exists and is not writable.
     * <li>If the destination file doesn't exist and the path to the file isn't writable.
     * </ul>
     * 
     * @param src        The file to be copied.
     * @param dst        The file or directory to copy to.
     * @param overwrite  If true, no confirmation will be made before overwriting existing files.
     *                   If false, the user is asked on the console to confirm first.
     */
    public static void copyShell(final File src, File dst, boolean overwrite) {
        try{
            //Check existance
            if (!src.exists()){
                abort("FileCopy: no such source file: " + src.getPath() + "->"+src.getName());
            }

            // The existence test must come first, because isFile is also false for a missing path
            // and would report the wrong cause.
            if (!src.isFile())  {
                abort("FileCopy: can't copy directory: "+ src.getPath() + "->"+src.getName());
            }

            //Check permissions
            if (!src.canRead()){
                abort("FileCopy: source file is unreadable: "+ src.getPath() + "->"+src.getName());
            }
    
            // A directory destination becomes a file of the same name inside it; for example, src
            // /a/log.txt with dst /b gives /b/log.txt. All later checks apply to that file.
            if (dst.isDirectory()){
                //Transform to target file
                dst = new File(dst, src.getName());
            }
            if (dst.exists()){
                //Check if dst is writable
                if (!dst.canWrite()){
                    abort("FileCopy: destination file is unwriteable: " + dst.getPath() + "->"+dst.getName());
                }
                if (src.getCanonicalFile().equals(dst.getCanonicalFile())){
                    abort("FileCopy: source and destination are the same file: " + dst.getPath() + "->"+dst.getName());
                }
                // Without overwrite, the method blocks on standard input. Only an exact "Y" or "y"
                // continues; any other answer, or end of input giving null, aborts the copy.
                if (!overwrite){
                    System.out.print("Overwrite existing file " + dst.getPath() + "->"+dst.getName()+"? (Y/N): ");
                    System.out.flush();
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    String response = in.readLine();
                    if (!"Y".equals(response) && !"y".equals(response)){
                        abort("FileCopy: existing file was not overwritten.");
                    }
                }
            }else{
                // A new file needs an existing, writable parent directory. A bare name such as
                // out.txt has no parent, so the working directory is checked instead.
                String parent = dst.getParent();
                
                if (parent == null){
                    parent = System.getProperty("user.dir");
                }
                File dir = new File(parent);
                if (!dir.exists()){
                    abort("FileCopy: destination directory doesn't exist: " + parent);
                }
                if (dir.isFile()){
                    abort("FileCopy: destination is not a directory: " + parent);
                }
                if (!dir.canWrite()){
                    abort("FileCopy: destination directory is unwriteable: " + parent);
                }
            }
            FileInputStream fis  = null;
            FileOutputStream fos = null;
            
            // The finally block closes both streams even when the copy fails. Close errors are
            // only printed, so the copy's own exception still reaches the outer catch.
            try {
                fis = new FileInputStream(src);
                // The output is opened after the input, so a source that cannot be opened leaves
                // the destination untouched. Opening it creates or truncates dst.
                fos = new FileOutputStream(dst);
                byte[] buf = new byte[4096];
                int i = 0;
                // read returns -1 only at end of file, so each chunk of up to 4096 bytes is
                // written with its real length.
                while ((i = fis.read(buf)) != -1){
                    fos.write(buf, 0, i);
                }
            }
            finally {
                if (fis != null){
                    try{
                        fis.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
                if (fos != null){
                    try{
                        fos.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (IOException ex) {
            // Every failure, including an aborted check, ends here and is logged as SEVERE; the
            // caller gets no exception or return value.
            Logger.getLogger(FileFunctions.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * <p>
     * Copies a file to a new location without asking for confirmation.
     * 
     * @param src        The file to be copied.
     * @param dst        The file or directory to copy to.
     * @param overwrite  If true, existing files are overwritten.
     *                   If false, an existing destination file is left unchanged.
     * 
     * @see FileFunctions#copyShell(File, File, boolean)
     */
    public static void copy(final File src, File dst, boolean overwrite)  {
        try{
            //Check existance
            if (!src.exists()){
                abort("FileCopy: no such source file: " + src.getPath() + "->"+src.getName());
            }

            if (!src.isFile())  {
                abort("FileCopy: can't copy directory: "+ src.getPath() + "->"+src.getName());
            }

            //Check permissions
            if (!src.canRead()){
                abort("FileCopy: source file is unreadable: "+ src.getPath() + "->"+src.getName());
            }
    
            if (dst.isDirectory()){
                //Transform to target file
                dst = new File(dst, src.getName());
            }
            if (dst.exists()){
                //Check if dst is writable
                if (!dst.canWrite()){
                    abort("FileCopy: destination file is unwriteable: " + dst.getPath() + "->"+dst.getName());
                }
                if (src.getCanonicalFile().equals(dst.getCanonicalFile())){
                    abort("FileCopy: source and destination are the same file: " + dst.getPath() + "->"+dst.getName());
                }
                // Unlike copyShell, there is no prompt: an existing destination without overwrite
                // always aborts.
                if (!overwrite){
                    abort("FileCopy: existing file was not overwritten.");
                }
            }else{
                String parent = dst.getParent();
                
                if (parent == null){
                    parent = System.getProperty("user.dir");
                }
                File dir = new File(parent);
                if (!dir.exists()){
                    abort("FileCopy: destination directory doesn't exist: " + parent);
                }
                if (dir.isFile()){
                    abort("FileCopy: destination is not a directory: " + parent);
                }
                if (!dir.canWrite()){
                    abort("FileCopy: destination directory is unwriteable: " + parent);
                }
            }
            FileInputStream fis  = null;
            FileOutputStream fos = null;
            
            try {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(dst);
                byte[] buf = new byte[4096];
                int i = 0;
                while ((i = fis.read(buf)) != -1){
                    fos.write(buf, 0, i);
                }
            }
            finally {
                if (fis != null){
                    try{
                        fis.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
                if (fos != null){
                    try{
                        fos.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (IOException ex) {
            Logger.getLogger(FileFunctions.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Throws an <code>IOException</code> with a specific message. 
     * 
     * @param message the message that describes the abort cause.
     * @throws IOException
     */
    private static void abort(String message) throws IOException {
        // Always throws, so a caller's next statement runs only when its check passed.
        throw new IOException(message);
    }
    
    /**
     * Empties a directory but keeps the directory itself, passing each child to deleteRecursive.
     * Because of the && short-circuit, once one child fails the remaining children are not
     * attempted. For a plain file, nothing is deleted and true is returned.
     */
    public static boolean deleteRecursiveInDir (final File directory) throws FileNotFoundException {
        if (!directory.exists()) {
            throw new FileNotFoundException(directory.getAbsolutePath());
        }
        boolean success = true;
        if(directory.isDirectory()) {
            for(File file : directory.listFiles()) {
                success = success && deleteRecursive(file);
            }
        }
        return success;
    }

    /**
     * Deletes depth first, because File.delete does not remove a non-empty directory. The
     * directory delete is tried even after a child failed. The result is true only if every delete
     * that ran succeeded.
     */
    public static boolean deleteRecursive(final File fileOrDirectory) throws FileNotFoundException {

        if (!fileOrDirectory.exists()) {
            throw new FileNotFoundException(fileOrDirectory.getAbsolutePath());
        }
        boolean success = true;
        if(fileOrDirectory.isDirectory()) {
            for(File file : fileOrDirectory.listFiles()) {
                success = success && deleteRecursive(file);
            }
        }
        final boolean delete = fileOrDirectory.delete();
        if (!delete) {
            System.err.println("unable to delete file: " + fileOrDirectory.getAbsolutePath());
        }
        return success && delete;
    }
    
    /**
     * Returns the summed byte length of every file under dir, or the length of dir itself when it
     * is a file.
     */
    public static long recursiveFileSize(final File dir) {
        return recursiveFileSize(dir, 0L);
    }
    
    /**
     * Copies a file or tree and returns the total bytes of the files visited, updating the bar if
     * one is given.
     */
    public static long recursiveCopy(final File src, File dst, JProgressBar progressBar) {
        return recursiveCopy(src, dst, progressBar, 0L);
    }
    
    /**
     * size is the total reached before this call. Example: a directory holding files of 100 and
     * 250 bytes goes 0, then 100, then 350. Any error is printed, and the total reached so far is
     * returned.
     */
    private static long recursiveFileSize(final File dir, long size) {
        try {
            if (dir.isDirectory()) {
                String[] files = dir.list();
                for (int i = 0; i < files.length; i++) {
                    size = recursiveFileSize(new File(dir, files[i]), size);
                }
            } else {
                size += dir.length();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }

    private static long recursiveCopy(final File src, File dst, JProgressBar progressBar, long size) {
        try {
            if (src.isDirectory()) {
                // mkdirs also creates missing parents, so the top-level destination need not exist
                // beforehand.
                if (!dst.exists()) {
                    dst.mkdirs();
                }
                String[] files = src.list();
                for (int i = 0; i < files.length; i++) {
                    File srcfile = new File(src, files[i]);
                    File dstfile = new File(dst, files[i]);
                    size = recursiveCopy(srcfile, dstfile, progressBar, size);
                }
            } else {
                // The total grows before the bytes are copied, so the bar counts a file as done
                // when its copy starts.
                size += src.length();
                if(progressBar != null){
                    // progress is counted in kilobytes
                    progressBar.setValue((int)(size/1000.0));
                    // Percent is kilobytes divided by the bar maximum times 100, so the maximum
                    // must be set in kilobytes. For example, 2,500,000 bytes against a maximum of
                    // 5000 shows 50%.
                    progressBar.setString((int)(size/1000.0 / progressBar.getMaximum()*100.0) + "%");
                }
                
                FileInputStream fis = new FileInputStream(src);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(dst);
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = fis.read(buf)) >= 0) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    try {
                        fis.close();
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }

    /**
     * True when the string parses as a path for the default file system; null counts as invalid.
     * It checks syntax only, not whether the path exists.
     */
    public static boolean CheckPathValidity(String path) {
        try {
            Paths.get(path);
        } catch (InvalidPathException | NullPointerException ex) {
            return false;
        }

        return true;
    }
}
