/*
 * Holds one attribute slot's configuration: its attribute id, an active flag and a name. It also
 * defines the key prefixes under which AttributeConfigDAO stores the flag and the name.
 * Field-by-field copying in copyParameters serves both the copy constructor and update.
 */
package pl.norlato.dao.attributes;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.attributes.IAttributeConfigData;

public class AttributeConfigData implements IAttributeConfigData {
	/**
	 * A full key is the prefix, then the 1-based slot number, ".", and the set key.
	 */
	public static final String KEY_ATTRIBUTE_ACTIVE = "pl.norlato.data.attribute.active.";
	public static final String KEY_ATTRIBUTE_NAME = "pl.norlato.data.attribute.name.";

	private int attribute;
	private boolean active;
	private String name;

	public static AttributeConfigData createInstance() {
		return new AttributeConfigData();
	}

	public static AttributeConfigData createCopyInstance(AttributeConfigData attributeConfigData) {
		return new AttributeConfigData(attributeConfigData);
	}

	@Override
	public IAttributeConfigData createCopy() {
		return createCopyInstance(this);
	}

	public AttributeConfigData() {
	}

	public AttributeConfigData(AttributeConfigData attributeConfigData) {
		copyParameters(attributeConfigData);
	}

	private void copyParameters(AttributeConfigData attributeConfigData) {
		this.attribute = attributeConfigData.attribute;
		this.active = attributeConfigData.active;
		this.name = attributeConfigData.name;
	}

	/**
	 * The cast means any IAttributeConfigData of another class throws ClassCastException.
	 */
	public void update(IAttributeConfigData attributeConfigData) {
		copyParameters((AttributeConfigData) attributeConfigData);
	}

	/**
	 * An inactive slot is valid even with no name. An active one needs a name that
	 * StringUtil.isEmpty does not reject.
	 */
	public boolean isValid() {
		if (isActive() && StringUtil.isEmpty(getName()))
			return false;

		return true;
	}

	@Override
	public int getAttribute() {
		return attribute;
	}

	@Override
	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
