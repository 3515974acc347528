/*
 * Serves the two web methods by turning yyyy-MM-dd date strings into a millisecond range and
 * asking the shared report DAO for documents dated within it. Each document is mapped into a flat
 * Paragon or Kasa record filled from the document, its customer and its linked documents.
 * pobierzParagony maps bill documents one to one, while pobierzKasa gathers cash documents in two
 * passes and hands both lists to addKasa, which classifies each one. The date and number
 * formatters are shared by all requests, so every use of them is locked. Each record is also
 * printed to standard output, and any failure aborts the whole call.
 */
package pl.norlato.jaxws.firesnow.roj;

import com.cylera.common.date.DateUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentBillDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

@WebService(endpointInterface = "pl.norlato.jaxws.firesnow.roj.RojWebAPI")
public class RojWebAPIImpl implements RojWebAPI {

    /**
     * Handed to DAOManager.sharedInstance on every query to reach the report DAO.
     */
    private AppMain appMain;

    /**
     * Optional; when it is null, pobierzParagony leaves the WP field of each Paragon unset.
     */
    private ParagonWPHandler paragonWPHandler = null;

    /**
     * Shared by getPaymentType and getDateStringOld, both synchronized on this instance because
     * NumberFormat is not thread-safe; grouping is turned off in the constructor.
     */
    private NumberFormat numberFormat = NumberFormat.getIntegerInstance();

    /**
     * Used both to parse the incoming date parameters and to format outgoing dates, in the default
     * time zone; SimpleDateFormat is not thread-safe, so each use locks on this object.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public RojWebAPIImpl(AppMain appMain, ParagonWPHandler paragonWPHandler) {
        this.appMain = appMain;
        this.paragonWPHandler = paragonWPHandler;
        // Without this, 1234567 could come out with locale grouping separators instead of as the
        // bare digits 1234567.
        this.numberFormat.setGroupingUsed(false);
    }

    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Formats an epoch-millisecond value as yyyy-MM-dd in the default time zone, the form used for
     * every date field of Paragon and Kasa.
     */
    public String getDateString(long date) {
        synchronized (dateFormat) {
            return dateFormat.format(new Date(date));
        }
    }

    /**
     * Throws ParseException when the text does not begin with a yyyy-MM-dd date; the format is
     * lenient by default, so an out-of-range value such as month 13 rolls over into the next year
     * instead of failing.
     */
    private Date parseDate(String date) throws ParseException {
        synchronized (dateFormat) {
            return dateFormat.parse(date);
        }
    }

    /**
     * Gives epoch seconds as a plain integer string; the long division truncates, so 1500 ms
     * becomes 1 and 999 ms becomes 0.
     */
    public synchronized String getDateStringOld(long date) {
        return numberFormat.format(date / 1000);
    }

    /**
     * Builds a one-line log entry of the main Paragon fields joined by "; "; a null field is
     * written as the text null.
     */
    public String getParagonString(Paragon paragon) {
        StringBuffer buf = new StringBuffer();
        buf.append(paragon.getNumerParagonu());
        buf.append("; ");
        buf.append(paragon.getDataWystawienia());
        buf.append("; ");
        buf.append(paragon.getIdKlienta());
        buf.append("; ");
        buf.append(paragon.getNazwaKlienta());
        buf.append("; ");
        buf.append(paragon.getFormaPlatnosci());
        buf.append("; ");
        buf.append(paragon.getTerminPlatnosci());
        buf.append("; ");
        buf.append(paragon.getWartoscNetto());
        buf.append("; ");
        buf.append(paragon.getWartoscVAT());
        buf.append("; ");
        buf.append(paragon.getStawkaVAT());
        buf.append("; ");
        buf.append(paragon.getWartoscBrutto());
        buf.append("; ");
        buf.append(paragon.getNumerFaktury());
        buf.append("; ");
        buf.append(paragon.getDataWystawieniaFaktury());
        buf.append("; ");
        buf.append(paragon.getWp());
        buf.append("; ");
        buf.append(paragon.getZw());
        buf.append("; ");
        buf.append(paragon.getParam1());
        buf.append("; ");
        buf.append(paragon.getParam2());
        buf.append("; ");
        buf.append(paragon.getParam3());
        return buf.toString();
    }

