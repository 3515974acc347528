/*
 * A configuration key and value held as two strings, with update taking another entry as its
 * source.
 */
package melrovel.pl.norlato.data.configEntry;

public abstract interface IConfigEntry
{
  public abstract void update(IConfigEntry paramIConfigEntry);
  
  public abstract String getKey();
  
  public abstract void setKey(String paramString);
  
  public abstract String getValue();
  
  public abstract void setValue(String paramString);
}
