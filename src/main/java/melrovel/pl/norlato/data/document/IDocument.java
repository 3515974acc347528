/*
 * Declares the shared contract of stored, described documents: a date, a string number, a print
 * counter with a printed query, and a match test against another document. The match test declares
 * PatternSyntaxException, so callers must expect it to fail on a malformed pattern.
 */
package melrovel.pl.norlato.data.document;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IEntityCM;

public interface IDocument extends IEntityCM,IDescriptable{
	public boolean find(IDocument obj) throws PatternSyntaxException;
	
	public Date getDate();
	public void setDate(Date date);
	public String getNumber();
	public void setNumber(String number);
	public boolean wasPrinted();
	public Integer getPrintCount();
	public void setPrintCount(Integer count);
}
