/*
 * Combo box model that shows one instructor group tree, with its subgroups and instructors,
 * filtered through an AcceptFilter. initData clears the elements, stores the root and builds the
 * node tree through InstructorGroupTreeTableNode. setAcceptFilter rebuilds from the stored root,
 * so a new filter has an effect only once a root has been set. The selection helpers walk the flat
 * element list to find a node by instructor code, instructor id or group id, select it and return
 * the entity. The getters accept either a raw entity or a tree node as the selected item.
 */
package pl.norlato.application.model.instructor;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.gui.instructor.InstructorContext;

/*************************************************************************
 * Model listy/combo box z nauczycielami
 *
 *************************************************************************/
public class InstructorComboBoxModel extends JTreeComboBoxModel
{
	/**************/
	/*** FIELDS ***/
	/**************/

	// filtr dla bazy nauczycieli
	private AcceptFilter acceptFilter = InstructorContext.instructorAcceptFilterProducer.createInstructorAcceptFilter();
	/**
	 * Holds the last root passed to initData; reinit rebuilds from it, and a null root leaves the
	 * model empty.
	 */
	private IInstructorGroup root = null;

	/******************************************/
	/*** KONSTRUKTORY  oraz GETTERY / SETTERY ***/
	/******************************************/

	public InstructorComboBoxModel()
	{
		super();
	}

	public InstructorComboBoxModel(AcceptFilter acceptFilter)
	{
		super();
		// The caller's filter replaces the default one. Tree building casts it to
		// EmptyGroupAcceptFilter once a subgroup passes, so it must implement that interface as
		// well.
		this.acceptFilter = acceptFilter;
	}

	/************************/
	/*** USTAWIENIA / POBRANIA ***/
	/************************/

	protected void reinit() throws Exception
	{
		initData(root);
	}

	public void initData(IInstructorGroup root) throws Exception
	{
		// All elements are removed before rebuilding, so no nodes from an earlier root or filter
		// remain.
		super.removeAllElements();

		this.root = root;
		if (root != null)
		{
			// The filter is applied only while this tree is built; a later change to the filter
			// object needs reinit to show.
			InstructorGroupTreeTableNode rootComboNode = InstructorGroupTreeTableNode.createInstanceWithChildrean(root, getAcceptFilter());
			addRootNode(rootComboNode);
		}
	}

	public IInstructor getSelectedInstructor()
	{
		// Raw entities are checked before tree nodes. Any other selection, including none, gives
		// null.
		if (getSelectedItem() instanceof IInstructor)
			return (IInstructor)getSelectedItem();
		if (getSelectedItem() instanceof InstructorTreeTableNode)
		{
			InstructorTreeTableNode instructorTreeTableNode = (InstructorTreeTableNode)getSelectedItem();
			return instructorTreeTableNode.getInstructor();
		}

		return null;
	}

	public IInstructorGroup getSelectedInstructorGroup()
	{
		if (getSelectedItem() instanceof IInstructorGroup)
			return (IInstructorGroup)getSelectedItem();
		if (getSelectedItem() instanceof InstructorGroupTreeTableNode)
		{
			InstructorGroupTreeTableNode instructorGroupTreeTableNode = (InstructorGroupTreeTableNode)getSelectedItem();
			return instructorGroupTreeTableNode.getInstructorGroup();
		}

		return null;
	}

	public IInstructor setSelectedInstructorByCode(String code)
	{
		// A null or empty code returns null and leaves the selection unchanged.
		if (code == null || code.length() <= 0)
			return null;

		int count = getSize();
		// The scan covers the combo's flat element list, and the first matching node wins.
		for (int i = 0; i < count; i++)
		{
			if (getElementAt(i) instanceof InstructorTreeTableNode)
			{
				InstructorTreeTableNode instructorTreeTableNode = (InstructorTreeTableNode)getElementAt(i);
				IInstructor instructor = instructorTreeTableNode.getInstructor();
				// The comparison ignores case, so code "ab12" matches an instructor coded "AB12".
				// Instructors with a null code are skipped.
				if (instructor.getCode() != null && code.compareToIgnoreCase(instructor.getCode()) == 0)
				{
					setSelectedItem(instructorTreeTableNode);
					return instructor;
				}
			}
		}

		return null;
	}

	public IInstructor setSelectedInstructorById(long id)
	{
		// A negative id returns null without searching.
		if (id >= 0)
		{
			int size = getSize();
			for (int i = 0; i < size; i++)
			{
				if (getElementAt(i) instanceof InstructorTreeTableNode)
				{
					InstructorTreeTableNode instructorTreeTableNode = (InstructorTreeTableNode)getElementAt(i);
					IInstructor instructor = instructorTreeTableNode.getInstructor();
					// Each listed instructor needs a non-null id for this comparison.
					if (id == instructor.getId().longValue())
					{
						setSelectedItem(instructorTreeTableNode);
						return instructor;
					}
				}
			}
		}

		return null;
	}

	public IInstructorGroup setSelectedInstructorGroupById(long id)
	{
		if (id >= 0)
		{
			int size = getSize();
			for (int i = 0; i < size; i++)
			{
				if (getElementAt(i) instanceof InstructorGroupTreeTableNode)
				{
					InstructorGroupTreeTableNode instructorGroupTreeTableNode = (InstructorGroupTreeTableNode)getElementAt(i);
					IInstructorGroup instructorGroup = instructorGroupTreeTableNode.getInstructorGroup();
					if (id == instructorGroup.getId().longValue())
					{
						setSelectedItem(instructorGroupTreeTableNode);
						return instructorGroup;
					}
				}
			}

		}

		return null;
	}

	public AcceptFilter getAcceptFilter()
	{
		return acceptFilter;
	}

	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
	{
		this.acceptFilter = acceptFilter;
		// The tree is rebuilt at once. Before initData has stored a root, the rebuild leaves the
		// model empty.
		reinit();
	}
}
