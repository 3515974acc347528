/*
 * Models one node in a tree of instructor groups: each group holds a link to its parent group, a
 * set of child groups, a set of instructors, and an optional general rater and bonus rater. The
 * add and remove methods set the child's parent link first and then change this group's set, so
 * both sides of the relation are touched in one call. The generic IChildableGroup methods forward
 * to the instructor-specific ones, casting their arguments. Recursive containment and the
 * effective rater lookups climb the parent links upward rather than walking the child sets
 * downward. Both child sets are created lazily, so a new group reports zero children instead of
 * failing.
 */
package melrovel.pl.norlato.data.hibernate.instructor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.hibernate.base.AbstractChildableGroup;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.rater.IRater;

/**
 * Grupa instruktorów.
 * <p>
 *
 * @hibernate.joined-subclass table="InstructorGroupHib"
 * @hibernate.joined-subclass-key column="idHib"
 * @hibernate.query name="getAllInstructorGroup" query="FROM InstructorGroup order by nameHib"
 * </p>
 */
public class InstructorGroup extends AbstractChildableGroup implements IInstructorGroup {

    /**
     * Grupa instruktorów.
     * <p>
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa sierotę w momencie braku
     * grupy.
     *
     * @hibernate.many-to-one column="idHib" cascade="all-delete-orphan"
     */
    private InstructorGroup instructorGroupHib;

    /**
     * Lista grup instruktorów należących do tej grupy.
     * <p>
     *
     * @hibernate.set inverse="true"
     * @hibernate.collection-key column="idHib"
     * @hibernate.collection-one-to-many class="melrovel.pl.norlato.data.hibernate.instructor.InstructorGroup"
     */
    private Set instructorGroups;

    /**
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa
     * sierotę w momencie braku grupy.
     *
     * @hibernate.set inverse="true" cascade="all-delete-orphan"
     * @hibernate.collection-key column="idHib"
     * @hibernate.collection-one-to-many class="melrovel.pl.norlato.data.hibernate.instructor.Instructor"
     */
    private Set instructors;

    /**
     * Stawka ogólna grupy.
     * <p>
     * Uwaga rater jest cascodowany!
     *
     * @hibernate.many-to-one column="raterHib" cascade="all-delete-orphan"
     */
    private AbstractRater raterHib;

    /**
     * Stawka grupy dla premii.
     * <p>
     * Uwaga bonusRater jest cascodowany!
     *
     * @hibernate.many-to-one column="bonusRaterHib" cascade="all-delete-orphan"
     */
    private AbstractRater bonusRaterHib;

    /**
     * A group built here has no parent, so any upward walk through getInstructorGroup, such as
     * getProperRater or containsInstructorGroupRecursive, stops at it.
     */
    public static InstructorGroup createRootInstance() {

        InstructorGroup instructorGroup = new InstructorGroup();
        instructorGroup.setName("Wszyscy instruktorzy");
        return instructorGroup;
    }

    /**
     * Only the new group's parent link is set; the parent's instructorGroups set is not changed,
     * so parentInstructorGroup.containsInstructorGroup(result) stays false until
     * addInstructorGroup is called. Because that set is mapped with inverse="true", Hibernate
     * stores the relation from the child's parent column.
     */
    public static InstructorGroup createInstance(InstructorGroup parentInstructorGroup) {

        InstructorGroup instructorGroup = new InstructorGroup();
        instructorGroup.setInstructorGroup(parentInstructorGroup);
        return instructorGroup;
    }

    public static InstructorGroup createCopyInstance(InstructorGroup instructorGroup) {

        // Goes through the protected copy constructor, so callers outside the package can copy a
        // group only through this method or createCopy.
        return new InstructorGroup(instructorGroup);
    }

    @Override
    public Object createCopy() {

        return createCopyInstance(this);
    }

    /**
     * Konstruktor domyślny.
     * <p>
     * Zabroniony do użytku zewnętrznego!
     */
    protected InstructorGroup() {

        // Parent, child sets and raters all start as null; the sets are filled in on first use by
        // getInnerInstructorGroupSet and getInnerInstructorSet.
        super();
    }

