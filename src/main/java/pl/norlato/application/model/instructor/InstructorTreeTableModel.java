/*
 * Builds and searches the tree shown in the instructor tree table, whose top node holds a single
 * instructor-group subtree loaded from the instructor DAO. The constructor fixes the columns from
 * a Settings check, and initData then replaces the subtree through setInstructorRoot, which
 * applies the current accept filter while the nodes are built. The type, accept filter and tree
 * are shared state: set the type and filter before calling initData, because the filter is read
 * only when the subtree is rebuilt. The find methods walk the loaded tree depth-first and return
 * the first matching node or null.
 */
package pl.norlato.application.model.instructor;

import com.cylera.common.Settings;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.instructor.InstructorContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

@SuppressWarnings("serial")
public class InstructorTreeTableModel extends JSXTreeTableModel {
	
	public static final int TYPE_CONFIG = 0;
	public static final int TYPE_CHOOSE_INSTRUCTOR = 1;
	public static final int TYPE_CHOOSE_INSTRUCTOR_GROUP = 2;
	
	/**
	 * One of the three TYPE_ constants; setType refuses any other value with
	 * IllegalArgumentException.
	 */
	protected int type = TYPE_CONFIG;
	/**
	 * Used only when setInstructorRoot builds group nodes, so a new filter changes nothing on
	 * screen until the data is loaded again.
	 */
	protected AcceptFilter acceptFilter = InstructorContext.instructorAcceptFilterProducer.createInstructorAcceptFilter();
		
	private AppMain main;

	public InstructorTreeTableModel(AppMain main) {
		super(InstructorGlobalTreeTableNode.createInstance());		
		
		this.main = main;
		
		// Depending on this Settings check, the model shows eleven columns, adding PESEL, NIP, ID
		// card and other number, or only the first seven.
		if (!Settings.isBlaszczak()) {
			// Kept in the same order and length as columnNames; the first column's class is left
			// null and every other column uses StringTableCellRenderer.
			cTypes = new Class[] {
				null, StringTableCellRenderer.class, StringTableCellRenderer.class, StringTableCellRenderer.class, //name, address, postcode, city 
				StringTableCellRenderer.class, StringTableCellRenderer.class, //phones				
				StringTableCellRenderer.class,
				StringTableCellRenderer.class, // pesel
				StringTableCellRenderer.class // number
				,StringTableCellRenderer.class
				,StringTableCellRenderer.class				
			};
			
			columnNames = new String[] {
				getResourceLoader().getText("instructorTable.name.column"),
				getResourceLoader().getText("instructorTable.address.column"),
				getResourceLoader().getText("instructorTable.postCode.column"),
				getResourceLoader().getText("instructorTable.city.column"),
				getResourceLoader().getText("instructorTable.phone1.column"),
				getResourceLoader().getText("instructorTable.phone2.column"),
				getResourceLoader().getText("instructorTable.email.column"),
				getResourceLoader().getText("instructorTable.pesel.column"),
				getResourceLoader().getText("instructorTable.nip.column"),
				getResourceLoader().getText("instructorTable.idCard.column"),
				getResourceLoader().getText("instructorTable.otherNumber.column")
			};
		} else {
			cTypes = new Class[] {
					null, StringTableCellRenderer.class, StringTableCellRenderer.class, StringTableCellRenderer.class, //name, address, postcode, city 
					StringTableCellRenderer.class, StringTableCellRenderer.class, //phones				
					StringTableCellRenderer.class,					
				};
				
				columnNames = new String[] {
					getResourceLoader().getText("instructorTable.name.column"),
					getResourceLoader().getText("instructorTable.address.column"),
					getResourceLoader().getText("instructorTable.postCode.column"),
					getResourceLoader().getText("instructorTable.city.column"),
					getResourceLoader().getText("instructorTable.phone1.column"),
					getResourceLoader().getText("instructorTable.phone2.column"),
					getResourceLoader().getText("instructorTable.email.column"),					
				};
		}
	}

