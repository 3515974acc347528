package pl.norlato.application.model.report.localFee;

import com.cylera.swing2.table.SortableTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.base.AbstractReportTableModel;
import pl.norlato.dao.report.IReportFilterData;

/**
 * Base for local fee reports whose row count is the position count plus two extra rows past the
 * last position.
 */
public abstract class BaseLocalFeePositionReportTableModel extends AbstractReportTableModel implements SortableTableModel {

	protected IReportFilterData reportFilterData;

	public BaseLocalFeePositionReportTableModel(AppMain main) {
		super(main);
	}

	/** metoda sprawdza czy ta pozycja ma byc zlistowana */
	public boolean accept(ILocalFeePosition localFeePosition) {
		// Default accepts every position; subclasses narrow the list by overriding this.
		return true;
	}

	public int getRowCount() {
		// Two rows beyond the positions; with 3 positions rows 0 to 2 hold data and rows 3 and 4
		// are extra, the last of them the sum row in the subclass.
		return getLocalFeePositionCount() + 2;
	}

	public abstract int getLocalFeePositionCount();
	
	public abstract ILocalFeePosition getLocalFeePositionAt(int rowIndex);

	/**
	 * Zwraca indeks ile w tabeli -1 jak jest coś nie tak!!!!
	 */
	public int findEntity(IEntity entity) {
		// Local fee positions are searched in this model's own list; other entities go to the
		// superclass search.
		if (entity instanceof ILocalFeePosition) {
			return findLocalFeePosition((ILocalFeePosition) entity);
		} else {
			return super.findEntity(entity);
		}
	}

	/**
	 * Zwraca indeks ile w tabeli -1 jak jest coś nie tak!!!!
	 * 
	 * @throws PatternSyntaxException
	 */
	public int findLocalFeePosition(ILocalFeePosition localFeePosition) throws PatternSyntaxException {
		for (int i = 0; i < getLocalFeePositionCount(); i++) {
			ILocalFeePosition findLocalFeePosition = getLocalFeePositionAt(i);
			if (findLocalFeePosition.find(localFeePosition)) {
				// Matches are shifted by getFirstRowIndex so the index points at a table row, not
				// a list slot.
				return i + getFirstRowIndex();
			}
		}
		return -1;
	}

	/** metoda zwraca indeks od którego zaczyna się pierwszy element na liście edytowanej */
	public int getFirstRowIndex() {
		return 0;
	}

	/** metoda zwraca indeks na którym kończy się ostatni element na liście */
	public int getLastRowIndex() {
		// Index just past the last position, so the extra rows are outside this range.
		return getLocalFeePositionCount();
	}

}
