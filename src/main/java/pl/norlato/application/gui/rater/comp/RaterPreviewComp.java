/*
 * A label with a preview button for a rater that may fall back to a parent rater. Each setter and
 * initRater calls updateComponent, which sets the label and enables the button. Pressing the
 * button opens RaterDialog in preview mode for the rater, or for the parent when the rater is
 * null.
 */
package pl.norlato.application.gui.rater.comp;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.base.CafeOptionButton;
import pl.norlato.application.gui.rater.rater.RaterDialog;

public class RaterPreviewComp extends BaseBorderLayoutPanel {

	private JDetailLabel detailLabel = new JDetailLabel();

	private RaterPreviewAction raterPreviewAction;

	private CafeOptionButton raterPreviewButton;

	private String noRaterText = null;

	private String noParentRaterText = null;

	private IRater rater;

	private IRater parentRater;

	public RaterPreviewComp(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		this.raterPreviewAction = new RaterPreviewAction(getResourceLoader());
		this.raterPreviewButton = new CafeOptionButton(raterPreviewAction);

		add(detailLabel, BorderLayout.CENTER);
		add(raterPreviewButton, BorderLayout.EAST);

		setOpaque(false);
	}

	public IRater getRater() {
		return rater;
	}

	public void setRater(IRater rater) {
		this.rater = rater;
		updateComponent();
	}

	public IRater getParentRater() {
		return parentRater;
	}

	public void setParentRater(IRater parentRater) {
		this.parentRater = parentRater;
		updateComponent();
	}

	/**
	 * The rater wins over the parent, and the result is null only when both are null.
	 */
	public IRater getRaterToPreview() {
		if (rater != null) {
			return rater;
		} else {
			return parentRater;
		}
	}

	/**
	 * Sets both values and refreshes once, not twice as calling the two setters would.
	 */
	public void initRater(IRater rater, IRater parentRater) {
		this.rater = rater;
		this.parentRater = parentRater;
		updateComponent();
	}

	/**
	 * The text is read from resources on first use unless set earlier. Setting a text does not
	 * refresh the label until the next updateComponent.
	 */
	public String getNoRaterText() {
		if (noRaterText == null) {
			noRaterText = getResourceLoader().getText("ratePreviewComp.panel.noRater.text");
		}
		return noRaterText;
	}

	public void setNoRaterText(String noRaterText) {
		this.noRaterText = noRaterText;
	}

	public String getNoParentRaterText() {
		if (noParentRaterText == null) {
			noParentRaterText = getResourceLoader().getText("ratePreviewComp.panel.noParentRater.text");
		}
		return noParentRaterText;
	}

	public void setNoParentRaterText(String noParentRaterText) {
		this.noParentRaterText = noParentRaterText;
	}

	/**
	 * For example, a null rater with parent P shows the no-rater text and keeps the button
	 * enabled, so preview opens P. With both null, the no-parent text shows and the button is
	 * disabled.
	 */
	public void updateComponent() {
		if (getRater() != null) {
			detailLabel.setText(getRater().getName());
		} else if (getParentRater() != null) {
			detailLabel.setText(getNoRaterText());
		} else {
			detailLabel.setText(getNoParentRaterText());
		}

		raterPreviewAction.setEnabled(getRaterToPreview() != null);
	}

	private class RaterPreviewAction extends AbstractPreviewAction {

		public RaterPreviewAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		/**
		 * Errors are printed and shown to the user rather than thrown.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				RaterDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(getRaterToPreview());
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

}
