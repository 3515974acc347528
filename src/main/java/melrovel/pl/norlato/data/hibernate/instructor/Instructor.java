package melrovel.pl.norlato.data.hibernate.instructor;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.hibernate.base.Person;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.rater.IRater;

/**
 * Instruktor.
 * <p>
 *
 * @hibernate.joined-subclass table="InstructorHib"
 * @hibernate.joined-subclass-key column="idHib"
 * @hibernate.query name="getAllInstructor" query="FROM Instructor order by nameHib, surnameHib"
 * </p>
 */
public class Instructor extends Person implements IInstructor {

    /**
     * Grupa instruktorów.
     * <p>
     * 
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa
     * sierotę w momencie braku grupy. @hibernate.many-to-one column="idHib" cascade="all-delete-orphan"
     */
    protected InstructorGroup instructorGroupHib;

    /**
     * Procent rabatu lekcji.
     * <p>
     * 
     * @hibernate.property column="instructorDiscountHib"
     */
    protected Double instructorDiscountHib;

    /**
     * Procent przychodu instruktora czasowego.
     * <p>
     * 
     * @hibernate.property column="instructorPercentHib"
     */
    protected Double instructorPercentHib = Instructor.DEFAULT_INSTRUCTOR_PERCENT;

    /**
     * Procent przychodu instruktora biurowego.
     * <p>
     * 
     * @hibernate.property column="instructorPercent2Hib"
     */
    protected Double instructorPercent2Hib = Instructor.DEFAULT_INSTRUCTOR_PERCENT2;

    /**
     * Domyślny typ wpłaty za lekcję wprowadzanej przez instruktora.
     * <p>
     * 
     * @hibernate.property column="defaultTypeHib"
     */
    protected Integer defaultType;

    /**
     * Stawka ogólna instruktora.
     * <p>
     * Uwaga rater jest cascodowany!
     * 
     * @hibernate.many-to-one column="raterHib" cascade="all-delete-orphan"
     */
    protected AbstractRater raterHib;

    /**
     * Stawka instruktora dla premii.
     * <p>
     * Uwaga bonusRater jest cascodowany!
     * 
     * @hibernate.many-to-one column="bonusRaterHib" cascade="all-delete-orphan"
     */
    protected AbstractRater bonusRaterHib;

    public static Instructor createInstance(InstructorGroup instructorGroup) {

        return new Instructor(instructorGroup);
    }

    public static Instructor createCopyInstance(Instructor instructor) {

        return new Instructor(instructor);
    }

