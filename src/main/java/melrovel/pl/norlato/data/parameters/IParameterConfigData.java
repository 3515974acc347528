/*
 * Declares one named, activatable parameter setting with a position index, a validity check and a
 * createCopy that returns the same interface type.
 */
package melrovel.pl.norlato.data.parameters;

import melrovel.pl.norlato.data.base.IActiveable;
import melrovel.pl.norlato.data.base.INameable;

public interface IParameterConfigData extends IActiveable, INameable
{
	public IParameterConfigData createCopy();

	public int getIndex();

	public void setIndex(int index);

	public boolean isValid();

}
