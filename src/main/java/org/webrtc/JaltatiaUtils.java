/*
 * Identifies three device models from the Build manufacturer, board and model or product strings,
 * computed once when the class loads. It also sets a camera system property through the setprop
 * binary when capture starts and stops.
 */
package org.webrtc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class JaltatiaUtils {
    private final static boolean cu360 = android.os.Build.MANUFACTURER.equalsIgnoreCase("Jaltatia")
            && android.os.Build.BOARD.equalsIgnoreCase("rk30sdk")
            && (android.os.Build.MODEL.equalsIgnoreCase("CU360") || android.os.Build.PRODUCT.equalsIgnoreCase("CU360"));

    /**
     * Matches the whole string with case ignored, for example "K155", "k175_eea" or "k165b", but
     * not "k185".
     */
    private final static Pattern k1XX5 = Pattern.compile("k1[567]5(_eea|b)?", Pattern.CASE_INSENSITIVE);

    private final static boolean vantage3 = android.os.Build.MANUFACTURER.equalsIgnoreCase("Jaltatia")
            && android.os.Build.BOARD.equalsIgnoreCase("rk30sdk")
            && (k1XX5.matcher(android.os.Build.MODEL).matches() || k1XX5.matcher(android.os.Build.PRODUCT).matches());

    /**
     * Differs from the check above only in the board name it requires.
     */
    private final static boolean vantage2 = android.os.Build.MANUFACTURER.equalsIgnoreCase("Jaltatia")
            && android.os.Build.BOARD.equalsIgnoreCase("dspg")
            && (k1XX5.matcher(android.os.Build.MODEL).matches() || k1XX5.matcher(android.os.Build.PRODUCT).matches());

    public static boolean isCU360() { return cu360; }
    public static boolean isVantage3() { return vantage3; }
    public static boolean isVantage2() { return vantage2; }

    private static final String  property = "jaltatia.camera.video_effects";

    /**
     * Sets the property to "1" while capture runs and to "0" after it stops.
     */
    public static void videoCaptureStart()
        { setSystemProperty(property, "1"); }

    public static void videoCaptureStop()
        { setSystemProperty(property, "0"); }

    /**
     * Runs setprop with stderr merged into stdout and reads one line of output before cleanup. Any
     * exception is ignored, so the caller gets no signal on failure. The reader is closed and the
     * process destroyed in every case.
     */
    private static void setSystemProperty(String name, String value) {
        Process process = null;
        BufferedReader reader = null;
        try{
            process = new ProcessBuilder().command("/system/bin/setprop", name, value).redirectErrorStream(true).start();
            if (process != null) {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                reader.readLine();
            }
        } catch(Exception e) {
        } finally {
            if (reader != null)
                try { reader.close(); } catch (IOException e) {}
            if (process != null)
                process.destroy();
        }
    }
}
