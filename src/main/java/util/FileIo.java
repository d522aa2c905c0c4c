/*
 * File and stream helpers: human-readable sizes, MIME type detection, whole-file reads, text read
 * and write, stream copying with an optional size cap, recursive file search, and copy or move.
 * Failures are reported by returning null or false, and exceptions are logged rather than thrown.
 * move builds on copy, which builds on copyStream, and close is the quiet closer shared by several
 * methods.
 */
package util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.jaltatia.spaces.util.StringsKt;
import com.briveza.extra.BoolRef;
import com.briveza.extra.StringRef;
import com.briveza.log.UcLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Formatter;
import java.util.Locale;

import util.filetypes.FileSignaturesCollection;

public abstract class FileIo {

    //----------------------------------------------------------------------------------------------
    public static String formatSize( long size)
    {
    // Up to 9999 shows plain bytes; above that each step divides by 1024 and the decimals shrink
    // as the value grows, e.g. 10000 gives 9.766 K and 12345 gives 12.06 K.
    if (size <= 9999) return String.valueOf(size)+" B";
    StringBuilder b = new StringBuilder();
    Formatter f = new Formatter(b, Locale.getDefault());
    // Binary units: K is 1024 bytes, M is 1024 K, and so on; the default locale sets the decimal
    // separator.
    double d = ((double)size)/1024; // k
    if( d < 10 ) {
        f.format("%.3f K", d); // 1.234 K
    }
    else if( d < 100 ) {
        f.format("%.2f K", d); // 12.34 K
    }
    else if( d < 1000 ) {
        f.format("%.1f K", d); // 123.4 K
    }
    else {
        d /= 1024; // m
        if( d < 10 ) {
            f.format("%.3f M", d); // 1.234 M
        }
        else if( d < 100 ) {
            f.format("%.2f M", d); // 12.34 M
        }
        else if( d < 1000 ) {
            f.format("%.1f M", d); // 123.4 M
        }
        else {
            d /= 1024; // g
            if( d < 10 ) {
                f.format("%.3f G", d); // 1.234 G
            }
            else if( d < 100 ) {
                f.format("%.2f G", d); // 12.34 G
            }
            else if( d < 1000 ) {
                f.format("%.1f G", d); // 123.4 G
            }
            else {
                d /= 1024; // t
                if( d < 10 ) {
                    f.format("%.3f T", d); // 1.234 T
                }
                else if( d < 100 ) {
                    f.format("%.2f T", d); // 12.34 T
                }
                else {
                    f.format("%f T", d); // 123.400000 T
                }
            }
        }
    }
    return b.toString();
    }
    //----------------------------------------------------------------------------------------------
    public static String getContentType(String pathOrUrl)
    {
    if( pathOrUrl == null ) return null;
    // Falls back to StringsKt.fileExtension when MimeTypeMap yields an empty extension.
    String ext = MimeTypeMap.getFileExtensionFromUrl(pathOrUrl);
    if( TextUtils.isEmpty(ext) ) ext = StringsKt.fileExtension(pathOrUrl);
    // ".log" is mapped to text/plain before the system MIME table is consulted.
    if( "log".equals(ext) ) return "text/plain";
    String ct = getContentTypeByExtension(ext);
    if( ct != null && ct.length() > 0 ) return ct;

    // go more complex way

    FileInputStream is = null;
    try
    {
        try
        {
            // Reached only when the extension gives no type; the argument is then opened as a
            // local file path, and any failure to open or read lands in the catch and yields the
            // generic type.
            File f = new File(pathOrUrl);
            is = new FileInputStream(f);

            FileSignaturesCollection c = FileSignaturesCollection.shared();
            int required = c.getRequiredByteLength();
            byte[] headBytes = new byte[required];
            // Reads byte by byte; read() returns -1 at end of stream, so a file shorter than the
            // signature length fills the remaining slots with (byte)-1.
            for( int i = 0; i < required; i++ ) headBytes[i] = (byte)is.read();

            ct = c.matchContentType(headBytes);
            if( ct != null && ct.length() > 0 )
            {
                return ct;
            }

            // An unmatched header is logged in hex before falling through to the generic type.
            String message = "Unknown file ("+ext+"): "+StringUtil.toHexString(headBytes);
            UcLog.d("getContentType", message);
        }
        catch(Exception ex)
        {
            UcLog.ex(ex);
        }

        // Generic binary type, used both for an unmatched signature and after any exception.
        return "application/octet-stream";
    }
    finally
    {
        // Closes the stream whichever return is taken inside the try; close ignores null when the
        // file never opened.
        close(is);
    }
    }
    public static String getContentTypeByExtension(String fileExt)
    {
    // Null or empty extensions give null; otherwise the result is whatever the system MIME table
    // holds, possibly null.
    if( fileExt == null || fileExt.length() == 0 ) return null;
    MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
    return mimeTypes.getMimeTypeFromExtension(fileExt);
    }
    public static byte[] readAll(File f)
    {
    if( !f.exists() ) return null;
    try
    {
        // The buffer is sized from the file length cast to int before the file is opened.
        int size = (int)f.length();
        byte[] bytes = new byte[size];
        InputStream is = new FileInputStream(f);
        int bytesRead;
        try
        {
            // Only one read call is made; if it returns fewer bytes than the file length, the
            // method returns null instead of reading again.
            bytesRead = is.read(bytes);
        }
        catch (Throwable ex)
        {
            // Closes, then rethrows; an IOException becomes null in the outer catch, while other
            // throwables propagate.
            is.close();
            throw ex;
        }
        if (bytesRead != size)
        {
            is.close();
            return null;
        }
        is.close();
        return bytes;
    }
    catch( IOException ex )
    {
        return null;
    }
    }
    public static void close(Closeable c)
    {
    // Null is ignored and close failures are only logged, so the method can run in finally blocks
    // without replacing an earlier result.
    if( c != null )
    {
        try
        {
            c.close();
        }
        catch( Exception ex )
        {
            Log.e("FileIo", "close", ex);
        }
    }
    }
    //----------------------------------------------------------------------------------------------
    public static boolean copyStream(InputStream is, OutputStream os, boolean close )
    {
    return copyStream(is, os, close, -1, null, null);
    }
    public static boolean copyStream(InputStream is, OutputStream os, boolean close, int sizeLimit, BoolRef limitOverflow, StringRef msg )
    {
    boolean ok = true;
    try
    {
        // 0x8000 is 32768 bytes per read.
        byte[] buffer = new byte[0x8000];
        int sumRead = 0;
        while(true)
        {
            int bytesRead = is.read(buffer);
            // Stops at end of stream (-1) and also on a zero-byte read.
            if( bytesRead <= 0 ) break;
            os.write(buffer, 0, bytesRead);
            // A limit of zero or less turns counting off.
            if( sizeLimit > 0 )
            {
                sumRead += bytesRead;
                // Checked after writing, so up to one buffer beyond the limit reaches os first;
                // e.g. a limit of 40000 with two full 32768-byte reads writes 65536 bytes and then
                // fails.
                if( sumRead > sizeLimit )
                {
                    if( limitOverflow != null ) limitOverflow.val = true;
                    if( msg != null ) msg.val = "Size limit exceeded: "+sizeLimit;
                    // Returning here still runs the finally block, so the streams are also closed
                    // on overflow when close is true.
                    return false;
                }
            }
        }
    }
    catch( IOException ex )
    {
        ok = false;
        if( msg != null ) msg.val = ex.toString();
    }
    finally
    {
        if( close )
        {
            close(is);
            close(os);
        }
    }
    return ok;
    }
    //----------------------------------------------------------------------------------------------
    public static String find(String fileName, boolean ignoreCase)
    {
    return find(fileName, ignoreCase, null);
    }

