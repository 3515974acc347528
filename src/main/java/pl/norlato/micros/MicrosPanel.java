package pl.norlato.micros;

import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.table.JSTableModel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.facture.ISum;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.document.comp.CashBigDetailLabel;

/**
 * Link to the hotel system (Micros Fidelio, FIAS XML messages framed by STX/ETX over a socket):
 * finds the guests of a room or by name (PostInquiry -> PostList) and charges the "other" payment
 * of a document to the chosen guest's room (PostRequest -> PostAnswer), split by VAT rate.
 */
public class MicrosPanel extends PENPanel {

    /** Settings (the link is on with -Dmicros.enable=true, the hotel system at -Dmicros.host). */
    public static boolean ENABLE = Boolean.getBoolean("micros.enable");
    public static String FIDELIO_HOST = System.getProperty("micros.host", "localhost");
    public static final String FIDELIO_PORT = "5010";
    public static final String MY_VISITORS_PORT = "5011";
    public static int REVENUE_CENTER = 1;
    public static int WORKSTATION_ID = 1;
    public static int PAYMENT_METHOD = 16;
    public static Double DISCOUNT = Double.valueOf(0.0);
    public static String SIGNATURE_TEXT = "Obci\u0105\u017cenie rachunku pokoju - podpis go\u015bcia";

    private GridBagPanel norlatoPanel = new GridBagPanel();
    private CafeLabel paymentLabel;
    private CashBigDetailLabel paymentDetailLabel = new CashBigDetailLabel();

    private GridBagPanel microsPanel = new GridBagPanel();
    private CafeLabel connectionLabel;
    private JDetailLabel connectionDetailLabel = new JDetailLabel("BRAK");
    private CafeLabel roomNumberLabel;
    private CafeTextField roomNumberTextField = new CafeTextField();
    private CafeLabel nameLabel;
    private CafeTextField nameTextField = new CafeTextField();
    private PostInquiryAction postInquiryAction;

    private GridBagPanel resultPanel = new GridBagPanel();
    private PostListItemTableModel postListItemTableModel;
    private AppTable postListItemTable;

    private ICashableDocument cashableDocument;
    private Double cashPayment23;
    private boolean cashPayment23Set;
    private double cashPayment8;
    private double cashPayment5;

    private Socket microsSocket;
    private int sequenceNumber = 0;
    private String lastInquiry;

    public MicrosPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        paymentLabel = new CafeLabel(getResourceLoader(), "returnListCash.panel.toPaid.label");
        paymentDetailLabel.setForeground(Color.red);
        connectionLabel = new CafeLabel("Po\u0142\u0105czenie Micros:");
        roomNumberLabel = new CafeLabel("Numer Pokoju:");
        nameLabel = new CafeLabel("Nazwisko:");
        new MaxWidthGroup().add(paymentLabel).add(connectionLabel).add(roomNumberLabel).add(nameLabel);

        norlatoPanel.addComponent(paymentLabel, 0, 0, 0.0, 0.0);
        norlatoPanel.addComponent(paymentDetailLabel, 0, 1, 0.0, 0.0);
        norlatoPanel.addComponent(new JLabel(), 0, 2, 1.0, 0.0);

        postInquiryAction = new PostInquiryAction(getResourceLoader());
        roomNumberTextField.addActionListener(postInquiryAction);
        nameTextField.addActionListener(postInquiryAction);
        microsPanel.addComponent(connectionLabel, 0, 0, 0.0, 0.0);
        microsPanel.addComponent(connectionDetailLabel, 0, 1, 0.0, 0.0);
        microsPanel.addComponent(new JLabel(), 0, 2, 1.0, 0.0);
        microsPanel.addComponent(roomNumberLabel, 1, 0, 0.0, 0.0);
        microsPanel.addComponent(roomNumberTextField, 1, 1, 0.0, 0.0);
        microsPanel.addComponent(nameLabel, 2, 0, 0.0, 0.0);
        microsPanel.addComponent(nameTextField, 2, 1, 0.0, 0.0, 2, 1);
        microsPanel.addComponent(new JSButton(postInquiryAction), 2, 3, 0.0, 0.0);

