package melrovel.pl.norlato.data.hibernate.base;

import java.io.Serializable;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.util.FindUtil;

/**
 * Common data of the named, coded objects (customers, articles, services, rooms, groups...): the
 * columns of table ABSTRACTENTITYCM (NAME, CODE, SECONDCODE, ACTIVE, description, longDescription,
 * removed, param1..param10, FLAGS, attributes, disableDocumentsData).
 */
public abstract class AbstractEntityCM extends EntityCM implements IAbstractEntityCM, Serializable {

	protected String name;
	protected String code;
	protected String secondCode;
	protected boolean active = true;
	/**
	 * The text is kept in longDescription; description is the older short column, read only for
	 * rows that have no long description.
	 */
	protected String description;
	protected String longDescription;
	// a new entity is not removed, whichever of its two getters Hibernate reads
	protected Boolean removed = Boolean.FALSE;
	protected String param1;
	protected String param2;
	protected String param3;
	protected String param4;
	protected String param5;
	protected String param6;
	protected String param7;
	protected String param8;
	protected String param9;
	protected String param10;
	/**
	 * For these three columns null means no bits set, and every test below returns false on null.
	 */
	protected Integer flags;
	protected Integer attributes;
	protected Integer disableDocumentsData;

	protected AbstractEntityCM() {
		super();
	}

	/**
	 * Copies through copyParameters like update does, so the short description column of the copy
	 * is cleared too.
	 */
	protected AbstractEntityCM(AbstractEntityCM instance) {
		super(instance);
		copyParameters(instance);
	}

	/**
	 * Takes over the edited fields; id and audit data stay as they are.
	 */
	protected void update(IAbstractEntityCM instance) {
		super.update(instance);
		copyParameters(instance);
	}

	private void copyParameters(IAbstractEntityCM instance) {
		name = instance.getName();
		code = instance.getCode();
		secondCode = instance.getSecondCode();
		active = instance.isActive();
		// Goes through setDescription so the text lands in longDescription and the short column is
		// cleared; a plain field copy would keep both.
		setDescription(instance.getDescription());
		// Copied as the Boolean, so a null removed stays null rather than becoming FALSE.
		removed = instance.getRemoved();
		param1 = instance.getParam1();
		param2 = instance.getParam2();
		param3 = instance.getParam3();
		param4 = instance.getParam4();
		param5 = instance.getParam5();
		param6 = instance.getParam6();
		param7 = instance.getParam7();
		param8 = instance.getParam8();
		param9 = instance.getParam9();
		param10 = instance.getParam10();
		flags = instance.getFlags();
		attributes = instance.getAttributes();
		disableDocumentsData = instance.getDisableDocumentsData();
	}

	/**
	 * The fields set in the pattern must be found in this object (case-insensitive parts of the
	 * text); fields left empty in the pattern match anything.
	 */
	protected boolean find(IAbstractEntityCM instance) throws PatternSyntaxException {
		if (!FindUtil.find(getName(), instance.getName()))
			return false;
		if (!FindUtil.find(getCode(), instance.getCode()))
			return false;
		if (!FindUtil.find(getSecondCode(), instance.getSecondCode()))
			return false;
		if (!FindUtil.find(getDescription(), instance.getDescription()))
			return false;
		// Runs 1..PARAMETERS_COUNT because getParam counts from 1; getParam(0) would throw.
		for (int i = 1; i <= PARAMETERS_COUNT; i++) {
			if (!FindUtil.find(getParam(i), instance.getParam(i)))
				return false;
		}
		return true;
	}

	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSecondCode() {
		return secondCode;
	}

	public void setSecondCode(String secondCode) {
		this.secondCode = secondCode;
	}

