package pl.norlato.jaxws.firesnow.roj;

/**
 * One cash document as the receipt web service hands it out: number, date, kind, transaction type, payment, amount, customer and linked documents.
 */
public class Kasa {

    private String numerDokumentu;
    private String dataWystawienia;
    private String rodzajDokumentuKasa;
    private String typTransakcji;
    private String formaPlatnosci;
    /**
     * The amount is a binary double, so 0.1 + 0.2 gives 0.30000000000000004. Round before
     * comparing, summing for display or printing.
     */
    private double kwota;
    /**
     * A Long so that it can be null when the document carries no customer id.
     */
    private Long idKlienta;
    private String nazwaKlienta;
    private String ulica;
    private String nrDomu;
    private String nrMieszkania;
    private String kodPocztowy;
    private String miasto;
    /**
     * Under JavaBeans naming, the getNIP/setNIP pair yields the property name "NIP". Renaming the
     * pair changes that name.
     */
    private String NIP;
    private String opis;
    private String dokumentPowiazany;
    private String dokumentPA;
    private String param1;
    private String param2;
    private String param3;

    /**
     * XML binding needs the public no-arg constructor, and the getter/setter pairs below, to build
     * and fill the object.
     */
    public Kasa() {
    }

    public String getNumerDokumentu() {
        return numerDokumentu;
    }

    public void setNumerDokumentu(String numerDokumentu) {
        this.numerDokumentu = numerDokumentu;
    }

    /**
     * Kept as the text the service sends. It is never parsed here, so no date format is checked.
     */
    public String getDataWystawienia() {
        return dataWystawienia;
    }

    public void setDataWystawienia(String dataWystawienia) {
        this.dataWystawienia = dataWystawienia;
    }

    public String getRodzajDokumentuKasa() {
        return rodzajDokumentuKasa;
    }

    public void setRodzajDokumentuKasa(String rodzajDokumentuKasa) {
        this.rodzajDokumentuKasa = rodzajDokumentuKasa;
    }

    public String getTypTransakcji() {
        return typTransakcji;
    }

    public void setTypTransakcji(String typTransakcji) {
        this.typTransakcji = typTransakcji;
    }

    public String getFormaPlatnosci() {
        return formaPlatnosci;
    }

    public void setFormaPlatnosci(String formaPlatnosci) {
        this.formaPlatnosci = formaPlatnosci;
    }

    public double getKwota() {
        return kwota;
    }

    public void setKwota(double kwota) {
        this.kwota = kwota;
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

    public String getNIP() {
        return NIP;
    }

    public void setNIP(String NIP) {
        this.NIP = NIP;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getDokumentPowiazany() {
        return dokumentPowiazany;
    }

    public void setDokumentPowiazany(String dokumentPowiazany) {
        this.dokumentPowiazany = dokumentPowiazany;
    }

    public String getDokumentPA() {
        return dokumentPA;
    }

    public void setDokumentPA(String dokumentPA) {
        this.dokumentPA = dokumentPA;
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
