/*
 * Builds and drives the Swing editor for an inventory document, a list of positions that each pair
 * an article with a counted quantity. Positions arrive in three ways: one at a time from the
 * quantity and product choosers, in bulk from the code text area (typed, pasted or filled by a
 * socket listener that reads "code,quantity" lines from a data collector), or by sweeping every
 * article in the product chooser's combo model to zero or to its actual quantity. Every path finds
 * an existing position with indexOfPositionByArticle and either changes it or creates one through
 * the document DAO, then refreshes the table model and the word panel. The document field is null
 * until initForNew or initForPreview sets it, and updateComponent, the listeners and every action
 * read it. beforeClosing closes the collector's server socket, which ends the background accept
 * loop.
 */
package pl.norlato.application.gui.document.inventoryDocument;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.JSTextArea;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.comp.InventoryDocumentChooser;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.collector.CollectorConfigData;
import pl.norlato.dao.collector.ICollectorConfigDAO;

/**
 * Edits the inventory document held in the document field. The base class supplies centerPanel,
 * footerDocumentPanel, the button panels, popupMenu, mouseDelegate, tableModelDelegate and the
 * move-up and move-down actions that this class places in its own layout.
 */
public class InventoryDocumentPanel extends BasePositionDocumentPanel {

    /**
     * Opens the article dialog to create a new article. Its enabled state follows the panel in
     * enableActions, and it is the first item of the popup menu.
     */
    private PositionAddArticleAction positionAddArticleAction = null;

    /**
     * Each action below is paired with a button placed in codeListPanel. The "Code" actions read
     * the code text area, and the "All" actions sweep the product chooser's combo model.
     */
    private CodeInventoryAction codeInventoryAction = null;
    private JSButton codeInventoryButton = null;

    /**
     * The "Zero" variants set quantities to 0.0 and the "Actual" variants copy each article's
     * actual quantity. The "Article" variants handle nodes whose user object is an IArticle, and
     * the "NonArticle" variants handle every other IAbstractArticle.
     */
    private AllArticleZeroAction allArticleZeroAction = null;
    private JSButton allArticleZeroButton = null;

    private AllNonArticleZeroAction allNonArticleZeroAction = null;
    private JSButton allNonArticleZeroButton = null;

    private CodeActualAction codeActualAction = null;
    private JSButton codeActualButton = null;

    private AllArticleActualAction allArticleActualAction = null;
    private JSButton allArticleActualButton = null;

    private AllNonArticleActualAction allNonArticleActualAction = null;
    private JSButton allNonArticleActualButton = null;

    /**
     * Holds the code text area, the six bulk-action buttons and the two result areas. setEnabled
     * shows it only while the document is editable.
     */
    private GridBagPanel codeListPanel = new GridBagPanel();
    /**
     * Package-private so the collector worker in initCollector can fill it. It holds one "code" or
     * "code,quantity" entry per line, and CodeInventoryAction and CodeActualAction parse it line
     * by line.
     */
    JSTextArea codeTextArea = new JSTextArea(5, 10);
    private JSScrollPane codeListScrollPane = new JSScrollPane(codeTextArea);

    /**
     * Echoes every processed line as "code : name", or "code : " followed by the not-found text.
     * Each bulk action clears it before it starts.
     */
    private JSTextArea codeResultTextArea = new JSTextArea(5, 10);
    private JSScrollPane codeResultListScrollPane = new JSScrollPane(codeResultTextArea);

    /**
     * Lists only the codes that matched no article, one per line, shown in red so they stand out
     * from the full echo above.
     */
    private JSTextArea badResultTextArea = new JSTextArea(5, 10);
    private JSScrollPane badResultListScrollPane = new JSScrollPane(badResultTextArea);

    /**
     * The single-entry row, with the quantity chooser, the product chooser and the product button
     * side by side. setEnabled hides it in preview.
     */
    private GridBagPanel fastProductPanel = new GridBagPanel();
    private GridBagPanel fastProductSubPanel1 = new GridBagPanel();
    private GridBagPanel fastProductSubPanel2 = new GridBagPanel();
    /**
     * Its value is the amount ProductAction adds. ProductAction and the bulk actions reset it to
     * 1.0 after each run.
     */
    private QuantityChooser quantityChooser;
    /**
     * Its combo model is also the article list that the four "All" actions sweep, and its
     * setSelectedProductByCode resolves the codes of the code-list actions.
     */
    protected ProductChooser productChooser;
    private ProductAction productAction;
    private JSSmallIconButton productButton;
    /**
     * Lets the document link to another inventory document. setEnabled shows it only when the
     * panel is disabled, so it is visible in preview and hidden while editing.
     */
    private GridBagPanel otherInventoryDocumentPanel = new GridBagPanel();
    private CafeCheckBox otherInventoryDocumentCheckBox;
    private InventoryDocumentChooser inventoryDocumentChooser;
    private GridBagPanel tablePanel = new GridBagPanel();
    /**
     * Displays the document's positions. Its model is bound to the document in initForNew and
     * initForPreview, and every action refreshes it through one of its model getters.
     */
    private InventoryDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;

    /**
     * Shows a summary of the whole document. updateWord resets it after every table-model change,
     * removal or single-product add.
     */
    private WordPanel wordPanel;
    /**
     * Mirrors the document's appendQuantity flag through AppendQuantityDelegate. The
     * code-inventory action switches it on, and the actual and zero actions switch it off.
     */
    private CafeCheckBox appendQuantityCheckBox;
    /**
     * The delegates are created once, so updateComponent can remove and re-add these same
     * instances without piling up duplicate listeners.
     */
    private OtherInventoryDocumentDelegate otherInventoryDocumentDelegate = new OtherInventoryDocumentDelegate();
    private ProductDelegate productDelegate = new ProductDelegate();

