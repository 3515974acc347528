/*
 * Narrows the inherited organizer filter to entries tied to one instructor or to a group of
 * instructors. accept asks the parent filter first. The instructor check is applied only when the
 * parent accepts and the object implements IInstructorable; otherwise the parent's verdict stands.
 */
package pl.norlato.application.model.school;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.instructor.IInstructorable;

import pl.norlato.application.model.organizer.OrganizerAcceptFilter;

public class InstructorOrganizerAcceptFilter extends OrganizerAcceptFilter {
    /**
     * Null means there is no single-instructor restriction; when it is set, entries are matched by
     * comparing id values.
     */
    IInstructor instructor = null;
    IInstructorGroup instructorGroup = null;

    public IInstructor getInstructor() {
        return instructor;
    }

    public void setInstructor(IInstructor instructor) {
        this.instructor = instructor;
    }

    public IInstructorGroup getInstructorGroup() {
        return instructorGroup;
    }

    public void setInstructorGroup(IInstructorGroup instructorGroup) {
        this.instructorGroup = instructorGroup;
    }

    // An instructor filter takes precedence over an instructor group filter
    public boolean accept(Object object) {
        boolean result = super.accept(object);
        if (result)
            if (instructor != null && object instanceof IInstructorable) {
                IInstructorable instructorable = (IInstructorable)object;
                // Ids are compared as long values, so two distinct Long objects holding equal
                // values still match.
                return instructorable.getInstructor().getId().longValue() == instructor.getId().longValue();
            } else if (instructorGroup != null && object instanceof IInstructorable) {
                IInstructorable instructorable = (IInstructorable)object;
                return instructorGroup.containsInstructorRecursive(instructorable.getInstructor());
            }
        // Reached when the parent rejects, when neither restriction is set, or when the object is
        // not IInstructorable. For example, with only an instructor set and an entry that is not
        // IInstructorable, the parent's true is returned.
        return result;
    }

}
