/*
 * Reads a four-level hierarchy of named units from the "quartersID.dat" resource, once, into a
 * lazily created shared instance, and answers lookups by id or by name. Each line is "id:name",
 * with the id indented by zero to three spaces. The indent chooses which of four id-to-name maps
 * gets the entry. Every name is also stored upper-cased in one name-to-id map covering all levels.
 */
package pl.norlato.application.address;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Map;

public class AddressUtil {
    public static String file = "quartersParent_ID.dat";
    public static String quartersFile = "quartersID.dat";

    private static AddressUtil sharedInstance;
    /**
     * The first call builds the instance and so reads the whole file. Later calls return the same
     * object. If loading throws, the field stays null and the next call tries again.
     */
    public static AddressUtil sharedInstance() throws Exception {
        if (sharedInstance == null) {
            sharedInstance = new AddressUtil();
        }
        return sharedInstance;
    }

    /**
     * Shared across all four levels. A name that appears on more than one line keeps the id from
     * the last of them.
     */
    private Map < String, Integer > nameMap = new Hashtable < String, Integer >();
    private Map < Integer, String > provinceMap = new Hashtable < Integer, String >();
    private Map < Integer, String > poviatMap = new Hashtable < Integer, String >();
    private Map < Integer, String > cityMap = new Hashtable < Integer, String >();
    private Map < Integer, String > quarterMap = new Hashtable < Integer, String >();

    protected AddressUtil()
        throws Exception {
        loadQuarters();
    }

    private void loadQuarters()
        throws Exception {
        // The file name is resolved relative to this class's package; the file is UTF-8.
        BufferedReader bufferedReader =
            new BufferedReader(new InputStreamReader(getClass()
                                                         .getResourceAsStream(quartersFile), "UTF-8"));
        int max = 0;
        String line;
        while ( (line = bufferedReader.readLine()) != null) {
            // Only the first two parts are used. A line without ':' makes split[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] split = line.split(":");
            Integer id = null;
            // The indentation depth of the id marks the level: province, poviat, city, quarter
            if (split[0].startsWith("   ")) {
                id = new Integer(split[0].substring(3));
                quarterMap.put(id, split[1]);
            }
            else if (split[0].startsWith("  ")) {
                id = new Integer(split[0].substring(2));
                cityMap.put(id, split[1]);
            }
            else if (split[0].startsWith(" ")) {
                id = new Integer(split[0].substring(1));
                poviatMap.put(id, split[1]);
            }
            else {
                id = new Integer(split[0]);
                provinceMap.put(id, split[1]);
            }
            nameMap.put(split[1].toUpperCase(), id);
            // The largest id seen is only printed after loading.
            max = Math.max(max, id.intValue());
        }
        System.out.println("Max: " + max);
        bufferedReader.close();
    }

    /**
     * These getters return null for an id not found at that level.
     */
    public String getProvinceName(int id) {
        return provinceMap.get(id);
    }
    public String getPoviatName(int id) {
        return poviatMap.get(id);
    }
    public String getCityName(int id) {
        return cityMap.get(id);
    }
    public String getQuarterName(int id) {
        return quarterMap.get(id);
    }
    public int getId(String name) {
        // Lookup ignores case. An unknown name makes get return null, and intValue then throws
        // NullPointerException.
        return nameMap.get(name.toUpperCase()).intValue();
    }

    public static void main(String[] args)
        throws Exception {
        System.out.println("Name: " + AddressUtil.sharedInstance().getCityName(12345));
        System.out.println("Name: " + AddressUtil.sharedInstance().getProvinceName(9));
        System.out.println("ID: " + AddressUtil.sharedInstance().getId("podkArpackie"));
    }
}
