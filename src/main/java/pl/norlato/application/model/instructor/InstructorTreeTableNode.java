/*
 * Wraps one instructor as a tree-table leaf, giving its name as the node text and its contact and
 * document fields as the table cells. It also implements JTreeComboBoxNode.
 */
package pl.norlato.application.model.instructor;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing.util.PersonUtil;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.instructor.IInstructor;

@SuppressWarnings("serial")
public class InstructorTreeTableNode extends JSXTreeTableNode implements JTreeComboBoxNode  {
	
	private IInstructor instructor;

	/**
	 * The accept filter is not used and no children are built; this returns the same leaf node as
	 * createInstance.
	 */
	public static InstructorTreeTableNode createInstanceWithChildrean(IInstructor instructor, AcceptFilter acceptFilter) {
		return createInstance(instructor);
	}
	
	public static InstructorTreeTableNode createInstance(IInstructor instructor) {
		return new InstructorTreeTableNode(instructor);
	}
	
	protected InstructorTreeTableNode(IInstructor instructor) {		
		super(instructor);

		this.instructor = instructor;
	}

	public IInstructor getInstructor() {
		return instructor;
	}

	public String toString() {
		return getInstructor().getName();
	}

	/**
	 * Columns 1 to 10 map to instructor fields in the model's column order; column 0 and any other
	 * index return null. The seven-column layout asks only for columns up to 6.
	 */
	public Object getValueAtTable(int column) {
		switch (column) {
		case 1:
			// Street and both numbers are joined into one address string by PersonUtil.
			return PersonUtil.getAddress(instructor.getStreet(), instructor.getNumber1(), instructor.getNumber2());
		case 2: 
			return instructor.getPostCode();
		case 3:
			return instructor.getCity();
		case 4:
			return instructor.getPhone1();
		case 5:
			return instructor.getPhone2();
		case 6:
			return instructor.getMail();
		case 7:
			return instructor.getPesel();
		case 8:
			return instructor.getNIP();
		case 9:
			return instructor.getIdCardNumber();
		case 10:
			return instructor.getOtherDocumentNumber();				
		}
		return null;
	}	
	
}