    /**
     * Builds the same kind of "; "-joined log line for a Kasa record; null fields appear as the
     * text null.
     */
    public String getKasaString(Kasa kasa) {
        StringBuffer buf = new StringBuffer();
        buf.append(kasa.getNumerDokumentu());
        buf.append("; ");
        buf.append(kasa.getDataWystawienia());
        buf.append("; ");
        buf.append(kasa.getRodzajDokumentuKasa());
        buf.append("; ");
        buf.append(kasa.getTypTransakcji());
        buf.append("; ");
        buf.append(kasa.getFormaPlatnosci());
        buf.append("; ");
        buf.append(kasa.getKwota());
        buf.append("; ");
        buf.append(kasa.getIdKlienta());
        buf.append("; ");
        buf.append(kasa.getNazwaKlienta());
        buf.append("; ");
        buf.append(kasa.getDokumentPowiazany());
        buf.append("; ");
        buf.append(kasa.getDokumentPA());
        buf.append("; ");
        buf.append(kasa.getParam1());
        buf.append("; ");
        buf.append(kasa.getParam2());
        buf.append("; ");
        buf.append(kasa.getParam3());
        return buf.toString();
    }

    /**
     * Joins id, name, code, street, both number fields, post code, city and a NIP:-prefixed tax
     * number with ";" and no spaces; every field except id and name passes through
     * StringUtil.getNotNull, and a null customer gives an empty string.
     */
    public String getCustomerString(ICustomer customer) {
        if (customer != null) {
            return customer.getId() + ";"
                    + customer.getName() + ";"
                    + StringUtil.getNotNull(customer.getCode()) + ";" // kod
                    + StringUtil.getNotNull(customer.getStreet()) + ";" // ulica
                    + StringUtil.getNotNull(customer.getNumber1()) + ";" // nr domu
                    + StringUtil.getNotNull(customer.getNumber2()) + ";" // nr kl
                    + StringUtil.getNotNull(customer.getPostCode()) + ";"
                    + StringUtil.getNotNull(customer.getCity()) + ";"
                    + "NIP:" + StringUtil.getNotNull(customer.getNIP());
        } else {
            return "";
        }
    }

    /**
     * Copies the customer id, name and address fields into the Paragon, passing the text fields
     * through StringUtil.getNotNull; a null customer leaves the Paragon untouched.
     */
    public void setCustomerData(ICustomer customer, Paragon paragon) {
        if (customer != null) {
            paragon.setIdKlienta(customer.getId());
            paragon.setNazwaKlienta(StringUtil.getNotNull(customer.getName()));
            paragon.setUlica(StringUtil.getNotNull(customer.getStreet()));
            paragon.setNrDomu(StringUtil.getNotNull(customer.getNumber1()));
            paragon.setNrMieszkania(StringUtil.getNotNull(customer.getNumber2()));
            paragon.setKodPocztowy(StringUtil.getNotNull(customer.getPostCode()));
            paragon.setMiasto(StringUtil.getNotNull(customer.getCity()));
            paragon.setNIP(StringUtil.getNotNull(customer.getNIP()));
        }
    }

    /**
     * Same mapping as the Paragon overload, applied to a Kasa record.
     */
    public void setCustomerData(ICustomer customer, Kasa kasa) {
        if (customer != null) {
            kasa.setIdKlienta(customer.getId());
            kasa.setNazwaKlienta(StringUtil.getNotNull(customer.getName()));
            kasa.setUlica(StringUtil.getNotNull(customer.getStreet()));
            kasa.setNrDomu(StringUtil.getNotNull(customer.getNumber1()));
            kasa.setNrMieszkania(StringUtil.getNotNull(customer.getNumber2()));
            kasa.setKodPocztowy(StringUtil.getNotNull(customer.getPostCode()));
            kasa.setMiasto(StringUtil.getNotNull(customer.getCity()));
            kasa.setNIP(StringUtil.getNotNull(customer.getNIP()));
        }
    }

