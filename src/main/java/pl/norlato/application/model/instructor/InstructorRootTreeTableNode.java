/*
 * Subclass that createInstance uses for the root instructor group, so the root node can be
 * recognised by its type; it adds no behaviour.
 */
package pl.norlato.application.model.instructor;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

public class InstructorRootTreeTableNode extends InstructorGroupTreeTableNode
{
	protected InstructorRootTreeTableNode(IInstructorGroup instructorGroup)
	{
		super(instructorGroup);
	}
}
