package melrovel.pl.norlato.data.attributes;

/**
 * The attribute settings of one kind of object, stored under its key.
 */
public interface IAttributeConfigDataSet {

	public IAttributeConfigDataSet createCopy();

	public String getKey();

	public void setKey(String key);

	public int getAttributeConfigDataCount();

	/**
	 * Valid indices run from 0 up to getAttributeConfigDataCount() minus one.
	 */
	public IAttributeConfigData getAttributeConfigDataAt(int index);

	/**
	 * Every entry is valid and no two entries share a name.
	 */
	public boolean isValid();
}