	/**
	 * Codes are compared without regard to case, against the code and the second code.
	 */
	public boolean acceptByCode(String code) {
		// A null code never matches, even an entity whose codes are both null.
		if (code == null)
			return false;
		// Called on the argument, so a null code or second code here only fails that side.
		return code.equalsIgnoreCase(getCode()) || code.equalsIgnoreCase(getSecondCode());
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getDescription() {
		// Only null falls back; an empty long description still wins.
		if (longDescription != null)
			return longDescription;
		return description;
	}

	public void setDescription(String description) {
		// The short column is cleared on every set, so older text cannot show through when null is
		// set.
		this.longDescription = description;
		this.description = null;
	}

	public boolean isRemoved() {
		// A null removed counts as not removed.
		return removed != null && removed.booleanValue();
	}

	public Boolean getRemoved() {
		return removed;
	}

	public void setRemoved(Boolean removed) {
		this.removed = removed;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String v) {
		param1 = v;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String v) {
		param2 = v;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String v) {
		param3 = v;
	}

	public String getParam4() {
		return param4;
	}

	public void setParam4(String v) {
		param4 = v;
	}

	public String getParam5() {
		return param5;
	}

	public void setParam5(String v) {
		param5 = v;
	}

	public String getParam6() {
		return param6;
	}

	public void setParam6(String v) {
		param6 = v;
	}

	public String getParam7() {
		return param7;
	}

	public void setParam7(String v) {
		param7 = v;
	}

	public String getParam8() {
		return param8;
	}

	public void setParam8(String v) {
		param8 = v;
	}

	public String getParam9() {
		return param9;
	}

	public void setParam9(String v) {
		param9 = v;
	}

	public String getParam10() {
		return param10;
	}

	public void setParam10(String v) {
		param10 = v;
	}

	/**
	 * Parameters are numbered from 1 to PARAMETERS_COUNT.
	 */
	public String getParam(int idx) {
		switch (idx) {
		case 1: return param1;
		case 2: return param2;
		case 3: return param3;
		case 4: return param4;
		case 5: return param5;
		case 6: return param6;
		case 7: return param7;
		case 8: return param8;
		case 9: return param9;
		case 10: return param10;
		// Only 1..10 are valid; e.g. getParam(0) or getParam(11) throws.
		default: throw new IndexOutOfBoundsException("param" + idx);
		}
	}

	public void setParam(int idx, String v) {
		switch (idx) {
		case 1: param1 = v; break;
		case 2: param2 = v; break;
		case 3: param3 = v; break;
		case 4: param4 = v; break;
		case 5: param5 = v; break;
		case 6: param6 = v; break;
		case 7: param7 = v; break;
		case 8: param8 = v; break;
		case 9: param9 = v; break;
		case 10: param10 = v; break;
		default: throw new IndexOutOfBoundsException("param" + idx);
		}
	}

	public boolean isFlag() {
		// Compares the whole value with FLAG_NO; isFlag(int) tests single bits.
		return flags != null && flags.intValue() != FLAG_NO;
	}

	public boolean isFlag(int v) {
		// True if any bit of v is set: with flags 4, isFlag(5) is true and isFlag(2) is false.
		return flags != null && (flags.intValue() & v) != 0;
	}

	public Integer getFlags() {
		return flags;
	}

	public void setFlags(Integer flags) {
		this.flags = flags;
	}

	public boolean isAttribute() {
		return attributes != null && attributes.intValue() != ATTRIBUTE_NO;
	}

	public boolean isAttribute(int v) {
		return attributes != null && (attributes.intValue() & v) != 0;
	}

	public void setAttribute(int attribute, boolean v) {
		// A null starts from ATTRIBUTE_NO, so the first set on a new entity creates the value.
		int value = attributes != null ? attributes.intValue() : ATTRIBUTE_NO;
		// Changes only the given bits: attributes 5 with setAttribute(4, false) gives 1.
		if (v)
			value |= attribute;
		else
			value &= ~attribute;
		// The value is non-null after any call, even when every bit was cleared.
		attributes = Integer.valueOf(value);
	}

	public Integer getAttributes() {
		return attributes;
	}

	public void setAttributes(Integer attributes) {
		this.attributes = attributes;
	}

	/**
	 * One bit per document type: SALE_DOCUMENT is bit 0, INVENTORY_DOCUMENT bit 6.
	 */
	private static int disableMask(int document) {
		// Expects document >= SALE_DOCUMENT; e.g. INVENTORY_DOCUMENT gives 1 << 6 = 64.
		return 1 << (document - SALE_DOCUMENT);
	}

	public boolean isDisableAny() {
		return disableDocumentsData != null && disableDocumentsData.intValue() != 0;
	}

	public boolean isDisableFor(int document) {
		return disableDocumentsData != null && (disableDocumentsData.intValue() & disableMask(document)) != 0;
	}

	public void setDisableFor(int document, boolean v) {
		// A null column starts from 0, i.e. enabled for every document type.
		int value = disableDocumentsData != null ? disableDocumentsData.intValue() : 0;
		if (v)
			value |= disableMask(document);
		else
			value &= ~disableMask(document);
		disableDocumentsData = Integer.valueOf(value);
	}

	public Integer getDisableDocumentsData() {
		return disableDocumentsData;
	}

	public void setDisableDocumentsData(Integer disableDocumentsData) {
		this.disableDocumentsData = disableDocumentsData;
	}
}
