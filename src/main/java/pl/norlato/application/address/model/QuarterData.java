/*
 * Leaf of the region tree, below a city; it extends BaseData rather than BaseParentData, so it
 * holds no children.
 */
package pl.norlato.application.address.model;

public class QuarterData extends BaseData {

    public QuarterData(CityData cityData) {
        super(cityData);
    }

    public QuarterData(CityData cityData, String name) {
        super(cityData, name);
    }

    public CityData getCityData() {
        return (CityData)getParentData();
    }

    public void setCityData(CityData cityData_) {
        setParentData(cityData_);
    }
}
