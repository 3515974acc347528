/*
 * Company details modelled as an IPerson; find may throw PatternSyntaxException, so callers that
 * pass patterns must catch it.
 */
package melrovel.pl.norlato.data.company;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IPerson;

public abstract interface ICompanyInfo
  extends IPerson
{
  public static final String PARAM_NAME = "companyInfo.name";
  
  public abstract void update(ICompanyInfo paramICompanyInfo);
  
  public abstract boolean find(ICompanyInfo paramICompanyInfo)
    throws PatternSyntaxException;
}
