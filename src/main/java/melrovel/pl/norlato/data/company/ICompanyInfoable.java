/*
 * Lets any type expose and replace one associated ICompanyInfo through a getter and setter.
 */
package melrovel.pl.norlato.data.company;

public abstract interface ICompanyInfoable
{
  public abstract ICompanyInfo getCompanyInfo();
  
  public abstract void setCompanyInfo(ICompanyInfo paramICompanyInfo);
}