    private AppendQuantityDelegate appendQuantityDelegate = new AppendQuantityDelegate();

    /**
     * Null until initForNew or initForPreview. Everything that calls getInventoryDocument relies
     * on one of them having run.
     */
    private IInventoryDocument document;
    
    /**
     * Non-null only while the collector is listening. The worker's loop runs while this field is
     * set, and beforeClosing closes the socket and clears the field to stop it.
     */
    private ServerSocket serverSocket = null;

    /**
     * Creates the actions and components and lays them out. No document is bound yet, so the
     * listeners are attached later by updateComponent.
     */
    public InventoryDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        positionAddArticleAction = new PositionAddArticleAction(getResourceLoader());
        registerAction(positionAddArticleAction, !isInsideFrame());
        
        codeInventoryAction = new CodeInventoryAction(getResourceLoader());
        codeInventoryButton = new JSButton(codeInventoryAction);

        allArticleZeroAction = new AllArticleZeroAction(getResourceLoader());
        allArticleZeroButton = new JSButton(allArticleZeroAction);

        allNonArticleZeroAction = new AllNonArticleZeroAction(getResourceLoader());
        allNonArticleZeroButton = new JSButton(allNonArticleZeroAction);

        codeActualAction = new CodeActualAction(getResourceLoader());
        codeActualButton = new JSButton(codeActualAction);

        allArticleActualAction = new AllArticleActualAction(getResourceLoader());
        allArticleActualButton = new JSButton(allArticleActualAction);

        allNonArticleActualAction = new AllNonArticleActualAction(getResourceLoader());
        allNonArticleActualButton = new JSButton(allNonArticleActualAction);

        // The text areas get weight 1.0 both ways and span three cells, so they take up the extra
        // space. The buttons have zero weight and keep their preferred size.
        codeListPanel.addComponent(
                codeListScrollPane,
                0, 0,
                1.0, 1.0,
                1,
                3);
        codeListPanel.addComponent(
                codeInventoryButton,
                0, 1,
                0.0, 0.0);
         codeListPanel.addComponent(
                allArticleZeroButton,
                1, 1,
                0.0, 0.0);
         codeListPanel.addComponent(
                allNonArticleZeroButton,
                2, 1,
                0.0, 0.0);
        codeListPanel.addComponent(
                codeActualButton,
                0, 2,
                0.0, 0.0);
         codeListPanel.addComponent(
                allArticleActualButton,
                1, 2,
                0.0, 0.0);
         codeListPanel.addComponent(
                allNonArticleActualButton,
                2, 2,
                0.0, 0.0);         
        codeListPanel.addComponent(
                codeResultListScrollPane,
                0, 3,
                1.0, 1.0,
                1,
                3);
        codeListPanel.addComponent(
                badResultListScrollPane,
                0, 4,
                1.0, 1.0,
                1,
                3);
        // Red text separates the unmatched codes from the full result echo beside them.
        badResultTextArea.setForeground(Color.red);

        // Its Enter listener, set at the end of the constructor, passes focus to the product
        // chooser.
        quantityChooser =
                new QuantityChooser(
                getParentComponent(),
                getAppMain(),
                true);
        // Built by the static producer in ProductContext. The positional flags, insets and
        // trailing number are passed straight through.
        productChooser =
                ProductContext.productGUIProducer.
                createProductChooser(
                getParentComponent(),
                getAppMain(),
                true,
                true,
                false,
                true,
                new Insets(5, 5, 5, 0),
                17);

        productAction = new ProductAction(getResourceLoader());
        productButton = new JSSmallIconButton(productAction);

        // BOTH fill with zero insets lets the three sub-parts of the fast entry row stretch to the
        // row height.
        fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductPanel.getConstraints().insets = new Insets(0, 0, 0, 0);

        fastProductSubPanel1.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductSubPanel1.addComponent(
                quantityChooser,
                0, 0,
                1.0, 1.0);

        // The right and vertical padding keeps the product button off the row's edge and aligned
        // with the chooser's own 5-pixel insets.
        fastProductSubPanel2.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductSubPanel2.getConstraints().insets =
                new Insets(5, 0, 5, 5);
        fastProductSubPanel2.addComponent(
                productButton, 0, 3, 0.0, 1.0);

        fastProductPanel.addComponent(
                fastProductSubPanel1,
                0, 0,
                0.0, 1.0);
        fastProductPanel.addComponent(
                productChooser,
                0, 1,
                1.0, 1.0);
        fastProductPanel.addComponent(
                fastProductSubPanel2,
                0, 2,
                0.0, 1.0);

        // Starts unselected, to match the chooser being disabled below.
        // OtherInventoryDocumentDelegate enables the chooser once the box is ticked.
        otherInventoryDocumentCheckBox = new CafeCheckBox(
                getResourceLoader(), "inventoryDocument.otherInventoryDocument.checkBox", false);
        inventoryDocumentChooser =
                new InventoryDocumentChooser(getParentComponent(), getAppMain());
        otherInventoryDocumentPanel.getConstraints().fill = GridBagConstraints.BOTH;
        otherInventoryDocumentPanel.getConstraints().insets =
                new Insets(0, 5, 0, 5);
        otherInventoryDocumentPanel.addComponent(
                otherInventoryDocumentCheckBox,
                0, 0,
                0.0, 1.0);
        // Insets are reset before the next add, because GridBagPanel keeps one shared constraints
        // object that later additions reuse.
        otherInventoryDocumentPanel.getConstraints().insets =
                new Insets(0, 0, 0, 0);
        otherInventoryDocumentPanel.addComponent(
                inventoryDocumentChooser.getInventoryDocumentComboBoxPanel(), 0, 1, 0.0, 1.0);
        // An empty label with weight 1.0 takes up the spare width, so the check box and the combo
        // panel stay packed at the left.
        otherInventoryDocumentPanel.addComponent(
                new JLabel(),
                0, 2,
                1.0, 1.0);

