/*
 * Holds a fixed-size array of parameter slots under one string key, with a deep copy and a
 * validity check. The size is set at construction and never changes afterwards, while the key can
 * be replaced through setKey.
 */
package pl.norlato.dao.parameters;

import java.util.HashSet;
import java.util.Set;

import melrovel.pl.norlato.data.parameters.IParameterConfigData;
import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

public class ParameterConfigDataSet implements IParameterConfigDataSet
{
    private String key;

    private IParameterConfigData[] parameterConfigDatas;

    public static ParameterConfigDataSet createInstance(String key, int count)
    {
        return new ParameterConfigDataSet(key, count);
    }

    public static ParameterConfigDataSet createCopyInstance(ParameterConfigDataSet parameterConfigDataSet)
    {
        return new ParameterConfigDataSet(parameterConfigDataSet);
    }

    public IParameterConfigDataSet createCopy()
    {
        return createCopyInstance(this);
    }

    /**
     * Every slot is filled with a fresh ParameterConfigData, so a new set never holds null
     * entries. A count of 0 gives an empty set, and a negative count throws
     * NegativeArraySizeException.
     */
    public ParameterConfigDataSet(String key, int count)
    {
        this.key = key;
        this.parameterConfigDatas = new IParameterConfigData[count];
        for (int i = 0; i < parameterConfigDatas.length; i++)
        {
            parameterConfigDatas[i] = new ParameterConfigData();
        }
    }

    /**
     * Slots are duplicated through each one's own createCopy rather than sharing the source array;
     * the key reference is shared.
     */
    public ParameterConfigDataSet(ParameterConfigDataSet parameterConfigDataSet)
    {
        this.key = parameterConfigDataSet.getKey();
        this.parameterConfigDatas = new IParameterConfigData[parameterConfigDataSet.getParameterConfigDataCount()];
        for (int i = 0; i < parameterConfigDatas.length; i++)
        {
            parameterConfigDatas[i] = parameterConfigDataSet.getParameterConfigDataAt(i).createCopy();
        }
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getParameterConfigDataCount()
    {
        return parameterConfigDatas.length;
    }

    public IParameterConfigData getParameterConfigDataAt(int index)
    {
        return parameterConfigDatas[index];
    }

    public boolean isValid()
    {
        // Sprawdza czy nie wyst¹pi³y dwa razy takie same nazwy
        Set dictSet = new HashSet(getParameterConfigDataCount());
        for (int i = 0; i < parameterConfigDatas.length; i++)
        {
            if (!parameterConfigDatas[i].isValid())
                return false;
            // Names are compared upper-cased, so "Size" and "SIZE" count as duplicates. The first
            // slot that fails its own check or repeats a name ends the loop with false, and an
            // empty set is valid.
            if (!dictSet.add(getParameterConfigDataAt(i).getName().toUpperCase()))
                return false;
        }
        return true;
    }
}
