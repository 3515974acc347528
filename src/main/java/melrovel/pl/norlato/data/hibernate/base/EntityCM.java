/*
 * Adds creation and modification audit data to Entity: a user, a date and a location for each. The
 * users are kept as the concrete User type. setCreateUser and setModifyUser cast their IUser
 * argument, so a different IUser implementation raises ClassCastException, while null passes
 * through. The copy constructor shares the same User and Date objects with its source. update
 * passes only to Entity.update and leaves every audit field as it was.
 */
package melrovel.pl.norlato.data.hibernate.base;

import java.io.Serializable;
import java.util.Date;

import melrovel.pl.norlato.data.base.IEntityCM;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.hibernate.user.User;

public abstract class EntityCM extends Entity implements IEntityCM, Serializable {

    protected User createUserImpl;
    protected User modifyUserImpl;
    protected Date createDate;
    protected Date modifyDate;
    protected String createLocation;
    protected String modifyLocation;

	protected EntityCM() {
		super();
	}

	protected EntityCM(EntityCM instance) {
		super(instance);
        createUserImpl   = instance.createUserImpl;
        modifyUserImpl   = instance.modifyUserImpl;
        // Date is mutable, so a change made to one of these shared dates through either entity
        // shows in both.
        createDate       = instance.createDate;
        modifyDate       = instance.modifyDate;
        createLocation   = instance.createLocation;
        modifyLocation   = instance.modifyLocation;
	}

	protected void update(IEntityCM instance) {
		super.update(instance);
	}

	/**
	 * Private accessors typed as User, separate from the public IUser accessors below.
	 */
	private User getCreateUserImpl() {
		return createUserImpl;
	}

	private void setCreateUserImpl(User createUser) {
		this.createUserImpl = createUser;
	}

	private User getModifyUserImpl() {
		return modifyUserImpl;
	}

	private void setModifyUserImpl(User modifyUser) {
		this.modifyUserImpl = modifyUser;
	}

	public IUser getCreateUser() {
		return createUserImpl;
	}

	/**
	 * The cast happens here, before the assignment, so an IUser that is not a User leaves the
	 * field unchanged.
	 */
	public void setCreateUser(IUser createUser) {
		this.createUserImpl = (User)createUser;
	}

	public IUser getModifyUser() {
		return modifyUserImpl;
	}

	/**
	 * Same cast rule as setCreateUser.
	 */
	public void setModifyUser(IUser modifyUser) {
		this.modifyUserImpl = (User)modifyUser;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getCreateLocation() {
		return createLocation;
	}

	public void setCreateLocation(String createLocation) {
		this.createLocation = createLocation;
	}

	public String getModifyLocation() {
		return modifyLocation;
	}

	public void setModifyLocation(String modifyLocation) {
		this.modifyLocation = modifyLocation;
	}

}
