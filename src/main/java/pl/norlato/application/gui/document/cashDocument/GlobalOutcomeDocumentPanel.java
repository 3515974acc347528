/*
 * Builds a settlement grid that shows, for each location, the cash, card, transfer and other
 * balances read from the cash DAO, plus a remainder row and a totals row, and issues outcome
 * documents for the amounts the user toggles. The constructor adds a title row, one Row per
 * location, an OtherRow and a SumRow to a one-column grid in that order, then puts a customer
 * chooser and a settle button below it. Balances are read only in the row constructors, so the
 * figures are those at construction time. Pressing the button asks each location Row to open
 * outcome documents for its selected toggles, all for the customer chosen at that moment. OtherRow
 * reads the values stored in the Rows, so every Row must exist before it is built.
 */
package pl.norlato.application.gui.document.cashDocument;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSToggleButton;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.location.LocationManager;

public class GlobalOutcomeDocumentPanel extends BaseTitledPanel {

	/**
	 * Holds the grid, the customer chooser and the settle button, and is handed to initBasePanel
	 * as the central content.
	 */
	private GridBagPanel centerPanel = new GridBagPanel();
	
	/**
	 * Single-column grid; rows appear in the order they are added.
	 */
	private JSPanel gridPanel = new JSPanel(); 
	
	/**
	 * One entry per location, where index i matches LocationManager.getLocationAt(i); OtherRow and
	 * RozliczAction both walk it, so no entry may be null when they do.
	 */
	private Row[] rows;
	/**
	 * Each Row reads the selection only when the button is pressed, so the customer selected at
	 * that moment goes on every document issued in one press.
	 */
	CustomerChooser customerChooser;
	
	/**
	 * Row, OtherRow and SumRow query this in their constructors.
	 */
	ICashDAO cashDAO;		

	public GlobalOutcomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		// Must come before any row is built, because the row constructors call cashDAO and would
		// fail on a null reference.
		cashDAO = DAOManager.sharedInstance(getAppMain()).getCashDAO();
		
		TitleRow titleRow = new TitleRow(); 
		
		LocationManager locationManager = LocationManager.sharedInstance(getAppMain());
		
		// With zero locations the array is empty and the grid still holds the title, remainder and
		// sum rows.
		rows = new Row[locationManager.getAllLocationCount()];
		
		// Three extra grid rows for the title, remainder and sum rows; for example 4 locations
		// give 7 grid rows.
		gridPanel.setLayout(new GridLayout(rows.length+3,1,5,5));
		
		gridPanel.add(titleRow);
		
		for(int i=0;i<locationManager.getAllLocationCount();i++)
		{
			String location = locationManager.getLocationAt(i);
			rows[i] = new Row(location);
			gridPanel.add(rows[i]);
		}
		
		// Built after the loop because its constructor subtracts every rows[i] value, and an
		// unfilled entry would throw a NullPointerException.
		OtherRow otherRow = new OtherRow("POZOSTALE:");
		gridPanel.add(otherRow);
		
		// SumRow re-reads the global totals from the DAO instead of adding the rows above it.
		SumRow sumRow = new SumRow("SUMA:");
		gridPanel.add(sumRow);
				
		customerChooser = new CustomerChooser(getParentComponent(),getAppMain(),true);

		centerPanel.addComponent(gridPanel,1,0,1,1,2,1);
		centerPanel.addComponent(customerChooser,2,0,1,0,2,1);
		
		JSButton rozliczButton = new JSButton(new RozliczAction());
		rozliczButton.setFont(rozliczButton.getFont().deriveFont(Font.BOLD,16f));
		rozliczButton.setForeground(Color.white);
		rozliczButton.setBackground(Color.red);
		rozliczButton.setPreferredSize(new Dimension(200,40));
		
		// An empty label fills the cell next to the button.
		centerPanel.addComponent(new JLabel(),3,0,1,0);
		// Set on the panel's constraints before the button is added, so the button is placed with
		// these margins.
		centerPanel.getConstraints().insets = new Insets(5,5,10,10);
		centerPanel.addComponent(rozliczButton,3,1,0,0);
			
