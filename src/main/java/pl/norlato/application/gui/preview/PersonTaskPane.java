/*
 * Shows a person's name, sex, contact details, address and identity numbers as caption/value rows
 * in the preview pane. The constructor builds the captions from resource keys and places the rows
 * in the grid. It leaves out the name, sex, PESEL and both document-number rows when the Settings
 * flag tested on those lines is set. setSelectedObject stores an IPerson or clears the selection,
 * then calls updateComponent. updateComponent fills every value label, including labels never
 * added to the grid, or blanks all of them.
 */
package pl.norlato.application.gui.preview;

import com.cylera.common.Settings;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing.util.PersonUtil;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.IPerson;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;

public class PersonTaskPane extends PreviewTaskPane implements PreviewPanel {
	private CafeLabel forenameLabel;
	private JDetailLabel forenameDetailLabel= new JDetailLabel();
	
	private CafeLabel surnameLabel;
	private JDetailLabel surnameDetailLabel= new JDetailLabel();
	
	private CafeLabel sexLabel;
	private JDetailLabel sexDetailLabel= new JDetailLabel();
	
	private CafeLabel phoneLabel;
	private JDetailLabel phoneDetailLabel= new JDetailLabel();
	
	private CafeLabel emailLabel;
	private JDetailLabel emailDetailLabel= new JDetailLabel();
	
	private CafeLabel countryLabel;
	private JDetailLabel countryDetailLabel= new JDetailLabel();
	
	private CafeLabel provinceLabel;
	private JDetailLabel provinceDetailLabel = new JDetailLabel();
	
	private CafeLabel poviatLabel;
	private JDetailLabel poviatDetailLabel= new JDetailLabel();
	
	private CafeLabel communeLabel;
	private JDetailLabel communeDetailLabel= new JDetailLabel();
	
	private CafeLabel cityLabel;
	private JDetailLabel cityDetailLabel= new JDetailLabel();
	
	private CafeLabel streetLabel;
	private JDetailLabel streetDetailLabel= new JDetailLabel();
	
	private CafeLabel postLabel;
	private JDetailLabel postDetailLabel= new JDetailLabel();
	
	private CafeLabel peselLabel;
	private JDetailLabel peselDetailLabel= new JDetailLabel();
	
	private CafeLabel nipLabel;
	private JDetailLabel nipDetailLabel= new JDetailLabel();
	
	private CafeLabel idNumberLabel;
	private JDetailLabel idNumberDetailLabel= new JDetailLabel();
	
	private CafeLabel idSecondNumberLabel;
	private JDetailLabel idSecondNumberDetailLabel= new JDetailLabel();
	
	/**
	 * The person being shown. Null means all sixteen values are blank.
	 */
	protected IPerson selectedObject;
	
    public PersonTaskPane(Component parenComponent, AppMain appMain) throws Exception {
        super(parenComponent, appMain);
        this.setTitle(this.getResourceLoader().getText("personTaskPane.title"));
        
        // Each caption text comes from its own resource key under the personTaskPane prefix.
        this.forenameLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.forename.label");
        this.surnameLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.surname.label");
        this.sexLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.sex.label");
        this.phoneLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.phone.label");
        this.emailLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.email.label");
        this.countryLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.country.label");
        this.provinceLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.province.label");
        this.poviatLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.poviat.label");
        this.communeLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.commune.label");
        this.cityLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.city.label");
        this.streetLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.street.label");
        this.postLabel= new CafeLabel(this.getResourceLoader(), "personTaskPane.post.label");
        this.peselLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.pesel.label");
        this.nipLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.nip.label");
        this.idNumberLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.idNumber.label");
        this.idSecondNumberLabel = new CafeLabel(this.getResourceLoader(), "personTaskPane.idSecondNumber.label");

        // Sets the same 2,5,2,5 insets that the PreviewTaskPane constructor already put on the
        // panel's constraints.
        this.getCenterPanel().getConstraints().insets= new Insets(2,5,2,5);
        	// These six name and sex lines test the same Settings flag as the PESEL and
        	// document-number lines further down. When the flag is set, those rows are never added
        	// to the grid, but their labels still exist and updateComponent still sets their text.
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.forenameLabel, 0, 0, 0.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.forenameDetailLabel, 0, 1, 1.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.surnameLabel, 1, 0, 0.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.surnameDetailLabel, 1, 1, 1.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.sexLabel, 2, 0, 0.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.sexDetailLabel, 2, 1, 1.0, 0.0);
        	
