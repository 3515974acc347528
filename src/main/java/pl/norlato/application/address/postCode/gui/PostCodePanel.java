/*
 * Panel that looks up addresses for the post code typed into a masked field and shows the matches
 * in a list. Each text change calls PostCodeManager, replaces the list contents and selects the
 * first entry. The selected entry becomes the panel's value, reported by fireValueObjectChanged.
 * updateComponent detaches both listeners while it writes the field, so text set from code does
 * not start a lookup.
 */
package pl.norlato.application.address.postCode.gui;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing2.JSScrollPane;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.norlato.application.address.PostCodeManager;
import pl.norlato.application.address.postCode.model.IPostCodeAddressData;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;

public class PostCodePanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel postCodeLabel;
	private AppPostCodeField postCodeField;
	private PostCodeAddressList postCodeAddressList;
	private JSScrollPane scrollPane;

	/**
	 * Held as fields so that updateComponent can remove and re-add these same instances.
	 */
	private PostCodeDelegate postCodeDelegate = new PostCodeDelegate();
	private PostCodeSelectionDelegate postCodeSelectionDelegate = new PostCodeSelectionDelegate();

	/**
	 * Current value; null when no entry is selected or the last lookup found nothing.
	 */
	private IPostCodeAddressData postCodeAddressData;

	public PostCodePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		postCodeField = new AppPostCodeField();
		postCodeLabel = new CafeLabel(getResourceLoader(), "userStd.panel.login.label", postCodeField);
		postCodeAddressList = new PostCodeAddressList();
		scrollPane = new JSScrollPane(postCodeAddressList);

		centerPanel.addComponent(postCodeLabel, 0, 0, 0, 0);
		centerPanel.addComponent(postCodeField, 0, 1, 0, 0);
		centerPanel.addComponent(scrollPane, 10, 0, 1, 1, 3, 1);

		// GUI
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("userStd.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("userStd.panel.acountPanel.title")));

		getConstraints().fill = java.awt.GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 1);
	}

	/**
	 * Any other viewData, such as the null from PostCodeDialog.showDialogForNew, keeps the current
	 * value and only refreshes the field.
	 */
	public void initForNew(Object viewData){
		informationPanel.setText(getResourceLoader().getText("userStd.panel.informationPanel.new.text"));

		if(viewData instanceof IPostCodeAddressData){
			setPostCodeAddressData((IPostCodeAddressData)viewData);
		}else{
			updateComponent();
		}
		super.initForNew(viewData);
	}

	public void initForEdit(Object viewData){
		informationPanel.setText(getResourceLoader().getText("userStd.panel.informationPanel.edit.text"));

		if(viewData instanceof IPostCodeAddressData){
			setPostCodeAddressData((IPostCodeAddressData)viewData);
		}
		super.initForEdit(viewData);
	}

	public void initForPreview(Object viewData){
		informationPanel.setText(getResourceLoader().getText("userStd.panel.informationPanel.preview.text"));

		if(viewData instanceof IPostCodeAddressData){
			setPostCodeAddressData((IPostCodeAddressData)viewData);
		}
		super.initForPreview(viewData);
	}

	public IPostCodeAddressData getPostCodeAddressData(){
		return postCodeAddressData;
	}

	public void setPostCodeAddressData(IPostCodeAddressData postCodeAddressData){
		this.postCodeAddressData = postCodeAddressData;
		updateComponent();
	}

	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		postCodeField.setEnabled(enabled);
	}

	/**
	 * Removing before adding also keeps each listener from being registered twice over repeated
	 * calls. A null value leaves the field text unchanged, and the list is not refreshed to match
	 * the new text.
	 */
	public void updateComponent(){
		postCodeField.getDocument().removeDocumentListener(postCodeDelegate);
		postCodeAddressList.removeListSelectionListener(postCodeSelectionDelegate);

		if (postCodeAddressData != null){
			postCodeField.setText(postCodeAddressData.getCode());
		}

		postCodeField.getDocument().addDocumentListener(postCodeDelegate);
		postCodeAddressList.addListSelectionListener(postCodeSelectionDelegate);
	}

	protected void postCodeUpdateData(){

		System.out.println("PostCode: "+postCodeField.getText());

		String postCode = postCodeField.getText();
		try{
			// On failure the model keeps its previous list, so the branches below act on the old
			// matches.
			PostCodeManager.PostCodeAddressDataList postCodeAddressDataList = PostCodeManager.sharedInstance().findPostCodeAddressData(postCode);
			postCodeAddressList.getPostCodeAddressListModel().setPostCodeAddressDataList(postCodeAddressDataList);
		}catch(Exception e){
			e.printStackTrace();
		}

		// No matches clears the value and notifies at once; otherwise selecting index 0 lets the
		// selection listener set the value and notify, or, if index 0 is already selected, the
		// value is taken from it and notified here.
		if(postCodeAddressList.getModel().getSize() <= 0){
			postCodeAddressData = null;
			fireValueObjectChanged();
		}else if(postCodeAddressList.getSelectedIndex() == 0){
			postCodeAddressData = (IPostCodeAddressData)postCodeAddressList.getSelectedValue();
			fireValueObjectChanged();
		}else{
			// This fires PostCodeSelectionDelegate, which sets the value and notifies.
			postCodeAddressList.setSelectedIndex(0);
		}
	}

	private class PostCodeDelegate extends AbstractDocumentListener implements ActionListener {
		public void changed(DocumentEvent e) {
			postCodeUpdateData();
		}

		public void actionPerformed(java.awt.event.ActionEvent e){
			postCodeUpdateData();
		}
	}

	/**
	 * Single selection means getSelectedValue is the only selected entry; an emptied selection
	 * clears the value.
	 */
	private class PostCodeSelectionDelegate implements ListSelectionListener {

		public void valueChanged(javax.swing.event.ListSelectionEvent e){

			if(postCodeAddressList.isSelectionEmpty()){
				postCodeAddressData = null;
			}else{
				postCodeAddressData = (IPostCodeAddressData)postCodeAddressList.getSelectedValue();
			}
			fireValueObjectChanged();
		}
	}

	public class PostCodeAddressList extends JList {

		public PostCodeAddressList(){
			super(new PostCodeAddressListModel());
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		public PostCodeAddressListModel getPostCodeAddressListModel(){
			return (PostCodeAddressListModel)super.getModel();
		}
	}

	public class PostCodeAddressListModel extends AbstractListModel {

		PostCodeManager.PostCodeAddressDataList postCodeAddressDataList;

		public PostCodeManager.PostCodeAddressDataList getPostCodeAddressDataList(){
			return postCodeAddressDataList;
		}

		/**
		 * The -1 indices tell listeners that the contents changed without giving a range. JList
		 * keeps its selection then, so when index 0 was already selected, postCodeUpdateData must
		 * read the value itself.
		 */
		public synchronized void setPostCodeAddressDataList(PostCodeManager.PostCodeAddressDataList list) {
			postCodeAddressDataList = list;
			fireContentsChanged(this, -1, -1);
		}

		/**
		 * Before the first lookup the list is null and counts as empty.
		 */
		public int getSize() {
			if (postCodeAddressDataList != null){
				return postCodeAddressDataList.size();
			}else{
				return 0;
			}
		}

		public Object getElementAt(int i) {
			if (postCodeAddressDataList != null){
				return postCodeAddressDataList.get(i);
			}
			return null;
		}
	}
}