    /**
     * Reports the payment type of the last cash position as an integer string, treating a position
     * with no type as ICashPosition.PAYMENT_CASH; a null document or one with no positions gives
     * an empty string. Synchronized because it uses the shared numberFormat.
     */
    public synchronized String getPaymentType(ICashDocument cashDocument) {
        if (cashDocument != null) {
            System.out.println("Ilosc pozycji w kasowym: " + cashDocument.getNumber() + " -> " + cashDocument.getPositionCount());
            if (cashDocument.getPositionCount() > 0) {
                // Only the last position decides; earlier positions with other payment types are
                // ignored.
                ICashPosition cashPosition = cashDocument.getCashPositionAt(cashDocument.getPositionCount() - 1);
                if (cashPosition.getPaymentType() == null) {
                    return this.numberFormat.format(ICashPosition.PAYMENT_CASH);
                } else {
                    return this.numberFormat.format(cashPosition.getPaymentType());
                }
            }
        }
        return "";
    }

    /**
     * Returns the cash document's own date as yyyy-MM-dd, but only when its last position is paid
     * in cash or by card; otherwise, and for a null or empty document, the result is an empty
     * string.
     */
    public String getPaymentDate(ICashDocument cashDocument) {
        if (cashDocument != null) {
            if (cashDocument.getPositionCount() > 0) {
                ICashPosition cashPosition = cashDocument.getCashPositionAt(cashDocument.getPositionCount() - 1);
                if (cashPosition.isPaymentCash() || cashPosition.isPaymentCard()) {
                    return getDateString(cashDocument.getDate().getTime());
                }
            }
        }
        return "";
    }

