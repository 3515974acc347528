/*
 * Root of the region tree: it has no parent, and getProvinceDataAt reads its children back as
 * ProvinceData.
 */
package pl.norlato.application.address.model;

public class CountryData extends BaseParentData {

    public CountryData() {
        super(null);
    }

    public CountryData(String name) {
        super(null, name);
    }

    public void addProvinceData(ProvinceData provinceData) {
        super.addData(provinceData);
    }

    public ProvinceData getProvinceDataAt(int index) {
        return (ProvinceData) super.getDataAt(index);
    }
}
