/*
 * History table whose model is created in its constructor; the getter casts getModel back to that
 * type.
 */
package pl.norlato.application.server.connection;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;

public class HistoryConnectionTable extends AppTable {
    public HistoryConnectionTable(AppMain main) {
        super(new HistoryConnectionTableModel(main), main);
    }

    public HistoryConnectionTableModel getHistoryConnectionTableModel() {
        return (HistoryConnectionTableModel) getModel();
    }
}
