/*
 * Tree node wrapping one instructor group, used in both tree tables and tree combo boxes.
 * createInstanceWithChildrean builds the subtree recursively. Accepted subgroups come first,
 * sorted by name and id, then accepted instructors, also sorted, as InstructorTreeTableNode
 * children. When the filter asks to hide empty groups, a subgroup whose built node has no children
 * is dropped. createInstance picks InstructorRootTreeTableNode for the root group.
 */
package pl.norlato.application.model.instructor;

import com.cylera.common.collection.CollectionUtil;
import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class InstructorGroupTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode
{
	/**
	 * The same group is also passed to the base node as its user object.
	 */
	private IInstructorGroup instructorGroup;

	/**
	 * Utworzenie obiektu wraz z potomstwem.
	 */
	public static InstructorGroupTreeTableNode createInstanceWithChildrean(IInstructorGroup instructorGroup, AcceptFilter acceptFilter)
	{
		InstructorGroupTreeTableNode instructorGroupTreeTableNode = createInstance(instructorGroup);

		List groups = CollectionUtil.list(instructorGroup.instructorGroupsIterator());
		// Subgroups are copied into a list and sorted by name, with ties broken by id, so siblings
		// appear in a stable order.
		Collections.sort(groups, new InstructorGroupComparator());
		Iterator i = groups.iterator();
		while (i.hasNext())
		{
			IInstructorGroup childInstructorGroup = (IInstructorGroup)i.next();
			if (acceptFilter.accept(childInstructorGroup))
			{
				InstructorGroupTreeTableNode childGroupTreeTableNode = createInstanceWithChildrean(childInstructorGroup, acceptFilter);
				// The empty check runs after the recursion, so only accepted children count.
				// Because each level applies the same rule, a chain of groups with no accepted
				// instructors is dropped level by level. For example, with activeOnly TRUE, a
				// subgroup that holds only inactive instructors builds no children and is skipped.
				// The cast requires the filter to implement EmptyGroupAcceptFilter.
				if(!((EmptyGroupAcceptFilter)acceptFilter).isShowEmptyGroups())
				{
					if(childGroupTreeTableNode.getChildCount() <= 0)
						continue;
				}
				instructorGroupTreeTableNode.add(childGroupTreeTableNode);
			}
		}
		List instructors = CollectionUtil.list(instructorGroup.instructorsIterator());
		Collections.sort(instructors, new InstructorComparator());
		i = instructors.iterator();
		while (i.hasNext())
		{
			IInstructor childInstructor = (IInstructor)i.next();
			if (acceptFilter.accept(childInstructor)) {
				// Each instructor node is built with the same filter passed down to it.
				instructorGroupTreeTableNode.add(InstructorTreeTableNode.createInstanceWithChildrean(childInstructor, acceptFilter));
			}
		}

		return instructorGroupTreeTableNode;
	}

	/**
	 * Utworzenie pustego obiektu.
	 * Tylko i wylacznie poprzez ta metode tworzymy InstructorGroupTreeTableNode, JSXTreeTableNode
	 */
	public static InstructorGroupTreeTableNode createInstance(IInstructorGroup instructorGroup)
	{
		InstructorGroupTreeTableNode instructorGroupTreeComboNode;
		// The root group gets the subclass node, and every other group gets this class.
		if (instructorGroup.isRoot())
			instructorGroupTreeComboNode = new InstructorRootTreeTableNode(instructorGroup);
		else
			instructorGroupTreeComboNode = new InstructorGroupTreeTableNode(instructorGroup);
		return instructorGroupTreeComboNode;
	}

	protected InstructorGroupTreeTableNode(IInstructorGroup instructorGroup)
	{
		super(instructorGroup);
		this.instructorGroup = instructorGroup;
	}

	public IInstructorGroup getInstructorGroup()
	{
		return instructorGroup;
	}

	public String toString()
	{
		// Shows the name followed by the leaf count, for example "Math [5]" for a group named Math
		// with a leaf count of 5.
		return getInstructorGroup().getName() + " [" + getLeafCount() + "]";
	}

	public boolean isLeaf()
	{
		// Reports itself as a non-leaf even when it has no children.
		return false;
	}

	public Object getValueAtTable(int column)
	{
		// Group rows supply no table cell values.
		return null;
	}
}
