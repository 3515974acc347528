/*
 * Drives a fiscal printer over a serial port. The constructor opens and configures the port; after
 * that, each command is built as a text query, optionally passed through encodeMazovia, framed by
 * ThermalUtil and written one byte per char through char2Byte. After each command a one-byte ENQ
 * probe checks the printer's error flag, and if it is set the printer's error text is fetched and
 * thrown. Commands that return data first clear stale input, then collect a framed reply in
 * readResponse and check its expected prefix. Tax rates cached from the status read at startup
 * choose the letter for each receipt line, and storeFiscalPositions chains open, per-line store
 * and commit, then cancels any receipt the printer still reports as open.
 */
package pl.norlato.fiscal.thermal102;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import melrovel.pl.norlato.fiscal.DefaultFiscalPosition;
import melrovel.pl.norlato.fiscal.FiscalManager;
import melrovel.pl.norlato.fiscal.FiscalPosition;

import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.FiscalMethodNotYetImplementedException;
import pl.norlato.fiscal.FiscalTransaction;
import pl.norlato.fiscal.thermal102.util.MazoviaEncoder;
import pl.norlato.fiscal.thermal102.util.NumberUtil;

public class Thermal102FiscalManager implements FiscalManager {
    public static final String THERMAL_DRIVER_NAME = "POSNET Thermal/1.02";
    public static final String PORT_IDENTIFIER = "Thermal_102_Manager";

    protected CommPortIdentifier portId;
    /**
     * Opened by the constructor at 9600 baud, 8 data bits, 1 stop bit and no parity; released by
     * close() or when construction fails.
     */
    protected SerialPort serialPort;

    protected OutputStream outputStream;
    protected InputStream  inputStream;

    protected Thermal102FiscalTransaction transaction;

    /**
     * Decoded once during construction; getPTU matches item tax rates against this snapshot, while
     * cashState decodes a fresh status on every call.
     */
    protected ThermalStatus thermalStatus;
    /**
     * Shared formatter for amounts; getQuantityString works on a clone, so the limits set in the
     * constructor stay fixed here.
     */
    protected NumberFormat numberFormat;

    /**
     * Construction needs an answering printer: it sends an error-behaviour command and a status
     * query, so silence or a bad reply makes the constructor fail with the port closed again.
     */
    public Thermal102FiscalManager(CommPortIdentifier portId) throws FiscalException {
        numberFormat = NumberFormat.getNumberInstance();
        try {
            this.portId = portId;
            try {
                // Waits up to 2000 ms for another owner to release the port before
                // PortInUseException is turned into a fiscal exception.
                serialPort = (SerialPort)portId.open(PORT_IDENTIFIER, 2000);
            } catch (PortInUseException e) {
                throw new Thermal102FiscalException("Port in use!", e);
            }

            try {
                outputStream = serialPort.getOutputStream();
            } catch (IOException e) {
                throw new Thermal102FiscalIOException(e);
            }

            try {
                inputStream = serialPort.getInputStream();
            } catch (IOException e) {
                throw new Thermal102FiscalIOException(e);
            }

            try {
                serialPort.setSerialPortParams(9600,
                                               SerialPort.DATABITS_8,
                                               SerialPort.STOPBITS_1,
                                               SerialPort.PARITY_NONE);
            } catch (UnsupportedCommOperationException e) {
                throw new Thermal102FiscalException("Unsupported Comm Operation!", e);
            }

            try {
                // Short 5 s read timeout for the setup exchange; if the driver cannot set
                // timeouts, the stack trace is only printed and setup goes on.
                serialPort.enableReceiveTimeout(5000);
            } catch (UnsupportedCommOperationException e) {
                e.printStackTrace();
            }

            //FiscalManager Setup
            numberFormat.setGroupingUsed(false);
            // These limits apply before any command is sent, e.g. 1234.567 formats as 1234.57 with
            // no grouping separator.
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMaximumIntegerDigits(8);
            // Sent before the status query below, so that query already runs under mode 1.
            setErrorBehaviour(1);

            thermalStatus = ThermalUtil.decodeStatus(getStatus());

            try {
                serialPort.enableReceiveTimeout(30000);    //30 sec for print fiscal
            } catch (UnsupportedCommOperationException e) {
                e.printStackTrace();
            }

        } catch (FiscalException e) {
            // Only a FiscalException triggers cleanup: the port is closed so it is not left held,
            // and the same exception is rethrown.
            if (serialPort != null)
                serialPort.close();
            throw e;
        }
    }

