/*
 * Holds a selected time period and, each time one is set, rebuilds two lists. One is a flat list
 * of eight fixed periods; the other has sixteen rows, each a DefaultTimePeriodSubModel holding
 * some of those periods or none. The nested sub model is an append-only list read by index, and
 * getUserObjectAt labels rows by index alone. Until setTimePeriod has run, both counts are zero
 * and every indexed read throws.
 */
package pl.norlato.application.model.organizer.top;

import com.cylera.common.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

/**
 * The Class DefaultTimePeriodModel.
 */
public class DefaultTimePeriodModel implements ITimePeriodModel {
	
	/** The time period. */
	protected ITimePeriod timePeriod;
	
	/** The time period list. */
	protected List<ITimePeriod> timePeriodList = new ArrayList<ITimePeriod>();
	
	/** The time period sub model list. */
	protected List<ITimePeriodSubModel> timePeriodSubModelList = new ArrayList<ITimePeriodSubModel>();

	/**
	 * The Class DefaultTimePeriodSubModel.
	 */
	public static class DefaultTimePeriodSubModel implements ITimePeriodSubModel {
		
		/** The time period list. */
		protected List<ITimePeriod> timePeriodList = new ArrayList<ITimePeriod>();

		/**
		 * Adds the time period.
		 *
		 * @param timePeriod the time period
		 */
		public void addTimePeriod(ITimePeriod timePeriod) {
			// Does no null or duplicate check; insertion order becomes the index order seen by
			// getTimePeriodAt.
			this.timePeriodList.add(timePeriod);
		}

		/* (non-Javadoc)
		 * @see pl.norlato.application.model.organizer.top.ITimePeriodSubModel#getTimePeriodCount()
		 */
		@Override
		public int getTimePeriodCount() {
			return timePeriodList.size();
		}

		/* (non-Javadoc)
		 * @see pl.norlato.application.model.organizer.top.ITimePeriodSubModel#getTimePeriodAt(int)
		 */
		@Override
		public ITimePeriod getTimePeriodAt(int index) {
			// ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to count minus
			// one.
			return timePeriodList.get(index);
		}

	}

	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodModel#getTimePeriod()
	 */
	@Override
	public ITimePeriod getTimePeriod() {
		return timePeriod;
	}

	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodModel#setTimePeriod(melrovel.com.solu.common.date.ITimePeriod)
	 */
	@Override
	public void setTimePeriod(ITimePeriod timePeriod) {
		// The field is stored before reload because reload reads it back through getTimePeriod to
		// print its bounds.
		this.timePeriod = timePeriod;
		reload();
	}

	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodSubModel#getTimePeriodCount()
	 */
	@Override
	public int getTimePeriodCount() {
		return timePeriodList.size();
	}

	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodSubModel#getTimePeriodAt(int)
	 */
	@Override
	public ITimePeriod getTimePeriodAt(int index) {
		// Reads the flat list that reload fills, not any sub model.
		return timePeriodList.get(index);
	}
	
	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodModel#getTimePeriodSubModelCount()
	 */
	@Override
	public int getTimePeriodSubModelCount() {
		return timePeriodSubModelList.size();
	}
	
	
	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodModel#getTimePeriodSubModelAt(int)
	 */
	@Override
	public ITimePeriodSubModel getTimePeriodSubModelAt(int index) {
		return timePeriodSubModelList.get(index);
	}