		// Called last, once centerPanel holds all of its content.
		initBasePanel("ROZLICZENIE",null,centerPanel,null);
	}
	
	/**
	 * One location's balances per payment type, shown as toggle buttons the user can select for
	 * settlement plus a sum label; it keeps the raw values so OtherRow can subtract them.
	 */
	private class Row extends JSPanel
	{
		
		public Row(String location) throws Exception
		{
			super(new GridLayout(1,6,5,5));
			
			nameLabel.setText(location);
		
			cashButton.setFont(cashButton.getFont().deriveFont(Font.BOLD,16f));
			cardButton.setFont(cardButton.getFont().deriveFont(Font.BOLD,16f));
			transferButton.setFont(transferButton.getFont().deriveFont(Font.BOLD,16f));
			otherButton.setFont(otherButton.getFont().deriveFont(Font.BOLD,16f));
												
			cashButton.setMargin(new Insets(10,10,10,10));
			cardButton.setMargin(new Insets(10,10,10,10));
			transferButton.setMargin(new Insets(10,10,10,10));
			otherButton.setMargin(new Insets(10,10,10,10));
			
			sumLabel.setFont(sumLabel.getFont().deriveFont(Font.BOLD,16f));
														
			// Four DAO queries per location; an exception from any of them ends construction of
			// the whole panel, because both constructors declare throws Exception.
			double cash  = cashDAO.getCashStateFromLocation(location);
			double card  = cashDAO.getCardStateFromLocation(location);
			double transfer = cashDAO.getTransferStateFromLocation(location);
			double other = cashDAO.getOtherStateFromLocation(location);
			// For example, cash 100, card 50, transfer 0 and other 20 give a sum of 170.
			double sum = cash+card+transfer+other;
			
			cashButton.setText(FormatUtil.getCurrencyFormat().format(cash));
			cardButton.setText(FormatUtil.getCurrencyFormat().format(card));
			transferButton.setText(FormatUtil.getCurrencyFormat().format(transfer));
			otherButton.setText(FormatUtil.getCurrencyFormat().format(other));
			sumLabel.setText(FormatUtil.getCurrencyFormat().format(sum));
			
			// Kept so OtherRow can compute the remainder without querying the DAO again.
			this.cash=cash;
			this.card=card;
			this.transfer=transfer;
			this.other=other;
			this.sum=sum;
			
			add(nameLabel);
			add(cashButton);
			add(cardButton);
			add(transferButton);
			add(otherButton);
			add(sumLabel);
			
			// Only positive balances can be toggled, so the user cannot select a zero or negative
			// amount for settlement.
			cashButton.setEnabled(cash > 0.);
			cardButton.setEnabled(card > 0.);
			transferButton.setEnabled(transfer > 0.);
			otherButton.setEnabled(other > 0.);
			
			cashButton.setHorizontalAlignment(SwingConstants.RIGHT);
			cardButton.setHorizontalAlignment(SwingConstants.RIGHT);
			transferButton.setHorizontalAlignment(SwingConstants.RIGHT);
			otherButton.setHorizontalAlignment(SwingConstants.RIGHT);
			sumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		/**
		 * Opens one outcome document action for each selected toggle, in the order cash, card,
		 * transfer, other, passing this row's location name and the chosen customer. Selections
		 * are not cleared here, so pressing the button again repeats the same calls.
		 */
		public void actionPerformed() throws Exception
		{
			if(cashButton.isSelected())
				DocumentContext.documentGUI.cashOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),nameLabel.getText(),
					customerChooser.getSelectedCustomer());
			
			if(cardButton.isSelected())
				DocumentContext.documentGUI.cardOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),nameLabel.getText(),
					customerChooser.getSelectedCustomer());
			
			if(transferButton.isSelected())
				DocumentContext.documentGUI.transferOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),nameLabel.getText(),
					customerChooser.getSelectedCustomer());
			
			if(otherButton.isSelected())
				DocumentContext.documentGUI.otherOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),nameLabel.getText(),
					customerChooser.getSelectedCustomer());
		}
		
		/**
		 * Field initialisers run before the constructor body, so the constructor can style and
		 * fill these components.
		 */
		JDetailLabel nameLabel = new JDetailLabel();
		JSToggleButton cashButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JSToggleButton cardButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JSToggleButton transferButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JSToggleButton otherButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JDetailLabel sumLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0));
		
		double cash;
		double card;
		double transfer;
		double other;
		double sum;
	}
	
	/**
	 * Shows the part of each global total that is not assigned to a listed location, that is the
	 * global state minus the sum of the Row values. For example, a global cash state of 500 with
	 * locations at 300 and 150 shows 50.
	 */
	private class OtherRow extends JSPanel
	{
		public OtherRow(String location) throws Exception
		{
			super(new GridLayout(1,6,5,5));
			
			nameLabel.setText(location);
		
			cashButton.setFont(cashButton.getFont().deriveFont(Font.BOLD,16f));
			cardButton.setFont(cardButton.getFont().deriveFont(Font.BOLD,16f));
			transferButton.setFont(transferButton.getFont().deriveFont(Font.BOLD,16f));
			otherButton.setFont(otherButton.getFont().deriveFont(Font.BOLD,16f));
												
			cashButton.setMargin(new Insets(10,10,10,10));
			cardButton.setMargin(new Insets(10,10,10,10));
			transferButton.setMargin(new Insets(10,10,10,10));
			otherButton.setMargin(new Insets(10,10,10,10));
			
			sumLabel.setFont(sumLabel.getFont().deriveFont(Font.BOLD,16f));
														
			cash  = cashDAO.getCashState();
			card  = cashDAO.getCardState();
			transfer = cashDAO.getTransferState();
			other = cashDAO.getOtherState();
			
			// Every rows[i] must already be set, which the outer constructor ensures by building
			// this row after the location loop.
			for(int i=0;i<rows.length;i++)
			{
				cash -= rows[i].cash;
				card -= rows[i].card;
				transfer -= rows[i].transfer;
				other -= rows[i].other;
			}
			
			// The remainder sum equals the global total minus the sum of all location sums.
			sum = cash+card+transfer+other;
			
			cashButton.setText(FormatUtil.getCurrencyFormat().format(cash));
			cardButton.setText(FormatUtil.getCurrencyFormat().format(card));
			transferButton.setText(FormatUtil.getCurrencyFormat().format(transfer));
			otherButton.setText(FormatUtil.getCurrencyFormat().format(other));
			sumLabel.setText(FormatUtil.getCurrencyFormat().format(sum));

			add(nameLabel);
			add(cashButton);
			add(cardButton);
			add(transferButton);
			add(otherButton);
			add(sumLabel);
			
			// All toggles are disabled, so the user cannot select anything in this row.
			cashButton.setEnabled(false);
			cardButton.setEnabled(false);
			transferButton.setEnabled(false);
			otherButton.setEnabled(false);
			
			cashButton.setHorizontalAlignment(SwingConstants.RIGHT);
			cardButton.setHorizontalAlignment(SwingConstants.RIGHT);
			transferButton.setHorizontalAlignment(SwingConstants.RIGHT);
			otherButton.setHorizontalAlignment(SwingConstants.RIGHT);
			sumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		/**
		 * Same dispatch as Row.actionPerformed, but it passes null as the location.
		 */
		public void actionPerformed() throws Exception
		{
			if(cashButton.isSelected())
				DocumentContext.documentGUI.cashOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),null,customerChooser.getSelectedCustomer());
			
			if(cardButton.isSelected())
				DocumentContext.documentGUI.cardOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),null,customerChooser.getSelectedCustomer());
			
			if(transferButton.isSelected())
				DocumentContext.documentGUI.transferOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),null,customerChooser.getSelectedCustomer());
			
			if(otherButton.isSelected())
				DocumentContext.documentGUI.otherOutcomeDocumentAction(getAppMain().getFrame(),getAppMain(),null,customerChooser.getSelectedCustomer());
		}
		
		JDetailLabel nameLabel = new JDetailLabel();
		JSToggleButton cashButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JSToggleButton cardButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JSToggleButton transferButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JSToggleButton otherButton = new JSToggleButton(FormatUtil.getCurrencyFormat().format(0));
		JDetailLabel sumLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0));
		
		double cash;
		double card;
		double transfer;
		double other;
		double sum;
	}
	
	/**
	 * Column headers; the order of the payment-type names matches the column order used by every
	 * other row.
	 */
	private class TitleRow extends JSPanel
	{
		
		public TitleRow()
		{
			super(new GridLayout(1,6,5,5));
			
			nameLabel.setText("");
			cashLabel.setText(getResourceLoader().getText("cash.paymentType.cash"));
			cardLabel.setText(getResourceLoader().getText("cash.paymentType.card"));
			transferLabel.setText(getResourceLoader().getText("cash.paymentType.transfer"));
			otherLabel.setText(getResourceLoader().getText("cash.paymentType.other"));
			sumLabel.setText("SUMA");
			
			
			add(nameLabel);
			add(cashLabel);
			add(cardLabel);
			add(transferLabel);
			add(otherLabel);
			add(sumLabel);
		}

		JDetailLabel nameLabel = new JDetailLabel("",SwingConstants.CENTER);
		JDetailLabel cashLabel = new JDetailLabel("",SwingConstants.CENTER);
		JDetailLabel cardLabel = new JDetailLabel("",SwingConstants.CENTER);
		JDetailLabel transferLabel = new JDetailLabel("",SwingConstants.CENTER);
		JDetailLabel otherLabel = new JDetailLabel("",SwingConstants.CENTER);
		JDetailLabel sumLabel = new JDetailLabel("",SwingConstants.CENTER);
	}	
	
	/**
	 * Global totals per payment type, shown as plain labels with no action.
	 */
	private class SumRow extends JSPanel
	{
		public SumRow(String name) throws Exception
		{
			super(new GridLayout(1,6,5,5));
			
			nameLabel.setText(name);
			
			double cashd = 0;
			double cardd = 0;
			double transferd = 0;
			double otherd = 0;
			double sumd = 0;
			
			cashd = cashDAO.getCashState();
			cardd = cashDAO.getCardState();
			transferd = cashDAO.getTransferState();
			otherd = cashDAO.getOtherState();
			
			// Same total as the sum of all location sums plus the remainder row's sum, but read
			// straight from the DAO.
			sumd = cashd+cardd+transferd+otherd;
			
			cashLabel.setText(FormatUtil.getCurrencyFormat().format(cashd));
			cardLabel.setText(FormatUtil.getCurrencyFormat().format(cardd));
			transferLabel.setText(FormatUtil.getCurrencyFormat().format(transferd));
			otherLabel.setText(FormatUtil.getCurrencyFormat().format(otherd));
			sumLabel.setText(FormatUtil.getCurrencyFormat().format(sumd));
			
			cashLabel.setFont(cashLabel.getFont().deriveFont(Font.BOLD,16f));
			cardLabel.setFont(cashLabel.getFont().deriveFont(Font.BOLD,16f));
			transferLabel.setFont(transferLabel.getFont().deriveFont(Font.BOLD,16f));
			otherLabel.setFont(otherLabel.getFont().deriveFont(Font.BOLD,16f));
			sumLabel.setFont(sumLabel.getFont().deriveFont(Font.BOLD,16f));
			
			add(nameLabel);
			add(cashLabel);
			add(cardLabel);
			add(transferLabel);
			add(otherLabel);
			add(sumLabel);
		}
	
		JDetailLabel nameLabel = new JDetailLabel("",SwingConstants.RIGHT);
		JDetailLabel cashLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0),SwingConstants.RIGHT);
		JDetailLabel cardLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0),SwingConstants.RIGHT);
		JDetailLabel transferLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0),SwingConstants.RIGHT);
		JDetailLabel otherLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0),SwingConstants.RIGHT);
		JDetailLabel sumLabel = new JDetailLabel(FormatUtil.getCurrencyFormat().format(0),SwingConstants.RIGHT);	
	}

	/**
	 * Action behind the settle button.
	 */
	public class RozliczAction extends AbstractAction
	{
		public RozliczAction()
		{
			super("ROZLICZ");
		}
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Only the location rows are asked. An exception from one row stops the rest,
				// while documents already opened for earlier rows remain.
				for(int i=0;i<rows.length;i++)
					rows[i].actionPerformed();
			}
			catch(Exception exc)
			{
				// The error is printed and also shown to the user; the loop does not resume.
				exc.printStackTrace();
				getAppMain().showException(null,exc);
			}
		}
	}
}