    /**
     * Konstruktor kopiujący.
     * <p>
     */
    protected InstructorGroup(InstructorGroup instructorGroup) {

        // After the base fields are copied, the parent and both raters are copied as references,
        // so the copy and the original share the same rater objects. The instructorGroups and
        // instructors sets are not copied here.
        super(instructorGroup);

        instructorGroupHib = instructorGroup.instructorGroupHib;
        raterHib = instructorGroup.raterHib;
        bonusRaterHib = instructorGroup.bonusRaterHib;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#update(melrovel.pl.norlato.data.instructor.IInstructorGroup)
     */
    @Override
    public void update(IInstructorGroup instructorGroup) {

        // Only the base-class fields are taken from the argument; the parent link and both raters
        // of this group stay as they were, unlike in the copy constructor.
        super.update(instructorGroup);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#find(melrovel.pl.norlato.data.instructor.IInstructorGroup)
     */
    @Override
    public boolean find(IInstructorGroup instructorGroup) throws PatternSyntaxException {

        // No group-specific criteria are added; matching is left entirely to the base class.
        return super.find(instructorGroup);
    }

    /**
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa sierotę w momencie braku
     * grupy.
     *
     * @hibernate.property column="instructorGroupHib" cascade="all-delete-orphan"
     */
    private InstructorGroup getInstructorGroupHib() {

        // Private accessor for Hibernate's property access to the parent link.
        return instructorGroupHib;
    }

    private void setInstructorGroupHib(InstructorGroup instructorGroupHib) {

        this.instructorGroupHib = instructorGroupHib;
    }

    /**
     * @hibernate.property column="instructorGroupsHib"
     */
    private Set getInstructorGroups() {

        // Returns the raw field, which may be null; code in this class reads the set through
        // getInnerInstructorGroupSet instead.
        return instructorGroups;
    }

    private void setInstructorGroups(Set instructorGroups) {

        this.instructorGroups = instructorGroups;
    }

    /**
     * Raw accessor for the persisted instructors set; like the groups accessor it can return null
     * on a group that was never filled.
     */
    private Set getInstructors() {

        return instructors;
    }

    private void setInstructors(Set instructors) {

        this.instructors = instructors;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#getInstructorGroup()
     */
    @Override
    public IInstructorGroup getInstructorGroup() {

        return instructorGroupHib;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#setInstructorGroup(melrovel.pl.norlato.data.instructor.
     * IInstructorGroup)
     */
    @Override
    public void setInstructorGroup(IInstructorGroup instructorGroup) {

        // A non-null argument must be an InstructorGroup or the cast throws ClassCastException.
        // Only this side of the link changes; the old and new parents' child sets are left as they
        // are.
        if (instructorGroup != null)
            this.instructorGroupHib = (InstructorGroup) instructorGroup;
        else
            this.instructorGroupHib = null;
    }

    /**
     * Lazily replaces a null set with an empty HashSet, so iterating, sizing or adding on a newly
     * built group works; with no children getInstructorGroupsSize returns 0.
     */
    protected Set getInnerInstructorGroupSet() {

        if (instructorGroups == null)
            instructorGroups = new HashSet();
        return instructorGroups;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#instructorGroupsIterator()
     */
    @Override
    public Iterator instructorGroupsIterator() {

        return getInnerInstructorGroupSet().iterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#getInstructorGroupsSize()
     */
    @Override
    public int getInstructorGroupsSize() {

        return getInnerInstructorGroupSet().size();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#containsInstructorGroup(melrovel.pl.norlato.data.instructor.
     * IInstructorGroup)
     */
    @Override
    public boolean containsInstructorGroup(IInstructorGroup instructorGroup) {

        // Direct membership only, decided by the set's use of equals and hashCode; a grandchild is
        // not found here, and containsInstructorGroupRecursive answers the deeper question.
        return getInnerInstructorGroupSet().contains(instructorGroup);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#addInstructorGroup(melrovel.pl.norlato.data.instructor.
     * IInstructorGroup)
     */
    @Override
    synchronized public boolean addInstructorGroup(IInstructorGroup instructorGroup) {

        // The parent link is set before the add, so it is re-pointed even when add returns false
        // for a group already in the set. A group taken from another parent this way still sits in
        // that parent's set.
        instructorGroup.setInstructorGroup(this);
        return getInnerInstructorGroupSet().add(instructorGroup);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#removeInstructorGroup(melrovel.pl.norlato.data.instructor.
     * IInstructorGroup)
     */
    @Override
    synchronized public boolean removeInstructorGroup(IInstructorGroup instructorGroup) {

        // The parent link is cleared whether or not the group was in this set, so the call returns
        // false yet still nulls the link of a group that belongs to a different parent.
        instructorGroup.setInstructorGroup(null);
        return getInnerInstructorGroupSet().remove(instructorGroup);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#removeAllInstructorGroups()
     */
    @Override
    synchronized public void removeAllInstructorGroups() {

        // Each child's link is cleared while iterating, and the set is emptied only after the
        // loop. setInstructorGroup on the child does not touch this set, so the iterator stays
        // valid during the loop.
        Iterator i = instructorGroupsIterator();
        while (i.hasNext()) {
            IInstructorGroup instructorGroup = (IInstructorGroup) i.next();
            instructorGroup.setInstructorGroup(null);
        }
        getInnerInstructorGroupSet().clear();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#containsInstructorGroupRecursive(melrovel.pl.norlato.data.
     * instructor.IInstructorGroup)
     */
    @Override
    public boolean containsInstructorGroupRecursive(IInstructorGroup instructorGroup) {

        // This walks up from the given group, matching by identity or id. It returns true for this
        // group itself; a group without an id matches only itself. A cycle in parent links would
        // recurse without end.
        if (instructorGroup == null)
            return false;
        else if (instructorGroup == this || findID(instructorGroup))
            return true;
        else
            return containsInstructorGroupRecursive(instructorGroup.getInstructorGroup());
    }

    /**
     * Same lazy creation as for the child groups, so instructor counts and iterators work on a
     * group that has no instructors yet.
     */
    protected Set getInnerInstructorSet() {

        if (instructors == null)
            instructors = new HashSet();
        return instructors;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#instructorsIterator()
     */
    @Override
    public Iterator instructorsIterator() {

        return getInnerInstructorSet().iterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#getInstructorsSize()
     */
    @Override
    public int getInstructorsSize() {

        return getInnerInstructorSet().size();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#containsInstructor(melrovel.pl.norlato.data.instructor.
     * IInstructor)
     */
    @Override
    public boolean containsInstructor(IInstructor instructor) {

        // Matches only instructors held directly in this group's set; containsInstructorRecursive
        // also finds instructors of descendant groups.
        return getInnerInstructorSet().contains(instructor);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#addInstructor(melrovel.pl.norlato.data.instructor.IInstructor)
     */
    @Override
    synchronized public boolean addInstructor(IInstructor instructor) {

        // Same order as addInstructorGroup: the instructor's group link is set first, then the set
        // is changed, and a duplicate add still re-points the link but returns false.
        instructor.setInstructorGroup(this);
        return getInnerInstructorSet().add(instructor);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#removeInstructor(melrovel.pl.norlato.data.instructor.
     * IInstructor)
     */
    @Override
    synchronized public boolean removeInstructor(IInstructor instructor) {

        // Clears the instructor's group link even if the instructor was not in this set.
        instructor.setInstructorGroup(null);
        return getInnerInstructorSet().remove(instructor);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#removeAllInstructors()
     */
    @Override
    synchronized public void removeAllInstructors() {

        // Clears every instructor's group link before emptying the set, so none of them keep
        // pointing at this group afterwards.
        Iterator i = instructorsIterator();
        while (i.hasNext()) {
            IInstructor instructor = (IInstructor) i.next();
            instructor.setInstructorGroup(null);
        }
        getInnerInstructorSet().clear();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.instructor.IInstructorGroup#containsInstructorRecursive(melrovel.pl.norlato.data.
     * instructor.IInstructor)
     */
    @Override
    public boolean containsInstructorRecursive(IInstructor instructor) {

        // Climbs from the instructor's own group. For a tree R > A > B with the instructor in B,
        // R.containsInstructorRecursive checks B, then A, then reaches R and returns true. An
        // instructor with no group reaches the null check and yields false. Instructor.find uses
        // this to test membership of a non-root group.
        if (instructor == null)
            return false;
        else
            return containsInstructorGroupRecursive(instructor.getInstructorGroup());
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildable#getParentGroup()
     */
    @Override
    public IChildableGroup getParentGroup() {

        // The generic parent is the same object as the instructor-group parent.
        return getInstructorGroup();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildable#setParentGroup(melrovel.pl.norlato.data.base.IChildableGroup)
     */
    @Override
    public void setParentGroup(IChildableGroup group) {

        // A non-null group that is not an IInstructorGroup fails the cast with ClassCastException.
        if (group != null)
            setInstructorGroup((IInstructorGroup) group);
        else
            setInstructorGroup(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#groupsIterator()
     */
    @Override
    public Iterator groupsIterator() {

        // In the generic tree view, the child groups are the instructor groups.
        return instructorGroupsIterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#getGroupsSize()
     */
    @Override
    public int getGroupsSize() {

        // Goes through getInstructorGroupsSize, so the lazy set is created if needed and the count
        // is never taken from a null set.
        return getInstructorGroupsSize();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#containsGroup(melrovel.pl.norlato.data.base.IChildableGroup)
     */
    @Override
    public boolean containsGroup(IChildableGroup group) {

        // The instanceof test returns false both for other group types and for null, without
        // throwing.
        if (group instanceof IInstructorGroup)
            return containsInstructorGroup((IInstructorGroup) group);
        else
            return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#addGroup(melrovel.pl.norlato.data.base.IChildableGroup)
     */
    @Override
    public boolean addGroup(IChildableGroup group) {

        // Unlike containsGroup, there is no type check here: a group of another type throws
        // ClassCastException.
        return addInstructorGroup((IInstructorGroup) group);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#removeGroup(melrovel.pl.norlato.data.base.IChildableGroup)
     */
    @Override
    public boolean removeGroup(IChildableGroup group) {

        // Casts without a check as well, and through removeInstructorGroup clears the group's
        // parent link even if it was not a child here.
        return removeInstructorGroup((IInstructorGroup) group);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#removeAllGroups()
     */
    @Override
    public void removeAllGroups() {

        // Goes through removeAllInstructorGroups, so every child's parent link is cleared as well
        // as the set.
        removeAllInstructorGroups();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#containsGroupRecursive(melrovel.pl.norlato.data.base.IChildableGroup)
     */
    @Override
    public boolean containsGroupRecursive(IChildableGroup group) {

        // Groups of other types or null give false; an instructor group is checked by climbing its
        // parent chain.
        if (group instanceof IInstructorGroup)
            return containsInstructorGroupRecursive((IInstructorGroup) group);
        else
            return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#nodesIterator()
     */
    @Override
    public Iterator nodesIterator() {

        // In the generic view, the leaf nodes of a group are its instructors.
        return instructorsIterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#getNodesSize()
     */
    @Override
    public int getNodesSize() {

        // Counts only the instructors held directly in this group; instructors of child groups are
        // not included.
        return getInstructorsSize();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#containsNode(melrovel.pl.norlato.data.base.IAbstractObject)
     */
    @Override
    public boolean containsNode(IAbstractObject node) {

        // Non-instructor nodes and null give false, not an exception.
        if (node instanceof IInstructor)
            return containsInstructor((IInstructor) node);
        else
            return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#addNode(melrovel.pl.norlato.data.base.IAbstractObject)
     */
    @Override
    public boolean addNode(IAbstractObject node) {

        // Casts without a check, so a node that is not an IInstructor throws ClassCastException.
        return addInstructor((IInstructor) node);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#removeNode(melrovel.pl.norlato.data.base.IAbstractObject)
     */
    @Override
    public boolean removeNode(IAbstractObject node) {

        // Casts without a check as well; the instructor's group link is cleared even when it was
        // not held here.
        return removeInstructor((IInstructor) node);
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#removeAllNodes()
     */
    @Override
    public void removeAllNodes() {

        // Goes through removeAllInstructors, so each instructor's group link is cleared before the
        // set is emptied.
        removeAllInstructors();
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.base.IChildableGroup#containsNodeRecursive(melrovel.pl.norlato.data.base.IAbstractObject)
     */
    @Override
    public boolean containsNodeRecursive(IAbstractObject node) {

        // Non-instructor nodes give false; for instructors the answer comes from climbing the
        // parent chain of the instructor's group.
        if (node instanceof IInstructor)
            return containsInstructorRecursive((IInstructor) node);
        else
            return false;
    }

    /**
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa sierotę w momencie braku
     * raty.
     *
     * @hibernate.many-to-one column="raterHib" cascade="all-delete-orphan"
     */
    private AbstractRater getRaterHib() {

        // Private accessor for Hibernate's property access to the general rater.
        return raterHib;
    }

    private void setRaterHib(AbstractRater raterHib) {

        this.raterHib = raterHib;
    }

    /**
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa sierotę w momencie braku
     * raty.
     *
     * @hibernate.many-to-one column="bonusRaterHib" cascade="all-delete-orphan"
     */
    private AbstractRater getBonusRaterHib() {

        // Private accessor for Hibernate's property access to the bonus rater.
        return bonusRaterHib;
    }

    private void setBonusRaterHib(AbstractRater bonusRaterHib) {

        this.bonusRaterHib = bonusRaterHib;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.rater.IRaterable#getRater()
     */
    @Override
    public IRater getRater() {

        // Returns only this group's own rater, which may be null; getProperRater adds the fallback
        // to ancestors.
        return raterHib;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.rater.IRaterable#setRater(melrovel.pl.norlato.data.rater.IRater)
     */
    @Override
    public void setRater(IRater rater) {

        // A non-null rater must be an AbstractRater or the cast throws ClassCastException.
        if (rater != null)
            this.raterHib = (AbstractRater) rater;
        else
            this.raterHib = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.rater.IRaterable#getBonusRater()
     */
    @Override
    public IRater getBonusRater() {

        // Returns this group's own bonus rater only; inherited values come from
        // getProperBonusRater.
        return bonusRaterHib;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.rater.IRaterable#setBonusRater(melrovel.pl.norlato.data.rater.IRater)
     */
    @Override
    public void setBonusRater(IRater bonusRater) {

        // A non-null bonus rater must be an AbstractRater or the cast throws ClassCastException.
        if (bonusRater != null)
            this.bonusRaterHib = (AbstractRater) bonusRater;
        else
            this.bonusRaterHib = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.rater.IRaterable#getProperRater()
     */
    @Override
    public IRater getProperRater() {

        // The nearest rater up the parent chain wins. With root R holding rater X and children A >
        // B holding none, B.getProperRater asks A, A asks R, and X is returned. Null comes back
        // only when no group up to the top has a rater. Instructor.getProperRater starts this same
        // walk from the instructor's group.
        if (getRater() != null)
            return getRater();
        else if (getInstructorGroup() != null)
            return getInstructorGroup().getProperRater();
        else
            return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see melrovel.pl.norlato.data.rater.IRaterable#getProperBonusRater()
     */
    @Override
    public IRater getProperBonusRater() {

        // The bonus chain is resolved on its own: a group with a general rater but no bonus rater
        // still takes its bonus rater from its parent.
        if (getBonusRater() != null)
            return getBonusRater();
        else if (getInstructorGroup() != null)
            return getInstructorGroup().getProperBonusRater();
        else
            return null;
    }
}
