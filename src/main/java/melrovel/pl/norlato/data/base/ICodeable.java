/*
 * Contract for a string code, with a getter, a setter and a test that matches against a given
 * code.
 */
package melrovel.pl.norlato.data.base;

public interface ICodeable
{
    String getCode();
    void setCode(String v);
    boolean acceptByCode(String code);
}