    public static String find(String fileName, boolean ignoreCase, File root)
    {
    if( root == null )
    {
        // Defaults to external storage when no root is given.
        root = Environment.getExternalStorageDirectory();
    }
    try
    {
        // Canonicalizing lets the symlink check below compare real paths; on failure the original
        // root is kept.
        root = root.getCanonicalFile();
    }
    catch( Exception ex )
    {
    }
    if( root == null ) return null;
    return find(root, fileName, ignoreCase);
    }

    private static String find( File root, String fileName, boolean ignoreCase )
    {
    // listFiles returns null for an unreadable or non-directory root, which ends this branch with
    // no result.
    File[] children = root.listFiles();
    if( children == null ) return null;
    for( int i = 0; i < children.length; i++ )
    {
        File child = children[i];
        // Depth-first in listFiles order, returning the first match; directories are only
        // searched, never matched by name.
        if( child.isDirectory() )
        {
            // skip symbolic links
            try
            {
                if( !child.equals(child.getCanonicalFile()) ) continue;
            }
            catch( Exception ex )
            {
                continue;
            }
            String result = find(child, fileName, ignoreCase);
            if( result != null ) return result;
        }
        else
        {
            String name = child.getName();
            if( ignoreCase )
            {
                if( name.equalsIgnoreCase(fileName) ) return child.getAbsolutePath();
            }
            else
            {
                if( name.equals(fileName) ) return child.getAbsolutePath();
            }
        }
    }
    return null;
    }
    //----------------------------------------------------------------------------------------------
    public static boolean copy( File from, File to )
    {
    InputStream is = null;
    OutputStream os = null;
    try
    {
        is = new FileInputStream(from);
        os = new FileOutputStream(to);
        // Passes close=false because the finally block closes both streams, including when opening
        // the output fails.
        return copyStream(is, os, false);
    }
    catch(IOException ex)
    {
        Log.w("FileIo.copy", ex);
    }
    finally
    {
        close(is);
        close(os);
    }
    return false;
    }

    public static boolean move( File from, File to)
    {
    // Any existing target is deleted first, then a rename is tried; if renaming fails, e.g. across
    // file systems, the content is copied and the source deleted.
    if( to.exists() ) { to.delete(); }
    if( from.renameTo(to) ) return true;
    if( !copy(from, to) ) return false;
    // Returns the delete result, so false here means the copy exists but the source remains.
    return from.delete();
    }


    // ---------------------------------------------------------------------------------------------

    public static boolean writeToFile(File file, String text) {

        if (text == null || file == null) return false;

        BufferedWriter bw = null;
        try {
            // FileWriter uses the platform default charset and replaces any existing content.
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(text);
            // Closing here flushes, so write errors reach the catch; the close in finally then
            // acts on an already-closed writer.
            bw.close();
        } catch (Exception e) {
            UcLog.ex(e);
            return false;
        } finally {
            close(bw);
        }

        return true;
    }


    // ---------------------------------------------------------------------------------------------

    public static String readFromFile(File file) {

        if (file == null || !file.exists()) return null;

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            StringBuilder text = new StringBuilder();
            String line;
            // Joins lines with '\n' and drops line terminators, so "a\r\nb\n" reads back as
            // "a\nb", and an empty file gives an empty string.
            while ((line = br.readLine()) != null) {
                if (text.length() > 0) text.append('\n');
                text.append(line);
            }
            br.close();
            return text.toString();
        } catch (Exception e) {
            UcLog.ex(e);
            return null;
        } finally {
            close(br);
        }
    }

    // ---------------------------------------------------------------------------------------------
}
