/*
 * Keeps a cashable document listing payment positions for one instructor, together with a flag
 * telling whether it has been cashed. Positions live in a list that is created on first access.
 * Every add or remove keeps the position's back-reference to this document in step with the list
 * and then calls updatePositionCount. The generic IPosition methods cast their arguments and
 * delegate to the typed ones, and the typed mutators synchronize on the document.
 */
package melrovel.pl.norlato.data.hibernate.school;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.cash.AbstractCashableDocument;
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;

public class InstructorPaymentDocument extends AbstractCashableDocument implements IInstructorPaymentDocument
{

	public static IInstructorPaymentDocument createInstance()
	{
		return ( IInstructorPaymentDocument ) new InstructorPaymentDocument();
	}

	protected InstructorPaymentDocument()
	{
		super();
	}

	/**
	 * Copy gets its own position list, so adding or removing positions on one does not affect
	 * the other.
	 */
	protected InstructorPaymentDocument( InstructorPaymentDocument document )
	{
		super( document );
		// The positions themselves are shared with the source, and their back-references still
		// point to the source document.
		positionsHib = (document.positionsHib != null) ? new ArrayList(document.positionsHib) : null;
		notCashedYet = document.notCashedYet;
		instructorHib = document.instructorHib;
	}

	/**
	 * Only the cash flag is copied here. Neither the instructor nor the positions are touched by
	 * this method itself.
	 */
	public void update( IInstructorPaymentDocument document )
	{
		super.update( document );
		notCashedYet = document.getNotCashedYet();
	}

	public boolean find( IInstructorPaymentDocument document ) throws PatternSyntaxException
	{
		return super.find( document );
	}

	/**
	 * A null flag reads as false.
	 */
	public boolean isHibNotCashedYet()
	{
		return notCashedYet == Boolean.TRUE;
	}

	public Boolean getNotCashedYet()
	{
		return notCashedYet;
	}

	public void setNotCashedYet( Boolean notCashedYet )
	{
		this.notCashedYet = notCashedYet;
	}

	public IInstructor getInstructor()
	{
		return ( IInstructor ) instructorHib;
	}

	public void setInstructor( IInstructor instructor )
	{
		if ( instructor != null )
		{
			this.instructorHib = ( Instructor ) instructor;
		} else
		{
			instructorHib = null;
		}
	}

	/**
	 * The list is created on demand, so callers never get null back.
	 */
	public List getInnerPositionList()
	{
		if ( positionsHib == null )
		{
			positionsHib = new ArrayList( 2 );
		}
		return positionsHib;
	}

	public IInstructorPaymentPosition getInstructorPaymentPositionAt( int index )
	{
		return ( IInstructorPaymentPosition ) getInnerPositionList().get( index );
	}

	/**
	 * The position is appended before it is linked back to this document. The count is refreshed
	 * so getPositionCount matches the list.
	 */
	public synchronized boolean addInstructorPaymentPosition( IInstructorPaymentPosition position )
	{
		boolean result = getInnerPositionList().add( position );
		position.setInstructorPaymentDocument( this );
		updatePositionCount();
		return result;
	}

	public synchronized void addInstructorPaymentPositionAt( IInstructorPaymentPosition position, int index )
	{
		position.setInstructorPaymentDocument( this );
		getInnerPositionList().add( index, position );
		updatePositionCount();
	}

	/**
	 * The back-reference is cleared only when the position was actually in the list. The count is
	 * refreshed in either case.
	 */
	public synchronized boolean removeInstructorPaymentPosition( IInstructorPaymentPosition position )
	{
		boolean result = getInnerPositionList().remove( position );
		if ( result )
		{
			position.setInstructorPaymentDocument( null );
		}
		updatePositionCount();
		return result;
	}

	/**
	 * An out-of-range index throws IndexOutOfBoundsException. The null check only skips null
	 * elements stored in the list.
	 */
	public synchronized IInstructorPaymentPosition removeInstructorPaymentPositionAt( int index )
	{
		Object o = getInnerPositionList().remove( index );
		updatePositionCount();
		if ( o != null )
		{
			IInstructorPaymentPosition instructorPaymentPosition = ( IInstructorPaymentPosition ) o;
			instructorPaymentPosition.setInstructorPaymentDocument( null );
			return instructorPaymentPosition;
		}
		return null;
	}

	/**
	 * The loop bound relies on getPositionCount matching the list size, which every mutator keeps
	 * by calling updatePositionCount. Back-references are cleared before the list is emptied.
	 */
	public synchronized void removeAllInstructorPaymentPositions()
	{
		for ( int i = 0; i < getPositionCount(); i++ )
		{
			getInstructorPaymentPositionAt( i ).setInstructorPaymentDocument( null );
		}
		getInnerPositionList().clear();
		updatePositionCount();
	}

	/**
	 * A position that is not an IInstructorPaymentPosition throws ClassCastException here, and the
	 * same holds for the other generic delegates.
	 */
	public boolean addPosition( IPosition position )
	{
		return addInstructorPaymentPosition( ( IInstructorPaymentPosition ) position );
	}

	public void addPositionAt( IPosition position, int index )
	{
		addInstructorPaymentPositionAt( ( IInstructorPaymentPosition ) position, index );
	}

	public boolean removePosition( IPosition position )
	{
		return removeInstructorPaymentPosition( ( IInstructorPaymentPosition ) position );
	}

	public IPosition removePositionAt( int index )
	{
		return removeInstructorPaymentPositionAt( index );
	}

	public void removeAllPositions()
	{
		removeAllInstructorPaymentPositions();
	}

	/**
	 * Null is treated as not awaiting cashing by isHibNotCashedYet.
	 */
	protected Boolean notCashedYet = null;

	protected List positionsHib;

	protected Instructor instructorHib;

	private List getPositionsHib()
	{
		return positionsHib;
	}

	private void setPositionsHib( List positionsHib )
	{
		this.positionsHib = positionsHib;
	}

	private Instructor getInstructorHib()
	{
		return instructorHib;
	}

	private void setInstructorHib( Instructor instructor )
	{
		this.instructorHib = instructor;
	}
}
