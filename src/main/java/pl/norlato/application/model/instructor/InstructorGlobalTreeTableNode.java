/*
 * Top tree node labelled "Root" that shows no table values and collects the instructors from the
 * group nodes below it. getAllInstructors walks each direct group child depth first through
 * addInstructors. Instructors are listed in child order, and direct children that are not group
 * nodes are skipped.
 */
package pl.norlato.application.model.instructor;

import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.ArrayList;

import javax.swing.tree.TreeNode;

public class InstructorGlobalTreeTableNode extends JSXTreeTableNode
{
	public static InstructorGlobalTreeTableNode createInstance()
	{
		return new InstructorGlobalTreeTableNode();
	}

	protected InstructorGlobalTreeTableNode()
	{
		super("Root");
	}

	public Object getValueAtTable(int column)
	{
		return null;
	}

	/**
	 * Recurses into subgroup nodes in child order. For example, group A holding subgroup B with
	 * instructor X, followed by instructor Y, yields [X, Y].
	 */
	protected void addInstructors(ArrayList list, InstructorGroupTreeTableNode instructorGroupTreeTableNode)
	{
		for (int i = 0; i < instructorGroupTreeTableNode.getChildCount(); ++i)
		{
			TreeNode n = instructorGroupTreeTableNode.getChildAt(i);
			if (n instanceof InstructorGroupTreeTableNode)
			{
				InstructorGroupTreeTableNode childInstructorGroupTreeTableNode = (InstructorGroupTreeTableNode)n;
				addInstructors(list, childInstructorGroupTreeTableNode);
			} else if (n instanceof InstructorTreeTableNode)
			{
				InstructorTreeTableNode childInstructorTreeTableNode = (InstructorTreeTableNode)n;
				list.add(childInstructorTreeTableNode.getInstructor());
			}
		}
	}

	public ArrayList getAllInstructors()
	{
		ArrayList list = new ArrayList();
		// Instructor nodes placed directly under this node are not included; only group children
		// are searched.
		for (int i = 0; i < getChildCount(); ++i)
		{
			TreeNode n = getChildAt(i);
			if (n instanceof InstructorGroupTreeTableNode)
			{
				InstructorGroupTreeTableNode instructorGroupTreeTableNode = (InstructorGroupTreeTableNode)n;
				addInstructors(list, instructorGroupTreeTableNode);
			}
		}
		return list;
	}
}