    /**
     * Returns one Paragon per bill document dated in the range, in the order the DAO returns them;
     * param1 to param3 are only logged.
     */
    @WebMethod
    public Paragon[] pobierzParagony(String dataOd, String dataDo, String param1, String param2, String param3) {
        try {
            System.out.println("WebService pobierzParagony");
            // logowanie parametrow
            System.out.println("dataOd: " + dataOd);
            System.out.println("dataDo: " + dataDo);
            System.out.println("param1: " + param1);
            System.out.println("param2: " + param2);
            System.out.println("param3: " + param3);

            // przeksztalcenie daty
            long fromDate = parseDate(dataOd).getTime();
            long toDate = parseDate(dataDo).getTime();

            System.out.println("Pobieram paragony od: " + new Date(fromDate) + " do: " + new Date(toDate));

            // The end bound is one millisecond before DateUtil.addDay of the parsed end date, so
            // the search stops just short of that instant and leaves out a document stamped
            // exactly there.
            Collection c = DAOManager.sharedInstance(getAppMain()).getReportDAO().findDocument(IBillDocument.class, fromDate, DateUtil.addDay(new Date(toDate)).getTime() - 1);

            System.out.println("Ilosc znalezionych paragonow: " + c.size());
            // Sized from the collection, so the loop below fills every slot exactly once.
            Paragon[] paragons = new Paragon[c.size()];

            int index = 0;
            for (Iterator i = c.iterator(); i.hasNext(); ) {

                IBillDocument billDocument = (IBillDocument) i.next();
                // Each found bill must implement IFromDocumentBillDocument; otherwise this cast
                // throws and the whole call fails.
                IFromDocumentBillDocument fromDocumentBillDocument = (IFromDocumentBillDocument) billDocument;
                // May be null; the instanceof checks below are then false, so customer, cash and
                // invoice data all stay empty.
                IBillableDocument billableDocument = fromDocumentBillDocument.getBillableDocument();
                System.out.println("BillableDocument: " + billableDocument);
                ICustomer customer = null;
                if (billableDocument instanceof ICustomerDocument) {
                    customer = ((ICustomerDocument) billableDocument).getCustomer();
                }
                System.out.println("Customer: " + customer);

                ICashDocument cashDocument = null;
                if (billableDocument instanceof ICashableDocument) {
                    cashDocument = ((ICashableDocument) billableDocument).getToDocumentCashDocument();
                }
                System.out.println("CashDocument: " + cashDocument);

                IFactureDocument factureDocument = null;
                if (billableDocument instanceof IFacturableDocument) {
                    factureDocument = ((IFacturableDocument) billableDocument).getFromDocumentFactureDocument();
                }
                System.out.println("CashDocument: " + cashDocument);

                // The VAT rate name comes from the first bill position alone; a bill with no
                // positions reports "-".
                String tax = "-";
                if (billDocument.getPositionCount() > 0) {
                    tax = billDocument.getBillPositionAt(0).getTax().getName();
                }

                Paragon paragon = new Paragon();
                paragon.setNumerParagonu(billDocument.getNumber());
                paragon.setDataWystawienia(getDateString(billDocument.getDate().getTime()));

                if (customer != null) {
                    setCustomerData(customer, paragon);
                }
                // A null cash document gives an empty payment type and an empty payment date.
                paragon.setFormaPlatnosci(getPaymentType(cashDocument));
                paragon.setTerminPlatnosci(getPaymentDate(cashDocument));
                // Net is derived as gross minus VAT, so gross 123.00 and VAT 23.00 give 100.0
                // before NumberUtil.round is applied.
                paragon.setWartoscNetto(NumberUtil.round((billDocument.getBrutto().doubleValue() - billDocument.getVat().doubleValue())));
                paragon.setWartoscVAT(NumberUtil.round((billDocument.getVat())));
                paragon.setStawkaVAT(tax);
                paragon.setWartoscBrutto(NumberUtil.round((billDocument.getBrutto())));

                // Invoice number and date are set only when the source document has an invoice
                // made from it; otherwise they keep Paragon's defaults.
                if (factureDocument != null) {
                    paragon.setNumerFaktury(factureDocument.getNumber());
                    paragon.setDataWystawieniaFaktury(getDateString(factureDocument.getDate().getTime()));
                }

                if (billableDocument != null) {
                    if (paragonWPHandler != null) {
                        // Done only when a handler was injected; an exception from the handler
                        // fails the whole request.
                        paragon.setWp(paragonWPHandler.createParagonWP(billableDocument));
                    }

                    // Zw carries the number of the source document itself.
                    paragon.setZw(billableDocument.getNumber());
                }

                System.out.println(getParagonString(paragon));

                paragons[index] = paragon;
                index++;
            }

            return paragons;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on failure alike, marking the end of the request in the log.
            System.out.println("WebService pobierzParagony KONIEC\n");
        }
    }

