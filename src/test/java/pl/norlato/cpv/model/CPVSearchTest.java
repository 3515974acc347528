package pl.norlato.cpv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The CPV tree built from the shipped dictionaries, and the search over them.
 */
public class CPVSearchTest {

    @Test
    public void treeHangsCodesUnderTheirNearestParentAndSearchFindsThem() throws Exception {
        // All counts below follow from the shipped dictionary files and must change with them.
        CPVRootNode root = CPVRootNode.getInstance(null);
        assertEquals(7, root.getChildCount());
        // 45233140 has no 4523314 or 452331 or 45233 entry, so it hangs under class 4523.
        CPVTreeNode roads = root.getCPVTreeNode("45233140-2");
        // The parent is the nearest entry whose code is a prefix, skipping levels that have no
        // entry.
        assertSame(root.getCPVTreeNode("45230000-8"), roads.getParent());
        assertEquals(2, root.getCPVTreeNode("45000000-7").getChildCount());

        CPVUzupRootNode uzup = CPVUzupRootNode.getInstance(null);
        assertEquals(3, uzup.getChildCount());
        assertEquals(3, uzup.getChildAt(0).getChildAt(0).getChildCount());

        SearchCPVDataTableModel search = new SearchCPVDataTableModel(null);
        search.find("roboty", false, false);
        // Eight entries of the shipped files match "roboty".
        assertEquals(8, search.getRowCount());
        search.find("4523", true, false);
        assertEquals(2, search.getRowCount());
        assertEquals("Roboty drogowe", search.getValueAt(1, 1));
        search.find("alum", false, true);
        assertEquals(1, search.getRowCount());
        assertEquals("AA02-4", search.getCPVData(0).getCode());
    }
}
