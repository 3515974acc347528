/*
 * Callback applied to one entity at a time; it may throw any Exception.
 */
package melrovel.pl.norlato.data.base;

public interface IEntityAction
{
    void actionOnEntity(IEntity entity) throws Exception;
}
