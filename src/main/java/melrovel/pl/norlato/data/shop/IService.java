/*
 * Declares a service: an IAbstractProduct with no location or quantities, placed in an
 * IServiceGroup, with the "service.name" parameter key.
 */
package melrovel.pl.norlato.data.shop;

import java.util.regex.PatternSyntaxException;

public interface IService extends IAbstractProduct
{
  public static final String PARAM_NAME = "service.name";

  public void update(IService src);

  public boolean find(IService expiredDate) throws PatternSyntaxException;

  public IServiceGroup getServiceGroup();

  public void setServiceGroup(IServiceGroup serviceGroup);
}
