/*
 * Combo box model that lists the instructor group tree. Its default constructor hides instructors
 * in its own default filter, so only groups appear. As in the instructor combo model, initData
 * clears the elements and rebuilds from the stored root, and setAcceptFilter rebuilds with the new
 * filter.
 */
package pl.norlato.application.model.instructor;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.gui.instructor.InstructorContext;

public class InstructorGroupComboBoxModel extends JTreeComboBoxModel
{
	/**************/
/*** FIELDS ***/
/**************/

	// filtr dla bazy nauczycieli
	private AcceptFilter acceptFilter = InstructorContext.instructorAcceptFilterProducer.createInstructorAcceptFilter();
	private IInstructorGroup root = null;

	/******************************************/
/*** KONSTRUKTORY  oraz GETTERY / SETTERY ***/
/******************************************/

	public InstructorGroupComboBoxModel()
	{
		// Right after construction the default filter is switched to hide instructors. The cast
		// requires the producer to return an InstructorAcceptFilter.
		super();
		((InstructorAcceptFilter)acceptFilter).setShowInstructors(false);
	}

	public InstructorGroupComboBoxModel(AcceptFilter acceptFilter)
	{
		super();
		// The caller's filter is used as given, so instructors appear unless that filter hides
		// them.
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
		// Old nodes are removed first, and a null root leaves the combo empty.
		super.removeAllElements();

		this.root = root;
		if (root != null)
		{
			InstructorGroupTreeTableNode rootComboNode = InstructorGroupTreeTableNode.createInstanceWithChildrean(root, getAcceptFilter());
			addRootNode(rootComboNode);
		}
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

	public IInstructorGroup setSelectedInstructorGroupById(long id)
	{
		// A negative id returns null and leaves the selection unchanged. Otherwise the first group
		// node whose id matches is selected.
		if (id >= 0)
		{
			int code = getSize();
			for (int i = 0; i < code; i++)
			{
				if (getElementAt(i) instanceof InstructorGroupTreeTableNode)
				{
					InstructorGroupTreeTableNode instructorGroupTreeTableNode = (InstructorGroupTreeTableNode)getElementAt(i);
					IInstructorGroup instructorGroup = instructorGroupTreeTableNode.getInstructorGroup();
					// Each listed group needs a non-null id for this comparison.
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
		// The tree is rebuilt at once from the stored root; if none has been stored, the model
		// stays empty.
		reinit();
	}
}
