/*
 * Read and write contract for a free-text description string.
 */
package melrovel.pl.norlato.data.base;

public interface IDescriptable
{
    String getDescription();
    void setDescription(String v);    
}
