/*
 * Describes a mutable postal-code address record: a code, province, city, street, post, numbers
 * and extra info, all held as strings, plus a copy method returning Object that callers must cast.
 */
package pl.norlato.application.address.postCode.model;

public interface IPostCodeAddressData {
	public Object createCopy();

	public String getCode();
	public void setCode(String code);
	public String getProvince();
	public void setProvince(String province);
	public String getCity();
	public void setCity(String city);
	public String getStreet();
	public void setStreet(String street);
	public String getPost();
	public void setPost(String post);
	public String getNumbers();
	public void setNumbers(String numbers);
	public String getOtherInfo();
	public void setOtherInfo(String otherInfo);
}