    /**
     * Discards bytes already waiting, so the next read pairs with the request just sent; bytes
     * still in transit are not waited for.
     */
    protected void clearInputStream() throws IOException {
        while (inputStream.available() > 0)
            inputStream.read();
    }

    protected synchronized void write(int b) throws IOException {
        outputStream.write(b);
    }
    protected synchronized void write(byte[] buf) throws IOException {
        write(buf, 0, buf.length);
    }
    protected synchronized void write(byte[] buf, int start, int len) throws IOException {
        outputStream.write(buf, start, len);
    }
    protected synchronized void write(char[] buf) throws IOException {
        // char2Byte narrows each char to one byte, so chars above 255 lose their high bits.
        write(char2Byte(buf));
    }
    protected synchronized void write(String text) throws IOException {
        write(text.toCharArray());
    }

    protected synchronized int read() throws IOException {
        return inputStream.read();
    }
    protected synchronized int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }
    protected synchronized int read(byte[] buf, int start, int len) throws IOException {
        return inputStream.read(buf, start, len);
    }

    /**
     * Reads 256-byte chunks until it sees responseSuffix after responsePrefix, and returns the
     * frame from prefix through suffix. Example: the chunks "ab"+prefix+"1#R..." and then
     * suffix+"cd" yield prefix+"1#R..."+suffix. Bytes become chars through the platform default
     * charset.
     */
    protected synchronized String readResponse() throws IOException {
        byte[] buffer = new byte[256];
        StringBuffer stringBuffer = new StringBuffer();
        int startIndex = -1;
        int endIndex = -1;
        while (endIndex == -1) {
            int readed = inputStream.read(buffer);

            // A zero-byte read is treated as the receive timeout having expired.
            if (readed == 0)
                throw new IOException("Receive Timeout!");
            if (readed < 0)
                throw new IOException("End of Stream!");

            stringBuffer.append(new String(buffer, 0, readed));
            String response = stringBuffer.toString();
            // Until the prefix shows up, each new chunk is appended and the whole buffer is
            // searched again.
            if (startIndex == -1) {
                startIndex = response.indexOf(ThermalConst.responsePrefix);
                if (startIndex > 0) {    //jesli komunikat zawierał trochę smieci z poprzedniego stringa
                    response = response.substring(startIndex);
                    stringBuffer = new StringBuffer(response);
                }
            }

            // The suffix is searched in the trimmed text, so its index counts from the start of
            // the prefix.
            if (startIndex >= 0) {
                endIndex = response.indexOf(ThermalConst.responseSuffix);
                // Drops anything after the suffix.
                if (endIndex >= 0 && endIndex < response.length() - ThermalConst.responseSuffix.length()) {
                    stringBuffer.setLength(endIndex + ThermalConst.responseSuffix.length());
                }
            }
        }
        return stringBuffer.toString();
    }

    protected String readResponseOnly() throws IOException {
        String response = readResponse();
        // Strips the frame markers and leaves only the payload; this relies on readResponse
        // returning text that begins with the prefix and ends with the suffix.
        return response.substring(ThermalConst.responsePrefix.length(), response.length() - ThermalConst.responseSuffix.length());
    }
    protected String readResponseOnly(String expectedPrefix) throws FiscalException, IOException {
        String response = readResponseOnly();
        // Example: getVersion expects "1#R", so the payload "1#Rxyz" returns "xyz", and any other
        // start throws with the raw payload in the message.
        if (!response.startsWith(expectedPrefix))
            throw new Thermal102FiscalException("Incorrect Response Prefix {" + expectedPrefix +"} : [" + response + "]");
        return response.substring(expectedPrefix.length());
    }

    /**
     * Sends a command that returns no data; ControlByte picks createCheckQuery framing over
     * createSimpleQuery. Success is judged only by the ENQ probe in wasError afterwards, so each
     * command costs an extra exchange with the printer.
     */
    protected void executeQuery(String query, boolean ControlByte, boolean encodeMazovia) throws FiscalException {
        try {
            if (encodeMazovia)
                query = encodeMazovia(query);
            if (ControlByte)
                write(ThermalUtil.createCheckQuery(query));
            else
                write(ThermalUtil.createSimpleQuery(query));

            // getError's text is handed to the thrown printer exception.
            if (wasError())
                throw new Thermal102FiscalPrinterException(getError());
        } catch (IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    /**
     * Works like executeQuery for commands that reply: stale input is cleared first, then the
     * payload is read and its prefix checked, and only then is the error flag probed. If the
     * printer sends no reply, the read fails with a timeout before the probe runs.
     */
    protected String executeResponseQuery(String query, boolean ControlByte, boolean encodeMazovia, String expectedPrefix) throws FiscalException {
        try {
            if (encodeMazovia)
                query = encodeMazovia(query);
            clearInputStream();
            if (ControlByte)
                write(ThermalUtil.createCheckQuery(query));
            else
                write(ThermalUtil.createSimpleQuery(query));
            String response = readResponseOnly(expectedPrefix);

            if (wasError())
                throw new Thermal102FiscalPrinterException(getError());

            return response;
        } catch (IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    public static String encodeMazovia(String text) {
        return MazoviaEncoder.sharedInstance().encode(text);
    }

    /**
     * Keeps only the low eight bits of each char, one output byte per input char, e.g. char 0x141
     * becomes byte 0x41.
     */
    public byte[] char2Byte(char[] charArray) {
        byte[] buf = new byte[charArray.length];
        for (int i=0; i< charArray.length; i++) {
            buf[i] = (byte)(charArray[i]);
        }

        return buf;
    }

    /**
     * Formats with the shared limits and a dot separator whatever the locale, e.g. 24.7 gives
     * "24.7" and 0.125 gives "0.12" under the default half-even rounding.
     */
    protected String getString(double d) {
        return numberFormat.format(d).replace(',', '.');
    }

    /**
     * Quantities allow three fraction digits, e.g. 1.5 gives "1.5" and 2 gives "2".
     */
    private String getQuantityString(double d) {
        NumberFormat nf = (NumberFormat) numberFormat.clone();
        nf.setMaximumFractionDigits(3);
        return nf.format(d).replace(',', '.');
    }

    /**
     * Maps a tax fraction to a rate letter. A value of 1.0 or more, or below -0.001, returns "G"
     * at once. Otherwise the first of A to G whose cached rate lies within 0.009 wins, so equal
     * rates resolve to the earliest letter. Example: tax 0.22 with a cached ptuA of 0.22 returns
     * "A"; a tax that matches no rate throws.
     */
    protected String getPTU(double ptu) throws FiscalException {
        System.out.println("Tax : " + ptu);
        if ((ptu >= 1.0) || (ptu < -0.001))
            return "G";
        // This chain only logs the matching rate; the letter is chosen by the checks that follow.
        if (Math.abs(thermalStatus.getPtuA() - ptu) < 0.009)
            System.out.println("A: " + thermalStatus.getPtuA());
        else if (Math.abs(thermalStatus.getPtuB() - ptu) < 0.009)
            System.out.println("B: " + thermalStatus.getPtuB());
        else if (Math.abs(thermalStatus.getPtuC() - ptu) < 0.009)
            System.out.println("C: " + thermalStatus.getPtuC());
        else if (Math.abs(thermalStatus.getPtuD() - ptu) < 0.009)
            System.out.println("D: " + thermalStatus.getPtuD());
        else if (Math.abs(thermalStatus.getPtuE() - ptu) < 0.009)
            System.out.println("E: " + thermalStatus.getPtuE());
        else if (Math.abs(thermalStatus.getPtuF() - ptu) < 0.009)
            System.out.println("F: " + thermalStatus.getPtuF());
        else if (Math.abs(thermalStatus.getPtuG() - ptu) < 0.009)
            System.out.println("G: " + thermalStatus.getPtuG());

        if (Math.abs(thermalStatus.getPtuA() - ptu) < 0.009)
            return "A";
        if (Math.abs(thermalStatus.getPtuB() - ptu) < 0.009)
            return "B";
        if (Math.abs(thermalStatus.getPtuC() - ptu) < 0.009)
            return "C";
        if (Math.abs(thermalStatus.getPtuD() - ptu) < 0.009)
            return "D";
        if (Math.abs(thermalStatus.getPtuE() - ptu) < 0.009)
            return "E";
        if (Math.abs(thermalStatus.getPtuF() - ptu) < 0.009)
            return "F";
        if (Math.abs(thermalStatus.getPtuG() - ptu) < 0.009)
            return "G";
        throw new Thermal102FiscalException("Incorrect tax : " + getString(ptu) + " - no suitable PTU");
    }


    /**
     * Opens a receipt for 0 to 80 lines. With dateNumber, the query carries it after "1$h", ends
     * with a carriage return and is encoded. Without it, only the plain form is sent, e.g. size 3
     * gives "3$h".
     */
    protected void openTransaction(int transactionSize, String dateNumber) throws FiscalException {
        if ((transactionSize < 0) || (transactionSize > 80))
            throw new Thermal102FiscalParameterException("size", "[0, 80]", Integer.toString(transactionSize));
        if (dateNumber != null)
            executeQuery(transactionSize + ";1$h" + dateNumber + '\r', true, true);
        else
            executeQuery(transactionSize + "$h", true, false);
    }

    /**
     * Cancels the open receipt; storeFiscalPositions uses this as its cleanup step.
     */
    protected void rollbackTransaction() throws FiscalException {
        executeQuery("0$e", true, false);
    }

    /**
     * Example: payment 0 and total 24.7 send "1$e\r0/24.7/".
     */
    protected void commitTransaction(double payment, double amount) throws FiscalException {
        executeQuery("1$e\r" + getString(payment) + '/' + getString(amount) + '/', true, false);
    }

    /**
     * Sends one receipt line: the name, the quantity rounded to three decimals, the tax letter,
     * then getBrutto and getBruttoQuantity after NumberUtil.round. idx must be 0 to 255 and the
     * whole text is encoded. getPTU runs while the string is built, so an unmatched tax throws
     * before anything is written.
     */
    protected void storeFiscalPosition(int idx, FiscalPosition fiscalPosition) throws FiscalException {
        if ((idx < 0) || (idx > 255))
            throw new Thermal102FiscalParameterException("index", "[0, 255]", Integer.toString(idx));
        System.out.println("Fiscal position : " + NumberUtil.round(fiscalPosition.getBruttoQuantity()));
        executeQuery(idx + "$l" + fiscalPosition.getName() + '\r'
                          + getQuantityString(NumberUtil.round3(fiscalPosition.getQuantity())) + '\r'
                          + getPTU(fiscalPosition.getTax()) + '/'
                          + getString(NumberUtil.round(fiscalPosition.getBrutto())) + '/'
                          + getString(NumberUtil.round(fiscalPosition.getBruttoQuantity())) + '/'
                          , true, true);
    }

    /*
     * Thermal API
     */

    public boolean isOnline() throws FiscalException {
        // Sends one DLE byte and reads one byte back. The reply's high nibble must be 0x7, and bit
        // value 4 is returned, e.g. 0x74 gives true, 0x70 false and 0x64 throws.
        int res = 0;
        try {
            clearInputStream();
            write(ThermalConst.DLE);
            res = read();
            if ((res & 0xF0) != 0x70)
                throw new Thermal102FiscalException("Incorrect DLE Result : " + Integer.toString(res, 2));
        } catch (IOException e) {
            throw new Thermal102FiscalIOException(e);
        }

        return (res & 4) != 0;
    }

    /**
     * Rejects values outside 0 to 3 before sending "<n>#e".
     */
    public void setErrorBehaviour(int behaviour) throws FiscalException {
        if ((behaviour < 0) || (behaviour > 3))
            throw new Thermal102FiscalParameterException("type", "[0, 3]", Integer.toString(behaviour));
        executeQuery(behaviour + "#e", true, false);
    }

    /**
     * Uses the same ENQ probe as wasError. The high nibble must be 0x6, and bit value 2 reports an
     * open receipt, e.g. 0x66 gives true.
     */
    protected boolean isActiveTransaction() throws FiscalException {
        int res = 0;
        try {
            clearInputStream();
            write(ThermalConst.ENQ);
            res = read();
            if ((res & 0xF0) != 0x60)
                throw new Thermal102FiscalException("Incorrect ENQ Result : " + Integer.toString(res, 2));
        } catch (IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
        return (res & 2) != 0;
    }

    /**
     * A cleared bit value 4 in the ENQ reply means the last command failed, e.g. 0x64 gives false
     * and 0x60 gives true.
     */
    public boolean wasError() throws FiscalException {
        int res = 0;
        try {
            clearInputStream();
            write(ThermalConst.ENQ);
            res = read();
            if ((res & 0xF0) != 0x60)
                throw new Thermal102FiscalException("Incorrect ENQ Result : " + Integer.toString(res, 2));
        } catch (IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
        return (res & 4) == 0;
    }

    /**
     * Writes "#n" directly instead of going through executeResponseQuery, whose own error probe
     * would call back into getError; the reply must start with "1#E".
     */
    public String getError() throws FiscalException {
        try {
            clearInputStream();
            write(ThermalUtil.createSimpleQuery("#n"));
            return readResponseOnly("1#E");
        } catch (IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    /*
     * Fiscal API
     */
    public synchronized String getVersion() throws FiscalException {
        return executeResponseQuery("#v", false, false, "1#R");
    }

    /**
     * Returns the raw payload after "2#X"; ThermalUtil.decodeStatus turns it into rates and cash
     * state.
     */
    public synchronized String getStatus() throws FiscalException {
        return executeResponseQuery("23#s", false, false, "2#X");
    }

    /**
     * Sends the year minus 2000, the one-based month, then day, hour, minute and second, joined by
     * semicolons before "$c". Calendar months count from zero, hence the +1. All fields use the
     * default time zone.
     */
    public void setDateTime(Date date) throws FiscalException {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        StringBuffer query = new StringBuffer();
        query.append(calendar.get(Calendar.YEAR) - 2000);
        query.append(";");
        query.append(calendar.get(Calendar.MONTH) + 1);
        query.append(";");
        query.append(calendar.get(Calendar.DAY_OF_MONTH));
        query.append(";");
        query.append(calendar.get(Calendar.HOUR_OF_DAY));
        query.append(";");
        query.append(calendar.get(Calendar.MINUTE));
        query.append(";");
        query.append(calendar.get(Calendar.SECOND));
        executeQuery(query.toString() + "$c", true, false);
    }

    /**
     * Parses the six semicolon-separated fields after "1#C" and undoes the offsets used by
     * setDateTime. A failed query, a missing field or a non-numeric field is rethrown with the raw
     * reply, which is null if none arrived.
     */
    public Date getDateTime() throws FiscalException {
        String response = null;
        try {
            response = executeResponseQuery("#c", false, false, "1#C");
            String[] parts = response.split(";");
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Integer.parseInt(parts[0]) + 2000, Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
            return calendar.getTime();
        } catch (Exception e) {
            throw new Thermal102FiscalException("Incorrect response format {year;month;day;hour;minute;0} : [" + response + "]", e);
        }
    }

    public void login(String user, String cash) throws FiscalException {

        // The user must be 1 to 16 characters and cash must be non-null; both are encoded after
        // "#p" and each ends with a carriage return.
        if ((user == null) || (user.length() <= 0) || (user.length() > 16))
            throw new Thermal102FiscalParameterException("user", "String[1,20]", user);
        if (cash == null)
            throw new Thermal102FiscalParameterException("cash", "String", cash);

        executeQuery("#p" + user + '\r' + cash + '\r', true, true);
    }

    public void logout(String user, String cash) throws FiscalException {
        // Same checks and layout as login, sent after "#q".
        if ((user == null) || (user.length() <= 0) || (user.length() > 16))
            throw new Thermal102FiscalParameterException("user", "String[1,20]", user);
        if (cash == null)
            throw new Thermal102FiscalParameterException("cash", "String", cash);

        executeQuery("#q" + user + '\r' + cash + '\r', true, true);
    }

    public void openCash() throws FiscalException {
        executeQuery("1$d", true, false);
    }

    public void setDisplayText(String text) throws FiscalException {
        // No length check here; the text is encoded after "2$d".
        executeQuery("2$d" + text, true, true);
    }

    /**
     * Rates are fractions scaled to percent, e.g. 0.22 gives "22" and 0.07 gives "7". This
     * four-rate form sends no count before "$p", while the seven-rate form below starts with 7.
     * getPTU keeps using the rates read at construction.
     */
    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD) throws FiscalException {
        executeQuery("$p" + getString(ptuA * 100) + '/'
                          + getString(ptuB * 100) + '/'
                          + getString(ptuC * 100) + '/'
                          + getString(ptuD * 100) + '/'
                          , true, false);
    }

    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD, double ptuE, double ptuF, double ptuG) throws FiscalException {
        executeQuery("7$p" + getString(ptuA * 100) + '/'
                          + getString(ptuB * 100) + '/'
                          + getString(ptuC * 100) + '/'
                          + getString(ptuD * 100) + '/'
                          + getString(ptuE * 100) + '/'
                          + getString(ptuF * 100) + '/'
                          + getString(ptuG * 100) + '/'
                          , true, false);
    }

    public void setHeader(String newHeader) throws FiscalException {
        // The header must be 1 to 200 characters; ThermalUtil.getCRVersion reshapes it and
        // ThermalConst.FF ends it before encoding.
        if ((newHeader == null) || (newHeader.length() <= 0) || (newHeader.length() > 200))
            throw new Thermal102FiscalParameterException("header", "String[1, 200]", newHeader);
        executeQuery("0$f" + ThermalUtil.getCRVersion(newHeader) + ThermalConst.FF, true, true);
    }

    public void setInspectionDate(Date date, String visit) throws FiscalException {
        // Whole days from now to date, rounded toward zero, e.g. 36 hours ahead gives 1. A date
        // less than a day in the past also gives 0 and is accepted.
        long days = (date.getTime() - new Date().getTime()) / (24L * 60 * 60 * 1000);
        if(days < 0)
            throw new Thermal102FiscalParameterException("date", "", date.toString());
        // The visit text, if given, is encoded and ends with a carriage return.
        if (visit != null)
            executeQuery("0$o" + days + '/' + visit + '\r', true, true);
        else
            executeQuery("0$o" + days + '/', true, false);

    }

    public void setAuthorizationCode(String number) throws FiscalException {
        // The number is sent unchecked and unencoded.
        executeQuery("1$o" + number + '\r', true, false);
    }

    public synchronized void movePaper(int lines) throws FiscalException {
        if ((lines < 0) || (lines > 20))
            throw new Thermal102FiscalParameterException("lines", "[0, 20]", Integer.toString(lines));
        executeQuery(lines + "#l", true, false);
    }

    /**
     * Only positive amounts pass, formatted by getString and ended with '/'; payOutCash follows
     * the same rule with "#d".
     */
    public void payInCash(double money) throws FiscalException {
        if (money <= 0)
            throw new Thermal102FiscalParameterException("d", "(>=0)", getString(money));
        executeQuery("#i" + getString(money) + '/', true, false);
    }

    public void payOutCash(double money) throws FiscalException {
        if (money <= 0)
            throw new Thermal102FiscalParameterException("d", "(>=0)", getString(money));
        executeQuery("#d" + getString(money) + '/', true, false);
    }

    public double cashState() throws FiscalException {
        // Reads a fresh status each time rather than the cached thermalStatus.
        return ThermalUtil.decodeStatus(getStatus()).getCash();
    }

    public void printCashState() throws FiscalException {
        executeQuery("#t", true, false);
    }

    /**
     * Opens a receipt sized to the list and sends each position with a one-based index. It then
     * commits with payment 0 and the sum of the rounded line totals, rounded again. Example: lines
     * of 24.70 and 5.30 commit a total of "30". More than 80 positions throw before anything is
     * sent.
     */
    public void storeFiscalPositions(List fiscalPositions , String date) throws FiscalException{
        try {
            int size = fiscalPositions.size();
            openTransaction(size, date);
            double bruttoTotal = 0;
            for (int i = 0; i < size; i++) {
                FiscalPosition fiscalPosition = (FiscalPosition)fiscalPositions.get(i);
                storeFiscalPosition(i+1, fiscalPosition);
                bruttoTotal += NumberUtil.round(fiscalPosition.getBruttoQuantity());
            }
            System.out.println("Fiscal total brutto: " + NumberUtil.round(bruttoTotal));
            commitTransaction(0.0, NumberUtil.round(bruttoTotal));


        } finally {
            // Runs after success and after failure alike. If the printer still reports an open
            // receipt, it is cancelled, so a failure part-way leaves no half-built receipt. An
            // exception thrown here replaces any earlier one.
            if (isActiveTransaction())
                rollbackTransaction();
        }
    }

    public synchronized FiscalTransaction openTransaction() throws FiscalException {
        throw new FiscalMethodNotYetImplementedException();
    }

    public synchronized void closeTransaction(FiscalTransaction transaction) throws FiscalException {
        throw new FiscalMethodNotYetImplementedException();
    }

    public void reportCash(String user, String group, String cash) throws FiscalException {
        // Sends the encoded group, user and, when present, cash after "#k", each ended by a
        // carriage return.
        if (cash != null)
            executeQuery("#k" + group + '\r' + user + '\r' + cash + '\r', true, true);
        else
            executeQuery("#k" + group + '\r' + user + '\r', true, true);
    }

    public void reportCash2() throws FiscalException {
        executeQuery("#j", true, false);
    }

    public void reportDate(Date startDate, Date stopDate) throws FiscalException {

        // Start and stop dates come from ThermalUtil.getStringYMD and are followed by ";6#o".
        String query = ThermalUtil.getStringYMD(startDate) + ";" +
                       ThermalUtil.getStringYMD(stopDate) +
                       ";6#o";
        System.out.println("Report Query : " + query);
        executeQuery(query, true, false);
    }

    public void reportDay() throws FiscalException {
        // Day report for today's date, formatted by getStringYMD and sent after "1;".
        executeQuery("1;" + ThermalUtil.getStringYMD(new Date()) + "#r", true, false);
    }

    public void close() throws FiscalException {
        try {
            // Any exception from closing, including a runtime one, is wrapped in
            // Thermal102FiscalException.
            serialPort.close();
        } catch (Exception e) {
            throw new Thermal102FiscalException(e);
        }
    }


    /**
     * Manual check against a printer on the named port: it gets a manager from
     * FiscalManagerFactory, prints version, status, clock and online state, stores one receipt
     * line and closes. A FiscalException is only printed.
     */
    public static void main(String argv[]) throws RemoteException {
        Properties props = new Properties();
        props.put("pl.norlato.fiscal.port.name", "COM1");
        try {
            FiscalManager fm = FiscalManagerFactory.getFiscalManager(props);
            String version = fm.getVersion();
            System.out.println("Fiscal System Version : " + version);
            String s = fm.getStatus();
            System.out.println("Fiscal System Status  : " + s);
            System.out.println("Data : " + DateFormat.getDateTimeInstance().format(fm.getDateTime()));
            System.out.println("isOnline : " + fm.isOnline());

            List list = new ArrayList();
            list.add(new DefaultFiscalPosition("Wypozyczenie", 0.22, 1, 24.70));

            fm.storeFiscalPositions(list, null);

            fm.close();
        } catch (FiscalException e) {
            e.printStackTrace();
        }
    }
}
