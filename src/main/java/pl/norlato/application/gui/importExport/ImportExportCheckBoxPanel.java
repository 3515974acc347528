/*
 * Grid of checkboxes, one per data category, with every shown box starting selected. The
 * instructors box is always created, but it is added to the layout and selected only when the
 * school module is active. Otherwise it stays hidden and deselected. Getters expose each box
 * directly, so callers read and change the live selection state.
 */
package pl.norlato.application.gui.importExport;

import java.awt.Component;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class ImportExportCheckBoxPanel extends BaseGridBagPanel {
    protected CafeCheckBox companyInfoCheckBox = new CafeCheckBox("Dane firmy");   //TODO: i18n
    protected CafeCheckBox usersCheckBox = new CafeCheckBox("Uzytkownicy systemu");
    protected CafeCheckBox customersCheckBox = new CafeCheckBox("Klienci");
    protected CafeCheckBox articlesCheckBox = new CafeCheckBox("Artykuly");
    protected CafeCheckBox servicesCheckBox = new CafeCheckBox("Uslugi");
    protected CafeCheckBox ratersCheckBox = new CafeCheckBox("Cenniki");
    protected CafeCheckBox configEntriesCheckBox = new CafeCheckBox("Pozostale dane konfiguracyjne");
    protected CafeCheckBox instructorsCheckBox = new CafeCheckBox("Instruktorzy");

    public ImportExportCheckBoxPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);

        // Rows run from 10 to 80 in steps of 10, all in column 1. GridBagLayout gives unused row
        // indices no height, so the gaps do not show.
        addComponent(companyInfoCheckBox, 10, 1, 1.0, 0.0);
        addComponent(usersCheckBox, 20, 1, 1.0, 0.0);
        addComponent(customersCheckBox, 30, 1, 1.0, 0.0);
        addComponent(articlesCheckBox, 40, 1, 1.0, 0.0);
        addComponent(servicesCheckBox, 50, 1, 1.0, 0.0);
        addComponent(ratersCheckBox, 60, 1, 1.0, 0.0);
        addComponent(configEntriesCheckBox, 70, 1, 1.0, 0.0);
        // Without the school module the box is never added, yet it still exists and its getter
        // still returns it.
        if(Module.isSchoolModule()) {
          addComponent(instructorsCheckBox, 80, 1, 1.0, 0.0);
        }

        companyInfoCheckBox.setSelected(true);
        usersCheckBox.setSelected(true);
        customersCheckBox.setSelected(true);
        articlesCheckBox.setSelected(true);
        servicesCheckBox.setSelected(true);
        ratersCheckBox.setSelected(true);
        configEntriesCheckBox.setSelected(true);
        // The box is deselected when not shown, so a caller that checks only isSelected skips
        // instructors outside the school module.
        if(Module.isSchoolModule()) {
          instructorsCheckBox.setSelected(true);
        } else {
          instructorsCheckBox.setSelected(false);
        }
    }

    public CafeCheckBox getCompanyInfoCheckBox() {
      return companyInfoCheckBox;
    }

    public CafeCheckBox getUsersCheckBox() {
      return usersCheckBox;
    }

    public CafeCheckBox getCustomersCheckBox() {
      return customersCheckBox;
    }

    public CafeCheckBox getArticlesCheckBox() {
      return articlesCheckBox;
    }

    public CafeCheckBox getServicesCheckBox() {
      return servicesCheckBox;
    }

    public CafeCheckBox getRatersCheckBox() {
      return ratersCheckBox;
    }

    public CafeCheckBox getConfigEntriesCheckBox() {
      return configEntriesCheckBox;
    }

    public CafeCheckBox getInstructorsCheckBox() {
      return instructorsCheckBox;
    }
}
