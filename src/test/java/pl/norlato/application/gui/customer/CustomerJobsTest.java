package pl.norlato.application.gui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;

import org.junit.Test;

import pl.norlato.application.address.model.AddressComboBoxModel;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.comp.AddressPanel;
import pl.norlato.application.gui.comp.SimpleAddressPanel;
import pl.norlato.application.gui.customer.comp.CustomerGroupChooser;
import pl.norlato.application.gui.customer.customer.CustomerCashPanel;
import pl.norlato.application.gui.customer.customer.CustomerDINPanel;
import pl.norlato.application.gui.document.DocumentJobSupport;
import pl.norlato.application.model.customer.CustomerGroupComboBoxModel;
import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * The suite's customers (Konfiguracja › Kontrahenci) through its CustomerDAO, called as the panel,
 * its preview, its group chooser and the customer dialog call it, on the suite built behind its
 * licence check.
 */
public class CustomerJobsTest extends SuiteJobsTestCase {

	private static ICustomer store(ICustomerDAO dao, String groupName, String name, IRater rater) throws Exception {
		ICustomerGroup group = dao.createCustomerGroupInstance(dao.getCustomerRoot());
		group.setName(groupName);
		ICustomer customer = dao.createCustomerInstance(dao.storeCustomerGroup(group));
		customer.setName(name);
		((IRaterable) customer).setRater(rater);
		return dao.storeCustomer(customer);
	}

	/** The given customer in the panel's list (getCustomerRootForTables) if the name search finds it. */
	private static ICustomer findInList(ICustomerDAO dao, String name, Long id) throws Exception {
		ICustomer probe = dao.createCustomerInstance(null);
		probe.setName(name);
		for (Iterator g = dao.getCustomerRootForTables().customerGroupsIterator(); g.hasNext();) {
			for (Iterator c = ((ICustomerGroup) g.next()).customersIterator(); c.hasNext();) {
				ICustomer customer = (ICustomer) c.next();
				if (customer.find(probe) && customer.getId().equals(id)) {
					return customer;
				}
			}
		}
		return null;
	}

	@Test
	public void customersInTwoGroupsAreShownEditedFoundAndRemoved() throws Exception {
		ICustomerDAO dao = DAOManager.sharedInstance(main).getCustomerDAO();
		IRater rater = DAOManager.sharedInstance(main).getRaterDAO().createRaterInstance(0);
		rater.setName("Rabat stałego klienta");
		rater = DAOManager.sharedInstance(main).getRaterDAO().storeRater(rater);
		ICustomer kowalski = store(dao, "Stali klienci", "Kowalski Jan", null);
		ICustomer nowak = store(dao, "Nowi klienci", "Nowak Anna", rater);
		// the panel's group chooser counts the customers as its tree does, and lists the groups alone
		CustomerGroupComboBoxModel groups = new CustomerGroupChooser(main.getFrame(), main).getCustomerGroupComboBox().getCustomerGroupComboBoxModel();
		assertEquals(CustomerGroupTreeTableNode.createInstanceWithChildrean(dao.getCustomerRootForTables(),
				CustomerContext.customerAcceptFilterProducer.createCustomerAcceptFilter()).toString(), groups.getElementAt(0).toString());
		for (int i = 0; i < groups.getSize(); i++) {
			assertTrue(groups.getElementAt(i) instanceof CustomerGroupTreeTableNode);
		}

		// the preview and the edit dialog reload the selected customer by its id
		assertEquals("Kowalski Jan", dao.getCustomerByID(kowalski.getId()).getName());
		ICustomer edited = (ICustomer) dao.getCustomerByID(nowak.getId()).createCopy();
		assertEquals("Rabat stałego klienta", ((IRaterable) edited).getRater().getName());
		edited.setName("Nowak Anna Maria");
		dao.storeCustomer(edited);

		ICustomer found = findInList(dao, "anna maria", nowak.getId());
		assertEquals("Nowi klienci", found.getCustomerGroup().getName());
		assertEquals("Rabat stałego klienta", ((IRaterable) dao.getCustomerByID(nowak.getId())).getRater().getName());

		dao.removeCustomer(kowalski);
		assertEquals(null, findInList(dao, "Kowalski Jan", kowalski.getId()));

		ICustomer unnamed = dao.createCustomerInstance(found.getCustomerGroup());
		try {
			dao.storeCustomer(unnamed);
			fail("a customer without a name is refused");
		} catch (AddDAOException expected) {
			assertEquals("Podaj nazwę klienta.", expected.getMessage());
		}
	}

