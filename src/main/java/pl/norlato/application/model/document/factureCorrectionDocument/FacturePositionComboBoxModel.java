/*
 * Combo-box model listing the positions of a facture document, keeping only those the current
 * AcceptFilter accepts. initData with a correction document installs a filter that drops positions
 * already referenced by that correction. It then fills the list from the correction's underlying
 * facture document. The facture document is remembered, so setAcceptFilter can rebuild the list
 * under a new filter through reinit. Helpers read the selected position or select one by its id.
 */
package pl.norlato.application.model.document.factureCorrectionDocument;

import com.cylera.swing.combo.DefaultComboBoxModel;
import com.cylera.swing.util.AcceptAllFilter;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;

public class FacturePositionComboBoxModel extends DefaultComboBoxModel {

    /** Facture position filter */
    private AcceptFilter acceptFilter = new AcceptAllFilter();
    /**
     * Document last loaded by initData; while it is null, reinit only empties the list.
     */
    private IFactureDocument factureDocument = null;

    public FacturePositionComboBoxModel() {
    }

    public FacturePositionComboBoxModel(AcceptFilter acceptFilter) {
        this.acceptFilter = acceptFilter;
    }

    /**
     * Reinit data model
     */
    protected void reinit() throws Exception {
        // Rebuilds from the remembered document so that a changed filter takes effect at once.
        this.initData(factureDocument);
    }

    /**
     * Init data model 
     */
    public void initData(IFactureCorrectionDocument factureCorrectionDocument) throws Exception {
        // accept filter
        acceptFilter = new FactureCorrectionPositionAcceptFilter(factureCorrectionDocument);
        // init
        initData(factureCorrectionDocument.getFactureDocument());
    }
    
    /**
     * Init data model 
     */
    private void initData(IFactureDocument factureDocument) throws Exception {
        // Stored before the null check so a later reinit reuses exactly this document, even when
        // it is null.
        this.factureDocument = factureDocument;
        // Clearing first makes each load replace the list instead of appending to it.
        super.removeAllElements();
        if (factureDocument == null)
            return ;
        // Positions keep document order; e.g. with positions A, B, C where B is already corrected,
        // the list becomes A, C.
        for (int i=0; i<factureDocument.getFacturePositionCount(); i++) {
            IFacturePosition facturePosition = factureDocument.getFacturePositionAt(i);
            if (acceptFilter.accept(facturePosition))
                this.addElement(facturePosition);
        }
    }


    /**
     * Return selected facture position
     */
    public IFacturePosition getSelectedFacturePosition() {
        // Returns null when nothing is selected or the selection is not a facture position.
        if (this.getSelectedItem() instanceof IFacturePosition)
            return (IFacturePosition)this.getSelectedItem();
        else
            return null;
    } 


    /**
     * Set selected facture position
     *
     * @return - selected facture position
     */
    public IFacturePosition setSelectedFacturePositionById(long id) {
        // A negative id never matches, so nothing is selected.
        if (id < 0) return null;

        // Linear scan: the first element with a non-null id equal to the argument is selected and
        // returned. When nothing matches, the current selection is left as it was and null is
        // returned.
        int code = this.getSize();
        for (int i=0; i < code; i++) {
            if (this.getElementAt(i) instanceof IFacturePosition) {
                IFacturePosition factureObjectObjectValue = (IFacturePosition)this.getElementAt(i);
                Long positionId = factureObjectObjectValue.getId();
                if (positionId != null && id == positionId.longValue()) {
                    this.setSelectedItem(factureObjectObjectValue);
                    return factureObjectObjectValue;
                }
            }
        }
        return null;
    }


    /**
     * Return accept filter
     */
    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    /**
     * Set filter
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        this.acceptFilter = acceptFilter;
        // The new filter replaces any correction filter installed by initData, and the list is
        // rebuilt immediately.
        reinit();
    }

    /**
     * Filter rejecting facture positions already used by the correction document
     */
    public class FactureCorrectionPositionAcceptFilter implements AcceptFilter {

        /**
         * Correction whose positions decide which facture positions are already taken.
         */
        protected IFactureCorrectionDocument factureCorrectionDocument;


        public FactureCorrectionPositionAcceptFilter(IFactureCorrectionDocument factureCorrectionDocument) {
            this.factureCorrectionDocument = factureCorrectionDocument;
        }

        /**
         * Accept filter event method
         */
        @Override
        public boolean accept(Object object) {
            // Positions are compared by reference, not by id, so a distinct instance with equal
            // data is still accepted.
            IFacturePosition facturePosition = (IFacturePosition)object;
            for (int i=0; i<factureCorrectionDocument.getPositionCount(); i++) {
                IFactureCorrectionPosition factureCorrectionPosition = factureCorrectionDocument.getFactureCorrectionPositionAt(i);
                if (factureCorrectionPosition.getFacturePosition() == facturePosition)
                    return false;
            }
            return true;
        }

    }

}
