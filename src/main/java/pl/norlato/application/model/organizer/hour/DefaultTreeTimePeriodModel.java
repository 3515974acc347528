/*
 * Builds a fixed sample Swing tree and serves its nodes both as a tree model and as an indexed
 * list of rows, each row having an optional sub model of time periods. init walks the tree in
 * preorder, skipping the root, and appends every node to nodeList in that order. It also maps each
 * leaf to one shared sub model holding four fixed periods. Index-based calls go through nodeList
 * to get the node, then through subModelMap to get its sub model, so rows for inner nodes have
 * none. The selected time period is only stored.
 */
package pl.norlato.application.model.organizer.hour;

import com.cylera.common.date.DateUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

/**
 * The Class DefaultTreeTimePeriodModel.
 */
public class DefaultTreeTimePeriodModel extends DefaultTreeModel implements ITreeTimePeriodModel {
	
	/** The time period. */
	protected ITimePeriod timePeriod;
	
	/**
	 * Creates the instance.
	 *
	 * @return the default tree time period model
	 */
	public static DefaultTreeTimePeriodModel createInstance() {
		
		// create the root node
		DefaultMutableTreeNode rootAll = new DefaultMutableTreeNode("JTree");

		// create the child nodes
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wszyscy Instruktorzy");

		// Each category node is attached to root before its items, so preorder lists the category
		// first and then its items in insertion order.
		DefaultMutableTreeNode parent = new DefaultMutableTreeNode("colors");
		root.add(parent);
		parent.add(new DefaultMutableTreeNode("blue"));
		parent.add(new DefaultMutableTreeNode("violet"));
		parent.add(new DefaultMutableTreeNode("red"));
		parent.add(new DefaultMutableTreeNode("yellow"));
		parent.add(new DefaultMutableTreeNode("brown"));
		parent.add(new DefaultMutableTreeNode("green"));
		parent.add(new DefaultMutableTreeNode("magenta"));
		parent.add(new DefaultMutableTreeNode("pink"));
		parent.add(new DefaultMutableTreeNode("cyan"));

		parent = new DefaultMutableTreeNode("sports");
		root.add(parent);
		parent.add(new DefaultMutableTreeNode("basketball"));
		parent.add(new DefaultMutableTreeNode("soccer"));
		parent.add(new DefaultMutableTreeNode("football"));
		parent.add(new DefaultMutableTreeNode("hockey"));

		parent = new DefaultMutableTreeNode("food");
		root.add(parent);
		parent.add(new DefaultMutableTreeNode("hot dogs"));
		parent.add(new DefaultMutableTreeNode("pizza"));
		parent.add(new DefaultMutableTreeNode("ravioli"));
		parent.add(new DefaultMutableTreeNode("bananas"));
		
		// With rootAll on top, the node skipped in init is rootAll. Row 0 is therefore root, row 1
		// is "colors" and row 2 is "blue", and the whole tree yields 21 rows.
		rootAll.add(root);
		return new DefaultTreeTimePeriodModel(rootAll);
	}
	
	/** The node list. */
	private List<TreeNode> nodeList = new LinkedList<TreeNode>();
	
	/** The sub model map. */
	private Map<TreeNode, ITimePeriodSubModel> subModelMap = new HashMap<TreeNode, ITimePeriodSubModel>();
	
	/** The temp time period sub model. */
	private ITimePeriodSubModel tempTimePeriodSubModel = null;

	/**
	 * Instantiates a new default tree time period model.
	 *
	 * @param root the root
	 */
	public DefaultTreeTimePeriodModel(TreeNode root) {
		// super(root) must run first because init reads the root back through getRoot; the list
		// and map field initializers have already run by the time init is called.
		super(root);
		init();
	}

	/**
	 * Collects the tree nodes below the root and assigns a sample sub model to every leaf.
	 */
	protected void init() {
		// Clearing lets init run again without duplicate rows or stale map entries.
		nodeList.clear();
		subModelMap.clear();
		
		// These four periods are fixed and do not depend on the timePeriod field.
		ITimePeriod timePeriod0 = new DefaultTimePeriod(DateUtil.get(2012, 9, 12, 1, 00, 00),
				DateUtil.get(2012, 9, 12, 4, 00, 00));
		ITimePeriod timePeriod1 = new DefaultTimePeriod(DateUtil.get(2012, 9, 12, 8, 00, 00),
				DateUtil.get(2012, 9, 12, 10, 00, 00));
		ITimePeriod timePeriod2 = new DefaultTimePeriod(DateUtil.get(2012, 9, 12, 14, 00, 00),
				DateUtil.get(2012, 9, 12, 14, 30, 00));
		ITimePeriod timePeriod3 = new DefaultTimePeriod(DateUtil.get(2012, 9, 12, 15, 00, 00),
				DateUtil.get(2012, 9, 12, 17, 00, 00));

		DefaultTimePeriodModel.DefaultTimePeriodSubModel timePeriodSubModel1 = new DefaultTimePeriodModel.DefaultTimePeriodSubModel();
		timePeriodSubModel1.addTimePeriod(timePeriod0);
		timePeriodSubModel1.addTimePeriod(timePeriod1);
		timePeriodSubModel1.addTimePeriod(timePeriod2);
		timePeriodSubModel1.addTimePeriod(timePeriod3);

		tempTimePeriodSubModel = timePeriodSubModel1;
		
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.getRoot();
		Enumeration e = rootNode.preorderEnumeration();// skip the root element
		// Consumes rootAll so it never becomes a row.
		e.nextElement();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) e.nextElement();
			System.out.println(childNode);

			nodeList.add(childNode);
			if(childNode.isLeaf()) {
				// Every leaf maps to the same sub model instance, so a period added to it shows on
				// all leaf rows; inner nodes get no entry.
				subModelMap.put(childNode, tempTimePeriodSubModel);
			}
		}
	}
	@Override
	public ITimePeriod getTimePeriod() {
		return timePeriod;
	}
	@Override
	public void setTimePeriod(ITimePeriod timePeriod) {
		// Only stores the period; unlike DefaultTimePeriodModel.setTimePeriod, no rows or sub
		// models are rebuilt.
		this.timePeriod=timePeriod;
	}
	@Override
	public int getTimePeriodCount() {		
		return 0; // TODO TO JEST DUMM IMPLEMETACJA
	}

	@Override
	public ITimePeriod getTimePeriodAt(int index) {
		return null; // TODO TO JEST DUMM IMPLEMETACJA
	}

	@Override
	public int getTimePeriodSubModelCount() {
		// Counts inner nodes as well as leaves, giving 21 for the tree from createInstance.
		return nodeList.size();
	}
	@Override
	public ITimePeriodSubModel getTimePeriodSubModelAt(int index) {
		// Maps the row index to a node and then to its sub model: index 2 gives the "blue" leaf
		// and the shared sub model, while index 1 gives "colors" and null.
		return getTimePeriodSubModelAt(getUserObjectAt(index));
	}
	@Override
	public ITimePeriodSubModel getTimePeriodSubModelAt(Object node) {

		// The lookup is by node object, so a non-leaf node or a node from another tree gives null.
		return subModelMap.get(node);
	}

	@Override
	public Object getUserObjectAt(int index) {
		// Returns the TreeNode itself, not its user object; an index outside 0 to count minus one
		// makes LinkedList throw IndexOutOfBoundsException.
		return nodeList.get(index);
	}
}
