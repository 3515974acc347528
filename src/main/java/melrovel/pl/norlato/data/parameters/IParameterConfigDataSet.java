/*
 * Declares a set of parameter settings that is identified by a key and read by index, with no
 * setters. The key constants name the entity kinds a set can belong to.
 */
package melrovel.pl.norlato.data.parameters;

public interface IParameterConfigDataSet
{
	public static final String KEY_CUSTOMER = "customer";

	public static final String KEY_ARTICLE = "article";

	public static final String KEY_SERVICE = "service";

	public static final String KEY_RATER = "rater";

	public static final String KEY_USER = "user";

	public static final String KEY_ROOM = "room";

	public IParameterConfigDataSet createCopy();

	public String getKey();

	public int getParameterConfigDataCount();

	public IParameterConfigData getParameterConfigDataAt(int index);

	public boolean isValid();

}