    /**
     * Converts each cash document of c into a Kasa and appends it to result, skipping transfer and
     * other-outcome documents. The kind (rodzaj) and transaction type are chosen from the
     * document's interfaces and, for a document tied to a source document, from that source
     * document's number.
     */
    public void addKasa(Collection c, List result) {
        for (Iterator i = c.iterator(); i.hasNext(); ) {
            ICashDocument cashDocument = (ICashDocument) i.next();

            if (cashDocument instanceof ITransferOutcomeDocument) {
                continue;
            }
            if (cashDocument instanceof IOtherOutcomeDocument) {
                continue;
            }
            // These defaults, kind KP and transaction type 0, are kept for a document that matches
            // none of the cases below.
            String rodzaj = "KP";
            // Typ dokumentu:
            // 0 - dokument przychodu niezwiązany z dokumentem źródłowym
            // 1 - dokument przychodu z dokumentem źródłowym od firmy
            // 2 - dokument przychodu z wartością VAT
            // 3 – wydatek niezwiązany z dokumentem źródłowym
            // 4 – wydatek z dokumentem źródłowym od firmy
            // 5 – wydatek z wartością VAT

            String typTransakcji = "0";
            ICustomer customer = null;
            ICashableDocument cashableDocument = null;

            String dokumentPowiazany = "";
            String dokumentPowiazanyPA = "";

            // A document paid against a source document takes its customer and linked numbers from
            // that source document rather than from itself.
            if (cashDocument instanceof IToDocumentCashDocument) {
                rodzaj = "KP";
                IToDocumentCashDocument toDocumentCashDocument = (IToDocumentCashDocument) cashDocument;
                cashableDocument = toDocumentCashDocument.getCashableDocument();
                if (cashableDocument != null) {
                    dokumentPowiazany = cashableDocument.getNumber();

                    // The prefix decides the transaction type: a linked number starting with WP,
                    // ZW or RE gives 1, and any other gives 2.
                    if (dokumentPowiazany.startsWith("WP") || dokumentPowiazany.startsWith("ZW") || dokumentPowiazany.startsWith("RE")) {
                        typTransakcji = "1";
                    } else {
                        typTransakcji = "2";
                    }

                    if (cashableDocument instanceof IBillableDocument) {
                        IBillableDocument billableDocument = (IBillableDocument) cashableDocument;
                        // When a bill was made from the source document, that bill's number goes
                        // into the PA link.
                        if (billableDocument.getFromDocumentBillDocument() != null) {
                            IBillDocument billDocument = billableDocument.getFromDocumentBillDocument();
                            dokumentPowiazanyPA = billDocument.getNumber();
                        }
                    }

                    customer = cashableDocument.getCustomer();
                } else {
                    // Without a source document the record keeps type 0, no customer and empty
                    // link numbers.
                    System.out.println("             NIE MA CASHABLE DLA: " + cashDocument.getNumber());
                }
            } else {
                customer = cashDocument.getCustomer();

                // The first matching interface wins, so the order matters for a document that
                // implements several; outcome kinds get transaction type 3 and income kinds keep
                // 0.
                if (cashDocument instanceof ICashIncomeDocument) {
                    rodzaj = "ZKP";
                } else if (cashDocument instanceof ICashOutcomeDocument) {
                    rodzaj = "ZKW";
                    typTransakcji = "3";
                } else if (cashDocument instanceof ICardOutcomeDocument) {
                    rodzaj = "KKW";
                    typTransakcji = "3";
                } else if (cashDocument instanceof ICustomerCashIncomeDocument) {
                    rodzaj = "KP";
                } else if (cashDocument instanceof ICustomerCashOutcomeDocument) {
                    rodzaj = "KW";
                    typTransakcji = "3";
                }
            }

            System.out.println("Customer: " + customer);
            System.out.println("CashableDocument: " + cashableDocument);

            Kasa kasa = new Kasa();
            kasa.setNumerDokumentu(cashDocument.getNumber());
            kasa.setDataWystawienia(getDateString(cashDocument.getDate().getTime()));
            kasa.setRodzajDokumentuKasa(rodzaj);
            kasa.setTypTransakcji(typTransakcji);
            kasa.setFormaPlatnosci(getPaymentType(cashDocument));
            // The amount is the unsigned total from countCash, rounded once more.
            kasa.setKwota(NumberUtil.round(countCash(cashDocument)));

            if (customer != null) {
                setCustomerData(customer, kasa);
            }

            // The description in the record is never null.
            kasa.setOpis(StringUtil.getNotNull(cashDocument.getDescription()));
            kasa.setDokumentPowiazany(dokumentPowiazany);
            kasa.setDokumentPA(dokumentPowiazanyPA);

            System.out.println(getKasaString(kasa));

            result.add(kasa);
        }
    }

