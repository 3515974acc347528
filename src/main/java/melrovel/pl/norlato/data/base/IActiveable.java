/*
 * Read and write contract for a single boolean active state.
 */
package melrovel.pl.norlato.data.base;

public interface IActiveable
{
    boolean isActive();
    void setActive(boolean v);
}
