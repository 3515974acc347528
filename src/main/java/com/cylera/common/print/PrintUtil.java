package com.cylera.common.print;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Lookup of the printers of this computer.
 */
public class PrintUtil {

    private PrintUtil() {
    }

    /**
     * The default printer, or null when there is none.
     */
    public static PrintService lookupDefaultPrintService() {
        return PrintServiceLookup.lookupDefaultPrintService();
    }

    /**
     * All printers.
     */
    public static PrintService[] lookupPrintServices() {
        // With null flavor and attributes nothing is filtered out, so every printer is returned.
        return PrintServiceLookup.lookupPrintServices(null, null);
    }

    /**
     * The printer of the given name, or the default printer when the name is empty or no printer
     * has it (null when there is none).
     */
    public static PrintService lookupPrintServiceOrDefault(String name) {
        if (name != null && name.length() > 0) {
            PrintService[] printServices = lookupPrintServices();
            for (int i = 0; i < printServices.length; i++) {
                // Names must match exactly, case included; the first printer with the name wins.
                if (name.equals(printServices[i].getName())) {
                    return printServices[i];
                }
            }
        }
        return lookupDefaultPrintService();
    }
}
