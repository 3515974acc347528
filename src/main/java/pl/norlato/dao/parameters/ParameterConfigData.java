package pl.norlato.dao.parameters;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.parameters.IParameterConfigData;

/**
 * One configurable parameter (param1..param10 of an object): its index, whether it is shown, and
 * the name it is shown under.
 */
public class ParameterConfigData implements IParameterConfigData
{
    private int index;
    private boolean active;
    private String name;

    public ParameterConfigData()
    {
    }

    public ParameterConfigData(ParameterConfigData parameterConfigData)
    {
        this.index = parameterConfigData.index;
        this.active = parameterConfigData.active;
        this.name = parameterConfigData.name;
    }

    /**
     * Edits to the copy leave this entry unchanged, since all three fields are plain values or
     * immutable strings.
     */
    public IParameterConfigData createCopy()
    {
        return new ParameterConfigData(this);
    }

    /**
     * An inactive entry may have an empty name; an active one may not.
     */
    public boolean isValid()
    {
        // Whether an empty name also covers blanks depends on StringUtil.isEmpty. index is not
        // checked here.
        if (isActive() && StringUtil.isEmpty(getName()))
            return false;
        return true;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
