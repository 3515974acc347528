/*
 * Builds the multi-page editor for an IRaterExt object by registering eight sub-panels as titled
 * nodes in the key tree inherited from ListPanel. The preview, edit and new init methods run the
 * base class step first, then hand the same rater to seven of the pages in a fixed order, and
 * finally store it through setRater, which is the only route by which the test page receives it.
 * initForFind replaces the tree with one holding only the standard page. Every init method casts
 * its argument to IRaterExt, so any other non-null type fails with a ClassCastException after the
 * base class step has already run.
 */
package pl.norlato.application.gui.rater.rater;

import java.awt.Component;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.rater.comp.RaterTestPanel;

// Referenced classes of package pl.norlato.application.gui.rater.rater:
//            RaterExtInitialBonusPanel, RaterExtInitialPrizePanel, RaterExtSecondPanel, RaterExtTimeUnitsPanel, 
//            RaterOpenClosePanel, RaterStdPanel, RaterTaxPanel

public class RaterExtPanel extends ListPanel
{

    /**
     * All eight sub-panels are built before any node is added, and the order of the addKeyNode
     * calls is the order the pages appear in the tree, from standard settings through to the test
     * page.
     */
    public RaterExtPanel(Component parentComponent, AppMain appMain)
        throws Exception
    {
        super(parentComponent, appMain, null);
        raterStdPanel = new RaterStdPanel(getParentComponent(), getAppMain());
        raterTimeUnitsPanel = new RaterExtTimeUnitsPanel(getParentComponent(), getAppMain());
        raterSecondPanel = new RaterExtSecondPanel(getParentComponent(), getAppMain());
        raterTaxPanel = new RaterTaxPanel(getParentComponent(), getAppMain());
        raterOpenClosePanel = new RaterOpenClosePanel(getParentComponent(), getAppMain());
        raterInitialPrizePanel = new RaterExtInitialPrizePanel(getParentComponent(), getAppMain());
        raterInitialBonusPanel = new RaterExtInitialBonusPanel(getParentComponent(), getAppMain());
        raterTestPanel = new RaterTestPanel(getParentComponent(), getAppMain());
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterStd.panel.keyNode.title"), raterStdPanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterTimeUnits.panel.keyNode.title"), raterTimeUnitsPanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterSecond.panel.keyNode.title"), raterSecondPanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterTax.panel.keyNode.title"), raterTaxPanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterOpenClose.panel.keyNode.title"), raterOpenClosePanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterInitialPrize.panel.keyNode.title"), raterInitialPrizePanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterInitialBonus.panel.keyNode.title"), raterInitialBonusPanel));
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterTest.panel.keyNode.title"), raterTestPanel));
    }

    /**
     * Returns the rater last passed to setRater or to an init method, or null if neither has run
     * yet.
     */
    public IRaterExt getRater()
    {
        return rater;
    }

    /**
     * The test page has no initFor* call of its own, so this forward is what keeps it on the same
     * rater as the other seven pages.
     */
    public void setRater(IRaterExt rater)
    {
        this.rater = rater;
        raterTestPanel.setRater(rater);
    }

    /**
     * The base class runs first, then each page is switched to preview mode with the same object,
     * and setRater comes last.
     */
    protected void initForPreview(Object object)
    {
        super.initForPreview(object);
        raterStdPanel.initForPreview((IRaterExt)object);
        raterTimeUnitsPanel.initForPreview((IRaterExt)object);
        raterSecondPanel.initForPreview((IRaterExt)object);
        raterTaxPanel.initForPreview((IRaterExt)object);
        raterOpenClosePanel.initForPreview((IRaterExt)object);
        raterInitialPrizePanel.initForPreview((IRaterExt)object);
        raterInitialBonusPanel.initForPreview((IRaterExt)object);
        setRater((IRaterExt)object);
    }

    /**
     * Same order as initForPreview, but puts each page in edit mode, so later changes to the rater
     * go through the shared object held by every page.
     */
    protected void initForEdit(Object object)
    {
        super.initForEdit(object);
        raterStdPanel.initForEdit((IRaterExt)object);
        raterTimeUnitsPanel.initForEdit((IRaterExt)object);
        raterSecondPanel.initForEdit((IRaterExt)object);
        raterTaxPanel.initForEdit((IRaterExt)object);
        raterOpenClosePanel.initForEdit((IRaterExt)object);
        raterInitialPrizePanel.initForEdit((IRaterExt)object);
        raterInitialBonusPanel.initForEdit((IRaterExt)object);
        setRater((IRaterExt)object);
    }

    /**
     * Same order again for a new rater; the object is expected to be created by the caller and
     * already be an IRaterExt.
     */
    protected void initForNew(Object object)
    {
        super.initForNew(object);
        raterStdPanel.initForNew((IRaterExt)object);
        raterTimeUnitsPanel.initForNew((IRaterExt)object);
        raterSecondPanel.initForNew((IRaterExt)object);
        raterTaxPanel.initForNew((IRaterExt)object);
        raterOpenClosePanel.initForNew((IRaterExt)object);
        raterInitialPrizePanel.initForNew((IRaterExt)object);
        raterInitialBonusPanel.initForNew((IRaterExt)object);
        setRater((IRaterExt)object);
    }

    /**
     * Only the standard page is initialised for the search; the other six pages that get init
     * calls elsewhere keep their previous state and are removed from the tree below.
     */
    public void initForFind(Object object)
    {
        super.initForFind(object);
        raterStdPanel.initForFind((IRaterExt)object);
        // A fresh model drops every node added in the constructor, so after this call the tree
        // holds just the one node re-added next.
        keyTreeModel = new pl.norlato.application.gui.base.ListPanel.KeyTreeModel();
        keyTree.setModel(keyTreeModel);
        addKeyNode(new pl.norlato.application.gui.base.ListPanel.KeyNode(getResourceLoader().getText("raterStd.panel.keyNode.title"), raterStdPanel));
        setRater((IRaterExt)object);
        // Clearing and then selecting row 0 forces the single remaining standard page to be the
        // selected one, even if another page was selected before.
        keyTree.clearSelection();
        keyTree.setSelectionRow(0);
    }

    private RaterStdPanel raterStdPanel;
    private RaterExtTimeUnitsPanel raterTimeUnitsPanel;
    private RaterExtSecondPanel raterSecondPanel;
    private RaterTaxPanel raterTaxPanel;
    private RaterOpenClosePanel raterOpenClosePanel;
    private RaterExtInitialPrizePanel raterInitialPrizePanel;
    private RaterExtInitialBonusPanel raterInitialBonusPanel;
    private RaterTestPanel raterTestPanel;
    /**
     * Shared rater for all pages; it is set by setRater and by the last step of each init method.
     */
    private IRaterExt rater;
}