	@Test
	public void editedAddressKeepsItsPostWhenItsCityIsInTheAddressList() throws Exception {
		final ICustomer customer = DAOManager.sharedInstance(main).getCustomerDAO().createCustomerInstance(null);
		customer.setCountry("Polska");
		customer.setProvince("podkarpackie");
		customer.setPoviat("Rzeszów");
		customer.setCity("Rzeszów");
		customer.setPost("Tyczyn");
		// the customer dialog's address panel shows the address for editing
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					new AddressPanel(main.getFrame(), main).initForEdit(customer);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("Rzeszów", customer.getCity());
		assertEquals("Tyczyn", customer.getPost());
	}

	@Test
	public void cityPickedFromTheSimpleAddressListLoadsItsDistricts() throws Exception {
		final ICustomer customer = DAOManager.sharedInstance(main).getCustomerDAO().createCustomerInstance(null);
		final SimpleAddressPanel[] panel = new SimpleAddressPanel[1];
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				panel[0] = new SimpleAddressPanel(main.getFrame(), main, false, false);
				panel[0].setSimpleAddress(customer);
				panel[0].getCountryComboBox().setSelectedIndex(0);
				((AddressComboBoxModel) panel[0].getProvinceComboBox().getModel()).setSelected("podkarpackie");
				((AddressComboBoxModel) panel[0].getPoviatComboBox().getModel()).setSelected("Rzeszów");
				// the city box lists the stored city names as plain strings
				panel[0].getCityComboBox().setSelectedItem("Rzeszów");
			}
		});
		assertEquals("Rzeszów", customer.getCity());
		assertEquals(6, panel[0].getDistrictComboBox().getModel().getSize());
	}

	@Test
	public void discountCheckedOverAShownPercentIsStored() throws Exception {
		ICustomerDAO dao = DAOManager.sharedInstance(main).getCustomerDAO();
		final ICashableCustomer regular = (ICashableCustomer) dao.createCustomerInstance(dao.getCustomerRoot());
		regular.setName("Kowalska Ewa");
		regular.setCustomerDiscount(Double.valueOf(0.15));
		final ICashableCustomer next = (ICashableCustomer) dao.createCustomerInstance(dao.getCustomerRoot());
		next.setName("Wiśniewski Adam");
		final CustomerCashPanel panel = new CustomerCashPanel(main.getFrame(), main);
		// the panel shown again for a customer without a discount keeps 15 in its spinner, as the
		// dialog's reset shows it; the user checks the discount and saves
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				panel.initForEdit(regular);
				panel.initForEdit(next);
				((JCheckBox) field(panel, "discountCheckBox")).doClick();
			}
		});
		assertTrue(next.isCustomerDiscount());
		assertEquals(0.15, next.getCustomerDiscount().doubleValue(), 0.001);
	}

	@Test
	public void dinOfALightSkierIsReadFromTheChart() throws Exception {
		final ICustomer customer = DAOManager.sharedInstance(main).getCustomerDAO().createCustomerInstance(null);
		// 20 kg, 180 cm, a beginner of 25 in a 260 mm boot: chart row 2, boot column 251-270
		customer.setWeight(Integer.valueOf(20));
		customer.setHeight(Integer.valueOf(180));
		customer.setSkillLevel(Integer.valueOf(0));
		customer.setAge(Integer.valueOf(25));
		customer.setSkiShoeSize(Integer.valueOf(260));
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				new CustomerDINPanel(main.getFrame(), main).initForEdit(customer);
			}
		});
		assertEquals(1.25, customer.getDin().doubleValue(), 0.0);
	}

	@Test
	public void dinIsMissingWhileWeightOrBootSizeIsNotGiven() throws Exception {
		ICustomerDAO dao = DAOManager.sharedInstance(main).getCustomerDAO();
		final ICustomer fresh = dao.createCustomerInstance(null);
		final ICustomer noWeight = dao.createCustomerInstance(null);
		noWeight.setHeight(Integer.valueOf(180));
		noWeight.setSkillLevel(Integer.valueOf(1));
		noWeight.setAge(Integer.valueOf(25));
		noWeight.setSkiShoeSize(Integer.valueOf(260));
		// a new customer, and one whose weight is not given yet, shown in the DIN panel
		onEdt(new DocumentJobSupport.Work() {
			public void run() throws Exception {
				new CustomerDINPanel(main.getFrame(), main).initForNew(fresh);
				new CustomerDINPanel(main.getFrame(), main).initForEdit(noWeight);
			}
		});
		assertNull(fresh.getDin());
		assertNull(noWeight.getDin());
	}
}
