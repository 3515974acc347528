/*
 * Declares the data access contract for instructors arranged in a tree of instructor groups,
 * extending both IAbstractObjectDAO and IBaseDAO. Factories create a group or an instructor under
 * a parent group, or a copy of an existing instructor. Several getters return the root group in
 * differently named shapes, and lookups find one instructor by id, code, name, ID card number or
 * driving licence number. Store, remove and move methods change single items. A final set creates,
 * finds, stores and removes schedule data tied to an instructor.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.school.IScheduleData;

public interface IInstructorDAO
        extends IAbstractObjectDAO, IBaseDAO
{
    public IInstructor createTestInstructorInstance()
            throws Exception;

    public int getInstructorCount()
            throws Exception;

    /**
     * Both factories take the parent group, so a new node is created against a place in the tree.
     */
    public IInstructorGroup createInstructorGroupInstance(IInstructorGroup parent)
            throws Exception;

    public IInstructor createInstructorInstance(IInstructorGroup parent)
            throws Exception;

    public IInstructor createInstructorNewCopyInstance(IInstructor instructor)
            throws Exception;

    /**
     * All five root getters return the same IInstructorGroup type. Only their names separate them,
     * so what each one loads is left to the implementation.
     */
    public IInstructorGroup getInstructorRoot()
            throws Exception;

    public IInstructorGroup getInstructorRootWithInstructors()
            throws Exception;

    public IInstructorGroup getInstructorRootForTables()
            throws Exception;

    public IInstructorGroup getInstructorRootForCombos()
            throws Exception;

    public IInstructorGroup getInstructorRootWithGroupsOnly()
            throws Exception;

    /**
     * The id lookup takes a primitive long, so no null id can be passed. The other lookups take a
     * String key.
     */
    public IInstructor getInstructorByID(long id)
            throws Exception;

    public IInstructor getInstructorByCode(String code)
            throws Exception;

    public IInstructor getInstructorByName(String name)
            throws Exception;

    public IInstructor getInstructorByIdCardNumber(String num)
            throws Exception;

    public IInstructor getInstructorByDrivingLicenseNumber(String num)
            throws Exception;

    public IInstructorGroup getInstructorGroupByID(long id)
            throws Exception;

    public IInstructor storeInstructor(IInstructor instructor)
            throws Exception;

    public IInstructorGroup storeInstructorGroup(IInstructorGroup group)
            throws Exception;

    /**
     * An instructor has two removal methods, removeInstructor and removeInstructorData, and both
     * return nothing.
     */
    public void removeInstructor(IInstructor instructor)
            throws Exception;

    public void removeInstructorData(IInstructor instructor)
            throws Exception;

    public void removeInstructorGroup(IInstructorGroup group)
            throws Exception;

    /**
     * Moves take the target group as p_newGroup and return a value of the moved item's type.
     */
    public IInstructor moveInstructor(IInstructor instructor, IInstructorGroup p_newGroup)
            throws Exception;

    public IInstructorGroup moveInstructorGroup(IInstructorGroup group, IInstructorGroup p_newGroup)
            throws Exception;

    /**
     * Schedule data is created without an instructor argument. Lookup by instructor returns a raw
     * Collection.
     */
    public IScheduleData createScheduleDataInstance()
            throws Exception;

    /**
     * The final modifier on an interface parameter has no effect on callers. It only stops
     * reassignment inside an implementation that repeats it.
     */
    public Collection findScheduleDataByInstructor(final IInstructor instructor)
            throws Exception;

    public IScheduleData storeScheduleData(IScheduleData data)
            throws Exception;

    public void removeScheduleData(IScheduleData data)
            throws Exception;
}