	public AppMain getAppMain() {
		return main;
	}
	
	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}
	
	public int getType() {
		return type;
	}
	
	/*
	 * type may be 
	 * TYPE_CONFIG - instructor groups and instructors
	 * TYPE_CHOOSE_INSTRUCTOR - instructors
	 * TYPE_CHOOSE_INSTRUCTOR_GROUP - instructors groups
	 */
	public void setType(int type) throws Exception {
		if (type != TYPE_CONFIG
				&& type != TYPE_CHOOSE_INSTRUCTOR
				&& type != TYPE_CHOOSE_INSTRUCTOR_GROUP) {
			throw new IllegalArgumentException("Incorrect Type : " + type);
		}
		this.type = type;
	}	
	
	public void clearData() {
		// Passing null drops every node under the top node and reloads, leaving an empty table.
		setInstructorRoot(null);				
	}
	
	/**
	 * The DAO is looked up on each call, and a failing DAO call is passed up to the caller.
	 */
	public void initData() throws Exception {
		IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
		
		// Each of the three types loads the same instructor root with its instructors; setType
		// rejects any other value, so the default branch does nothing.
		switch (getType()) {
		case TYPE_CHOOSE_INSTRUCTOR :
			setInstructorRoot(instructorDAO.getInstructorRootWithInstructors());
		break;
		case TYPE_CHOOSE_INSTRUCTOR_GROUP :
			setInstructorRoot(instructorDAO.getInstructorRootWithInstructors());
		break;
		case TYPE_CONFIG :
			setInstructorRoot(instructorDAO.getInstructorRootWithInstructors());
		break;
		default:
		break;
		}		
	}
	
	public InstructorGlobalTreeTableNode getInstructorGlobalTreeTableNode() {
		return (InstructorGlobalTreeTableNode)getRoot();
	}

	/**
	 * Synchronized so that clearing and refilling the top node cannot overlap when two threads
	 * reload at once.
	 */
	protected synchronized void setInstructorRoot(IInstructorGroup instructorGroup) {
		// Old children are removed first, so a second load replaces the tree rather than appending
		// a second group subtree.
		getInstructorGlobalTreeTableNode().removeAllChildren();
		
		if (instructorGroup != null) {
			// The whole subtree is built here with the current accept filter.
			InstructorGroupTreeTableNode instructorGroupTreeTableNode =
										InstructorGroupTreeTableNode.createInstanceWithChildrean(instructorGroup, getAcceptFilter());			
			getInstructorGlobalTreeTableNode().add(instructorGroupTreeTableNode);			
		}

		// Tells the tree table that the top node's structure changed; without this the view would
		// keep showing the old rows.
		reload(getInstructorGlobalTreeTableNode());		
	}

	// ACCEPT FILTER
	
	public AcceptFilter getAcceptFilter() {
		return acceptFilter;
	}
	
	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		this.acceptFilter = acceptFilter;		
	}
	
	/**
	 * Pre-order search: the node itself is checked before its children, so a parent that matches
	 * wins over a matching descendant. Only group children are visited, and any
	 * PatternSyntaxException from find is passed up to the caller.
	 */
	protected InstructorGroupTreeTableNode findInstructorGroup(InstructorGroupTreeTableNode instructorGroupTreeTableNode, IInstructorGroup instructorGroup) throws PatternSyntaxException {
		if (instructorGroupTreeTableNode.getInstructorGroup().find(instructorGroup)) {
			return instructorGroupTreeTableNode;
		}
		
		for (int i=0; i<instructorGroupTreeTableNode.getChildCount(); i++) {
			if (instructorGroupTreeTableNode.getChildAt(i) instanceof InstructorGroupTreeTableNode) {
				InstructorGroupTreeTableNode childInstructorGroupTreeTableNode = (InstructorGroupTreeTableNode)instructorGroupTreeTableNode.getChildAt(i);
				InstructorGroupTreeTableNode resultInstructorGroupTreeTableNode = findInstructorGroup(childInstructorGroupTreeTableNode, instructorGroup);
				if (resultInstructorGroupTreeTableNode != null) {
					return resultInstructorGroupTreeTableNode;
				}
			}
		}
		return null;
	}

	/**
	 * The top node itself holds no group, so only its group children are searched, in child order,
	 * each through the recursive overload above.
	 */
	protected InstructorGroupTreeTableNode findInstructorGroup(InstructorGlobalTreeTableNode instructorGlobalTreeTableNode, IInstructorGroup instructorGroup) throws PatternSyntaxException {		
		for (int i=0; i<instructorGlobalTreeTableNode.getChildCount(); i++) {
			if (instructorGlobalTreeTableNode.getChildAt(i) instanceof InstructorGroupTreeTableNode) {
				InstructorGroupTreeTableNode childInstructorGroupTreeTableNode = (InstructorGroupTreeTableNode)instructorGlobalTreeTableNode.getChildAt(i);
				InstructorGroupTreeTableNode resultInstructorGroupTreeTableNode = findInstructorGroup(childInstructorGroupTreeTableNode, instructorGroup);
				if (resultInstructorGroupTreeTableNode != null) {
					return resultInstructorGroupTreeTableNode;
				}
			}
		}
		return null;
	}

	/**
	 * Matches one instructor node alone; it has no children to descend into.
	 */
	protected InstructorTreeTableNode findInstructor(InstructorTreeTableNode instructorTreeTableNode, IInstructor instructor) throws PatternSyntaxException {
		if (instructorTreeTableNode.getInstructor().find(instructor)) {
			return instructorTreeTableNode;
		}
		return null;	
	}
	
	/**
	 * The group node itself is not tested; its children are checked in order, with nested groups
	 * searched recursively, and the first instructor whose find call succeeds is returned. For
	 * children [subgroup A, instructor X], a match inside A is returned before X is tested.
	 */
	protected InstructorTreeTableNode findInstructor(InstructorGroupTreeTableNode instructorGroupTreeTableNode, IInstructor instructor) throws PatternSyntaxException {
		for (int i=0; i<instructorGroupTreeTableNode.getChildCount(); i++) {
			if (instructorGroupTreeTableNode.getChildAt(i) instanceof InstructorGroupTreeTableNode) {
				InstructorGroupTreeTableNode childInstructorGroupTreeTableNode = (InstructorGroupTreeTableNode)instructorGroupTreeTableNode.getChildAt(i);
				InstructorTreeTableNode resultInstructorTreeTableNode = findInstructor(childInstructorGroupTreeTableNode, instructor);
				if (resultInstructorTreeTableNode != null) {
					return resultInstructorTreeTableNode;
				}
			} else if (instructorGroupTreeTableNode.getChildAt(i) instanceof InstructorTreeTableNode) {
				InstructorTreeTableNode childInstructorTreeTableNode = (InstructorTreeTableNode)instructorGroupTreeTableNode.getChildAt(i);
				InstructorTreeTableNode resultInstructorTreeTableNode = findInstructor(childInstructorTreeTableNode, instructor);
				if (resultInstructorTreeTableNode != null) {
					return resultInstructorTreeTableNode;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same walk as the group overload, started from the top node, which can hold both groups and
	 * instructors.
	 */
	protected InstructorTreeTableNode findInstructor(InstructorGlobalTreeTableNode instructorGlobalTreeTableNode, IInstructor instructor) throws PatternSyntaxException {
		for (int i=0; i<instructorGlobalTreeTableNode.getChildCount(); i++) {
			if (instructorGlobalTreeTableNode.getChildAt(i) instanceof InstructorGroupTreeTableNode) {
				InstructorGroupTreeTableNode childInstructorGroupTreeTableNode = (InstructorGroupTreeTableNode)instructorGlobalTreeTableNode.getChildAt(i);
				InstructorTreeTableNode resultInstructorTreeTableNode = findInstructor(childInstructorGroupTreeTableNode, instructor);
				if (resultInstructorTreeTableNode != null) {
					return resultInstructorTreeTableNode;
				}
			} else if (instructorGlobalTreeTableNode.getChildAt(i) instanceof InstructorTreeTableNode) {
				InstructorTreeTableNode childInstructorTreeTableNode = (InstructorTreeTableNode)instructorGlobalTreeTableNode.getChildAt(i);
				InstructorTreeTableNode resultInstructorTreeTableNode = findInstructor(childInstructorTreeTableNode, instructor);
				if (resultInstructorTreeTableNode != null) {
					return resultInstructorTreeTableNode;
				}
			}
		}
		return null;
	}

	public InstructorGroupTreeTableNode findInstructorGroup(IInstructorGroup instructorGroup) throws PatternSyntaxException {
		// Short-circuits to null when nothing has been loaded, for example before initData or
		// after clearData.
		if (getInstructorGlobalTreeTableNode().getChildCount() > 0) {
			return findInstructorGroup(getInstructorGlobalTreeTableNode(), instructorGroup);
		} else {
			return null;
		}
	}

	/**
	 * Returns null on an empty tree, and also when no loaded instructor's find call accepts the
	 * given one.
	 */
	public InstructorTreeTableNode findInstructor(IInstructor instructor) throws PatternSyntaxException {
		if (getInstructorGlobalTreeTableNode().getChildCount() > 0) {
			return findInstructor(getInstructorGlobalTreeTableNode(), instructor);
		} else {
			return null;
		}
	}
	
}
