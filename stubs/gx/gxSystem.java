// Stand-in for the passport reader SDK's gx.gxSystem (vendor SDK, not served by any registry):
// the last error of the stand-in device, which never fails.
package gx;

public class gxSystem {

    private static int errorCode = 0;
    private static String errorString = "";

    public static int GetErrorCode() {
        return errorCode;
    }

    public static String GetErrorString() {
        return errorString;
    }
}
