package melrovel.pl.norlato.data.attributes;

/**
 * Setting of one attribute bit (IAttributable.ATTRIBUTE_1 .. ATTRIBUTE_8): whether it is used and
 * the name it is shown under.
 */
public interface IAttributeConfigData {

	public IAttributeConfigData createCopy();

	/**
	 * Takes over the values of the given setting, e.g. from an edited copy.
	 */
	public void update(IAttributeConfigData attributeConfigData);

	/**
	 * An active attribute must have a name.
	 */
	public boolean isValid();

	/**
	 * One of the bit values ATTRIBUTE_1 .. ATTRIBUTE_8, not an index.
	 */
	public int getAttribute();

	public void setAttribute(int attribute);

	public boolean isActive();

	public void setActive(boolean active);

	public String getName();

	public void setName(String name);
}