    /**
     * Sums the absolute normalized amount of every position not marked as a flow operation,
     * rounding each before adding, so signs do not cancel: positions of -50 and 20 give 70, and a
     * document with no positions gives 0.
     */
    public double countCash(ICashDocument cashDocument) {
        double cash = 0;
        for (int i = 0; i < cashDocument.getPositionCount(); i++) {
            if (!cashDocument.getCashPositionAt(i).isFlowOperation()) {
                cash += NumberUtil.round(Math.abs(cashDocument.getCashPositionAt(i).getCashNormalized()));
            }
        }
        return cash;
    }

    /**
     * Returns Kasa records for cash documents in the range, built in two passes. The first pass
     * takes cash documents not tied to a source document, and the second takes those reached
     * through cashable source documents dated in the range. Records from the first pass come first
     * in the array.
     */
    @WebMethod
    public Kasa[] pobierzKasa(String dataOd, String dataDo, String param1, String param2, String param3) {

        try {
            System.out.println("WebService pobierzKasa");
            // logowanie parametrow
            System.out.println("dataOd: " + dataOd);
            System.out.println("dataDo: " + dataDo);
            System.out.println("param1: " + param1);
            System.out.println("param2: " + param2);
            System.out.println("param3: " + param3);

            // przeksztalcenie daty
            long fromDate = parseDate(dataOd).getTime();
            long toDate = parseDate(dataDo).getTime();

            System.out.println("Pobieram kasowe od: " + new Date(fromDate) + " do: " + new Date(toDate));

            ArrayList result = new ArrayList();

            // Uses the same end bound as pobierzParagony: one millisecond before DateUtil.addDay
            // of the end date.
            Collection cashAll = DAOManager.sharedInstance(getAppMain()).getReportDAO().findDocument(ICashDocument.class, fromDate, DateUtil.addDay(new Date(toDate)).getTime() - 1);
            ArrayList c1 = new ArrayList();
            for (Iterator tempCashAlIterator = cashAll.iterator(); tempCashAlIterator.hasNext(); ) {
                ICashDocument cashDocument = (ICashDocument) tempCashAlIterator.next();
                System.out.println("cashDocument: " + cashDocument);
                // Tied cash documents are passed over here because the second pass collects them
                // through their source documents.
                if (cashDocument instanceof IToDocumentCashDocument) {
                    // pobieram inaczej
                } else {
                    c1.add(cashDocument);
                }
            }
            System.out.println("Ilosc znalezionych kasowych cashDocument: " + c1.size());
            addKasa(c1, result);

            // Here the range filters source documents by their own date, so a tied cash document
            // is included when its source document falls in the range, whatever the cash
            // document's own date.
            Collection temp = DAOManager.sharedInstance(getAppMain()).getReportDAO().findDocument(ICashableDocument.class, fromDate, DateUtil.addDay(new Date(toDate)).getTime() - 1);
            System.out.println("Ilosc znalezionych kasowych cashableDocument: " + temp.size());
            ArrayList c = new ArrayList();
            for (Iterator tempI = temp.iterator(); tempI.hasNext(); ) {
                ICashableDocument cashableDocument = (ICashableDocument) tempI.next();
                System.out.println("cashableDocument: " + cashableDocument);
                // Source documents with no cash document attached are left out.
                if (cashableDocument.getToDocumentCashDocument() != null) {
                    // Fills in a missing back link so that addKasa can read the linked number and
                    // customer from the cash document; without it the record would show no source
                    // document.
                    if (cashableDocument.getToDocumentCashDocument().getCashableDocument() == null) {
                        System.out.println("Ustawiam cashable");
                        cashableDocument.getToDocumentCashDocument().setCashableDocument(cashableDocument);
                    }
                    c.add(cashableDocument.getToDocumentCashDocument());
                }
            }

            // Appends after the first pass's records, so records of tied documents follow the
            // standalone ones.
            addKasa(c, result);

            // Copies the raw list into a typed array of the same size.
            Kasa[] kasas = new Kasa[result.size()];
            for (int j = 0; j < result.size(); j++) {
                kasas[j] = (Kasa) result.get(j);
            }
            return kasas;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            System.out.println("WebService pobierzKasa KONIEC\n");
        }
    }
}
