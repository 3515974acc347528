package pl.norlato.rew.gui.rodzaj;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.model.rodzaj.RodzajTableModel;

public class RodzajTable extends AppTable {

    private RodzajTableModel rodzajTableModel;
    
    public RodzajTable(AppMain appMain) {
        // Creates its own model; the second constructor lets a caller share a model built
        // elsewhere.
        this(new RodzajTableModel(appMain), appMain);
    }
    
    public RodzajTable(RodzajTableModel rtm, AppMain appMain) {
        super(rtm, appMain);
        rodzajTableModel = rtm;
    }
    
    public RodzajTableModel getRodzajTableModel() {
        return rodzajTableModel;
    }
    
    /**
     * Zwraca wybranego Rodzaja
     * @return wybrany Rodzaj - w przypadku braku wybranego elementu metoda zwraca null
     */
    public IRodzaj getSelectedRodzaj() {
        // Returns null when nothing is selected or the selected node is not an IRodzaj.
        Object node = getSelectedNode();
        if(node instanceof IRodzaj) {
            return (IRodzaj)node;
        }
        return null;    
    }

    /**
     * Inicjalizuje dane w tabeli
     * @throws Exception
     */
    public void initData() throws Exception {
        getRodzajTableModel().initData();
        // Reloading can shift row indexes, so any old selection is cleared.
        clearSelection();
    }
    
    /**
     * Czysci dane w tabeli
     * @throws Exception
     */
    public void clearData() throws Exception {
        getRodzajTableModel().clearData();
    }
    
    /**
     * Inicjalizuj dane na podstawie wybranego typu Rodzaju
     */
    public void initDataType(int type) throws Exception {
        getRodzajTableModel().setType(type);
        initData();
        // After loading, the first row is selected when there is one, so a row is selected
        // whenever the table is not empty.
        if(getRowCount() > 0) getSelectionModel().setSelectionInterval(0, 0);
    }
    
    /**
     * Szuka w modelu danych tabeli obiektu Rodzaj.
     * Jesli znajdzie Rodzaj, zostanie on zaznaczony.
     * Metoda nie przescrolluje tabeli do widoku zaznaczonego obiektu.
     * @param rodzaj Rodzaj, ktory ma zostac znaleziony
     * @return true - jesli obiekt zostal znaleziony, w przeciwnym razie zwraca false
     */
    public boolean findRodzaj(IRodzaj rodzaj) {
        // A negative index means the model does not contain the object; in that case the current
        // selection is left as it is.
        int rowIndex = convertFoundRowToView(getRodzajTableModel().findRodzaj(rodzaj));
        if(rowIndex >= 0) {
            getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
            return true;
        }
        return false;
    }
}
