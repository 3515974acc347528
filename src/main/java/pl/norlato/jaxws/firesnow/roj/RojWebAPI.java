/*
 * SOAP contract with two date-range queries: receipts returned as Paragon records and cash
 * documents as Kasa records, each also taking three extra parameters.
 */
package pl.norlato.jaxws.firesnow.roj;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface RojWebAPI {

    @WebMethod
    public Paragon[] pobierzParagony(String dataOd, String dataDo, String param1, String param2, String param3);

    @WebMethod
    public Kasa[] pobierzKasa(String dataOd, String dataDo, String param1, String param2, String param3);

}
