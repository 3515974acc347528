/*
 * Lets the user type a code and, when the code chooser fires its action, looks the code up and
 * opens the matching record in the main window. CodeDelegate first asks the customer DAO for
 * objects with that code and opens a tree-table panel for the type of the first one, selecting it
 * there. If nothing matches, it tries the code as a document number instead. A successful lookup
 * ends by calling okAction on the enclosing FindByCodeDialog, while warnings keep the dialog open.
 * getObject and isNumberOK read the instructor, session and customer fields.
 */
package pl.norlato.application.gui.findByCode;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.ArticleTreeTablePanel;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.customer.CustomerTreeTablePanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.instructor.InstructorTreeTablePanel;
import pl.norlato.application.gui.service.ServiceTreeTablePanel;
import pl.norlato.application.model.article.ArticleTreeTableModel;
import pl.norlato.application.model.customer.CustomerTreeTableModel;
import pl.norlato.application.model.instructor.InstructorTreeTableModel;
import pl.norlato.application.model.service.ServiceTreeTableModel;
import pl.norlato.dao.DAOManager;

public class FindByCodePanel extends BaseGridBagPanel{

	private InformationPanel informationPanel=new InformationPanel();
	private GridBagPanel centerPanel=new GridBagPanel();
	private CodeChooser codeChooser;
	private CodeDelegate codeDelegate=new CodeDelegate();

    private IInstructor instructor;
    private ISchoolSessionInfo sessionInfo;
    private ICustomer customer;



	public FindByCodePanel(Component parentComponent,AppMain appMain)throws Exception{
		super(parentComponent,appMain);
		codeChooser=new CodeChooser(getParentComponent(),getAppMain());
		codeChooser.getCodeLabel().setText(getResourceLoader().getText("findByNumber.panel.number.label"));
		centerPanel.addComponent(codeChooser,0,0,1.0,0.0);
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("findByNumber.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("findByNumber.panel.centerPanel.title")));
		// Fill and insets are set before the addComponent calls below, so the three rows share
		// them.
		getConstraints().fill=GridBagConstraints.BOTH;
		getConstraints().insets=new Insets(5,0,0,0);
		addComponent(informationPanel,0,0,1.0,0.0);
		addComponent(centerPanel,1,0,1.0,0.0);
		// The empty label carries the only nonzero vertical weight, so it takes up any extra
		// height and keeps the two panels at the top.
		addComponent(new JLabel(),2,0,1.0,1.0);
		// Firing the chooser's action runs CodeDelegate, which does the whole lookup.
		codeChooser.addActionListener(codeDelegate);
		informationPanel.setText(getResourceLoader().getText("findByNumber.panel.informationPanel.new.text"));

	}

    public IInstructor getInstructor() {
        return instructor;
    }

    public ISchoolSessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public ICustomer getCustomer() {
        return customer;
    }

	/**
	 * Disabling the panel also disables the code chooser; FindByCodeDialog.okAction reads
	 * isEnabled to decide whether to keep a result.
	 */
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		codeChooser.setEnabled(flag);
	}

	public boolean isNumberOK(){
		return (instructor!=null||sessionInfo!=null||customer!=null);
	}


    /**
     * When several fields are set, instructor wins over sessionInfo, which wins over customer;
     * with none set it returns null.
     */
    public Object getObject() {
        if (instructor!=null){
            return instructor;
        }
        if (sessionInfo!=null){
            return sessionInfo;
        }
        return customer;
    }


	/**
	 * Handles one lookup per action event. Each outcome either closes the dialog, shows a warning,
	 * or reports an exception.
	 */
	private class CodeDelegate implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			try{
				String code=codeChooser.getCode();
				// An empty code skips both lookups and only warns.
				if (code.length()>0){
					Collection instructors=DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getAbstractObjectsByCode(code);
					if (instructors!=null&&instructors.size()>=1){
                        if (instructors.size()>1){
                        }
						// Only the first match is used, even when the code matches several
						// objects.
						IAbstractObject obj= (IAbstractObject)instructors.iterator().next();
                        // The instanceof checks run in this order, so an object of more than one
                        // listed type opens the first matching panel. Each branch adds a new panel
                        // to the application's panel area and selects the object in its tree
                        // table.
                        if (obj instanceof IInstructor){
                            InstructorTreeTablePanel instructorTreeTablePanel=new InstructorTreeTablePanel(getAppMain().getFrame(),getAppMain());
                            instructorTreeTablePanel.initDataType(InstructorTreeTableModel.TYPE_CONFIG);
                            getAppMain().getAppCenterPanel().getAppPanel().addPanel(instructorTreeTablePanel);
                            instructorTreeTablePanel.getInstructorTreeTable().find(obj);
                        }else if(obj instanceof ICustomer){
                            CustomerTreeTablePanel customerTreeTablePanel=new CustomerTreeTablePanel(getAppMain().getFrame(),getAppMain());
                            customerTreeTablePanel.initDataType(CustomerTreeTableModel.TYPE_CONFIG);
                            getAppMain().getAppCenterPanel().getAppPanel().addPanel(customerTreeTablePanel);
                            customerTreeTablePanel.getCustomerTreeTable().find(obj);
                        }else if(obj instanceof IArticle){
                            ArticleTreeTablePanel articleTreeTablePanel=new ArticleTreeTablePanel(getAppMain().getFrame(),getAppMain());
                            articleTreeTablePanel.initDataType(ArticleTreeTableModel.TYPE_CONFIG);
                            getAppMain().getAppCenterPanel().getAppPanel().addPanel(articleTreeTablePanel);
                            articleTreeTablePanel.getArticleTreeTable().find(obj);
                        }else if(obj instanceof IService){
                            ServiceTreeTablePanel serviceTreeTablePanel=new ServiceTreeTablePanel(getAppMain().getFrame(),getAppMain());
                            serviceTreeTablePanel.initDataType(ServiceTreeTableModel.TYPE_CONFIG);
                            getAppMain().getAppCenterPanel().getAppPanel().addPanel(serviceTreeTablePanel);
                            serviceTreeTablePanel.getServiceTreeTable().find(obj);
                        }else{
                            // An object of none of the four types is treated like a miss: it warns
                            // with the code and returns without closing the dialog.
                            getAppMain().showWarning(getParentComponent(),MessageFormat.format(getResourceLoader().getText("findByNumber.panel.number.warning"),new Object[]{code}));
                            return;
                        }
					}else{
                        // Reached when the code lookup returned null or an empty collection; the
                        // code is then tried as a document number.
                        IDocument document=DAOManager.sharedInstance(getAppMain()).getDocumentDAO().findDocumentByNumber(code);
						if (document==null){
							getAppMain().showWarning(getParentComponent(),MessageFormat.format(getResourceLoader().getText("findByNumber.panel.number.warning"),new Object[]{code}));
							return;
						}
						else{
                            System.out.println("Show Document: "+document.getNumber());
                            // After the document is shown, control falls through to the okAction
                            // call below, just as it does after a panel is opened.
                            DocumentContext.documentGUI.showDocumentAction(getParentComponent(),getAppMain(),document);
						}
					}
					((FindByCodeDialog)getParentComponent()).okAction();
				}else {
					getAppMain().showWarning(getParentComponent(),getResourceLoader().getText("findByNumber.panel.number.empty"));
				}
			}catch(Exception ex){
				// Any exception from the DAOs, from panel creation or from okAction is reported
				// through showException instead of leaving the listener.
				getAppMain().showException(getParentComponent(),ex);
			}
		}
	}
}
