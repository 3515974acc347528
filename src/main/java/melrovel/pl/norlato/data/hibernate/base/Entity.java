/*
 * Root of the persistent types. It holds a nullable Long id and a transient object that is left
 * out of serialization. The copy constructor carries the id but not the transient object, and
 * update carries only the transient object. findID matches two entities only when both ids are set
 * and equal in value, so two entities with null ids never match. createCopy throws unless a
 * subclass overrides it.
 */
package melrovel.pl.norlato.data.hibernate.base;

import java.io.Serializable;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntity;

public abstract class Entity implements IEntity, Serializable {

    protected Long id;
    protected transient Object transientObject;

	protected Entity() {
		super();
		id = null;
		transientObject = null;
	}

	protected Entity(Entity instance) {
		super();
        setId(instance.getId());
	}

	protected void update(IEntity instance) {
		transientObject = instance.getTransientObject();
	}

	public boolean findID(IEntity instance) throws PatternSyntaxException {
		if(instance.isNullID() || isNullID())
			return false;
		
        // The Long values are compared with longValue rather than by reference, so two distinct
        // Long objects holding 7 match.
        return getId().longValue() == instance.getId().longValue();
	}

	public boolean isNullID() {
		return getId() == null;
	}

	public Long getId() {
        return id;
    }

	public void setId(Long id) {
		this.id = id;
	}

	public Object createCopy() {
		throw new RuntimeException("Copy not allowed!");
	}

	public Object getTransientObject() {
		return transientObject;
	}

	public void setTransientObject(Object instance) {
		transientObject = instance;
	}

}
