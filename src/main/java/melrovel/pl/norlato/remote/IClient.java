/*
 * Client-side contract: it exposes the registry name, the servant and the InfoFromClient, accepts
 * a disconnect from the server with a reason, and receives entity add, remove and change events.
 */
package melrovel.pl.norlato.remote;

import melrovel.pl.norlato.dao.DAOListener;
import melrovel.pl.norlato.remote.impl.ClientHandlerServant;

public interface IClient extends DAOListener {

    String getRegistryName();
    
    ClientHandlerServant getClientHandlerServant();    
    
    InfoFromClient getInfoFromClient();
    
    void disconnectByServer(String reason);
    
    /**
     * The three DAOListener callbacks are declared again here and carry only an entity name and a
     * numeric id.
     */
    @Override
    void entityAdded(final String entityName, final long entityId);
    
    @Override
    void entityRemoved(final String entityName, final long entityId);
    
    @Override
    void entityChanged(final String entityName, final long entityId);
}
