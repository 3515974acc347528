/*
 * A facture document holding standard facture positions. It offers typed index access plus add,
 * insert and remove methods, a typed update from another instance, and a typed find that may throw
 * on a bad pattern.
 */
package melrovel.pl.norlato.data.facture;

import java.util.regex.PatternSyntaxException;

public interface IStandardFactureDocument extends IFactureDocument{
	public void update(IStandardFactureDocument source);
	public boolean find(IStandardFactureDocument obj) throws PatternSyntaxException;
	
	public IStandardFacturePosition getStandardFacturePositionAt(int index);
	public boolean addStandardFacturePosition(IStandardFacturePosition position);

	/**
	 * The insert form returns nothing, while the plain add returns boolean, matching the shape of
	 * java.util.List.
	 */
	public void addStandardFacturePositionAt(IStandardFacturePosition position, int index);
	public boolean removeStandardFacturePosition(IStandardFacturePosition position);
	public IStandardFacturePosition removeStandardFacturePositionAt(int index);
	public void removeAllStandardFacturePositions();

}
