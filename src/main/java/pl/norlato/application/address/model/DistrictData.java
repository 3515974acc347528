/*
 * Tree level under a province whose children are city nodes; getProvinceData and getCityDataAt
 * only cast what the base class stores, so a parent or child of another type throws
 * ClassCastException.
 */
package pl.norlato.application.address.model;

public class DistrictData extends BaseParentData {

    public DistrictData(ProvinceData provinceData) {
        super(provinceData);
    }

    public DistrictData(ProvinceData provinceData, String name) {
        super(provinceData, name);
    }

    public ProvinceData getProvinceData() {
        return (ProvinceData)getParentData();
    }

    public void setProvinceData(ProvinceData provinceData_) {
        setParentData(provinceData_);
    }

    public void addCityData(CityData cityData) {
        super.addData(cityData);
    }

    public CityData getCityDataAt(int index) {
        return (CityData) super.getDataAt(index);
    }
}
