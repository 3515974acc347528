package melrovel.pl.norlato.data.hibernate.document;

import java.io.Serializable;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;

/**
 * Base of the document positions: a name and a description; the owning document is held by each
 * subclass.
 */
public abstract class AbstractPosition extends EntityCM implements IPosition, Serializable {

	protected String name;
	protected String description;

	protected AbstractPosition() {
		super();
	}

	protected AbstractPosition(AbstractPosition position) {
		// Copies name and description; the owning document is left to the subclass.
		super(position);
		name = position.name;
		description = position.description;
	}

	/**
	 * Takes over only these fields; the owner reference is not touched here.
	 */
	public void update(IPosition position) {
		super.update(position);
		name = position.getName();
		description = position.getDescription();
	}

	public String toString() {
		// Returns null while no name is set.
		return getName();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
