/*
 * Base entity contract: a nullable Long id with a null check, a copy factory and a free transient
 * object slot.
 */
package melrovel.pl.norlato.data.base;

public interface IEntity
{
    public boolean isNullID();
    
    public Long getId();
    public void setId(Long id);
    public Object createCopy();
    public Object getTransientObject();
    public void setTransientObject(Object transientObject);
}
