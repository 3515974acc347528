/*
 * A document line, which is a stored, named and described entity that can report the position
 * document holding it.
 */
package melrovel.pl.norlato.data.document;

import melrovel.pl.norlato.data.base.IDescriptable;
import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.INameable;

public interface IPosition extends IEntityCM,INameable,IDescriptable{
	public IPositionDocument getPositionDocument();
}
