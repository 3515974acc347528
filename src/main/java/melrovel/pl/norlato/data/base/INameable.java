/*
 * Read and write contract for a single name string.
 */
package melrovel.pl.norlato.data.base;

public interface INameable
{
    String getName();
    void setName(String v);
}