        postListItemTableModel = new PostListItemTableModel(getAppMain());
        postListItemTable = new AppTable(postListItemTableModel, getAppMain());
        JSScrollPane scrollPane = new JSScrollPane(postListItemTable);
        postListItemTable.getSelectionModel().addListSelectionListener(new SelectionDelegate());
        scrollPane.setPreferredSize(new Dimension(700, 150));
        resultPanel.getConstraints().fill = GridBagConstraints.BOTH;
        resultPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        resultPanel.addComponent(scrollPane, 1, 1, 1.0, 1.0);

        norlatoPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("norlato"));
        microsPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Micros - Wyszukiwanie"));
        resultPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Micros - Go\u015bcie"));

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(norlatoPanel, 0, 0, 1.0, 0.0);
        addComponent(microsPanel, 1, 0, 1.0, 0.0);
        addComponent(resultPanel, 2, 0, 1.0, 0.0);
    }

    /** A charge: the document whose last cash position is the "other" payment. */
    public void initForNew(ICashableDocument cashableDocument) {
        this.cashableDocument = cashableDocument;
        // a 23 % part set before this document is used once; one left from an earlier one is not
        if (!cashPayment23Set)
            cashPayment23 = null;
        cashPayment23Set = false;
        countCashPayments();
        paymentDetailLabel.setText(FormatUtil.getCurrencyFormat().format(getCashPayment()));
        super.initForNew(cashableDocument);
    }

    /** A guest lookup for the customer screen: no payment. */
    public void initForNew(ICustomer customer) {
        this.cashableDocument = null;
        norlatoPanel.setVisible(false);
        super.initForNew(customer);
    }

    public ICashableDocument getCashableDocument() {
        return cashableDocument;
    }

    public double getCashPayment() {
        if (cashableDocument == null || cashableDocument.getToDocumentCashDocument() == null)
            return 0.0;
        ICashPosition cashPosition = cashableDocument.getToDocumentCashDocument()
                .getCashPositionAt(cashableDocument.getToDocumentCashDocument().getPositionCount() - 1);
        return cashPosition.getCashAcountOther();
    }

    public void setCashPayment23(double cashPayment23) {
        this.cashPayment23 = Double.valueOf(cashPayment23);
        this.cashPayment23Set = true;
    }

    public double getCashPayment23() {
        return cashPayment23 == null ? 0.0 : cashPayment23.doubleValue();
    }

    public double getCashPayment8() {
        return cashPayment8;
    }

    public double getCashPayment5() {
        return cashPayment5;
    }

    /**
     * Splits the payment over the document's VAT sums in proportion to their brutto: the 8 % and
     * 5 % parts are rounded, the 23 % part takes the rest (unless it was set). Sums of other
     * rates get no part, so the three parts then fall short of the payment.
     */
    protected void countCashPayments() {
        double payment = getCashPayment();
        double brutto = 0.0;
        double brutto23 = 0.0;
        double brutto8 = 0.0;
        double brutto5 = 0.0;
        // the last sum is the document's total, as JRFactureDocumentPanel reads the sums
        for (int i = 0; i < cashableDocument.getSumCount() - 1; i++) {
            ISum sum = cashableDocument.getSumAt(i);
            double value = sum.getBrutto() == null ? 0.0 : sum.getBrutto().doubleValue();
            brutto += value;
            double rate = sum.getTax().getValue();
            if (Math.abs(rate - 0.23) < 0.0001)
                brutto23 += value;
            else if (Math.abs(rate - 0.08) < 0.0001)
                brutto8 += value;
            else if (Math.abs(rate - 0.05) < 0.0001)
                brutto5 += value;
        }
        if (brutto < 0.005) {
            cashPayment8 = 0.0;
            cashPayment5 = 0.0;
            if (cashPayment23 == null)
                cashPayment23 = Double.valueOf(0.0);
            return;
        }
        cashPayment8 = NumberUtil.round(payment * brutto8 / brutto);
        cashPayment5 = NumberUtil.round(payment * brutto5 / brutto);
        if (cashPayment23 == null) {
            double rest = NumberUtil.round(payment * (brutto - brutto23 - brutto8 - brutto5) / brutto);
            cashPayment23 = Double.valueOf(brutto23 > 0.0 ? NumberUtil.round(payment - cashPayment8 - cashPayment5 - rest) : 0.0);
        }
    }

    // ------------------------------------------------------------------ Fidelio link

    private static String getDate() {
        return new SimpleDateFormat("yyMMdd").format(new Date());
    }

    private static String getTime() {
        return new SimpleDateFormat("HHmmss").format(new Date());
    }

    /**
     * Sends one message (STX xml ETX) and reads the answer up to ETX. A failed exchange closes the
     * socket, so the next message connects again.
     */
    protected synchronized Element sendMessage(Element message) throws Exception {
        try {
            OutputStream out = getMicrosSocket().getOutputStream();
            out.write(2);
            out.write(new XMLOutputter(Format.getCompactFormat().setOmitDeclaration(true)).outputString(message).getBytes("UTF-8"));
            out.write(3);
            out.flush();
            Document answer = new SAXBuilder().build(MicrosServer.readFromClient(microsSocket));
            return answer.getRootElement();
        } catch (Exception exc) {
            closeMicrosSocket();
            throw exc;
        }
    }

    /** Opens the socket on the first use and introduces the link (LinkDescription). */
    private Socket getMicrosSocket() throws Exception {
        if (microsSocket == null || microsSocket.isClosed()) {
            microsSocket = new Socket(FIDELIO_HOST, Integer.parseInt(FIDELIO_PORT));
            microsSocket.setSoTimeout(30000);
            Element linkDescription = new Element("LinkDescription");
            linkDescription.setAttribute("Date", getDate());
            linkDescription.setAttribute("Time", getTime());
            linkDescription.setAttribute("VerNum", "1.0");
            OutputStream out = microsSocket.getOutputStream();
            out.write(2);
            out.write(new XMLOutputter(Format.getCompactFormat().setOmitDeclaration(true)).outputString(linkDescription).getBytes("UTF-8"));
            out.write(3);
            out.flush();
            new SAXBuilder().build(MicrosServer.readFromClient(microsSocket));
            connectionDetailLabel.setText("OK");
        }
        return microsSocket;
    }

    public void closeMicrosSocket() throws IOException {
        if (microsSocket != null && !microsSocket.isClosed()) {
            microsSocket.close();
            System.out.println("Zamkniecie polaczenia z Micros!");
        }
        connectionDetailLabel.setText("BRAK");
    }

    private Element createMessage(String name) {
        Element message = new Element(name);
        message.setAttribute("SequenceNumber", Integer.toString(++sequenceNumber));
        message.setAttribute("Date", getDate());
        message.setAttribute("Time", getTime());
        message.setAttribute("RevenueCenter", Integer.toString(REVENUE_CENTER));
        message.setAttribute("WorkstationId", Integer.toString(WORKSTATION_ID));
        message.setAttribute("PaymentMethod", Integer.toString(PAYMENT_METHOD));
        return message;
    }

    /** Guests of a room (by room number) or by name: PostInquiry, answered by PostList. */
    public synchronized void postInquiry(String roomNumber, String name) throws Exception {
        postListItemTableModel.clearData();
        lastInquiry = !StringUtil.isEmpty(roomNumber) ? roomNumber : name;
        if (StringUtil.isEmpty(lastInquiry)) {
            fireValueObjectChanged();
            return;
        }
        Element inquiry = createMessage("PostInquiry");
        inquiry.setAttribute("InquiryInformation", lastInquiry);
        inquiry.setAttribute("MaximumReturnedMatches", "16");
        // Request type 4: by room number, 8: by guest name.
        inquiry.setAttribute("RequestType", !StringUtil.isEmpty(roomNumber) ? "4" : "8");
        Element answer = sendMessage(inquiry);
        if ("PostList".equals(answer.getName())) {
            List items = answer.getChildren("PostListItem");
            for (Iterator i = items.iterator(); i.hasNext(); ) {
                Element e = (Element) i.next();
                PostListItem item = new PostListItem();
                item.setRoomNumber(e.getAttributeValue("RoomNumber"));
                item.setReservationID(e.getAttributeValue("ReservationId"));
                item.setLastName(e.getAttributeValue("LastName"));
                item.setFirstName(e.getAttributeValue("FirstName"));
                item.setTitle(e.getAttributeValue("Title"));
                item.setNoPost(e.getAttributeValue("NoPost"));
                item.setCreditLimit(e.getAttributeValue("CreditLimit"));
                item.setProfileID(e.getAttributeValue("ProfileId"));
                item.setHotelID(e.getAttributeValue("HotelId"));
                postListItemTableModel.getPostListItemList().add(item);
            }
        } else if ("PostAnswer".equals(answer.getName())) {
            getAppMain().showWarning(getParentComponent(), StringUtil.getNotNull(answer.getAttributeValue("ResponseText")));
        }
        postListItemTableModel.fireTableDataChanged();
        fireValueObjectChanged();
    }

    public PostListItem getSelectedPostListItem() {
        if (postListItemTable.isSelectionEmpty())
            return null;
        return (PostListItem) postListItemTable.getValueAt(postListItemTable.getSelectedRow(), JSTableModel.NODE_COLUMN);
    }

    /** A guest is chosen, may be charged (NoPost not set) and the limit covers the payment. */
    public boolean canSendPostRequest() {
        PostListItem item = getSelectedPostListItem();
        if (item == null || cashableDocument == null || getCashPayment() <= 0.0)
            return false;
        if ("1".equals(item.getNoPost()))
            return false;
        return item.getCreditLimit() == null || item.getCreditLimit().doubleValue() >= getCashPayment();
    }

    private static String cents(double value) {
        return Long.toString(Math.round(value * 100.0));
    }

    /**
     * Charges the payment to the chosen guest's room (PostRequest); on AnswerStatus OK the cash
     * position and document get the description of the charge and the dialog is accepted.
     */
    public synchronized boolean sendPostRequest() throws Exception {
        if (!canSendPostRequest())
            return false;
        PostListItem item = getSelectedPostListItem();
        Element request = createMessage("PostRequest");
        request.setAttribute("RoomNumber", StringUtil.getNotNull(item.getRoomNumber()));
        request.setAttribute("ReservationId", StringUtil.getNotNull(item.getReservationID()));
        request.setAttribute("LastName", StringUtil.getNotNull(item.getLastName()));
        request.setAttribute("InquiryInformation", StringUtil.getNotNull(lastInquiry));
        request.setAttribute("MatchfromPostList", "1");
        request.setAttribute("TotalAmount", cents(getCashPayment()));
        request.setAttribute("Subtotal1", cents(getCashPayment23()));
        request.setAttribute("Subtotal2", cents(getCashPayment8()));
        request.setAttribute("Subtotal3", cents(getCashPayment5()));
        Element answer = sendMessage(request);
        if ("PostAnswer".equals(answer.getName()) && "OK".equalsIgnoreCase(answer.getAttributeValue("AnswerStatus"))) {
            setDescription(item);
            if (getParentComponent() instanceof MicrosDialog)
                ((MicrosDialog) getParentComponent()).acceptAction();
            return true;
        }
        getAppMain().showWarning(getParentComponent(), "<html><b>Micros: " + StringUtil.getNotNull(answer.getAttributeValue("AnswerStatus")) + "</b><br>"
                + StringUtil.getNotNull(answer.getAttributeValue("ResponseText")) + "</html>");
        return false;
    }

    private void setDescription(PostListItem item) {
        ICashPosition cashPosition = cashableDocument.getToDocumentCashDocument()
                .getCashPositionAt(cashableDocument.getToDocumentCashDocument().getPositionCount() - 1);
        String text = "Micros|" + item.getRoomNumber() + "|" + item.getReservationID() + "|" + item.getLastName() + " " + item.getFirstName();
        cashPosition.setDescription(text);
        cashPosition.getCashDocument().setDescription(text + "||" + StringUtil.getNotNull(cashPosition.getCashDocument().getDescription()));
    }

    private class SelectionDelegate implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            fireValueObjectChanged();
        }
    }

    private class PostInquiryAction extends AbstractAppAction {
        public PostInquiryAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "micros.panel.postInquiryAction.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                postInquiry(roomNumberTextField.getText(), nameTextField.getText());
            } catch (Exception exc) {
                exc.printStackTrace();
                connectionDetailLabel.setText("BRAK");
                MicrosPanel.this.getAppMain().showException(MicrosPanel.this.getParentComponent(), exc);
            }
        }
    }
}
