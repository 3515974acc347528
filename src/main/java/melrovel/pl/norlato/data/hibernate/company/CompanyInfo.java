/*
 * Company details entity that adds nothing of its own to Person: the factory methods and copy
 * constructor build fresh or duplicated instances, while update and find only narrow the parameter
 * type to ICompanyInfo and pass straight through to the Person implementations.
 */
package melrovel.pl.norlato.data.hibernate.company;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.hibernate.base.Person;

public class CompanyInfo extends Person implements ICompanyInfo {
	public static CompanyInfo createInstance() {
		return new CompanyInfo();
	}
	public static CompanyInfo createCopyInstance(CompanyInfo companyInfo) {
		return new CompanyInfo(companyInfo);
	}
	public Object createCopy() {
		return CompanyInfo.createCopyInstance(this);
	}

	protected CompanyInfo() {}

	protected CompanyInfo(CompanyInfo companyInfo) {
		super(companyInfo);
	}
	
	
	public void update(ICompanyInfo companyInfo) {
		super.update(companyInfo);
	}

	public boolean find(ICompanyInfo companyInfo) throws PatternSyntaxException {
		return super.find(companyInfo);
	}
}
