/*
 * Holds one postal-code address and builds it from a '#'-separated text line. createFromLine
 * splits the line into code, city, street and province. It then peels the bracketed post, numbers
 * and extra-info parts off the street field. City, street and post go through
 * StringUtil.capitalizeAll, while code and province are kept as read.
 */
package pl.norlato.application.address.postCode.model;

import com.cylera.common.string.StringUtil;

public class PostCodeAddressData implements IPostCodeAddressData{

	private static final String POST_PREFIX = "$";	
	private static final String NUMERY_PREFIX = "|";
	
	private String code;
	private String province;
	private String city;
	private String street;	
	private String post;
	private String numbers;
	private String otherInfo;
	
	public static IPostCodeAddressData createFromLine(String line){
		// Fields are 0 code, 1 city, 2 street, 3 province. String.split drops trailing empty
		// fields, so a line like "a#b#c#" yields three parts and split[3] throws
		// ArrayIndexOutOfBoundsException.
		String[] split = line.split("#");
		
		String street = split[2];
		String post = null;
		String numbers = null;
		String otherInfo = null;
		
		String tempPostNumbers = null;
		// Example: street field "s<$p>" splits into "s" and "$p>". The first piece becomes the
		// street, and substring(1, length-1) turns "$p>" into post "p", dropping both the prefix
		// and the last character.
		String[] splitNawiasy = street.split("<");
		
		if(splitNawiasy.length > 1){
			street = splitNawiasy[0];
			// Each piece after the first needs at least two characters, or substring(1, length-1)
			// throws. A later "$" or "|" piece overwrites an earlier one.
			for(int i=1; i<splitNawiasy.length; i++){
				if(splitNawiasy[i].startsWith(POST_PREFIX)){
					post = splitNawiasy[i].substring(1,+ splitNawiasy[i].length()-1);
				} else if(splitNawiasy[i].startsWith(NUMERY_PREFIX)){
					numbers = splitNawiasy[i].substring(1,+ splitNawiasy[i].length()-1);
				} else {
					// Any other piece also loses its first and last character, and several such
					// pieces are joined with single spaces.
					if(otherInfo != null){
						otherInfo = otherInfo + " " + splitNawiasy[i].substring(1,+ splitNawiasy[i].length()-1);
					} else {
						otherInfo = splitNawiasy[i].substring(1,+ splitNawiasy[i].length()-1);
					}
					
				}
			}
		}
		
		if(post != null){
			post = StringUtil.capitalizeAll(post);
		}
		
		return new PostCodeAddressData(
				split[0],//code 
				split[3],//province 
				StringUtil.capitalizeAll(split[1]), 
				StringUtil.capitalizeAll(street), 
				post, 
				numbers,
				otherInfo
				);
	}
	
	public PostCodeAddressData(String code, String province, String city, String street, String post,
			String numbers, String otherInfo) {
		super();
		this.code = code;
		this.province = province;
		this.city = city;
		this.street = street;
		this.post = post;
		this.numbers = numbers;
		this.otherInfo = otherInfo;
	}
	
	/**
	 * Strings are immutable, so this field-by-field copy is independent of the original.
	 */
	public Object createCopy(){
		return new PostCodeAddressData(this.code, this.province, this.city, this.street, this.post, this.numbers, this.otherInfo);
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	/**
	 * Leaves out the code; unset fields print as "null".
	 */
	public String toString(){
		return 
		getCity() + " # " + 
		getStreet() + " # " + 
		getPost() + " # " +
		getNumbers() + " # " +
		getProvince() + " # " +
		getOtherInfo();
	}
}