	/* (non-Javadoc)
	 * @see pl.norlato.application.model.organizer.top.ITimePeriodModel#getUserObjectAt(int)
	 */
	@Override
	public Object getUserObjectAt(int index){
		// The label is built from the index alone with no bounds check, so 3 gives "ROOM NUMBER
		// 3", and any int, even one past the row count, gets a label.
		return "ROOM NUMBER "+index;
	}
	/**
	 * Reload.
	 */
	protected synchronized void reload() {
		// A null selected period throws NullPointerException here, before either list is touched.
		// Because reload is synchronized on the model, concurrent setTimePeriod calls rebuild the
		// lists one after the other.
		System.out
				.println("WCZYTUJE DANE DLA OKRESU: " + getTimePeriod().getFromDate() + " DO : " + getTimePeriod().getToDate());
		// Clearing first keeps repeated setTimePeriod calls from appending a second set of
		// periods.
		timePeriodList.clear();
		// The eight periods are fixed, and the selected period appears only in the printout above.
		// All share one day, and the sixth runs from 2:30 to 20:45, overlapping most of the
		// others.
		ITimePeriod timePeriod0 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 1, 00, 00),
				DateUtil.get(2012, 9, 10, 4, 00, 00));
		timePeriodList.add(timePeriod0);
		ITimePeriod timePeriod1 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 8, 00, 00),
				DateUtil.get(2012, 9, 10, 10, 00, 00));
		timePeriodList.add(timePeriod1);
		ITimePeriod timePeriod2 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 14, 00, 00),
				DateUtil.get(2012, 9, 10, 14, 30, 00));
		timePeriodList.add(timePeriod2);
		ITimePeriod timePeriod3 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 15, 00, 00),
				DateUtil.get(2012, 9, 10, 17, 00, 00));
		timePeriodList.add(timePeriod3);
		ITimePeriod timePeriod4 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 18, 00, 00),
				DateUtil.get(2012, 9, 10, 19, 30, 00));
		timePeriodList.add(timePeriod4);
		ITimePeriod timePeriod5 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 2, 30, 00),
				DateUtil.get(2012, 9, 10, 20, 45, 00));
		timePeriodList.add(timePeriod5);
		
		ITimePeriod timePeriod6 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 21, 00, 00),
				DateUtil.get(2012, 9, 10, 21, 15, 00));
		timePeriodList.add(timePeriod6);
		
		ITimePeriod timePeriod7 = new DefaultTimePeriod(DateUtil.get(2012, 9, 10, 22, 00, 00),
				DateUtil.get(2012, 9, 10, 23, 00, 00));
		timePeriodList.add(timePeriod7);

		// Rows are rebuilt from scratch so the same sixteen indices line up after every reload.
		timePeriodSubModelList.clear();
		
		// Row layout after reload: rows 0, 1, 3, 6, 7 and 9 to 15 are empty; row 2 holds the first
		// four periods, row 4 the fifth, row 5 the sixth and row 8 the last two.
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		
		// The sub models reuse the same period objects as the flat list, so each of these periods
		// can be reached both ways.
		DefaultTimePeriodSubModel timePeriodSubModel1 = new DefaultTimePeriodSubModel();
		timePeriodSubModel1.addTimePeriod(timePeriod0);
		timePeriodSubModel1.addTimePeriod(timePeriod1);
		timePeriodSubModel1.addTimePeriod(timePeriod2);
		timePeriodSubModel1.addTimePeriod(timePeriod3);
		timePeriodSubModelList.add(timePeriodSubModel1);
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		
		DefaultTimePeriodSubModel timePeriodSubModel2 = new DefaultTimePeriodSubModel();
		timePeriodSubModel2.addTimePeriod(timePeriod4);
		timePeriodSubModelList.add(timePeriodSubModel2);
		
		DefaultTimePeriodSubModel timePeriodSubModel3 = new DefaultTimePeriodSubModel();
		timePeriodSubModel3.addTimePeriod(timePeriod5);
		timePeriodSubModelList.add(timePeriodSubModel3);
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		
		DefaultTimePeriodSubModel timePeriodSubModel4 = new DefaultTimePeriodSubModel();
		timePeriodSubModel4.addTimePeriod(timePeriod6);
		timePeriodSubModel4.addTimePeriod(timePeriod7);
		timePeriodSubModelList.add(timePeriodSubModel4);
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());

		// The list ends at index 15, so getTimePeriodSubModelAt(16) throws while
		// getUserObjectAt(16) still returns a label.
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		timePeriodSubModelList.add(new DefaultTimePeriodSubModel());
		
	}

	
}
