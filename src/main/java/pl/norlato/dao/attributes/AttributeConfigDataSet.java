/*
 * Groups a fixed number of attribute configurations under one key. A new set is filled with fresh
 * AttributeConfigData objects. A copied set holds createCopy() of each element, so editing the
 * copy's elements leaves the source's elements unchanged.
 */
package pl.norlato.dao.attributes;

import java.util.HashSet;
import java.util.Set;

import melrovel.pl.norlato.data.attributes.IAttributeConfigData;
import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;

public class AttributeConfigDataSet implements IAttributeConfigDataSet {
	private String key;
	private IAttributeConfigData[] attributeConfigDatas;

	public static AttributeConfigDataSet createInstance(String key, int count) {
		return new AttributeConfigDataSet(key, count);
	}

	public static AttributeConfigDataSet createCopyInstance(AttributeConfigDataSet attributeConfigDataSet) {
		return new AttributeConfigDataSet(attributeConfigDataSet);
	}

	@Override
	public IAttributeConfigDataSet createCopy() {
		return createCopyInstance(this);
	}

	public AttributeConfigDataSet(String key, int count) {
		this.key = key;
		// The length is fixed here, and nothing in this class resizes the array.
		this.attributeConfigDatas = new IAttributeConfigData[count];
		for (int i = 0; i < attributeConfigDatas.length; i++) {
			this.attributeConfigDatas[i] = AttributeConfigData.createInstance();
		}
	}

	public AttributeConfigDataSet(AttributeConfigDataSet attributeConfigDataSet) {
		this.key = attributeConfigDataSet.getKey();
		this.attributeConfigDatas = new IAttributeConfigData[attributeConfigDataSet.getAttributeConfigDataCount()];
		for (int i = 0; i < attributeConfigDatas.length; i++) {
			// This assumes the source has no null slots.
			this.attributeConfigDatas[i] = attributeConfigDataSet.getAttributeConfigDataAt(i).createCopy();
		}
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getAttributeConfigDataCount() {
		return attributeConfigDatas.length;
	}

	public IAttributeConfigData getAttributeConfigDataAt(int index) {
		return attributeConfigDatas[index];
	}

	/**
	 * A set is valid only if every slot is valid and all names are distinct ignoring case. For
	 * example, "Color" followed by "COLOR" makes the second add return false. Names of inactive
	 * slots also take part in the check.
	 */
	public boolean isValid() {
		Set dictSet = new HashSet(getAttributeConfigDataCount());

		for (int i = 0; i < attributeConfigDatas.length; i++) {
			if (!attributeConfigDatas[i].isValid())
				return false;

			if (!dictSet.add(getAttributeConfigDataAt(i).getName().toUpperCase()))
				return false;
		}

		return true;
	}
}
