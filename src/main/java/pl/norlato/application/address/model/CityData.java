/*
 * Tree level between a district and its quarters: its parent is read as a DistrictData, and
 * getQuarterDataAt casts children to QuarterData, throwing ClassCastException for any other child
 * type.
 */
package pl.norlato.application.address.model;

public class CityData extends BaseParentData {

    public CityData(DistrictData districtData) {
        super(districtData);
    }

    public CityData(DistrictData districtData, String name) {
        super(districtData, name);
    }

    public DistrictData getDistrictData() {
        return (DistrictData)getParentData();
    }

    public void setDistrictData(DistrictData districtData_) {
        setParentData(districtData_);
    }

    public void addQuarterData(QuarterData quarterData) {
        super.addData(quarterData);
    }

    public QuarterData getQuarterDataAt(int index) {
        return (QuarterData) super.getDataAt(index);
    }
}
