/*
 * Builds the region tree from a UTF-8 text resource in which each line is a name and its leading
 * spaces give its depth. buildFullCountryData reads lines in order; getLevel counts the
 * indentation, the level change moves actParentData up or down the tree, and createData turns the
 * line into the node type its prefix matches, which is appended to the current parent.
 * sharedInstance and getFullCountryData both create lazily, so the file is read on the first
 * getFullCountryData call and the same tree is returned afterward.
 */
package pl.norlato.application.address.model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import pl.norlato.application.address.AddressUtil;

public class AddressFactory {

    private static final String DATA_FILE = "quarters.dat";
    private static final String PREFIX_COUNTRY = "";
    private static final String PREFIX_PROVINCE = "";
    /**
     * Each prefix's length is what the matching create method strips from a line before the rest
     * becomes a name.
     */
    private static final String PREFIX_DISTRICT = " ";
    private static final String PREFIX_CITY = "  ";
    private static final String PREFIX_QUARTER = "   ";

    private static final int PREFIX_COUNTRY_LENGTH = PREFIX_COUNTRY.length();
    private static final int PREFIX_PROVINCE_LENGTH = PREFIX_PROVINCE.length();
    private static final int PREFIX_DISTRICT_LENGTH = PREFIX_DISTRICT.length();
    private static final int PREFIX_CITY_LENGTH = PREFIX_CITY.length();
    private static final int PREFIX_QUARTER_LENGTH = PREFIX_QUARTER.length();

    private static AddressFactory sharedInstance;
    
    private CountryData countryData;

    private AddressFactory() {
    }

    public final static AddressFactory sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AddressFactory();
        }
        return sharedInstance;
    }

    private QuarterData createQuarterData(CityData cityData, String line) {
        return new QuarterData(cityData, line.substring(PREFIX_QUARTER_LENGTH));
    }

    private CityData createCityData(DistrictData districtData, String line) {
        return new CityData(districtData, line.substring(PREFIX_CITY_LENGTH));
    }

    private DistrictData createDistrictData(ProvinceData provinceData, String line) {
        return new DistrictData(provinceData, line.substring(PREFIX_DISTRICT_LENGTH));
    }

    private ProvinceData createProvinceData(CountryData countryData, String line) {
        return new ProvinceData(countryData, line.substring(PREFIX_PROVINCE_LENGTH));
    }

    /**
     * The longest prefix is tested first, so a line with three leading spaces becomes a quarter
     * rather than a city or district. The file must step down one level at a time: a line two
     * levels deeper than the one before reaches here with the wrong parent type and the cast
     * throws ClassCastException.
     */
    private BaseData createData(BaseParentData parentData, String line) {
        if (line.startsWith(PREFIX_QUARTER)) {
            return createQuarterData((CityData)parentData, line);
        }
        else if (line.startsWith(PREFIX_CITY)) {
            return createCityData((DistrictData)parentData, line);
        }
        else if (line.startsWith(PREFIX_DISTRICT)) {
            return createDistrictData((ProvinceData)parentData, line);
        }
        else if (line.startsWith(PREFIX_PROVINCE)) {
            return createProvinceData((CountryData)parentData, line);
        }
        else {
            return new CountryData("Polska");
        }
    }

    /**
     * Counts leading spaces up to four; a line starting with two spaces then a letter gives 2. The
     * line must be non-empty, and a line of fewer than four spaces and nothing else makes charAt
     * throw.
     */
    private int getLevel(String line) {
        int level = 0;
        if (line.charAt(0) == ' ') {
            level++;
            if (line.charAt(1) == ' ') {
                level++;
                if (line.charAt(2) == ' ') {
                    level++;
                    if (line.charAt(3) == ' ') {
                        level++;
                    }
                }
            }
        }

        return level;
    }

    private CountryData buildFullCountryData() throws Exception {
        countryData = new CountryData("Polska");

        BufferedReader bufferedReader = null;
        try {
            // Resolved relative to AddressUtil's package; a missing resource ends in an exception.
            // The file is UTF-8, whatever the machine's default encoding.
            bufferedReader = new BufferedReader(new InputStreamReader(AddressUtil.class.getResourceAsStream(DATA_FILE), "UTF-8"));

            BaseParentData actParentData = countryData;
            BaseData lastData = countryData;
            int oldLevel = 0;

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                int level = getLevel(line);
                // Going deeper makes the previous node the parent; going shallower climbs one
                // parent per level. Example: after a city (level 2, parent a district), a level-0
                // line climbs twice, district to province to country, and is added under the
                // country root.
                if (level != oldLevel) {
                    if (level > oldLevel) {
                        actParentData = (BaseParentData)lastData;
                    }
                    else if (level < oldLevel) {
                        for (int i=level;i<oldLevel;i++) {
                            actParentData = actParentData.getParentData();
                        }
                    }
                }

                lastData = createData(actParentData, line);
                actParentData.addData(lastData);

                oldLevel = level;
            }
        }
        finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

        return countryData;
    }

    public CountryData getFullCountryData() throws Exception {
        if (countryData == null) {
            countryData = buildFullCountryData();
        }

        return countryData;
    }

    public static void main(String[] args) throws Exception {
        AddressFactory.sharedInstance().getFullCountryData();
    }
}