    public static Instructor createCopyNewInstance(Instructor instructor) {

        Instructor newInstructor = new Instructor(instructor);
        // The copy is given no data files: dataFileCount and dataFiles are reset after the copy
        // constructor, which is the only difference from createCopyInstance.
        newInstructor.dataFileCount = 0;
        newInstructor.dataFiles = null;
        return newInstructor;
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
    protected Instructor() {

        super();
    }

    protected Instructor(InstructorGroup instructorGroup) {

        super();
        this.instructorGroupHib = instructorGroup;
    }

    /**
     * Konstruktor kopiujący.
     * <p>
     */
    protected Instructor(Instructor instructor) {

        super(instructor);

        // The group and both raters are copied by reference. With cascade all-delete-orphan on
        // those mappings, the copy and the original point at the same rows.
        instructorDiscountHib = instructor.instructorDiscountHib;
        instructorPercentHib = instructor.instructorPercentHib;
        instructorPercent2Hib = instructor.instructorPercent2Hib;
        defaultType = instructor.defaultType;
        instructorGroupHib = instructor.instructorGroupHib;
        raterHib = instructor.raterHib;
        bonusRaterHib = instructor.bonusRaterHib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#update(melrovel.pl.norlato.data.instructor.IInstructor)
     */
    @Override
    public void update(IInstructor instructor) {

        super.update(instructor);

        // Unlike the copy constructor, update leaves the group and both raters untouched.
        this.instructorDiscountHib = instructor.getInstructorDiscount();
        this.instructorPercentHib = instructor.getInstructorPercent();
        this.instructorPercent2Hib = instructor.getInstructorPercent2();
        this.defaultType = instructor.getDefaultType();
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#find(melrovel.pl.norlato.data.instructor.IInstructor)
     */
    @Override
    public boolean find(IInstructor instructor) throws PatternSyntaxException {

        // A matching id wins outright, before any field or group filtering.
        if (findID(instructor))
            return true;

        // The group filter only narrows results that already pass the Person match.
        if (!super.find(instructor))
            return false;

        // jeśli grupa nie jest podana
        if (instructor.getInstructorGroup() == null)
            return true;

        // jeśli grupa nie jest wybrana jako root
        if (!instructor.getInstructorGroup().isRoot()) {
            // A non-root group matches instructors in it or in any descendant group. Membership is
            // decided by walking up the instructor's parent chain by id.
            return instructor.getInstructorGroup().containsInstructorRecursive(this);
        } else
            return true;
    }

    /**
     * Dane hibernacyjne.
     * <p>
     * 
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa
     * sierotę w momencie braku grupy. @hibernate.property column="instructorGroupHib" cascade="all-delete-orphan"
     */
    private InstructorGroup getInstructorGroupHib() {

        return instructorGroupHib;
    }

    private void setInstructorGroupHib(InstructorGroup instructorGroupHib) {

        this.instructorGroupHib = instructorGroupHib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#getInstructorGroup()
     */
    @Override
    public IInstructorGroup getInstructorGroup() {

        return instructorGroupHib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#setInstructorGroup(melrovel.pl.norlato.data.instructor.
     * IInstructorGroup)
     */
    @Override
    public void setInstructorGroup(IInstructorGroup instructorGroup) {

        if (instructorGroup != null)
            this.instructorGroupHib = (InstructorGroup) instructorGroup;
        else
            this.instructorGroupHib = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#isInstructorDiscount()
     */
    @Override
    public boolean isInstructorDiscount() {

        // Values within 0.0005 of zero, either sign, count as no discount. For example, 0.0004 is
        // false and -0.001 is true.
        return getInstructorDiscount() != null && Math.abs(getInstructorDiscount().doubleValue()) > 0.0005;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#getInstructorDiscount()
     */
    @Override
    public Double getInstructorDiscount() {

        return instructorDiscountHib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#setInstructorDiscount(java.lang.Double)
     */
    @Override
    public void setInstructorDiscount(Double discount) {

        this.instructorDiscountHib = discount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#getInstructorPercent()
     */
    @Override
    public Double getInstructorPercent() {

        // A null stored value, such as from a database row, falls back to the default.
        if (instructorPercentHib != null)
            return instructorPercentHib;
        else
            return DEFAULT_INSTRUCTOR_PERCENT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#setInstructorPercent(java.lang.Double)
     */
    @Override
    public void setInstructorPercent(Double instructorPercent) {

        this.instructorPercentHib = instructorPercent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#getInstructorPercent2()
     */
    @Override
    public Double getInstructorPercent2() {

        if (instructorPercent2Hib != null)
            return instructorPercent2Hib;
        else
            return DEFAULT_INSTRUCTOR_PERCENT2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#setInstructorPercent2(java.lang.Double)
     */
    @Override
    public void setInstructorPercent2(Double instructorPercent) {

        this.instructorPercent2Hib = instructorPercent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#getDefaultType()
     */
    @Override
    public Integer getDefaultType() {

        return defaultType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#setDefaultType(java.lang.Integer)
     */
    @Override
    public void setDefaultType(Integer type) {

        this.defaultType = type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.instructor.IInstructor#getProperDefaultType()
     */
    @Override
    public int getProperDefaultType() {

        // A null default type maps to 0.
        if (defaultType != null)
            return defaultType.intValue();
        else
            return 0;
    }

    /**
     * @hibernate.property column="instructorPercentHib"
     */
    private Double getInstructorPercentHib() {

        return instructorPercentHib;
    }

    private void setInstructorPercentHib(Double instructorPercentHib) {

        this.instructorPercentHib = instructorPercentHib;
    }

    /**
     * @hibernate.property column="instructorPercent2Hib"
     */
    private Double getInstructorPercent2Hib() {

        return instructorPercent2Hib;
    }

    private void setInstructorPercent2Hib(Double instructorPercent2Hib) {

        this.instructorPercent2Hib = instructorPercent2Hib;
    }

    /**
     * @hibernate.property column="instructorDiscountHib"
     */
    private Double getInstructorDiscountHib() {

        return instructorDiscountHib;
    }

    private void setInstructorDiscountHib(Double instructorDiscountHib) {

        this.instructorDiscountHib = instructorDiscountHib;
    }

    /**
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa
     * sierotę w momencie braku raty.
     * 
     * @hibernate.many-to-one column="raterHib" cascade="all-delete-orphan"
     */
    private AbstractRater getRaterHib() {

        return raterHib;
    }

    private void setRaterHib(AbstractRater raterHib) {

        this.raterHib = raterHib;
    }

    /**
     * <p>
     * <b>CASCADE all-delete-orphan</b> - kaskady do wszystkich kaskadowanych operacji (cała remanent) oraz usuwa
     * sierotę w momencie braku raty.
     * 
     * @hibernate.many-to-one column="bonusRaterHib" cascade="all-delete-orphan"
     */
    private AbstractRater getBonusRaterHib() {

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

        return raterHib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.rater.IRaterable#setRater(melrovel.pl.norlato.data.rater.IRater)
     */
    @Override
    public void setRater(IRater rater) {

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

        return bonusRaterHib;
    }

    /*
     * (non-Javadoc)
     * 
     * @see melrovel.pl.norlato.data.rater.IRaterable#setBonusRater(melrovel.pl.norlato.data.rater.IRater)
     */
    @Override
    public void setBonusRater(IRater bonusRater) {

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

        // Lookup goes to the own rater first, then up the group chain. It returns null only when
        // no ancestor has one.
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

        if (getBonusRater() != null)
            return getBonusRater();
        else if (getInstructorGroup() != null)
            return getInstructorGroup().getProperBonusRater();
        else
            return null;
    }
}
