/*
 * Reads and writes per-attribute settings (an active flag and a display name) in the shared config
 * store, grouped under a caller-supplied set key. Each call opens one session through the
 * IConfigDAO, loads or stores one pair of entries per slot, then closes the session with commit.
 * If anything throws first, or the committing close does not return true, the finally block closes
 * the same session without commit. Loaded names fall back to localized texts from the resource
 * loader.
 */
package pl.norlato.dao.attributes;

import com.cylera.swing.ResourceLoader;

import melrovel.pl.norlato.data.attributes.IAttributeConfigData;
import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;
import melrovel.pl.norlato.data.base.IAttributable;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IAttributeConfigDAO;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;

public class AttributeConfigDAO extends BaseConfigDAO implements IAttributeConfigDAO {
	protected CMain cMain;

	public AttributeConfigDAO(CMain cMain, IConfigDAO configDAO) {
		super(configDAO);
		this.cMain = cMain;
	}

	public CMain getCMain() {
		return cMain;
	}
	
	public ResourceLoader getResourceLoader() {
		return getCMain().getResourceLoader();
	}

/**
 * odczyt hodnoty parametrov active a name
 */
	public IAttributeConfigDataSet getAttributeConfigDataSet(String key) throws Exception {
		Object session = null;
		boolean commit = false;
		try {
			session = getConfigDAO().openSession();

			// The set is sized to IAttributable.ATTRIBUTES, so slot i is bound to ATTRIBUTES[i].
			AttributeConfigDataSet attributeConfigDataSet = new AttributeConfigDataSet(key, IAttributable.ATTRIBUTES.length);

			for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
				IAttributeConfigData attributeConfigData = attributeConfigDataSet.getAttributeConfigDataAt(i);
				attributeConfigData.setAttribute(IAttributable.ATTRIBUTES[i]);
				// Keys use a 1-based slot number: for i = 0 and key "X", the key is
				// KEY_ATTRIBUTE_ACTIVE + "1.X". A missing flag defaults to true.
				attributeConfigData.setActive(loadBoolean(session,  
						AttributeConfigData.KEY_ATTRIBUTE_ACTIVE + (i + 1) + "." + key, true));
				// The default name is the resource text "attributeConfig.panel.attribute.N", where
				// N is the same 1-based slot number.
				attributeConfigData.setName(loadString(session, AttributeConfigData.KEY_ATTRIBUTE_NAME + (i + 1) + "." + key, 
						getResourceLoader().getText("attributeConfig.panel.attribute." + (i + 1))));
			}

			// commit becomes true only if this close reports success; otherwise the finally block
			// closes again with false.
			commit = getConfigDAO().closeSession(session, true);
			return attributeConfigDataSet;
		} finally {
			if (!commit)
				getConfigDAO().closeSession(session, false);
		}
	}

	/**
	 * zapis hodnoty parametra
	 */
	public IAttributeConfigDataSet storeAttributeConfigDataSet(IAttributeConfigDataSet attributeConfigDataSet) throws Exception {
		Object session = null;
		boolean commit = false;
		try {
			session = getConfigDAO().openSession();

			// Only the flag and the name are written, keyed by position. The attribute id is not
			// stored, so reloading relies on the slot order of IAttributable.ATTRIBUTES.
			for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
				IAttributeConfigData attributeConfigData = attributeConfigDataSet.getAttributeConfigDataAt(i);
				store(session, AttributeConfigData.KEY_ATTRIBUTE_ACTIVE + (i + 1) + "." + attributeConfigDataSet.getKey(), attributeConfigData.isActive());
				store(session, AttributeConfigData.KEY_ATTRIBUTE_NAME + (i + 1) + "." + attributeConfigDataSet.getKey(), attributeConfigData.getName());
			}

			commit = getConfigDAO().closeSession(session, true);
			return attributeConfigDataSet;
		} finally {
			if (!commit)
				getConfigDAO().closeSession(session, false);
		}
	}
}
