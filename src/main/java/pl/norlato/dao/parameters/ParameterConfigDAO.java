/*
 * Loads and saves a keyed set of switchable, named parameter slots through the config store
 * inherited from BaseConfigDAO. Each slot is kept as two entries, an active flag and a name. Their
 * keys carry the slot number counting from one and end with the set's key, so the two methods read
 * and write the same entries. Each method opens one session and does all its reads or writes in
 * it. It then closes the session with true, and the finally block closes it with false when that
 * did not happen.
 */
package pl.norlato.dao.parameters;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;

import melrovel.pl.norlato.data.parameters.IParameterConfigData;
import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.IParameterConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;

public class ParameterConfigDAO extends BaseConfigDAO implements IParameterConfigDAO
{
    /** Obiekt centralnej kontroli */
    protected CMain cMain;

    public ParameterConfigDAO(CMain cMain, IConfigDAO configDAO)
    {
        super(configDAO);
        this.cMain = cMain;
    }

    public CMain getCMain()
    {
        return cMain;
    }

    public ResourceLoader getResourceLoader()
    {
        return getCMain().getResourceLoader();
    }

    public IParameterConfigDataSet getParameterConfigDataSet(String key) throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            // Always builds exactly 10 slots; stored entries numbered above ten are never read.
            ParameterConfigDataSet parameterConfigDataSet = new ParameterConfigDataSet(key, 10);
            for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++)
            {
                IParameterConfigData parameterConfigData = parameterConfigDataSet.getParameterConfigDataAt(i);
                parameterConfigData.setIndex(i);
                // Config keys are one-based and end with the set key, e.g. slot i=0 with key
                // "shop" reads "pl.norlato.data.parameter.active.1.shop"; a missing entry
                // defaults to active.
                parameterConfigData.setActive(loadBoolean(session, "pl.norlato.data.parameter.active." + (i + 1) + "." + key, true));
                parameterConfigData.setName(loadString(session, "pl.norlato.data.parameter.name." + (i + 1) + "." + key, getResourceLoader().getText("parameterConfig.panel.parameter." + (i + 1))));
                // The name falls back in this order: the stored entry, a resource text prefixed
                // with the set key, the generic resource text, and finally a formatted "Parameter
                // N". For i=2 and key shop it tries name.3.shop, then
                // shop.parameterConfig.panel.parameter.3, then parameterConfig.panel.parameter.3,
                // then Parameter 3.
                String name = loadString(session, "pl.norlato.data.parameter.name." + (i + 1) + "." + key, null);
                if (name == null)
                {
                    name = getResourceLoader().getText(key + ".parameterConfig.panel.parameter." + (i + 1));
                    if (name == null)
                    {
                        name = getResourceLoader().getText("parameterConfig.panel.parameter." + (i + 1));
                        if (name == null)
                        {
                            name = "Parameter " + FormatUtil.getSimpleIntegerFormat().format(i + 1);
                        }
                    }
                }
                parameterConfigData.setName(name);
            }
            // The flag becomes true only if closing with true returns true. An exception earlier,
            // or a false return, leaves it false, and the finally block then closes the session
            // again with false.
            commit = getConfigDAO().closeSession(session, true);
            return parameterConfigDataSet;
        }
        finally
        {
            if (!commit)
                getConfigDAO().closeSession(session, false);
        }
    }

    public IParameterConfigDataSet storeParameterConfigDataSet(IParameterConfigDataSet parameterConfigDataSet) throws Exception
    {
        Object session = null;
        boolean commit = false;
        try
        {
            session = getConfigDAO().openSession();
            // Slot i is written under number i+1 with the set's own key, matching the keys the
            // loader reads; the number of slots written follows the given set, and that same
            // object is returned.
            for (int i = 0; i < parameterConfigDataSet.getParameterConfigDataCount(); i++)
            {
                IParameterConfigData parameterConfigData = parameterConfigDataSet.getParameterConfigDataAt(i);
                store(session, "pl.norlato.data.parameter.active." + (i + 1) + "." + parameterConfigDataSet.getKey(), parameterConfigData.isActive());
                store(session, "pl.norlato.data.parameter.name." + (i + 1) + "." + parameterConfigDataSet.getKey(), parameterConfigData.getName());
            }
            commit = getConfigDAO().closeSession(session, true);
            return parameterConfigDataSet;
        }
        finally
        {
            if (!commit)
                getConfigDAO().closeSession(session, false);
        }
    }
}
