/*
 * Flat table view over an InstructorTreeTableModel, where the rows are the leaf nodes that the
 * base class keeps in leafNodeList. getInstructor reads the instructor for a row, and
 * findInstructor scans the rows in order for the first match.
 */
package pl.norlato.application.model.instructor;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.model.BaseTableAdapterModel;

public class InstructorTableAdapterModel extends BaseTableAdapterModel
{
	/*********************/
	/*** KONSTRUKTORY ***/
	/*********************/

	public InstructorTableAdapterModel(InstructorTreeTableModel instructorTreeTableModel)
	{
		super(instructorTreeTableModel);
	}

	/*******************/
	/*** GETTERY ... ***/
	/*******************/

	public InstructorTreeTableModel getInstructorTreeTableModel()
	{
		return (InstructorTreeTableModel)getTreeTableModel();
	}

	/***************/
	/*** Metody ***/
	/***************/

	public IInstructor getInstructor(int rowIndex)
	{
		// Every leaf in the list must be an InstructorTreeTableNode, otherwise the cast fails.
		return ((InstructorTreeTableNode)leafNodeList.get(rowIndex)).getInstructor();
	}

	/**
	 * Calls find on each row's instructor with the argument as the template and returns the first
	 * matching row index, or -1 if no row matches.
	 */
	public int findInstructor(IInstructor instructor) throws PatternSyntaxException
	{
		for (int i = 0; i < getRowCount(); i++)
		{
			IInstructor findInstructor = getInstructor(i);
			if (findInstructor.find(instructor))
				return i;
		}
		return -1;
	}
}
