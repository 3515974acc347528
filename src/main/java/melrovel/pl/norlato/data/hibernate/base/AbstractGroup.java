/*
 * Group base type with no state of its own. Its copy constructor, update and find only pass on to
 * AbstractEntityCM, with update and find narrowed to an IAbstractGroup argument.
 */
package melrovel.pl.norlato.data.hibernate.base;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractGroup;

public abstract class AbstractGroup extends AbstractEntityCM implements IAbstractGroup {

	protected AbstractGroup() {
		super();
	}

	protected AbstractGroup(AbstractGroup abstractGroup) {
		super(abstractGroup);
	}

	protected void update(IAbstractGroup instance) {
		super.update(instance);
	}

	protected boolean find(IAbstractGroup instance) throws PatternSyntaxException{
		return super.find(instance);
	}
}
