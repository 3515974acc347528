/*
 * Declares the contract for an instructor: a person that can be rated and given bonus rates,
 * belongs to an instructor group, and carries a discount, two percentage values and a default
 * type.
 */
package melrovel.pl.norlato.data.instructor;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IPerson;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRaterable;

public interface IInstructor extends IPerson, IRaterable, IBonusRaterable
{
	public static final String INSTRUCTOR_RATER_PREFIX = "Ix";

	public static final String PARAM_NAME = "instructor.name";

	public static final Double DEFAULT_INSTRUCTOR_PERCENT = 0.5;

	public static final Double DEFAULT_INSTRUCTOR_PERCENT2 = 0.5;

	public void update(IInstructor instructor);

	/**
	 * Declares PatternSyntaxException, which java.util.regex raises for a malformed pattern, so
	 * callers should expect it from this match.
	 */
	public boolean find(IInstructor instructor) throws PatternSyntaxException;

	// field getters and setters
	public IInstructorGroup getInstructorGroup();

	public void setInstructorGroup(IInstructorGroup instructorGroup);

	public boolean isInstructorDiscount();

	public Double getInstructorDiscount();

	public void setInstructorDiscount(Double instructorDiscount);

	public Double getInstructorPercent();

	public void setInstructorPercent(Double instructorPercent);

	public Double getInstructorPercent2();

	public void setInstructorPercent2(Double instructorPercent);

	public Integer getDefaultType();

	public void setDefaultType(Integer defaultTypeId);

	/**
	 * Returns a primitive int, unlike getDefaultType, which returns a nullable Integer.
	 */
	public int getProperDefaultType();
}
