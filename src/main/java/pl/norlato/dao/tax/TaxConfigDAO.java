/*
 * Reads and writes the default VAT rate as one configuration entry, using sessions from the
 * wrapped config DAO, and copies it into the static TaxUtil.VAT_DEFAULT so other code sees the
 * current value. getTaxConfigData loads the stored double under TaxConfigData.KEY_DEFAULT_TAX and
 * falls back to the store value of ITax.VAT_DEFAULT when nothing is stored. storeTaxConfigData
 * writes the rate's store value. updateDataBase refreshes the static default before the base class
 * does its own update.
 */
package pl.norlato.dao.tax;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.util.TaxUtil;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ITaxConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;

public class TaxConfigDAO extends BaseConfigDAO implements ITaxConfigDAO {

    protected CMain cMain = null;

    public TaxConfigDAO(CMain cMain, IConfigDAO configDAO) {
        super(configDAO);
        this.cMain = cMain;
    }

    public CMain getCMain() {
        return cMain;
    }

//--------------------------------------------------------------------------------------------------------------------
	public boolean updateDataBase() throws Exception {
        // If reading the rate throws, the exception propagates and super.updateDataBase is never
        // reached.
        TaxUtil.VAT_DEFAULT=getTaxConfigData().getDefaultTax();
        return super.updateDataBase();
    }

//--------------------------------------------------------------------------------------------------------------------
    public ITaxConfigData getTaxConfigData() throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            ITaxConfigData taxConfigData = new TaxConfigData();
            taxConfigData.setDefaultTax(TaxUtil.getTaxObject(loadDouble(session, TaxConfigData.KEY_DEFAULT_TAX,ITax.VAT_DEFAULT.getStoreValue())));
            // The commit flag becomes whatever closeSession(true) returns, so the finally block
            // closes the session again with false when that call returns false or when any earlier
            // step throws.
            commit = getConfigDAO().closeSession(session, true);
            return taxConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

//--------------------------------------------------------------------------------------------------------------------
    public ITaxConfigData storeTaxConfigData(ITaxConfigData taxConfigData) throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            store(session, TaxConfigData.KEY_DEFAULT_TAX, taxConfigData.getDefaultTax().getStoreValue());
            commit = getConfigDAO().closeSession(session, true);
            // The static default changes only after closeSession(true) returns without throwing,
            // so a failed write leaves the previous default in effect.
            TaxUtil.VAT_DEFAULT=taxConfigData.getDefaultTax();
            return taxConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }
}