        // Both start off. Only setEnabled(false), which initForPreview calls, makes this panel
        // visible.
        inventoryDocumentChooser.setEnabled(false);
        otherInventoryDocumentPanel.setVisible(false);

        positionTable = new InventoryDocumentTable(getAppMain());

        tableScrollPane = new JTableScrollPane(positionTable);
        // Gives the table a starting size. The scroll pane's weight of 1.0 in tablePanel lets it
        // grow from there.
        tableScrollPane.setPreferredSize(new Dimension(250, 150));
        tableScrollPane.addMouseListener(mouseDelegate);

        wordPanel = new WordPanel(getParentComponent(), getAppMain(),
                true);

        // Adds the inherited move-up and move-down actions to the centre of the table's control
        // panel.
        AppTable.ControlPanel cP = positionTable.getControlPanel(true);
        cP.getCenterActionPanel().addAction(positionMoveUpAction);
        cP.getCenterActionPanel().addAction(positionMoveDownAction);

        positionTable.setNextRequestComponent(productChooser);

        tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
        tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // The fast entry row spans both columns above the control panel and the table. The word
        // panel takes the same two-column span beneath them.
        tablePanel.addComponent(
                fastProductPanel,
                0, 0,
                1.0, 0.0,
                2, 1);
        // Each add below sets its own insets first, because the constraints object carries over
        // from the previous addition.
        tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
        tablePanel.addComponent(
                cP,
                1, 0,
                0.0, 1.0);
        tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        tablePanel.addComponent(
                tableScrollPane,
                1, 1,
                1.0, 1.0);
        tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
        tablePanel.addComponent(
                wordPanel,
                2, 0,
                1.0, 0.0,
                2, 1);

        // Defaults to selected. Once listeners are attached in updateComponent, each toggle is
        // copied into the document.
        appendQuantityCheckBox = new CafeCheckBox(
                getResourceLoader(), "inventoryDocument.panel.appendQuantity.checkBox", true);
        footerDocumentPanel.addComponent(appendQuantityCheckBox, 3, true);

