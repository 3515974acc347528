/*
 * Answers questions about the running platform by reading JVM system properties on each call, with
 * no cached state. Every Windows check lowercases "os.name" and tests its prefix, and the two
 * family methods combine the single-version checks with OR, so adding a version means adding a
 * prefix method and including it in the right family.
 */
package com.cylera.common.os;

final public class OS
{
    public static boolean isWindows()
    {
        // Any name starting with "windows" matches, so "Windows 10" lowercases to "windows 10" and
        // returns true.
        return System.getProperty("os.name").toLowerCase().startsWith("windows");
    }
    public static boolean isWindows95Arch()
    {
        return (isWindows95() || isWindows98() || isWindowsME());
    }
    public static boolean isWindowsXPArch()
    {
        // True if any one of the five version checks matches the lowercased name's prefix.
        return (isWindowsNT() || isWindows2000() || isWindowsXP() || isWindows2003() || isWindowsVista());
    }
    public static boolean isWindows95()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows 95");
    }
    public static boolean isWindows98()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows 98");
    }
    public static boolean isWindowsME()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows me");
    }
    public static boolean isWindowsNT()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows nt");
    }
    public static boolean isWindows2000()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows 2000");
    }
    public static boolean isWindowsXP()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows xp");
    }
    public static boolean isWindows2003()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows 2003");
    }
    public static boolean isWindowsVista()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows vista");
    }
    public static boolean isLinux()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("linux");
    }
    public static boolean is64bits()
    {
        // Reads "sun.arch.data.model", not "os.arch"; a value of "64" gives true and "32" gives
        // false.
        return System.getProperty("sun.arch.data.model").startsWith("64");
    }
    
}
