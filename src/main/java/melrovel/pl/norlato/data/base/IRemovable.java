/*
 * Removal state, read as a primitive boolean or as a boxed Boolean and set as a Boolean.
 */
package melrovel.pl.norlato.data.base;

public interface IRemovable
{
    boolean isRemoved();
    Boolean getRemoved();
    void setRemoved(Boolean v);
}
