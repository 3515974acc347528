/*
 * Edits a document's number, day, time of day and description in two columns with titled blank
 * borders: properties on the left and description on the right. setDocument fills a missing date
 * with a fresh one from TM and calls updateComponent, which loads the fields with every listener
 * detached. Afterwards each delegate writes its field into the held document and calls
 * fireValueObjectChanged. The day and the time come from two separate choosers that both feed the
 * document's single date.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JCalendarChooser;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSTimeChooser;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.border.SBorderFactory;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.comp.NumberChooser;

public class FooterDocumentPanelOld extends BaseValueObjectGridPanel {
	private GridBagPanel propsPanel = new GridBagPanel();
	private NumberChooser numberChooser;
	private CafeLabel dateLabel;
	private JCalendarChooser dateCalendarChooser = new JCalendarChooser();
	private CafeLabel timeLabel;
	private JSTimeChooser timeChooser = new JSTimeChooser();
	private DescriptionPanel descriptionPanel;
	private NumberDelegate numberDelegate = new NumberDelegate();
	private DateDelegate dateDelegate = new DateDelegate();
	private TimeDelegate timeDelegate = new TimeDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
	protected MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
	protected IDocument document;

	public FooterDocumentPanelOld(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		descriptionPanel = new DescriptionPanel(getResourceLoader());
		numberChooser = new NumberChooser(getParentComponent(), getAppMain());
		dateLabel = new CafeLabel(getResourceLoader(), "footerDocument.panel.date.label", dateCalendarChooser);
		timeLabel = new CafeLabel(getResourceLoader(), "footerDocument.panel.time.label", timeChooser);
		// Only the number label and the date label are width-matched; the time label is not in the
		// group.
		maxWidthGroup.add(numberChooser.getLabel()).add(dateLabel);
		propsPanel.addComponent(numberChooser, 0, 0, 0., 0., 2, 1);
		propsPanel.addComponent(dateLabel, 1, 0, 0., 0.);
		// The date row gets a bottom gap of 5 and the time row a top gap of 5, separating the two
		// rows.
		propsPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
		propsPanel.addComponent(dateCalendarChooser, 1, 1, 0., 0.);
		propsPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		propsPanel.addComponent(timeLabel, 2, 0, 0., 0.);
		propsPanel.getConstraints().insets = new Insets(5, 0, 0, 5);
		propsPanel.addComponent(timeChooser, 2, 1, 0., 0.);
		propsPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		// An empty filler with vertical weight 1.0 in row 3 takes the leftover height, keeping the
		// three rows at the top.
		propsPanel.addComponent(new JLabel(), 3, 1, 0., 1.);
		propsPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("footerDocument.panel.propsPanel.title")));
		descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("footerDocument.panel.descriptionPanel.title")));
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(0, 0, 0, 5);
		addComponent(propsPanel, 0, 0, 0., 1.);
		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(descriptionPanel, 0, 1, 1., 1.);
	}

	public IDocument getDocument() {
		return document;
	}

	public void setDocument(IDocument document) {
		// The document must not be null, since its date is read at once; a null date is replaced
		// before the fields are filled.
		this.document = document;
		if (document.getDate() == null) {
			document.setDate(TM.sI().newDate());
		}
		updateComponent();
	}

	/**
	 * Listeners are removed while the fields are filled, so loading a document fires no changes.
	 * The time chooser's listener is removed and added back in the same way.
	 */
	public void updateComponent() {
		numberChooser.removeValueObjectListener(numberDelegate);
		dateCalendarChooser.removeChangeListener(dateDelegate);
		timeChooser.removeValueObjectListener(timeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		numberChooser.setNumber(getDocument().getNumber());
		dateCalendarChooser.setDate(getDocument().getDate());
		timeChooser.setDate(getDocument().getDate());
		descriptionPanel.setText(getDocument().getDescription());
		numberChooser.addValueObjectListener(numberDelegate);
		dateCalendarChooser.addChangeListener(dateDelegate);
		timeChooser.addValueObjectListener(timeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	public void setEnabled(boolean enabled) {
		// The time chooser is not toggled here, so it keeps its own enabled state.
		super.setEnabled(enabled);
		numberChooser.setEnabled(enabled);
		dateCalendarChooser.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	public MaxWidthGroup getMaxWidthGroup() {
		return maxWidthGroup;
	}

	private class NumberDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			getDocument().setNumber(numberChooser.getNumber());
			fireValueObjectChanged();
		}
	}

	private class DateDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// The calendar's selection replaces the document date as a whole; unlike the time
			// path, no part of the old date is merged back in.
			getDocument().setDate(dateCalendarChooser.getSelectedDate());
			fireValueObjectChanged();
		}
	}

	private class TimeDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			// The chooser's value holds only a time of day, so the document keeps its own day.
			Date date = getDocument().getDate();
			Date time = timeChooser.getSelectedTime();
			// For example, a document on day D at 08:00:00 and a chosen time of 14:30:15 give day
			// D at 14:30:15.
			getDocument().setDate(DateUtil.get(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getDayOfMonth(date),
					DateUtil.getHour(time), DateUtil.getMinute(time), DateUtil.getSecond(time)));
			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			// Leading and trailing whitespace is stripped before storing, though the text area
			// itself keeps it.
			getDocument().setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
}
