/*
 * Group entity contract that adds only the constant name string ROOT_NAME to the full entity
 * contract.
 */
package melrovel.pl.norlato.data.base;

public interface IAbstractGroup extends IAbstractEntityCM
{
    String ROOT_NAME = "Root";
}