        // The code-list panel takes its title from the shared position-list resource key rather
        // than from an inventory-specific one.
        codeListPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("positionList.panel.tablePanel.title")));

        // Stacks the code list, the other-document panel and the table. Only the table gets
        // vertical weight, so it takes any extra height, and the bottom row holds the cancel
        // buttons, the footer and the main buttons.
        centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
        centerPanel.addComponent(
                codeListPanel,
                1, 0,
                1.0, 0.0,
                3, 1);
        centerPanel.addComponent(
                otherInventoryDocumentPanel,
                2, 0,
                1.0, 0.0,
                3, 1);
        centerPanel.addComponent(
                tablePanel,
                3, 0,
                1.0, 1.0,
                3, 1);
        centerPanel.addComponent(
                buttonPanelCancel,
                4, 0,
                0.0, 0.0);
        centerPanel.addComponent(
                footerDocumentPanel,
                4, 1,
                1.0, 0.0);
        centerPanel.addComponent(
                buttonPanel,
                4, 2,
                0.0, 0.0);


        // Runs once the layout is complete and passes the "inventoryDocument" prefix that this
        // panel's own resource keys also start with.
        initPositionDocumentPanel("inventoryDocument");

        // Lets keyboard entry run quantity, Enter, then product code without reaching for the
        // mouse.
        quantityChooser.setEnterActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                productChooser.requestFocus();
            }
        });
    }

    /**
     * Starts listening for code lists sent by a data collector and puts the
     * received "code,quantity" lines into the code text area.
     */
    protected void initCollector() {

        // Any failure here, such as the configured port already being in use, is printed and
        // swallowed, and the panel then works without a collector.
        try {
            // With no collector DAO available, nothing is started.
            ICollectorConfigDAO configDAO = DAOManager.sharedInstance(getAppMain()).getCollectorConfigDAO();
            if (configDAO != null) {
                CollectorConfigData collectorConfigData = configDAO.getCollectorConfigData();
                // Listening needs both flags set. The port comes from the same configuration
                // record.
                if (collectorConfigData.isActive() && collectorConfigData.isFireCollector()) {

                    System.out.println("INICJUJEMY KOLEKTOR DANYCH!");

                    // The field is set before the worker starts, because the worker's loop
                    // condition reads it.
                    serverSocket = new ServerSocket(collectorConfigData.getPort());

                    // Runs the blocking accept loop off the event thread. Each accepted connection
                    // is read to the end before the next one is accepted.
                    SwingWorker<Object, Object> swingWoker = new SwingWorker<Object, Object>() {
                        @Override
                        protected Object doInBackground() throws Exception {
                            // Ends only when beforeClosing clears the field. Closing the socket
                            // also makes a pending accept throw, which ends doInBackground with
                            // that exception.
                            while (serverSocket != null) {
                                System.out.println("ZACZYNAM SLUCHAC KOLEKTORA DANYCH!");
                                Socket clientSocket = serverSocket.accept();
                                System.out.println("ODEBRANO POLACZENIE KOLEKTORA DANYCH!");
                                if (clientSocket != null) {
                                    try {
                                    String line = null;
                                    BufferedReader reader = null;
                                    InputStream in = clientSocket.getInputStream();
                                    reader = new BufferedReader(
                                            new InputStreamReader(in));
                                    codeTextArea.setText("");
                                    // Reads until the client closes the stream or sends a line
                                    // that is exactly "</codes>".
                                    while ((line = reader.readLine()) != null) {
                                        System.out.println("ODCZYTALEM: " + line);
                                        if ("</codes>".equals(line)) {
                                            break;
                                        }
                                        // Only lines with exactly two comma-separated fields are
                                        // kept. For example, "5901,3" passes, while "5901" or
                                        // "5901,3,x" is dropped without any message; the fields
                                        // are passed on without trimming.
                                        final String[] split = line.split(",");

                                        if (split.length == 2) {

                                            // The append runs on the event thread through
                                            // invokeLater. Inserting at the current text length
                                            // adds the entry at the end of the area.
                                            SwingUtilities.invokeLater(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            codeTextArea.insert(split[0] + "," + split[1] + "\n",
                                                                    codeTextArea.getText().length());
                                                        }
                                                    });
                                            System.out.println("UMIESCILEM KOD : " + split[0] + " W TEXT AREA");
                                        }
                                    }
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    } finally {
                                        // The client socket is closed whether reading ended
                                        // normally or by IOException. A failed connection only
                                        // ends that connection, and the loop keeps accepting.
                                        clientSocket.close();
                                    }
                                }
                            }
                            System.out.println("OPUSZCZAM PETLE ACCEPT KOLEKTORA DANYCH!");
                            return null;
                        }
                    };
                    swingWoker.execute();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Runs the base cleanup first, then stops the collector. A second call does nothing because
     * the field is already null.
     */
    @Override
    public void beforeClosing() {
        super.beforeClosing();
        if (serverSocket != null) {
            try {
                System.out.println("ZAMYKAM SOCKET KOLEKTORA DANYCH!");
                // Closing unblocks any accept call waiting in the worker, and clearing the field
                // below keeps the loop from starting again.
                serverSocket.close();
            } catch (IOException ex) {
                
                ex.printStackTrace();
            }
            System.out.println("KASUJE SOCKET KOLEKTORA DANYCH!");
            serverSocket = null;
        }
    }

    /**
     * Prepares a blank editable document: the DAO creates it, it is dated now and bound to the
     * table. The panel is enabled and updateComponent wires the listeners, then drag-and-drop
     * support is installed and the collector is started.
     */
    public void initForNew() throws Exception {
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryDocumentInstance();
        // The date comes from the static TM instance.
        document.setDate(TM.sI().newDate());
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(true);
        updateComponent();
        setTransferHandler(new ToBaseDocumentTransferHandler(this, null, null, productChooser, productAction));
        // Runs after updateComponent has registered AppendQuantityDelegate, so selecting the box
        // also writes true into the new document.
        appendQuantityCheckBox.setSelected(true);
        // Only new documents start the collector. Preview never opens a socket.
        initCollector();
    }

    /**
     * Binds an existing document read-only: disabling shows the other-document panel and hides the
     * code list and fast entry row. No transfer handler or collector is installed.
     */
    public void initForPreview(IInventoryDocument document) throws Exception {
        this.document = document;
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(false);
        updateComponent();
    }

    public IInventoryDocument getInventoryDocument() {
        return document;
    }

    @Override
    public AbstractPositionDocumentTable getPositionDocumentTable() {
        return positionTable;
    }

    @Override
    public IPositionDocument getPositionDocument() {
        return getInventoryDocument();
    }

    /**
     * Focus goes to the product chooser only while the fast entry row is visible, which means only
     * while editing.
     */
    @Override
    public void setInitialFocus() {
        if (fastProductPanel.isVisible()) {
            productChooser.requestFocus();
        }
    }

    /**
     * The menu is built lazily and reused for every source. If its constructor throws, popupMenu
     * stays null and creation is tried again on the next request.
     */
    @Override
    protected JPopupMenu getPopupMenuFor(Object source) {
        if (popupMenu == null) {
            try {
                popupMenu = new InventoryDocumentPopupMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return popupMenu;
    }

    /**
     * Returns false without storing when askBeforeSaving declines. A failure to store propagates
     * to the caller.
     */
    @Override
    protected boolean okAction() throws Exception {
        if (!askBeforeSaving()) {
            return false;
        }
        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeInventoryDocument(getInventoryDocument());
        return true;
    }

    /**
     * Reloads the product list first, so the base refresh works against current articles.
     */
    @Override
    public void refreshAction() throws Exception {
        productChooser.initData();
        super.refreshAction();
    }

    /**
     * Removing positions changes the document, so the word panel is rebuilt afterwards.
     */
    @Override
    protected void removeAction() throws Exception {
        super.removeAction();
        updateWord();
    }

    /**
     * Detaches every listener before loading the check box from the document, so that setSelected
     * does not fire AppendQuantityDelegate and write the value straight back. Reattaching
     * afterwards leaves each listener registered once, however often this runs.
     */
    @Override
    public void updateComponent() {

        otherInventoryDocumentCheckBox.removeItemListener(otherInventoryDocumentDelegate);
        inventoryDocumentChooser.removeValueObjectListener(otherInventoryDocumentDelegate);
        productChooser.removeValueObjectListener(productDelegate);
        appendQuantityCheckBox.removeItemListener(appendQuantityDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);

        appendQuantityCheckBox.setSelected(getInventoryDocument().isAppendQuantity());

        // Each listener is added back in the same set that was removed above. Adding one here
        // without removing it above would register it again on every call.
        otherInventoryDocumentCheckBox.addItemListener(otherInventoryDocumentDelegate);
        inventoryDocumentChooser.addValueObjectListener(otherInventoryDocumentDelegate);
        productChooser.addValueObjectListener(productDelegate);
        appendQuantityCheckBox.addItemListener(appendQuantityDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);
        updateWord();
        super.updateComponent();
    }

    /**
     * Editing and preview show opposite panels: editing shows the code list and fast entry row,
     * and preview shows only the other-document link. The append check box is only editable while
     * editing.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        otherInventoryDocumentPanel.setVisible(!enabled);
        codeListPanel.setVisible(enabled);
        fastProductPanel.setVisible(enabled);
        appendQuantityCheckBox.setEnabled(enabled);
    }

    /**
     * The add-article action follows the panel's enabled state, so it is unavailable in preview.
     */
    @Override
    public void enableActions() {
        super.enableActions();
        positionAddArticleAction.setEnabled(isEnabled());
    }

    /**
     * The base class calls this for table-model changes, which keeps the word panel in step with
     * every edit of a position.
     */
    @Override
    protected void tableModelUpdated(TableModelEvent e) {
        updateWord();
    }

    public void updateWord() {
        wordPanel.setPositionDocument(getInventoryDocument());
    }

    /**
     * Routes both check box item events and chooser value events into objectChanged, so either
     * control changes the document's link to another inventory document.
     */
    private class OtherInventoryDocumentDelegate implements ValueObjectListener, ItemListener {

        /**
         * Holds the document the previous call ended with. The next call compares the chooser's
         * selection with it by reference.
         */
        IInventoryDocument lastSelectedInventoryDocument = null;

        @Override
        public void objectChanged(ValueObjectEvent e) {
            // The chooser is usable only while the box is ticked.
            if (otherInventoryDocumentCheckBox.isSelected()) {
                inventoryDocumentChooser.setEnabled(true);
            } else {
                inventoryDocumentChooser.setEnabled(false);
            }
            try {
                IInventoryDocument inventoryDocument =
                        inventoryDocumentChooser.getSelectedInventoryDocument();
                // Reloads through the DAO only when the box is ticked and the selection differs
                // from the last one. A null selection clears the link. With the box unticked and a
                // document selected, neither branch runs, so the document's existing link stays as
                // it was.
                if (inventoryDocument != null
                        && otherInventoryDocumentCheckBox.isSelected()
                        && inventoryDocument != lastSelectedInventoryDocument) {
                    System.out.println("Wybrano inventory: " + inventoryDocument);
                    // Fetches the current state of the chosen document from the DAO before linking
                    // it, rather than linking the chooser's object.
                    inventoryDocument =
                            (IInventoryDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(inventoryDocument, IInventoryDocument.class);
                    getInventoryDocument().setOtherInventoryDocument(inventoryDocument);
                } else if (inventoryDocument == null) {
                    System.out.println("Kasujemy inventory.");
                    getInventoryDocument().setOtherInventoryDocument(null);
                }
                lastSelectedInventoryDocument = inventoryDocument;
                // Refreshes the table after every call, including calls that changed nothing.
                positionTable.getInventoryDocumentTableModel().fireTableDataChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }

        /**
         * Item events from the check box reuse objectChanged. objectChanged never reads its event
         * argument, so passing null is harmless.
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            objectChanged(null);
        }
    }

    /**
     * Turns an approved selection in the product chooser into a ProductAction run, so a confirmed
     * product is added without pressing the button.
     */
    private class ProductDelegate implements ValueObjectListener {

        @Override
        public void objectChanged(ValueObjectEvent e) {
            if (productChooser.isApproved()) {
                // The approved flag is cleared before acting, so later value events for the same
                // selection don't add the product again.
                productChooser.clearApproved();
                if (productChooser.getSelectedProduct() != null) {
                    productAction.actionPerformed(null);
                }
            }
        }
    }

    /**
     * Copies the check box state into the document. updateComponent detaches this listener while
     * it loads the box from the document.
     */
    private class AppendQuantityDelegate implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            getInventoryDocument().setAppendQuantity(appendQuantityCheckBox.isSelected());
        }
    }

    /**
     * Adds the chosen article with the quantity chooser's amount, or increases an existing
     * position by that amount. It does this whatever the append check box shows.
     */
    private class ProductAction extends AbstractAddAction {

        public ProductAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "positionList.panel.product.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // With no article selected, a warning is shown and nothing changes.
                IAbstractArticle article =
                        productChooser.getSelectedArticle();
                if (article == null) {
                    getAppMain().showWarning(
                            getParentComponent(), getResourceLoader().
                            getText("positionList.panel.product.notSelected"));
                    return;
                }

                double quantity = quantityChooser.getQuantity();

                int rowIndex = getInventoryDocument().indexOfPositionByArticle(article);
                if (rowIndex >= 0) {
                    IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                    // Adds the new amount to the existing one and rounds to three decimals. For
                    // example, 2.5 plus 0.3333 gives 2.8333, stored as 2.833.
                    inventoryPosition.setQuantity(NumberUtil.round3(inventoryPosition.getQuantity() + quantity));
                    positionTable.getShopDocumentTableModel().fireTableDataChanged();
                } else {
                    // A new position starts with the entered quantity, and its row is taken as the
                    // last one in the document.
                    IInventoryPosition shopPosition =
                            DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                    positionTable.addPosition(shopPosition);
                    rowIndex = getPositionDocument().getPositionCount() - 1;
                }

                final int newRowIndex = rowIndex;
                // Queued on the event thread so selection and focus apply after the current event.
                // It then resets the quantity to 1.0 and clears the code, ready for the next
                // entry.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        positionTable.getSelectionModel().setSelectionInterval(
                                newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1.0);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
                updateWord();
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this, ex);
            }
        }
    }

    /**
     * Applies every line of the code text area as "code[,quantity]" and adds each quantity to the
     * matching article's position. Results are echoed to the result areas, and a warning is shown
     * for each code that matches nothing.
     */
    private class CodeInventoryAction extends AbstractAddAction {

        public CodeInventoryAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "inventoryDocument.codeInventory.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                codeResultTextArea.setText(null);
                badResultTextArea.setText(null);
                int rowIndex = -1;
                // String.split drops trailing empty strings, so text made only of newlines gives
                // an empty array and nothing happens. An empty text area gives one empty code,
                // which is looked up like any other.
                String[] array = codeTextArea.getText().split("\n");
                if (array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        String code = array[i];
                        // The quantity defaults to 1.0 and stays 1.0 when the second field does
                        // not parse. For example, "590,2.5" gives 2.5 and "590,x" or "590" gives
                        // 1.0; fields after the second are ignored.
                        double quantity = 1.0;
                        String[] split = code.split(",");
                        if (split.length > 1) {
                            code = split[0];
                            try {
                                quantity = Double.parseDouble(split[1]);
                            } catch (Exception ex) {
                            }
                        }
                        codeResultTextArea.insert(code + " : ", codeResultTextArea.getText().length());
                        // This also moves the chooser's selection to the found product. Products
                        // that are not IAbstractArticle are reported as not found, just like
                        // unknown codes.
                        IAbstractProduct product = productChooser.getProductComboBox().setSelectedProductByCode(code);
                        if (product != null && product instanceof IAbstractArticle) {
                            codeResultTextArea.insert(product.getName() + "\n", codeResultTextArea.getText().length());
                            IAbstractArticle article =
                                    (IAbstractArticle) product;
                            // Repeated codes accumulate. For example, "590,2" then "590,3" on an
                            // empty document creates 2.0 and then raises it to 5.0.
                            rowIndex = getInventoryDocument().indexOfPositionByArticle(article);

                            if (rowIndex >= 0) {
                                IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                                inventoryPosition.setQuantity(NumberUtil.round3(inventoryPosition.getQuantity() + quantity));
                            } else {
                                IInventoryPosition inventoryPosition =
                                        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                                positionTable.addPosition(inventoryPosition, false, false);
                                rowIndex = getPositionDocument().getPositionCount() - 1;
                            }
                        } else {
                            codeResultTextArea.insert(getResourceLoader().getText("inventoryDocument.codeList.product.notFound")
                                    + "\n", codeResultTextArea.getText().length());
                            badResultTextArea.insert(code + "\n", badResultTextArea.getText().length());

                            // One warning dialog appears per unmatched code, during the loop
                            // itself.
                            getAppMain().showWarning(
                                    getParentComponent(),
                                    MessageFormat.format(
                                    getResourceLoader().getText(
                                    "productChooser.code.warning"),
                                    code));
                        }
                    }
                    // Turning the box on also sets the document's appendQuantity to true through
                    // AppendQuantityDelegate.
                    if (!appendQuantityCheckBox.isSelected()) {
                        appendQuantityCheckBox.setSelected(true);
                    }
                    // Holds the row of the last matched line. It stays -1 when no line matched an
                    // article.
                    final int newRowIndex = rowIndex;
                    // The table is refreshed once for the whole batch, after all lines have been
                    // applied.
                    positionTable.getShopDocumentTableModel().fireTableDataChanged();
                    positionTable.scrollRowToVisible(newRowIndex);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            positionTable.getSelectionModel().setSelectionInterval(
                                    newRowIndex, newRowIndex);
                            quantityChooser.setQuantity(1.0);
                            productChooser.clearCode();
                            productChooser.requestFocus();
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * Sets every IArticle in the product chooser's list to 0.0, creating zero positions for
     * articles the document lacks.
     */
    private class AllArticleZeroAction extends AbstractAddAction {

        public AllArticleZeroAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "inventoryDocument.allArticleZero.action");
        }
        
        public void actionPerformedMinus(ActionEvent e) {
            try {
                IInventoryDocument inventoryDocument = getInventoryDocument();
                for (int i = inventoryDocument.getPositionCount() - 1; i >= 0; i--) {
                    IInventoryPosition position = inventoryDocument.getInventoryPositionAt(i);
                    if (position.getQuantity() - position.getBeforeQuantity() > (-1 * 0.0005)) {
                        inventoryDocument.removeInventoryPosition(position);
                    }
                }
                positionTable.getInventoryDocumentTableModel().fireTableDataChanged();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        
        public void actionPerformed3(ActionEvent e){
            File outFile=new File("F:\\tulipan\\inventory.csv");
            try{
                BufferedWriter writer=new BufferedWriter(new FileWriter(outFile));
                IInventoryDocument inventoryDocument = getInventoryDocument();
                for (int i=0;i<inventoryDocument.getPositionCount();i++){
                    IInventoryPosition position = inventoryDocument.getInventoryPositionAt(i);
                    writer.write(Long.toString(position.getAbstractArticle().getId()));
                    writer.write(";");
                    writer.write(FormatUtil.getQuantityFormat().format(position.getBeforeQuantity()));
                    writer.newLine();
                }
                writer.flush();
                writer.close();
            }catch (IOException ex){
                ex.printStackTrace();
            }
        }

        /**
         * For example, with three articles listed and one already counted at 4.0, that position
         * becomes 0.0 and two new positions are added at 0.0.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                codeResultTextArea.setText(null);
                badResultTextArea.setText(null);
                int rowIndex = -1;
                IAbstractArticle article;
                double quantity;
                // The size is read once, before the loop, from the combo model currently in the
                // product chooser.
                int length = productChooser.getProductComboBox().getProductComboBoxModel().getSize();
                Object object;
                for (int i = 0; i < length; i++) {
                    object = productChooser.getProductComboBox().getProductComboBoxModel().getElementAt(i);
                    // Only tree nodes carrying an IArticle are handled. Other entries of the model
                    // are skipped.
                    if (object instanceof JSXTreeTableNode
                            && ((JSXTreeTableNode) object).getUserObject() instanceof IArticle) {
                        article = (IAbstractArticle) ((JSXTreeTableNode) object).getUserObject();
                        quantity = 0.0d;
                        rowIndex = getInventoryDocument().indexOfPositionByArticle(article);
                        if (rowIndex >= 0) {
                            IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                            inventoryPosition.setQuantity(NumberUtil.round3(quantity));
                        } else {
                            IInventoryPosition inventoryPosition =
                                    DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                            // rowIndex ends as the row of the last article handled, which is the
                            // row selected and scrolled to afterwards.
                            positionTable.addPosition(inventoryPosition, false, false);
                            rowIndex = getPositionDocument().getPositionCount() - 1;
                        }
                    }
                }
                // The box is switched off, so the document's appendQuantity becomes false through
                // AppendQuantityDelegate.
                if (appendQuantityCheckBox.isSelected()) {
                    appendQuantityCheckBox.setSelected(false);
                }
                final int newRowIndex = rowIndex;
                positionTable.getShopDocumentTableModel().fireTableDataChanged();
                positionTable.scrollRowToVisible(newRowIndex);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        positionTable.getSelectionModel().setSelectionInterval(
                                newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1.0);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * The same sweep as AllArticleZeroAction, but only for IAbstractArticle nodes that are not
     * IArticle. Together the two actions cover every IAbstractArticle node in the model.
     */
    private class AllNonArticleZeroAction extends AbstractAddAction {

        public AllNonArticleZeroAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "inventoryDocument.allNonArticleZero.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                codeResultTextArea.setText(null);
                badResultTextArea.setText(null);
                int rowIndex = -1;
                IAbstractArticle article;
                double quantity;
                int length = productChooser.getProductComboBox().getProductComboBoxModel().getSize();
                Object object;
                for (int i = 0; i < length; i++) {
                    object = productChooser.getProductComboBox().getProductComboBoxModel().getElementAt(i);
                    // This test excludes exactly the nodes that AllArticleZeroAction handles.
                    if (object instanceof JSXTreeTableNode
                            && ((JSXTreeTableNode) object).getUserObject() instanceof IAbstractArticle
                            && !(((JSXTreeTableNode) object).getUserObject() instanceof IArticle)) {
                        article = (IAbstractArticle) ((JSXTreeTableNode) object).getUserObject();
                        quantity = 0.0d;
                        rowIndex = getInventoryDocument().indexOfPositionByArticle(article);
                        if (rowIndex >= 0) {
                            IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                            inventoryPosition.setQuantity(NumberUtil.round3(quantity));
                        } else {
                            IInventoryPosition inventoryPosition =
                                    DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                            positionTable.addPosition(inventoryPosition, false, false);
                            rowIndex = getPositionDocument().getPositionCount() - 1;
                        }
                    }
                }
                // Zeroing turns append mode off, just as the article variant does.
                if (appendQuantityCheckBox.isSelected()) {
                    appendQuantityCheckBox.setSelected(false);
                }
                final int newRowIndex = rowIndex;
                positionTable.getShopDocumentTableModel().fireTableDataChanged();
                positionTable.scrollRowToVisible(newRowIndex);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        positionTable.getSelectionModel().setSelectionInterval(
                                newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1.0);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * Resolves each line of the code text area like CodeInventoryAction, but sets the matching
     * position to the article's actual quantity instead of adding.
     */
    private class CodeActualAction extends AbstractAddAction {

        public CodeActualAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "inventoryDocument.codeActual.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                codeResultTextArea.setText(null);
                badResultTextArea.setText(null);
                int rowIndex = -1;
                String[] array = codeTextArea.getText().split("\n");
                if (array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        String code = array[i];
                        // Any second field is dropped. For example, "590,7" gives the same result
                        // as "590".
                        String[] split = code.split(",");
                        if (split.length > 1) {
                            code = split[0];
                        }
                        codeResultTextArea.insert(code + " : ", codeResultTextArea.getText().length());
                        // Reset to 1.0 for every line before the lookup. The quantity used below
                        // comes from the article, not from the chooser.
                        quantityChooser.setQuantity(1.0);
                        IAbstractProduct product = productChooser.getProductComboBox().setSelectedProductByCode(code);
                        if (product != null && product instanceof IAbstractArticle) {
                            codeResultTextArea.insert(product.getName() + "\n", codeResultTextArea.getText().length());
                            IAbstractArticle article =
                                    (IAbstractArticle) product;
                            // Taken from the article itself, so a code listed twice sets the same
                            // value twice instead of doubling it.
                            double quantity = article.getActualQuantity();

                            rowIndex = getInventoryDocument().indexOfPositionByArticle(article);

                            if (rowIndex >= 0) {
                                IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                                // Replaces the stored quantity rather than adding to it, so this
                                // action gives the same result when run twice.
                                inventoryPosition.setQuantity(NumberUtil.round3(quantity));
                            } else {
                                IInventoryPosition inventoryPosition =
                                        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                                positionTable.addPosition(inventoryPosition, false, false);
                                rowIndex = getPositionDocument().getPositionCount() - 1;
                            }
                        } else {
                            codeResultTextArea.insert(getResourceLoader().getText("inventoryDocument.codeList.product.notFound")
                                    + "\n", codeResultTextArea.getText().length());
                            badResultTextArea.insert(code + "\n", badResultTextArea.getText().length());

                            getAppMain().showWarning(
                                    getParentComponent(),
                                    MessageFormat.format(
                                    getResourceLoader().getText(
                                    "productChooser.code.warning"),
                                    code));
                        }
                    }
                    // Setting values turns append mode off in the document, through
                    // AppendQuantityDelegate.
                    if (appendQuantityCheckBox.isSelected()) {
                        appendQuantityCheckBox.setSelected(false);
                    }
                    final int newRowIndex = rowIndex;
                    positionTable.getShopDocumentTableModel().fireTableDataChanged();
                    positionTable.scrollRowToVisible(newRowIndex);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            positionTable.getSelectionModel().setSelectionInterval(
                                    newRowIndex, newRowIndex);
                            quantityChooser.setQuantity(1.0);
                            productChooser.clearCode();
                            productChooser.requestFocus();
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * Sets every IArticle in the product chooser's list to its actual quantity, rounded to three
     * decimals, creating positions for articles the document lacks.
     */
    private class AllArticleActualAction extends AbstractAddAction {

        public AllArticleActualAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "inventoryDocument.allArticleActual.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                codeResultTextArea.setText(null);
                badResultTextArea.setText(null);
                int rowIndex = -1;
                IAbstractArticle article;
                double quantity;
                int length = productChooser.getProductComboBox().getProductComboBoxModel().getSize();
                Object object;
                for (int i = 0; i < length; i++) {
                    object = productChooser.getProductComboBox().getProductComboBoxModel().getElementAt(i);
                    if (object instanceof JSXTreeTableNode
                            && ((JSXTreeTableNode) object).getUserObject() instanceof IArticle) {
                        article = (IAbstractArticle) ((JSXTreeTableNode) object).getUserObject();
                        // New positions receive the unrounded actual quantity, while existing
                        // positions get it through round3.
                        quantity = article.getActualQuantity();

                        rowIndex = getInventoryDocument().indexOfPositionByArticle(article);

                        if (rowIndex >= 0) {
                            IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                            inventoryPosition.setQuantity(NumberUtil.round3(quantity));
                        } else {
                            IInventoryPosition inventoryPosition =
                                    DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                            positionTable.addPosition(inventoryPosition, false, false);
                            rowIndex = getPositionDocument().getPositionCount() - 1;
                        }
                    }
                }
                // Append mode is switched off, as in the other set-value actions.
                if (appendQuantityCheckBox.isSelected()) {
                    appendQuantityCheckBox.setSelected(false);
                }
                final int newRowIndex = rowIndex;
                positionTable.getShopDocumentTableModel().fireTableDataChanged();
                positionTable.scrollRowToVisible(newRowIndex);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        positionTable.getSelectionModel().setSelectionInterval(
                                newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1.0);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * The actual-quantity sweep for the IAbstractArticle nodes that are not IArticle, the
     * complement of AllArticleActualAction.
     */
    private class AllNonArticleActualAction extends AbstractAddAction {

        public AllNonArticleActualAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "inventoryDocument.allNonArticleActual.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                codeResultTextArea.setText(null);
                badResultTextArea.setText(null);
                int rowIndex = -1;
                IAbstractArticle article;
                double quantity;
                int length = productChooser.getProductComboBox().getProductComboBoxModel().getSize();
                Object object;
                for (int i = 0; i < length; i++) {
                    object = productChooser.getProductComboBox().getProductComboBoxModel().getElementAt(i);
                    // The same node filter as AllNonArticleZeroAction.
                    if (object instanceof JSXTreeTableNode
                            && ((JSXTreeTableNode) object).getUserObject() instanceof IAbstractArticle
                            && !(((JSXTreeTableNode) object).getUserObject() instanceof IArticle)) {
                        article = (IAbstractArticle) ((JSXTreeTableNode) object).getUserObject();
                        // Each article's own actual quantity becomes its counted quantity. For
                        // example, an actual quantity of 3.25 becomes a position of 3.25.
                        quantity = article.getActualQuantity();
                        rowIndex = getInventoryDocument().indexOfPositionByArticle(article);

                        if (rowIndex >= 0) {
                            IInventoryPosition inventoryPosition = getInventoryDocument().getInventoryPositionAt(rowIndex);
                            inventoryPosition.setQuantity(NumberUtil.round3(quantity));
                        } else {
                            IInventoryPosition inventoryPosition =
                                    DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createInventoryPositionInstance(article, quantity);
                            positionTable.addPosition(inventoryPosition, false, false);
                            rowIndex = getPositionDocument().getPositionCount() - 1;
                        }
                    }
                }
                if (appendQuantityCheckBox.isSelected()) {
                    appendQuantityCheckBox.setSelected(false);
                }
                final int newRowIndex = rowIndex;
                positionTable.getShopDocumentTableModel().fireTableDataChanged();
                positionTable.scrollRowToVisible(newRowIndex);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        positionTable.getSelectionModel().setSelectionInterval(
                                newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1.0);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(InventoryDocumentPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * Creates a new article through the article dialog, then selects it in the product chooser so
     * it can be added right away.
     */
    private class PositionAddArticleAction extends AbstractAddAction {

        public PositionAddArticleAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "position.addArticle.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Returns without doing anything when the "action.config.article" permission check
            // fails.
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.article")) {
                return;
            }
            try {
                IArticle article =
                        ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                // A null result, such as when the dialog returns no article, leaves the chooser
                // untouched.
                if (article != null) {
                    // The product list is reloaded first, so the new article can be found when it
                    // is selected.
                    productChooser.initData();
                    productChooser.setSelectedProduct(article);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }

    /**
     * Extends the base popup menu with the add-article action and a separator, placed before the
     * standard items.
     */
    protected class InventoryDocumentPopupMenu extends PositionDocumentPopupMenu {

        public InventoryDocumentPopupMenu() throws Exception {
            super();
        }

        @Override
        protected void addStandardActions() throws Exception {
            add(positionAddArticleAction);
            addSeparator();
            super.addStandardActions();
        }
    }

    /**
     * Prints the position table scaled to the page width, with no header. JTable.print fills {0}
     * in the footer with the page number, so page 2 reads "- 2 -".
     */
    @Override
    public void printPreviewAction() throws Exception {
        positionTable.print(JTable.PrintMode.FIT_WIDTH, null, new MessageFormat("- {0} -"));
    }
}
