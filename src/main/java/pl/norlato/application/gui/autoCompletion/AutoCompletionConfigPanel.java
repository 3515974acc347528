/*
 * Builds a settings screen for autocompletion data, one entry per field key, shown as a tree of
 * labelled nodes. The constructor creates one group panel per category and one key panel per
 * field. It wraps each panel in a KeyNode with its localized label, links each group panel back to
 * its node, hands the finished tree to the inherited list machinery and then expands it.
 * initForEdit later fills every key panel from the auto-data DAO by a dotted string key, and
 * saveAction writes each panel's data back through the same DAO in the same order. Instructor
 * nodes and panels exist only when the school module is active, so load and save both skip them
 * while their fields are null.
 */
package pl.norlato.application.gui.autoCompletion;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.SwingUtilities;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IAutoDataDAO;

/**
 * Relies on ListPanel for keyTree, keyTreeScrollPane and addKeyNode. Each leaf field is built once
 * in the constructor and then read by initForEdit and saveAction. Adding a new field key therefore
 * takes a field, a node in the constructor, a load line and a store line.
 */
public class AutoCompletionConfigPanel extends ListPanel {
    
    /**
     * Top of the tree passed to addKeyNode. Its children appear in the order they are added near
     * the end of the constructor, not the order the groups are built in. It is protected, so
     * subclasses can reach it after construction.
     */
    protected KeyNode rootKeyNode;
    
    //*********************************** Global
    
    private AutoCompletionGroupPanel rootAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
    
    /**
     * Group panel for the general fields. This group has the most leaves: nineteen named keys plus
     * param1 to param10.
     */
    private AutoCompletionGroupPanel globalAutoCompletionGroupPanel;
    /**
     * Each key panel is bound to one data key only inside initForEdit and saveAction; this one to
     * global.forename, for example. A renamed key must therefore change in both methods.
     */
    private AutoCompletionKeyPanel forenameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel surnameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel streetAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel number1AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel number2AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel postCodeAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel cityAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel phoneAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel peselAutoCompletionKeyPanel;
    /**
     * Both its label key and its data key use idCardNumber; only the field name says idNumber.
     */
    private AutoCompletionKeyPanel idNumberAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel otherDocumentNumberAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel companyNameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel logoAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel nipAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel regonAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel krsAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel pkwiuAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel unitAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel paymentTypeAutoCompletionKeyPanel;
    /**
     * param1 to param10 sit under the global node, but their label text and data key both use the
     * parameterable prefix, as in parameterable.param3.
     */
    private AutoCompletionKeyPanel param1AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param2AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param3AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param4AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param5AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param6AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param7AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param8AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param9AutoCompletionKeyPanel;
    private AutoCompletionKeyPanel param10AutoCompletionKeyPanel;
    
    //***************************** CustomerGroup
    
    private AutoCompletionGroupPanel customerAutoCompletionGroupPanel;
    /**
     * Customer leaves: customerGroup.name for the group name and customer.name for the customer
     * name, both under the customer node.
     */
    private AutoCompletionKeyPanel customerGroupNameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel customerNameAutoCompletionKeyPanel;

    //********************************** Rater
    
    private AutoCompletionGroupPanel raterAutoCompletionGroupPanel;
    /**
     * The only leaf of the rater group, loaded and stored under rater.name.
     */
    private AutoCompletionKeyPanel raterNameAutoCompletionKeyPanel;
    
    //***************************** ArticleGroup
    
    private AutoCompletionGroupPanel articleAutoCompletionGroupPanel;
    /**
     * Article leaves keyed articleGroup.name and article.name.
     */
    private AutoCompletionKeyPanel articleGroupNameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel articleNameAutoCompletionKeyPanel;
    
    //****************************** ServiceGroup
    
    private AutoCompletionGroupPanel serviceAutoCompletionGroupPanel;
    /**
     * Service leaves keyed serviceGroup.name and service.name.
     */
    private AutoCompletionKeyPanel serviceGroupNameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel serviceNameAutoCompletionKeyPanel;
    
    //****************************** UserGroup
    
    private AutoCompletionGroupPanel userAutoCompletionGroupPanel;
    /**
     * Keyed role.name, without a user prefix, although it is shown under the user node.
     */
    private AutoCompletionKeyPanel userRoleNameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel userNameAutoCompletionKeyPanel;
    
