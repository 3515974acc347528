/*
 * Holds one decoded printer status reply: error code, three flags, ramClear, a date, ptu values A
 * to G, tot values A to G, paragon number, cash and unique number. Three static parsers read a
 * '/'-separated reply whose first field is a ';'-separated header. They differ only in how many
 * ptu fields follow, which shifts where paragon number, cash and unique number sit. Any parse
 * failure is rethrown as FiscalException, and each field has a plain getter and setter.
 */
package pl.norlato.fiscal.thermal102;

import java.util.Calendar;
import java.util.Date;

import pl.norlato.fiscal.FiscalException;

public class ThermalStatus {
    protected int lastErrorCode;
    protected boolean fiscal;
    protected boolean transaction;
    protected boolean isTRF;
    protected int ramClear;
    protected Date date;
    protected double ptuA;
    protected double ptuB;
    protected double ptuC;
    protected double ptuD;
    protected double ptuE;
    protected double ptuF;
    protected double ptuG;
    protected int paragonNumber;
    /**
     * None of the three parsers set the tot values, so a parsed status keeps them at 0.0; only the
     * full constructor and the setters fill them.
     */
    protected double totA;
    protected double totB;
    protected double totC;
    protected double totD;
    protected double totE;
    protected double totF;
    protected double totG;
    protected double cash;
    protected String uniqueNumber;

    /**
     * Reads the layout with seven ptu fields: splt[1..7] are ptu A to G, splt[8] is the paragon
     * number, splt[9..15] are not read, splt[16] is cash and splt[17] is the unique number, so at
     * least 18 fields are required.
     */
    public static ThermalStatus createFromString(String str) throws FiscalException {
        try {
            // String.split drops trailing empty fields, so a reply ending in '/' yields fewer
            // elements, and a later index then fails and is wrapped below.
            String[] splt=str.split("/");
            String[] semSplt=splt[0].split(";");

            ThermalStatus status=new ThermalStatus();
            status.setLastErrorCode(Integer.parseInt(semSplt[0]));
            status.setFiscal(semSplt[1].equals("1"));
            status.setTransaction(semSplt[2].equals("1"));
            status.setTRF(semSplt[3].equals("1"));
            // Header field semSplt[4] is skipped; semSplt[5] is ramClear, and semSplt[6..8] are
            // year, month and day.
            status.setRamClear(Integer.parseInt(semSplt[5]));

            Calendar cal=Calendar.getInstance();
            // clear() resets every field, including the time of day, so the result is midnight of
            // the parsed day rather than the current time.
            cal.clear();
            // The year field is added to 2000, and 1 is taken from the month because Calendar
            // months count from 0, so a month field of 1 becomes Calendar.JANUARY.
            cal.set(2000+Integer.parseInt(semSplt[6]), (Integer.parseInt(semSplt[7])-1), Integer.parseInt(semSplt[8]));
            status.setDate(cal.getTime());

            // ptu fields are given in hundredths, so '2300' becomes 23.0; cash below is parsed as
            // given, with no division.
            status.setPtuA(Double.parseDouble(splt[1])/100.0d);
            status.setPtuB(Double.parseDouble(splt[2])/100.0d);
            status.setPtuC(Double.parseDouble(splt[3])/100.0d);
            status.setPtuD(Double.parseDouble(splt[4])/100.0d);
            status.setPtuE(Double.parseDouble(splt[5])/100.0d);
            status.setPtuF(Double.parseDouble(splt[6])/100.0d);
            status.setPtuG(Double.parseDouble(splt[7])/100.0d);
            status.setParagonNumber(Integer.parseInt(splt[8]));

            status.setCash(Double.parseDouble(splt[16]));
            // The last two characters of the final field are cut off, so a 10-character field
            // keeps 8; a field shorter than 2 characters makes substring throw.
            status.setUniqueNumber(splt[17].substring(0, splt[17].length()-2));
            return (status);
        } catch (Exception e) {
            throw new FiscalException(e);
        }
    }

    /**
     * Same header as createFromString but with four ptu fields: splt[1..4] are ptu A to D, splt[5]
     * is the paragon number, splt[11] is cash and splt[12] is the unique number. At least 13
     * fields are needed, and ptu E to G stay 0.0.
     */
    public static ThermalStatus createFromStringOld(String str) throws FiscalException {
        try {
            String[] splt=str.split("/");
            String[] semSplt=splt[0].split(";");

            ThermalStatus status=new ThermalStatus();
            status.setLastErrorCode(Integer.parseInt(semSplt[0]));
            status.setFiscal(semSplt[1].equals("1"));
            status.setTransaction(semSplt[2].equals("1"));
            status.setTRF(semSplt[3].equals("1"));
            status.setRamClear(Integer.parseInt(semSplt[5]));

            Calendar cal=Calendar.getInstance();
            cal.clear();
            cal.set(2000+Integer.parseInt(semSplt[6]), (Integer.parseInt(semSplt[7])-1), Integer.parseInt(semSplt[8]));
            status.setDate(cal.getTime());

            status.setPtuA(Double.parseDouble(splt[1])/100.0d);
            status.setPtuB(Double.parseDouble(splt[2])/100.0d);
            status.setPtuC(Double.parseDouble(splt[3])/100.0d);
            status.setPtuD(Double.parseDouble(splt[4])/100.0d);
            status.setParagonNumber(Integer.parseInt(splt[5]));

            status.setCash(Double.parseDouble(splt[11]));
            status.setUniqueNumber(splt[12].substring(0, splt[12].length()-2));
            return (status);
        } catch (Exception e) {
            throw new FiscalException(e);
        }
    }

