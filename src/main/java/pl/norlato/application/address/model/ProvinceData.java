/*
 * Tree level directly under the country root; the typed accessors cast the base class's parent and
 * children to CountryData and DistrictData, and addDistrictData is a typed alias for addData.
 */
package pl.norlato.application.address.model;

public class ProvinceData extends BaseParentData {

    public ProvinceData(CountryData countryData) {
        super(countryData);
    }

    public ProvinceData(CountryData countryData, String name) {
        super(countryData, name);
    }

    public CountryData getCountryData() {
        return (CountryData)getParentData();
    }

    public void setCountryData(CountryData countryData_) {
        setParentData(countryData_);
    }

    public void addDistrictData(DistrictData districtData) {
        super.addData(districtData);
    }

    public DistrictData getDistrictDataAt(int index) {
        return (DistrictData) super.getDataAt(index);
    }
}