        	// Row indices are not contiguous: they run 0 to 4, 11 to 14, 17 to 19 and 21 to 24. A
        	// GridBagLayout gives rows with no components no height, so the gaps take no space.
        	// With the flag set, the grid starts at the phone row.
        	this.getCenterPanel().addComponent(this.phoneLabel, 3, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.phoneDetailLabel, 3, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.emailLabel, 4, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.emailDetailLabel, 4, 1, 1.0, 0.0);
        	// The address block starts at row 11, so country follows email directly on screen.
        	this.getCenterPanel().addComponent(this.countryLabel, 11, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.countryDetailLabel, 11, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.provinceLabel, 12, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.provinceDetailLabel, 12, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.poviatLabel, 13, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.poviatDetailLabel, 13, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.communeLabel, 14, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.communeDetailLabel, 14, 1, 1.0, 0.0);
        	// City, street and post use rows 17 to 19. Rows 15 and 16 hold nothing.
        	this.getCenterPanel().addComponent(this.cityLabel, 17, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.cityDetailLabel, 17, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.streetLabel, 18, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.streetDetailLabel, 18, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.postLabel, 19, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.postDetailLabel, 19, 1, 1.0, 0.0);
        	// When the flag is set, PESEL row 21 is skipped, so NIP at row 22 follows the post row
        	// directly.
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.peselLabel, 21, 0, 0.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.peselDetailLabel, 21, 1, 1.0, 0.0);
        	this.getCenterPanel().addComponent(this.nipLabel, 22, 0, 0.0, 0.0);
        	this.getCenterPanel().addComponent(this.nipDetailLabel, 22, 1, 1.0, 0.0);
        	// Both document-number rows share the flag with the PESEL row. When it is set, NIP is
        	// the last visible row.
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.idNumberLabel, 23, 0, 0.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.idNumberDetailLabel, 23, 1, 1.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.idSecondNumberLabel, 24, 0, 0.0, 0.0);
        	if(!Settings.isBlaszczak())this.getCenterPanel().addComponent(this.idSecondNumberDetailLabel, 24, 1, 1.0, 0.0);
    }
    
    /**
     * All sixteen captions go into the group, including the ones not placed in the grid when the
     * flag is set. add returns the group, so the calls chain.
     */
    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
    	maxWidthGroup.add(this.forenameLabel)
    		.add(this.surnameLabel)
    		.add(this.sexLabel)
    		.add(this.phoneLabel)
    		.add(this.emailLabel)
    		.add(this.countryLabel)
    		.add(this.provinceLabel)
    		.add(this.poviatLabel)
    		.add(this.communeLabel)
    		.add(this.cityLabel)
    		.add(this.streetLabel)
    		.add(this.postLabel)
    		.add(this.peselLabel)
    		.add(this.nipLabel)
    		.add(this.idNumberLabel)
    		.add(this.idSecondNumberLabel);
    }
    
    public void updateComponent() {
    	if (this.selectedObject != null) {
        	// Forename and surname are copied as they are. A null value leaves the label empty.
        	this.forenameDetailLabel.setText(this.selectedObject.getForename());
        	this.surnameDetailLabel.setText(this.selectedObject.getSurname());
        	// getSex has three states. True shows the personTaskPane.sex.men.text resource, false
        	// shows the women text, and null leaves the row blank. The null check comes first so
        	// the inner if never unboxes a null.
        	if (this.selectedObject.getSex() != null) {
        		if (this.selectedObject.getSex()) {
        			this.sexDetailLabel.setText(this.getResourceLoader().getText("personTaskPane.sex.men.text"));
        		} else {
        			this.sexDetailLabel.setText(this.getResourceLoader().getText("personTaskPane.sex.women.text"));
        		}
        	} else {
            	this.sexDetailLabel.setText(null);        		
        	}
        	// Both phone numbers go into one label, joined by StringUtil.getConcatString with " ;
        	// " as the separator.
        	this.phoneDetailLabel.setText(StringUtil.getConcatString(this.selectedObject.getPhone1(), this.selectedObject.getPhone2(), " ; "));
        	this.emailDetailLabel.setText(this.selectedObject.getMail());
        	// Country, province, poviat, commune and city each map one getter to one label.
        	this.countryDetailLabel.setText(this.selectedObject.getCountry());
        	this.provinceDetailLabel.setText(this.selectedObject.getProvince());
        	this.poviatDetailLabel.setText(this.selectedObject.getPoviat());
        	this.communeDetailLabel.setText(this.selectedObject.getCommune());
        	this.cityDetailLabel.setText(this.selectedObject.getCity());
        	// The street row combines the street with the two number fields through
        	// PersonUtil.getAddress. The post row combines the postcode and the post value through
        	// getPostAndCity. These two rows therefore do not map one field to one label.
        	this.streetDetailLabel.setText(PersonUtil.getAddress(this.selectedObject.getStreet(), this.selectedObject.getNumber1(), this.selectedObject.getNumber2()));
        	this.postDetailLabel.setText(PersonUtil.getPostAndCity(this.selectedObject.getPostCode(), this.selectedObject.getPost()));
        	// These four labels are set even when their rows were left out of the grid. A label
        	// that is not in any container shows nothing, so this has no visible effect there.
        	this.peselDetailLabel.setText(this.selectedObject.getPesel());
        	this.nipDetailLabel.setText(this.selectedObject.getNIP());
        	this.idNumberDetailLabel.setText(this.selectedObject.getIdCardNumber());
        	this.idSecondNumberDetailLabel.setText(this.selectedObject.getOtherDocumentNumber());
    	} else {
    		this.forenameDetailLabel.setText(null);
        	this.surnameDetailLabel.setText(null);
        	this.sexDetailLabel.setText(null);
        	this.phoneDetailLabel.setText(null);
        	this.emailDetailLabel.setText(null);
        	this.countryDetailLabel.setText(null);
        	this.provinceDetailLabel.setText(null);
        	this.poviatDetailLabel.setText(null);
        	this.communeDetailLabel.setText(null);
        	this.cityDetailLabel.setText(null);
        	this.streetDetailLabel.setText(null);
        	this.postDetailLabel.setText(null);
        	this.peselDetailLabel.setText(null);
        	this.nipDetailLabel.setText(null);
        	this.idNumberDetailLabel.setText(null);
        	this.idSecondNumberDetailLabel.setText(null);
    	}
    }    

	/**
	 * Any argument that is not an IPerson, including null, clears the selection before the
	 * refresh.
	 */
	public void setSelectedObject(Object o) {
		if (o instanceof IPerson) {
			this.selectedObject = (IPerson)o;
		} else {
			this.selectedObject = null;
		}
		this.updateComponent();
	}

	/**
	 * The pane itself is the component handed out through PreviewPanel.
	 */
	public JComponent getComponent() {
		return this;
	}
}
