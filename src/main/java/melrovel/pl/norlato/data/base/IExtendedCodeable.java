/*
 * Extends the code contract with a second code string that is set on its own.
 */
package melrovel.pl.norlato.data.base;

public interface IExtendedCodeable extends ICodeable
{
    String getSecondCode();
    void setSecondCode(String v);
}
