package pl.norlato.application.model.document;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

/**
 * Table model whose rows are the positions of one attached document; with no document attached it
 * reports zero rows.
 */
public abstract class AbstractPositionDocumentTableModel extends AbstractAppTableModel {
    private IPositionDocument document;

    public AbstractPositionDocumentTableModel(AppMain appMain) {
        super(appMain);
    }

    /**
     * Metoda zwraca wartoćs zmiennej document
     *
     * @return Zwraca document
     */
    public IPositionDocument getDocument() {
        return document;
    }

    /**
     * Metoda, która inicjuje zmienną document
     *
     * @param document Podłączany doknument
     */
    public synchronized void setDocument(IPositionDocument document) {
        // Replacing the document changes every row, so the whole table is refreshed rather than
        // single rows.
        this.document = document;
        fireTableDataChanged();
    }

    /**
     * Zwraca liczbę wierszy, czyli liczbę pozycji dokumentu
     *
     * @return liczba wierszy
     */
    public int getRowCount() {
        return getPositionCount();
    }

    /**
     * A null document counts as zero positions, so an empty table is shown before setDocument is
     * called.
     */
    public int getPositionCount() {
        if (getDocument() != null)
            return getDocument().getPositionCount();
        else
            return 0;
    }

    /**
     * Metoda proszac document o wybrana pozycje odbiera z niej informacje
     *
     * @param rowIndex Wybrana pozycja
     * @return IPosition
     */
    public IPosition getPositionAt(int rowIndex) {
        // Returns null when no document is attached; subclasses cast and dereference the result,
        // so they need a document for any row they are asked about.
        if (getDocument() != null)
            return getDocument().getPositionAt(rowIndex);
        else
            return null;
    }

    /**
     * Metoda prosząca documet o dodanie pozycji
     *
     * @param position Dodawana posyzja typu IPosition
     * @throws Exception W przypadku błędu
     */
    public synchronized void addPosition(IPosition position) throws Exception {
        addPosition(position, true);
    }

    /**
     * Metoda prosząca documet o dodanie pozycji
     *
     * @param position Dodawana posyzja typu IPosition
     * @throws Exception W przypadku błędu
     */
    public synchronized void addPosition(IPosition position, boolean fireEvent) throws Exception {
        // Unlike the read methods, this needs a document to be set; with none attached it fails
        // before any event fires.
        getDocument().addPosition(position);
        if (fireEvent)
            fireTableDataChanged();
    }

    /**
     * Umieszcza wybrana pozycje na wybranym miejcu w tabeli
     *
     * @param position wybrana pozycja
     * @param ret      indeks wybranego miejsca
     * @throws Exception w przypadku bledu
     */
    public synchronized void addPositionAt(IPosition position, int ret) throws Exception {
        getDocument().addPositionAt(position, ret);
        fireTableDataChanged();
    }

    /**
     * Prosi document o usunięcie pozycji, a następnie robi fireTableDataChanged
     *
     * @param position Usuwana pozycja
     */
    public synchronized void removePosition(IPosition position) {
        getDocument().removePosition(position);
        fireTableDataChanged();
    }

    /**
     * Iniacjuje zmiany w widzie tabeli
     */
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    /**
     * Inicjuje zmiany pozycji, kiedy nastepuje przesuwanie w gore
     *
     * @param ret indeks przesuwanej pozycji
     */
    public synchronized void moveUpPosition(int ret) {
        IPosition position = getDocument().removePositionAt(ret);
        getDocument().addPositionAt(position, ret - 1);
        fireTableDataChanged();
    }

    /**
     * Iniacjuje zmiany pozycji, kiedy nastepuje przesuwanie w dól
     *
     * @param ret indeks przesuwanej pozycji
     */
    public synchronized void moveDownPosition(int ret) {
        // Reinserting at ret + 1 after the removal moves the row one step down, e.g. index 2 ends
        // up at 3.
        IPosition position = getDocument().removePositionAt(ret);
        getDocument().addPositionAt(position, ret + 1);
        fireTableDataChanged();
    }
}
