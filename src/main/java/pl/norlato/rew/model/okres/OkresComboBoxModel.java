/*
 * Combo model that shows periods as tree root nodes. initData clears the model, keeps the
 * collection and passes it to setOkresCollection. That method runs each period through
 * acceptFilter, wraps the accepted ones in OkresNode, sorts them by begin date and adds them as
 * roots. The kept collection lets setAcceptFilter rebuild the list at once.
 */
package pl.norlato.rew.model.okres;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import melrovel.pl.norlato.rew.data.IOkres;

public class OkresComboBoxModel extends JTreeComboBoxModel {
	/**
	 * The default filter has no period set, so it accepts every IOkres.
	 */
	private AcceptFilter acceptFilter = new OkresAcceptFilter();

	private Collection okresCollection = null;

	public OkresComboBoxModel() {
		super();
	}

	public OkresComboBoxModel(AcceptFilter acceptFilter) {
		super();
		this.acceptFilter = acceptFilter;
	}

	/**
	 * Rebuilds the model from the last passed collection.
	 * 
	 * @throws Exception
	 */
	protected void reinit() throws Exception {
		initData(okresCollection);
	}

	public void initData(Collection okresCollection) throws Exception {
		super.removeAllElements();
		// The reference is kept, not copied, so reinit rebuilds from whatever the collection then
		// holds.
		this.okresCollection = okresCollection;
		setOkresCollection(okresCollection);
	}

	private synchronized void setOkresCollection(Collection c) {
		List okresList = new ArrayList();

		if (c != null) {
			Iterator i = c.iterator();
			while (i.hasNext()) {
				// Every element must be an IOkres; any other type throws ClassCastException here.
				IOkres okres = (IOkres) i.next();
				if (getAcceptFilter().accept(okres)) {
					okresList.add(new OkresNode(okres));
				}
			}
			Collections.sort(okresList, new OkresNodeComparator());
			addRootNodes(new Vector(okresList));
		}

		// Fired even for a null collection, so listeners also see the emptied model.
		fireContentsChanged(this, -1, -1);
	}

	/**
	 * The selection can hold either a bare IOkres or an OkresNode, so both are unwrapped; anything
	 * else gives null.
	 */
	public IOkres getSelectedOkres() {
		if (getSelectedItem() instanceof IOkres) {
			return (IOkres) getSelectedItem();
		} else if (getSelectedItem() instanceof OkresNode) {
			OkresNode node = (OkresNode) getSelectedItem();
			return node.getOkres();
		}
		return null;
	}

	/**
	 * Sets Selected Item in ComboBox if found Item with id equal to okresId
	 * 
	 * @param okresId
	 *            identyfikator proponowanego Okresu
	 * @return Okres instance
	 */
	public IOkres setSelectedOkresById(long okresId) {
		// A negative id returns null without searching; otherwise the first node whose period id
		// equals okresId is selected.
		if (okresId >= 0) {
			int count = getSize();
			for (int i = 0; i < count; i++) {
				if (getElementAt(i) instanceof OkresNode) {
					OkresNode node = (OkresNode) getElementAt(i);
					IOkres okres = node.getOkres();
					if (okresId == okres.getId().longValue()) {
						setSelectedItem(node);
						return okres;
					}
				}
			}
		}
		return null;
	}

	public AcceptFilter getAcceptFilter() {
		return acceptFilter;
	}

	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		this.acceptFilter = acceptFilter;
		// Rebuilds immediately, so the new filter takes effect on the current data.
		reinit();
	}
}