    //****************************** InstructorGroup
    
    private AutoCompletionGroupPanel instructorAutoCompletionGroupPanel;
    /**
     * Both instructor panels stay null unless Module.isSchoolModule() was true during
     * construction. initForEdit and saveAction test them for null, and their getters return null
     * in that case.
     */
    private AutoCompletionKeyPanel instructorGroupNameAutoCompletionKeyPanel;
    private AutoCompletionKeyPanel instructorNameAutoCompletionKeyPanel;
    
    /**
     * Goes through AutoCompletionContext's shared producer instead of calling the constructor. The
     * caller receives whatever that producer builds, which may be a subclass. Any exception thrown
     * while building reaches the caller.
     */
    public static AutoCompletionConfigPanel createInstance(Component parentComponent,
                                                           AppMain appMain) throws Exception {
        return AutoCompletionContext.autoCompletionPanelProducer.createAutoCompletionConfigPanel(parentComponent,
                                                                                                 appMain);
    }

    /**
     * Field initializers such as rootAutoCompletionGroupPanel run after the super call. Their
     * calls to getParentComponent and getAppMain therefore happen only once ListPanel's
     * constructor has finished. The whole tree is built here, before any data is loaded.
     */
    public AutoCompletionConfigPanel(Component parentComponent,
                                     AppMain appMain) throws Exception{      
                        
        // The third argument is passed as null. keyTree and keyTreeScrollPane, used further down,
        // are inherited from ListPanel.
        super(parentComponent, appMain, null);
        
        //***************************** Root
        
        rootKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.root.key"),
                        this.rootAutoCompletionGroupPanel);
        
        // Links the group panel back to the node that shows it, so each refers to the other. The
        // node has to exist before setKeyNode can receive it, which is why every group below
        // follows the same sequence: panel, node, then back-link.
        rootAutoCompletionGroupPanel.setKeyNode(rootKeyNode);
        
        //*********************************** Global
        
        globalAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
        
