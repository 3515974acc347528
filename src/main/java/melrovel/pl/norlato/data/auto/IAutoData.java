package melrovel.pl.norlato.data.auto;

import java.util.Collection;

/**
 * Values offered for auto completion of one field (e.g. "global.city"), kept under its key.
 */
public interface IAutoData {

	public Object createCopy();

	public String getKey();

	/**
	 * Whether values typed by the user are added to the list when the object is stored.
	 */
	public boolean isAutoSave();

	/**
	 * Takes a Boolean although isAutoSave returns a primitive, so how null is read is up to the
	 * implementation.
	 */
	public void setAutoSave(Boolean autoSave);

	/**
	 * The values sorted without regard to case.
	 */
	public Object[] toSortedArray();

	public boolean add(String value);

	public boolean addAll(Collection values);

	public boolean removeAll(Collection values);

	public void clear();
}