    /**
     * Variant with three ptu fields: splt[1..3] are ptu A to C, splt[4] is the paragon number,
     * splt[9] is cash and splt[10] is the unique number. At least 11 fields are needed, and ptu D
     * to G stay 0.0.
     */
    public static ThermalStatus createFromStringInnova(String str) throws FiscalException {
        try {
            String[] splt=str.split("/");
            String[] semSplt=splt[0].split(";");

            ThermalStatus status=new ThermalStatus();
            status.setLastErrorCode(Integer.parseInt(semSplt[0]));
            status.setFiscal(semSplt[1].equals("1"));
            status.setTransaction(semSplt[2].equals("1"));
            status.setTRF(semSplt[3].equals("1"));
            status.setRamClear(Integer.parseInt(semSplt[5]));

            Calendar cal=Calendar.getInstance();
            cal.clear();
            cal.set(2000+Integer.parseInt(semSplt[6]), (Integer.parseInt(semSplt[7])-1), Integer.parseInt(semSplt[8]));
            status.setDate(cal.getTime());

            status.setPtuA(Double.parseDouble(splt[1])/100.0d);
            status.setPtuB(Double.parseDouble(splt[2])/100.0d);
            status.setPtuC(Double.parseDouble(splt[3])/100.0d);
            status.setParagonNumber(Integer.parseInt(splt[4]));

            status.setCash(Double.parseDouble(splt[9]));
            status.setUniqueNumber(splt[10].substring(0, splt[10].length()-2));
            return (status);
        } catch (Exception e) {
            throw new FiscalException(e);
        }
    }

    /**
     * Used by the parsers, which then fill fields through the setters; every value starts at its
     * Java default of 0, false or null.
     */
    protected ThermalStatus() {
    }

    /**
     * Here transaction comes before fiscal, unlike the field declarations and the header layout,
     * so swapping the arguments silently exchanges the two flags.
     */
    public ThermalStatus(int lastErrorCode, boolean transaction, boolean fiscal, boolean TRF, int ramClear,
                         Date date, double ptuA, double ptuB, double ptuC, double ptuD, double ptuE, double ptuF, double ptuG,
                         int paragonNumber, double totA, double totB, double totC, double totD, double totE, double totF, double totG,
                         double cash, String uniqueNumber) {
        this.lastErrorCode=lastErrorCode;
        this.transaction=transaction;
        this.fiscal=fiscal;
        this.isTRF=TRF;
        this.ramClear=ramClear;
        this.date=date;
        this.ptuA=ptuA;
        this.ptuB=ptuB;
        this.ptuC=ptuC;
        this.ptuD=ptuD;
        this.ptuE=ptuE;
        this.ptuF=ptuF;
        this.ptuG=ptuG;
        this.paragonNumber=paragonNumber;
        this.totA=totA;
        this.totB=totB;
        this.totC=totC;
        this.totD=totD;
        this.totE=totE;
        this.totF=totF;
        this.totG=totG;
        this.cash=cash;
        this.uniqueNumber=uniqueNumber;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void setLastErrorCode(int i) {
        lastErrorCode=i;
    }

    public boolean isTransaction() {
        return transaction;
    }

    public void setTransaction(boolean b) {
        transaction=b;
    }

    public boolean isFiscal() {
        return fiscal;
    }

    public void setFiscal(boolean b) {
        fiscal=b;
    }

    public boolean isTRF() {
        return isTRF;
    }

    public void setTRF(boolean b) {
        isTRF=b;
    }

    public int getRamClear() {
        return ramClear;
    }

    public void setRamClear(int i) {
        ramClear=i;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date=date;
    }

    public double getPtuA() {
        return ptuA;
    }

    public void setPtuA(double d) {
        ptuA=d;
    }

    public double getPtuB() {
        return ptuB;
    }

    public void setPtuB(double d) {
        ptuB=d;
    }

    public double getPtuC() {
        return ptuC;
    }

    public void setPtuC(double d) {
        ptuC=d;
    }

    public double getPtuD() {
        return ptuD;
    }

    public void setPtuD(double d) {
        ptuD=d;
    }

    public double getPtuE() {
        return ptuE;
    }

    public void setPtuE(double d) {
        ptuE=d;
    }

    public double getPtuF() {
        return ptuF;
    }

    public void setPtuF(double d) {
        ptuF=d;
    }

    public double getPtuG() {
        return ptuG;
    }

    public void setPtuG(double d) {
        ptuG=d;
    }

    public int getParagonNumber() {
        return paragonNumber;
    }

    public void setParagonNumber(int number) {
        paragonNumber=number;
    }

    public double getTotA() {
        return totA;
    }

    public void setTotA(double d) {
        totA=d;
    }

    public double getTotB() {
        return totB;
    }

    public void setTotB(double d) {
        totB=d;
    }

    public double getTotC() {
        return totC;
    }

    public void setTotC(double d) {
        totC=d;
    }

    public double getTotD() {
        return totD;
    }

    public void setTotD(double d) {
        totD=d;
    }

    public double getTotE() {
        return totE;
    }

    public void setTotE(double d) {
        totE=d;
    }

    public double getTotF() {
        return totF;
    }

    public void setTotF(double d) {
        totF=d;
    }

    public double getTotG() {
        return totG;
    }

    public void setTotG(double d) {
        totG=d;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double d) {
        cash=d;
    }

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    /**
     * The parsers pass the unique number here with the last two characters of its reply field
     * already removed.
     */
    public void setUniqueNumber(String string) {
        uniqueNumber=string;
    }

}