        // Built first but attached to the root only near the end, after every other group has been
        // prepared.
        KeyNode globalKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.key"),
                        globalAutoCompletionGroupPanel);
        
        // Same back-link as for the root.
        globalAutoCompletionGroupPanel.setKeyNode(globalKeyNode);
        
        // Every key panel gets the same parent component and AppMain. Unlike the group panels,
        // none is given its node through setKeyNode here.
        forenameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        surnameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        streetAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        number1AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        number2AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        postCodeAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        cityAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        phoneAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        peselAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        idNumberAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        otherDocumentNumberAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        companyNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        logoAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        nipAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        regonAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        krsAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        pkwiuAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        unitAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        paymentTypeAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param1AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param2AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param3AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param4AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param5AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param6AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param7AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param8AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param9AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        param10AutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        
        // Children are added in display order, so forename is listed first and param10 last under
        // the global node. The label comes from the resource loader under the
        // autoCompletionConfig.panel prefix. The data key used in initForEdit is the rest of that
        // label key, here global.forename.
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.forename"),
                            forenameAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.surname"),
                            surnameAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.street"),
                            streetAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.number1"),
                            number1AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.number2"),
                            number2AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.postCode"),
                            postCodeAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.city"),
                            cityAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.phone"),
                            phoneAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.pesel"),
                            peselAutoCompletionKeyPanel));        
        
        // The label key idCardNumber matches the data key global.idCardNumber.
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.idCardNumber"),
                            idNumberAutoCompletionKeyPanel));        
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.otherDocumentNumber"),
                            otherDocumentNumberAutoCompletionKeyPanel));        
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.companyName"),
                            companyNameAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.logo"),
                            logoAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.nip"),
                            nipAutoCompletionKeyPanel));        
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.regon"),
                            regonAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.krs"),
                            krsAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.pkwiu"),
                            pkwiuAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.unit"),
                            unitAutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.global.paymentType"),
                            paymentTypeAutoCompletionKeyPanel));
        
        // From here on the labels switch to the parameterable prefix, while the nodes still go
        // under globalKeyNode.
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param1"),
                            param1AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param2"),
                            param2AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param3"),
                            param3AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param4"),
                            param4AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param5"),
                            param5AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param6"),
                            param6AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param7"),
                            param7AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param8"),
                            param8AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param9"),
                            param9AutoCompletionKeyPanel));
        
        globalKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.parameterable.param10"),
                            param10AutoCompletionKeyPanel));
        
        //***************************** CustomerGroup
        
        customerAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
        
        // The customer group repeats the global pattern: group panel, node, back-link, then its
        // leaves.
        KeyNode customerKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.customer.key"),
                        customerAutoCompletionGroupPanel);
        
        customerAutoCompletionGroupPanel.setKeyNode(customerKeyNode);
        
        // Both leaf panels are created before either node is added; all that matters is that each
        // exists by the time its node is built.
        customerGroupNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        customerNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        
        // The group-name leaf is listed before the customer-name leaf. Its label key suffix
        // customerGroup.name is also its data key.
        customerKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.customerGroup.name"),
                            customerGroupNameAutoCompletionKeyPanel));
        
        customerKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.customer.name"),
                            customerNameAutoCompletionKeyPanel));
        
        //********************************** Rater
        
        raterAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
        
        // The rater group carries one leaf, labelled and keyed rater.name.
        KeyNode raterKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.rater.key"),
                        raterAutoCompletionGroupPanel);
        
        raterAutoCompletionGroupPanel.setKeyNode(raterKeyNode);
        
        raterNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        
        // Becomes the rater node's only child.
        raterKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.rater.name"),
                                     raterNameAutoCompletionKeyPanel));
        
        //***************************** Article
        
        articleAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
        
        // Article group, with the same panel, node and back-link steps.
        KeyNode articleKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.article.key"),
                        articleAutoCompletionGroupPanel);
        
        articleAutoCompletionGroupPanel.setKeyNode(articleKeyNode);
        
        articleGroupNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        articleNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
                
        // The article group-name leaf comes first, then article.name.
        articleKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.articleGroup.name"),
                            articleGroupNameAutoCompletionKeyPanel));
        
        articleKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.article.name"),
                            articleNameAutoCompletionKeyPanel));
        
        //****************************** ServiceGroup        
        
        serviceAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
        
        // Service group, with the same panel, node and back-link steps.
        KeyNode serviceKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.service.key"),
                        serviceAutoCompletionGroupPanel);
        
        serviceAutoCompletionGroupPanel.setKeyNode(serviceKeyNode);
        
        serviceGroupNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        serviceNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
                
        // The service group-name leaf comes first, then service.name.
        serviceKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.serviceGroup.name"),
                            serviceGroupNameAutoCompletionKeyPanel));
        
        serviceKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.service.name"),
                            serviceNameAutoCompletionKeyPanel));
        
        //****************************** UserGroup
        
        userAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
        
        // User group, with the same panel, node and back-link steps.
        KeyNode userKeyNode =
            new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.user.key"),
                        userAutoCompletionGroupPanel);
        
        userAutoCompletionGroupPanel.setKeyNode(userKeyNode);
        
        userRoleNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
        userNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
                
        // The label key suffix is role.name, which initForEdit also uses as the data key.
        userKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.role.name"),
                                                            userRoleNameAutoCompletionKeyPanel));
        
        userKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.user.name"),
                                                            userNameAutoCompletionKeyPanel));
        
        //****************************************************************************
        
        rootKeyNode.add(globalKeyNode);
        
        // Instructor nodes are built only when the school module is active. The instructor group
        // is then added right after global, so the root lists global, instructor, customer, rater,
        // article, service, user. Otherwise the instructor fields stay null and the root has six
        // children.
        if (Module.isSchoolModule()) {
        
            //****************************** InstructorGroup
            
            instructorAutoCompletionGroupPanel = new AutoCompletionGroupPanel(getParentComponent(), getAppMain());
            
            // Built inside the branch, so it exists only for the school module.
            KeyNode instructorKeyNode =
                new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.instructor.key"),
                            instructorAutoCompletionGroupPanel);
            
            instructorAutoCompletionGroupPanel.setKeyNode(instructorKeyNode);
            
            instructorGroupNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
            instructorNameAutoCompletionKeyPanel = new AutoCompletionKeyPanel(getParentComponent(), getAppMain());
                    
            instructorKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.instructorGroup.name"),
                                instructorGroupNameAutoCompletionKeyPanel));
            
            instructorKeyNode.add(new KeyNode(getResourceLoader().getText("autoCompletionConfig.panel.instructor.name"),
                            instructorNameAutoCompletionKeyPanel));
            
            // Added here, between global and customer, because the remaining groups are attached
            // only after this block.
            rootKeyNode.add(instructorKeyNode);
            
        }
        
        // The order of these add calls, not the build order above, sets each group's position
        // under the root.
        rootKeyNode.add(customerKeyNode);
        rootKeyNode.add(raterKeyNode);
        rootKeyNode.add(articleKeyNode);
        rootKeyNode.add(serviceKeyNode);
        rootKeyNode.add(userKeyNode);
        
        // Must come after every add call, so the tree handed over is complete before its rows are
        // counted and expanded.
        addKeyNode(rootKeyNode);
       
        // Expands the first row so that its children become visible rows and are included in the
        // count taken next.
        keyTree.expandRow(0);
        
        // Read once, after the first expansion. If the root row is shown, six groups give a count
        // of 7, and seven groups with the school module give 8.
        int rowCount = keyTree.getRowCount();
        
        // Walks from the last counted row down to row 1. Expanding a row inserts its children
        // directly after it, which shifts only the higher row indexes. Going upward would leave
        // later indexes pointing at newly inserted leaves. Example: with rows 0 to 6, expanding
        // row 6 places its leaves at 7 onward, and rows 1 to 5 keep their indexes. Row 0 was
        // already expanded above, so the loop stops at 1.
        for(int i = rowCount -1; i > 0; i -- ) {
            
            // Each call reveals the key rows of one counted row directly below it.
            keyTree.expandRow(i);
        }
        
        // Gives the tree's scroll pane a preferred size of 230 wide by 200 high for the layout
        // manager to use.
        keyTreeScrollPane.setPreferredSize(new Dimension(230, 200));
        
        // Deferred with invokeLater, so the request runs on the event dispatch thread only after
        // this constructor and the code that called it have returned.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                // Focus goes to the root group panel, not to the tree or to any key panel.
                rootAutoCompletionGroupPanel.requestFocus();
            }
        });
    }
    
    /**
     * Loads stored data into every key panel once the base class has handled the selection. The
     * DAO comes from the shared DAOManager for this AppMain, and each panel receives getAutoData
     * for its dotted key. All loads share one try block. The first exception stops the remaining
     * loads and leaves later panels with whatever they held before. That exception is shown
     * through showException rather than thrown.
     */
    protected void initForEdit(Object selectedObject) {
        // Base behaviour runs before any panel is filled.
        super.initForEdit(selectedObject);
        // Fetched again on every call rather than kept in a field.
        IAutoDataDAO autoDataDAO = DAOManager.sharedInstance(getAppMain()).getAutoDataDAO();
        try {
            // Each key string is the panel's label key without the autoCompletionConfig.panel
            // prefix. The order here matches saveAction.
            forenameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.forename"));
            surnameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.surname"));
            streetAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.street"));
            number1AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.number1"));
            number2AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.number2"));
            postCodeAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.postCode"));
            cityAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.city"));
            phoneAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.phone"));
            peselAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.pesel"));
            idNumberAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.idCardNumber"));
            otherDocumentNumberAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.otherDocumentNumber"));
            companyNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.companyName"));
            logoAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.logo"));
            nipAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.nip"));
            regonAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.regon"));
            krsAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.krs"));
            pkwiuAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.pkwiu"));
            unitAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.unit"));
            paymentTypeAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("global.paymentType"));
            // The param keys use the parameterable prefix even though these panels sit under the
            // global node.
            param1AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param1"));
            param2AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param2"));
            param3AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param3"));
            param4AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param4"));
            param5AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param5"));
            param6AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param6"));
            param7AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param7"));
            param8AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param8"));
            param9AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param9"));
            param10AutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("parameterable.param10"));
            // From here on each group's leaves load in the same order their nodes were added.
            customerGroupNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("customerGroup.name"));
            customerNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("customer.name"));
            raterNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("rater.name"));
            articleGroupNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("articleGroup.name"));
            articleNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("article.name"));
            serviceGroupNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("serviceGroup.name"));
            serviceNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("service.name"));
            // role.name belongs to the user group's first leaf.
            userRoleNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("role.name"));
            userNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("user.name"));
            // The instructor panels are null without the school module, so these loads are skipped
            // instead of calling initForEdit on null.
            if (instructorGroupNameAutoCompletionKeyPanel != null) {
                instructorGroupNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("instructorGroup.name"));
            }
            if (instructorNameAutoCompletionKeyPanel != null) {
                instructorNameAutoCompletionKeyPanel.initForEdit(autoDataDAO.getAutoData("instructor.name"));
            }
        } catch (Exception e) {
            // Reported against the parent component. initForEdit itself returns normally after a
            // failure.
            getAppMain().showException(getParentComponent(), e);
        }
    }
    
    /**
     * Writes each panel's current auto data through the DAO, in the same order initForEdit loads
     * it. Nothing is caught here, so the first failing store throws to the caller and the stores
     * after it are never attempted. Stores already made before the failure are not undone by this
     * method.
     */
    public void saveAction() throws Exception {
        // The DAO is looked up again on each save.
        IAutoDataDAO autoDataDAO = DAOManager.sharedInstance(getAppMain()).getAutoDataDAO();
        // getAutoData is called on each panel in turn, so every panel here must be non-null. Only
        // the instructor pair below may be null.
        autoDataDAO.storeAutoData(getForenameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getSurnameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getStreetAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getNumber1AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getNumber2AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getPostCodeAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getCityAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getPhoneAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getPeselAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getIdNumberAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getOtherDocumentNumberAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getCompanyNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getLogoAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getNipAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getRegonAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getKrsAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getPkwiuAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getUnitAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getPaymentTypeAutoCompletionKeyPanel().getAutoData());
        // The ten param panels are stored in order, param1 to param10.
        autoDataDAO.storeAutoData(getParam1AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam2AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam3AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam4AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam5AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam6AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam7AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam8AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam9AutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getParam10AutoCompletionKeyPanel().getAutoData());
        // The customer, rater, article, service and user leaves follow, matching the load order.
        autoDataDAO.storeAutoData(getCustomerGroupNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getCustomerNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getRaterNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getArticleGroupNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getArticleNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getServiceGroupNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getServiceNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getUserRoleNameAutoCompletionKeyPanel().getAutoData());
        autoDataDAO.storeAutoData(getUserNameAutoCompletionKeyPanel().getAutoData());
        // The same null guard as in initForEdit, for runs without the school module.
        if (instructorGroupNameAutoCompletionKeyPanel != null) {
            autoDataDAO.storeAutoData(getInstructorGroupNameAutoCompletionKeyPanel().getAutoData());
        }
        if (instructorNameAutoCompletionKeyPanel != null) {
            autoDataDAO.storeAutoData(getInstructorNameAutoCompletionKeyPanel().getAutoData());
        }
    }
    
    //*************************** Global
    
    public AutoCompletionGroupPanel getGlobalAutoCompletionRootPanel() {
        // Returns the global group panel, assigned once in the constructor and never null
        // afterwards.
        return globalAutoCompletionGroupPanel;
    }
    
    public AutoCompletionKeyPanel getForenameAutoCompletionKeyPanel() {
        // Every key panel getter returns the instance built in the constructor. The fields are
        // never reassigned, so callers get the same panel that initForEdit fills and saveAction
        // reads.
        return forenameAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getSurnameAutoCompletionKeyPanel() {
        return surnameAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getStreetAutoCompletionKeyPanel() {
        return streetAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getNumber1AutoCompletionKeyPanel() {
        return number1AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getNumber2AutoCompletionKeyPanel() {
        return number2AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getPostCodeAutoCompletionKeyPanel() {
        return postCodeAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getCityAutoCompletionKeyPanel() {
        return cityAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getPhoneAutoCompletionKeyPanel() {
        return phoneAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getPeselAutoCompletionKeyPanel() {
        // Bound to global.pesel.
        return peselAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getIdNumberAutoCompletionKeyPanel() {
        return idNumberAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getOtherDocumentNumberAutoCompletionKeyPanel() {
        return otherDocumentNumberAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getCompanyNameAutoCompletionKeyPanel() {
        return companyNameAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getLogoAutoCompletionKeyPanel() {
        return logoAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getNipAutoCompletionKeyPanel() {
        return nipAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getRegonAutoCompletionKeyPanel() {
        return regonAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getKrsAutoCompletionKeyPanel() {
        return krsAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getPkwiuAutoCompletionKeyPanel() {
        return pkwiuAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getUnitAutoCompletionKeyPanel() {
        return unitAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getPaymentTypeAutoCompletionKeyPanel() {
        return paymentTypeAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam1AutoCompletionKeyPanel() {
        // The param getters return panels bound to parameterable.param1 through
        // parameterable.param10.
        return param1AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam2AutoCompletionKeyPanel() {
        return param2AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam3AutoCompletionKeyPanel() {
        return param3AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam4AutoCompletionKeyPanel() {
        return param4AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam5AutoCompletionKeyPanel() {
        return param5AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam6AutoCompletionKeyPanel() {
        return param6AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam7AutoCompletionKeyPanel() {
        return param7AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam8AutoCompletionKeyPanel() {
        return param8AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam9AutoCompletionKeyPanel() {
        return param9AutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getParam10AutoCompletionKeyPanel() {
        // The last leaf under the global node.
        return param10AutoCompletionKeyPanel;
    }
    
    //************************ CustomerGroup
    
    public AutoCompletionGroupPanel getCustomerAutoCompletionRootPanel() {
        // The customer group panel, always created regardless of module.
        return customerAutoCompletionGroupPanel;
    }
    
    public AutoCompletionKeyPanel getCustomerGroupNameAutoCompletionKeyPanel() {
        // Bound to customerGroup.name.
        return customerGroupNameAutoCompletionKeyPanel;
    }    
    
    public AutoCompletionKeyPanel getCustomerNameAutoCompletionKeyPanel() {
        return customerNameAutoCompletionKeyPanel;
    }

    //**************************** Rater
    
    public AutoCompletionGroupPanel getRaterAutoCompletionRootPanel() {
        // The rater group panel, always created.
        return raterAutoCompletionGroupPanel;
    }
    
    public AutoCompletionKeyPanel getRaterNameAutoCompletionKeyPanel() {
        return raterNameAutoCompletionKeyPanel;
    }
    
    //************************ ArticleGroup
    
    public AutoCompletionGroupPanel getArticleAutoCompletionGroupPanel() {
        // The article group panel, always created.
        return articleAutoCompletionGroupPanel;
    }
    
    public AutoCompletionKeyPanel getArticleGroupNameAutoCompletionKeyPanel() {
        return articleGroupNameAutoCompletionKeyPanel;
    }    
    
    public AutoCompletionKeyPanel getArticleNameAutoCompletionKeyPanel() {
        return articleNameAutoCompletionKeyPanel;
    }
    
    //************************ ServiceGroup
    
    public AutoCompletionGroupPanel getServiceAutoCompletionGroupPanel() {
        // The service group panel, always created.
        return serviceAutoCompletionGroupPanel;
    }
    
    public AutoCompletionKeyPanel getServiceGroupNameAutoCompletionKeyPanel() {
        return serviceGroupNameAutoCompletionKeyPanel;
    }    
    
    public AutoCompletionKeyPanel getServiceNameAutoCompletionKeyPanel() {
        return serviceNameAutoCompletionKeyPanel;
    }
    
    //************************ UserGroup
    
    public AutoCompletionGroupPanel getUserAutoCompletionRootPanel() {
        // The user group panel, always created.
        return userAutoCompletionGroupPanel;
    }
    
    public AutoCompletionKeyPanel getUserRoleNameAutoCompletionKeyPanel() {
        // Bound to role.name.
        return userRoleNameAutoCompletionKeyPanel;
    }    
    
    public AutoCompletionKeyPanel getUserNameAutoCompletionKeyPanel() {
        return userNameAutoCompletionKeyPanel;
    } 
    
    //************************ InstructorGroup

    public AutoCompletionKeyPanel getInstructorGroupNameAutoCompletionKeyPanel() {
        // Returns null unless the school module was active when this panel was built. Callers must
        // check for null before use, as saveAction does through its field test.
        return instructorGroupNameAutoCompletionKeyPanel;
    }
    
    public AutoCompletionKeyPanel getInstructorNameAutoCompletionKeyPanel() {
        // Bound to instructor.name, and null under the same condition as the group-name panel.
        return instructorNameAutoCompletionKeyPanel;
    }
}
