package pl.norlato.jaxws.firesnow.roj;

/**
 * One receipt (paragon) as the receipt web service hands it out: number, dates, customer, payment, amounts, linked invoice and documents.
 */
public class Paragon {

    /**
     * Dates and codes are kept as the text the receipt web service sends. Nothing here parses or
     * checks them.
     */
    private String numerParagonu;
    private String dataWystawienia;
    /**
     * A Long rather than a long, so a receipt without a customer id keeps null instead of 0.
     */
    private Long idKlienta;
    private String nazwaKlienta;
    private String ulica;
    private String nrDomu;
    private String nrMieszkania;
    private String kodPocztowy;
    private String miasto;
    /**
     * The field and accessors are all-caps. Under the JavaBeans naming rule the property is
     * therefore "NIP", not "nIP", and any bean-based mapping sees that name.
     */
    private String NIP;
    private String formaPlatnosci;
    private String terminPlatnosci;
    /**
     * The amounts are stored exactly as set. Nothing checks that netto plus VAT equals brutto, and
     * a receipt never set reads 0.0.
     */
    private double wartoscNetto;
    private double wartoscVAT;
    /**
     * The rate is text, not a number, so it can hold whatever label the service gives.
     */
    private String stawkaVAT;
    private double wartoscBrutto;
    private String numerFaktury;
    private String dataWystawieniaFaktury;
    private String wp;
    private String zw;
    private String param1;
    private String param2;
    private String param3;

    /**
     * A public no-argument constructor, so the object can be created empty and filled through the
     * setters.
     */
    public Paragon() {
    }

    public String getNumerParagonu() {
        return numerParagonu;
    }

    public void setNumerParagonu(String numerParagonu) {
        this.numerParagonu = numerParagonu;
    }

    public String getDataWystawienia() {
        return dataWystawienia;
    }

    public void setDataWystawienia(String dataWystawienia) {
        this.dataWystawienia = dataWystawienia;
    }

    public Long getIdKlienta() {
        return idKlienta;
    }

    public void setIdKlienta(Long idKlienta) {
        this.idKlienta = idKlienta;
    }

    public String getNazwaKlienta() {
        return nazwaKlienta;
    }

    public void setNazwaKlienta(String nazwaKlienta) {
        this.nazwaKlienta = nazwaKlienta;
    }

    public String getUlica() {
        return ulica;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public String getNrDomu() {
        return nrDomu;
    }

    public void setNrDomu(String nrDomu) {
        this.nrDomu = nrDomu;
    }

    public String getNrMieszkania() {
        return nrMieszkania;
    }

    public void setNrMieszkania(String nrMieszkania) {
        this.nrMieszkania = nrMieszkania;
    }

    public String getKodPocztowy() {
        return kodPocztowy;
    }

    public void setKodPocztowy(String kodPocztowy) {
        this.kodPocztowy = kodPocztowy;
    }

    public String getMiasto() {
        return miasto;
    }

    public void setMiasto(String miasto) {
        this.miasto = miasto;
    }

    /**
     * Renaming these accessors changes the bean property name that callers and mappings rely on.
     */
    public String getNIP() {
        return NIP;
    }

    public void setNIP(String NIP) {
        this.NIP = NIP;
    }

    public String getFormaPlatnosci() {
        return formaPlatnosci;
    }

    public void setFormaPlatnosci(String formaPlatnosci) {
        this.formaPlatnosci = formaPlatnosci;
    }

    public String getTerminPlatnosci() {
        return terminPlatnosci;
    }

    public void setTerminPlatnosci(String terminPlatnosci) {
        this.terminPlatnosci = terminPlatnosci;
    }

    public double getWartoscNetto() {
        return wartoscNetto;
    }

    public void setWartoscNetto(double wartoscNetto) {
        this.wartoscNetto = wartoscNetto;
    }

    public double getWartoscVAT() {
        return wartoscVAT;
    }

    public void setWartoscVAT(double wartoscVAT) {
        this.wartoscVAT = wartoscVAT;
    }

    public String getStawkaVAT() {
        return stawkaVAT;
    }

    public void setStawkaVAT(String stawkaVAT) {
        this.stawkaVAT = stawkaVAT;
    }

    public double getWartoscBrutto() {
        return wartoscBrutto;
    }

    public void setWartoscBrutto(double wartoscBrutto) {
        this.wartoscBrutto = wartoscBrutto;
    }

    public String getNumerFaktury() {
        return numerFaktury;
    }

    public void setNumerFaktury(String numerFaktury) {
        this.numerFaktury = numerFaktury;
    }

    public String getDataWystawieniaFaktury() {
        return dataWystawieniaFaktury;
    }

    public void setDataWystawieniaFaktury(String dataWystawieniaFaktury) {
        this.dataWystawieniaFaktury = dataWystawieniaFaktury;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }
}
