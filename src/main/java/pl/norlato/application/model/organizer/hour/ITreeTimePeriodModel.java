package pl.norlato.application.model.organizer.hour;

import javax.swing.tree.TreeModel;

import pl.norlato.application.model.organizer.top.ITimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

/**
 * The Interface ITreeTimePeriodModel.
 */
public interface ITreeTimePeriodModel extends TreeModel, ITimePeriodModel {
	
	/**
	 * Gets the time period sub model at.
	 *
	 * @param node the node
	 * @return the time period sub model at
	 */
	ITimePeriodSubModel getTimePeriodSubModelAt(Object node);
}
