/*
 * Drives a serial-port fiscal printer through javax.comm. The constructor opens and configures the
 * port, sets the error behaviour and caches the printer's decoded status in thermalStatus. Each
 * command is built as text, optionally Mazovia-encoded, wrapped by ThermalUtil into a checksummed
 * or simple frame and written out. The printer is then polled with ENQ, and on an error flag the
 * error text is fetched and thrown. Commands that return data clear pending input first, then
 * readResponse collects one framed reply, and readResponseOnly strips the markers and checks the
 * expected type tag.
 */
package pl.norlato.fiscal.thermal102Old;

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

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import melrovel.pl.norlato.fiscal.DefaultFiscalPosition;
import melrovel.pl.norlato.fiscal.FiscalManager;
import melrovel.pl.norlato.fiscal.FiscalPosition;

import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.FiscalMethodNotYetImplementedException;
import pl.norlato.fiscal.FiscalTransaction;
import pl.norlato.fiscal.thermal102.Thermal102FiscalException;
import pl.norlato.fiscal.thermal102.Thermal102FiscalIOException;
import pl.norlato.fiscal.thermal102.Thermal102FiscalParameterException;
import pl.norlato.fiscal.thermal102.Thermal102FiscalPrinterException;
import pl.norlato.fiscal.thermal102.Thermal102FiscalTransaction;
import pl.norlato.fiscal.thermal102.ThermalConst;
import pl.norlato.fiscal.thermal102.ThermalStatus;
import pl.norlato.fiscal.thermal102.ThermalUtil;
import pl.norlato.fiscal.thermal102.util.MazoviaEncoder;
import pl.norlato.fiscal.thermal102.util.NumberUtil;

/**
 * Holds one open SerialPort and its two streams for its whole lifetime; the constructor opens the
 * port and close() releases it.
 */
public class Thermal102OldFiscalManager implements FiscalManager {

    /**
     * main and mainOld put this name into FiscalManagerData before asking FiscalManagerFactory for
     * a manager.
     */
    public static final String     THERMAL_OLD_DRIVER_NAME = "POSNET Thermal/1.02 Old";
    /**
     * Owner name handed to CommPortIdentifier.open, which waits up to 2000 ms for the port.
     */
    public static final String     PORT_IDENTIFIER = "Thermal_102_Old_Manager";
    protected CommPortIdentifier    portId;
    protected SerialPort            serialPort;
    protected OutputStream          outputStream;
    protected InputStream           inputStream;
    protected Thermal102FiscalTransaction transaction;
    /**
     * Set only in the constructor from the status reply; getPTU matches tax rates against it, and
     * cashState decodes a fresh status without updating it.
     */
    protected ThermalStatus           thermalStatus;
    /**
     * Default-locale formatter that the constructor limits to no grouping, at most 2 fraction
     * digits and 8 integer digits. getString turns a comma decimal separator into a dot.
     */
    protected NumberFormat            numberFormat = NumberFormat.getNumberInstance();

    /**
     * available() counts only bytes already buffered, so this drains stale input without waiting;
     * callers do it before a request so the next read sees only that request's reply.
     */
    protected void clearInputStream() throws IOException {
        while(inputStream.available()>0) inputStream.read();
    }

    /**
     * The write overloads all go straight to the port's output stream and synchronize on this
     * instance, like the read overloads.
     */
    protected synchronized void write(int b) throws IOException {
        outputStream.write(b);
    }

    protected synchronized void write(byte[] buf) throws IOException {
        write(buf,0,buf.length);
    }

    protected synchronized void write(byte[] buf, int off, int len) throws IOException {
        outputStream.write(buf,off,len);
    }
    
    /**
     * Characters are narrowed by char2Byte, so text must already be single-byte, for example after
     * Mazovia encoding.
     */
    protected synchronized void write(char buf[]) throws IOException {
        write(char2Byte( buf));
    }

    protected synchronized void write(String str) throws IOException {
        write(str.toCharArray());    	
    }

    protected synchronized int read() throws IOException {
        return inputStream.read();
    }

    protected synchronized int read(byte[] buf) throws IOException {
        return read(buf,0,buf.length);
    }

    protected synchronized int read(byte[] buf, int off, int len) throws IOException {
        return inputStream.read(buf,off,len);
    }
    

    /**
     * Scans raw chunks until a full prefix-to-suffix frame is seen; bytes before the prefix are
     * dropped. A read of 0 bytes means the receive timeout set on
     * the port expired, a negative count means the stream ended.
     */
    protected synchronized String readResponse() throws IOException {
        // Replies are gathered in 256-byte chunks; a frame longer than one chunk is assembled over
        // several passes of the loop.
        byte buffer[] = new byte[256];
        StringBuffer sb = new StringBuffer();
        int idx=-1;
        int end=-1;
        while(end==-1) {
             int readed = inputStream.read(buffer);
             if(readed==0) throw new IOException("Receive Timeout!");
             if(readed<0) throw new IOException("End of Stream!");
             sb.append(new String(buffer,0,readed));
             String inputStr = sb.toString();
             if(idx==-1) {
                idx = inputStr.indexOf(ThermalConst.responsePrefix);
                // The prefix is only looked for until it is found once; the markers are searched
                // in all text read so far, so a prefix or suffix split across two reads is found.
                if(idx>0) {
                   inputStr = inputStr.substring(idx);
                   sb = new StringBuffer(inputStr);
                }
             }
             if(idx>=0) {
                end = inputStr.indexOf(ThermalConst.responseSuffix);
                // When bytes follow the suffix in the same chunk, the buffer is cut just after the
                // suffix and those trailing bytes are dropped, so the result always ends with the
                // suffix.
                if(end>=0 && end<inputStr.length()-ThermalConst.responseSuffix.length())
                   sb.setLength(end + ThermalConst.responseSuffix.length());
             }
        }
        System.err.println("Response: "+sb.toString());
        return sb.toString();    	
    }

   /**
    * Relies on readResponse returning text that starts with the prefix and ends with the suffix,
    * and cuts exactly their lengths off both ends.
    */
   protected String readResponseOnly() throws IOException {
        String txt = readResponse();
        return txt.substring(ThermalConst.responsePrefix.length(),
                             txt.length()-ThermalConst.responseSuffix.length());
    }

    
    /**
     * The reply must begin with the given type tag, such as "1#R" for getVersion; only the text
     * after the tag is returned, and a mismatch throws with both strings.
     */
    protected String readResponseOnly(String txtResult) throws FiscalException,IOException {
        String txt = readResponseOnly();
        if(!txt.startsWith(txtResult)) 
            throw new Thermal102FiscalException("Incorrect Response Prefix {"+txtResult+"} : ["+txt+"]");
        return txt.substring(txtResult.length());
    }

    /**
     * Fire-and-forget command: it writes the frame and reads no reply. The printer's state is
     * checked afterwards by wasError, which first clears the input, so any bytes the command
     * produced are discarded there.
     */
    protected void executeQuery(String qry,boolean bChecksum,boolean bMazovia) throws FiscalException {
        try {
            System.err.println("Query: "+qry);
            // Encoding happens before framing, so the frame is built from the encoded single-byte
            // text.
            if(bMazovia) qry = encodeMazovia(qry);
            if(bChecksum)
               write(ThermalUtil.createCheckQuery(qry));
            else 
               write(ThermalUtil.createSimpleQuery(qry));
            // Each command costs an extra ENQ round trip; on an error flag, getError's text
            // becomes the thrown printer exception. IOExceptions from any step are wrapped as
            // Thermal102FiscalIOException.
            if(wasError()) throw new Thermal102FiscalPrinterException(getError());
        } catch(IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }
    
    protected String executeResponseQuery(String qry,boolean bChecksum,boolean bMazovia,
                                          String responseType) throws FiscalException {
        try {
            if(bMazovia) qry = encodeMazovia(qry);
            // Clearing before the write keeps leftover bytes from being taken as part of this
            // reply.
            clearInputStream();
            if(bChecksum)
               write(ThermalUtil.createCheckQuery(qry));
            else 
               write(ThermalUtil.createSimpleQuery(qry));
            // The reply is read before wasError runs, because wasError clears the input stream and
            // would otherwise discard it.
            String response = readResponseOnly(responseType);
            if(wasError()) throw new Thermal102FiscalPrinterException(getError());
            return response;
        } catch(IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    public static String encodeMazovia(String qry) {
        return MazoviaEncoder.sharedInstance().encode(qry);
    }

    /**
     * Keeps only the low 8 bits of each char, for example U+0142 becomes 0x42, so non-Latin-1 text
     * must be encoded beforehand.
     */
    public byte[] char2Byte(char buf[]) {
    	byte ary[] = new byte[buf.length];
    	int i;
    	for(i=0;i<buf.length;i++) ary[i]=(byte)buf[i];
    	return ary;
    }

    /**
     * Example: 12.5 gives "12.5", 1.0/3 gives "0.33", and 1234.5 in a comma-decimal locale gives
     * "1234.5" instead of "1234,5".
     */
    protected String getString(double value) {
        return numberFormat.format(value).replace(',','.');
    }

    private String getQuantityString(double value) {
        // Works on a clone so the shared formatter keeps its 2-digit limit while quantities get 3,
        // for example 2.125 gives "2.125".
        NumberFormat nf = (NumberFormat) numberFormat.clone();
        nf.setMaximumFractionDigits(3);
        return nf.format(value).replace(',','.');
    }

    /**
     * value is a fraction in the units the status rates use. Anything at or above 1.0, or below
     * -0.001, goes to "G" without comparison. Otherwise the first rate from A to G within 0.009
     * wins; for example, with rate A at 0.23, a value of 0.2295 yields "A".
     */
    protected String getPTU(double value) throws FiscalException {
        System.out.println("Tax : "+value);
        if(value>=1.0 || value<-0.001) return "G";
        if(Math.abs(thermalStatus.getPtuA()-value)<0.009) 
            System.out.println("A: "+thermalStatus.getPtuA());
        else
        if(Math.abs(thermalStatus.getPtuB()-value)<0.009) 
            System.out.println("B: "+thermalStatus.getPtuB());
        else
        if(Math.abs(thermalStatus.getPtuC()-value)<0.009) 
            System.out.println("C: "+thermalStatus.getPtuC());
        else
        if(Math.abs(thermalStatus.getPtuD()-value)<0.009) 
            System.out.println("D: "+thermalStatus.getPtuD());
        else
        if(Math.abs(thermalStatus.getPtuE()-value)<0.009) 
            System.out.println("E: "+thermalStatus.getPtuE());
        else
        if(Math.abs(thermalStatus.getPtuF()-value)<0.009) 
            System.out.println("F: "+thermalStatus.getPtuF());
        else
        if(Math.abs(thermalStatus.getPtuG()-value)<0.009) 
            System.out.println("G: "+thermalStatus.getPtuG());
        
        // This second chain returns the letter; the chain above only logs. When two rates lie
        // within tolerance, the earlier letter is chosen.
        if(Math.abs(thermalStatus.getPtuA()-value)<0.009) return "A";
        if(Math.abs(thermalStatus.getPtuB()-value)<0.009) return "B";
        if(Math.abs(thermalStatus.getPtuC()-value)<0.009) return "C";
        if(Math.abs(thermalStatus.getPtuD()-value)<0.009) return "D";
        if(Math.abs(thermalStatus.getPtuE()-value)<0.009) return "E";
        if(Math.abs(thermalStatus.getPtuF()-value)<0.009) return "F";
        if(Math.abs(thermalStatus.getPtuG()-value)<0.009) return "G";

        // No rate close enough; nothing has been sent for the position yet.
        throw new Thermal102FiscalException("Incorrect tax : "+getString(value)+" - no suitable PTU");
    }

    protected void openTransaction(int maxOperation,String doc) throws FiscalException {
        // storeFiscalPositions passes the list size, so a receipt with more than 80 positions
        // fails here before anything is printed.
        if(maxOperation<0 || maxOperation>80) 
            throw new Thermal102FiscalParameterException("size","[0, 80]",Integer.toString(maxOperation));
        // The document text is encoded and CR-terminated; the variant without it carries only
        // digits and is sent unencoded.
        if(doc!=null)
           executeQuery(maxOperation+";1$h"+doc+'\r',true,true);
        else   
           executeQuery(maxOperation+"$h",true,false);
    }

    protected void rollbackTransaction() throws FiscalException {
        executeQuery("0$e",true,false);
    }

    protected void commitTransaction(double cash, double brutto) throws FiscalException {
    	System.out.println("fiscal - commitTransaction");
        // Amounts go through getString and are each closed with '/'; storeFiscalPositions passes
        // 0.0 as cash.
        executeQuery("1$e00A\r"+getString(cash)+'/'+getString(brutto)+'/',true,false);
    }

    protected void storeFiscalPosition(int posnr,FiscalPosition p) throws FiscalException {
        // storeFiscalPositions numbers positions from 1, so index 0 is never used there.
        if(posnr<0 || posnr>255) 
            throw new Thermal102FiscalParameterException("index","[0, 255]",Integer.toString(posnr));
        System.out.println("Fiscal position : " +NumberUtil.round(p.getBruttoQuantity()));
        // Name and quantity end with CR, while tax letter and amounts end with '/'. The whole line
        // is Mazovia-encoded, so the name may hold Polish letters. Amounts are rounded by
        // NumberUtil and then limited to two fraction digits by getString.
        executeQuery(posnr+"$l"+
                     p.getName()+'\r'+
                     getQuantityString(NumberUtil.round3(p.getQuantity()))+'\r'+
                     getPTU(p.getTax())+'/'+
                     getString(NumberUtil.round(p.getBrutto()))+'/'+
                     getString(NumberUtil.round(p.getBruttoQuantity()))+'/',true,true);
    }

    public boolean isOnline() throws FiscalException {
        try {
            clearInputStream();
            write(ThermalConst.DLE);
            int b = read();
            // The high nibble of the DLE reply must be 0x7, and bit 0x04 is returned. For example,
            // 0x74 gives true and 0x70 gives false. End of stream (-1) masks to 0xf0 and throws.
            if((b&0xf0)!=0x70) throw new Thermal102FiscalException("Incorrect DLE Result : "+Integer.toString(b,2));
            return (b&0x04)!=0x00;
        } catch(IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    public void setErrorBehaviour(int type) throws FiscalException {
        // The constructor calls this with 1 before reading the status.
        if(type<0 || type>3) 
            throw new Thermal102FiscalParameterException("type","[0, 3]",Integer.toString(type));
        executeQuery(type+"#e",true,false);
    }

   protected boolean isActiveTransaction() throws FiscalException {
        try {
            clearInputStream();
            write(ThermalConst.ENQ);
            int b = read();
            // The ENQ reply's high nibble must be 0x6; bit 0x02 is reported as an open
            // transaction.
            if((b&0xf0)!=0x60) throw new Thermal102FiscalException("Incorrect ENQ Result : "+Integer.toString(b,2));
            return (b&0x02)!=0x00;
        } catch(IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    public boolean wasError() throws FiscalException {
        try {
            clearInputStream();
            write(ThermalConst.ENQ);
            int b = read();
            if((b&0xf0)!=0x60) throw new Thermal102FiscalException("Incorrect ENQ Result : "+Integer.toString(b,2));
            // The same ENQ byte as isActiveTransaction, but bit 0x04 clear counts as an error:
            // 0x66 means no error, 0x62 means error.
            return (b&0x04)==0x00;
        } catch(IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    public String getError() throws FiscalException {
        try {
            clearInputStream();
            // Sends the frame directly and skips the status poll that executeResponseQuery would
            // add, since that poll calls getError again while the error flag is still set.
            write(ThermalUtil.createSimpleQuery("#n"));
            return readResponseOnly("1#E");
        } catch(IOException e) {
            throw new Thermal102FiscalIOException(e);
        }
    }

    public synchronized String getVersion() throws FiscalException {
        return executeResponseQuery("#v",false,false,"1#R");
    }

    public synchronized String getStatus() throws FiscalException {
    	return executeResponseQuery("#s",false,false,"1#X");
    }

    /**
     * Fields are sent unpadded and separated by ';'. The year is sent as an offset from 2000, and
     * the month is shifted from Calendar's 0-based index, so index 2 is sent as 3.
     */
    public void setDateTime(Date date) throws FiscalException {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);

        StringBuffer sb = new StringBuffer();
        sb.append(cal.get(Calendar.YEAR)-2000);sb.append(";");
        sb.append(cal.get(Calendar.MONTH)+1);sb.append(";");
        sb.append(cal.get(Calendar.DAY_OF_MONTH));sb.append(";");
        sb.append(cal.get(Calendar.HOUR_OF_DAY));sb.append(";");
        sb.append(cal.get(Calendar.MINUTE));sb.append(";");
        sb.append(cal.get(Calendar.SECOND));
        executeQuery(sb.toString()+"$c",true,false);
    }

    public Date getDateTime() throws FiscalException {
        String txt=null;
        try {
            // The reply is expected as six ';'-separated numbers in the same order setDateTime
            // sends them.
            txt = executeResponseQuery("#c",false,false,"1#C");
            String ary[] = txt.split(";");
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Integer.parseInt(ary[0])+2000,
                    Integer.parseInt(ary[1])-1,
                    Integer.parseInt(ary[2]),
                    Integer.parseInt(ary[3]),
                    Integer.parseInt(ary[4]),
                    Integer.parseInt(ary[5]));
            return cal.getTime();
        } catch(Exception e) {
            throw new Thermal102FiscalException("Incorrect response format {year;month;day;hour;minute;0} : ["+txt+"]",e);
        }
    }

    public void login(String name, String password) throws FiscalException {
       // The name must have 1 to 16 characters and the password must be non-null. Both are sent
       // CR-terminated and encoded.
       if(name==null || name.length()<=0 || name.length()>16)
           throw new Thermal102FiscalParameterException("user","String[1,20]",name);
       if(password==null) 
           throw new Thermal102FiscalParameterException("cash","String",password);
       executeQuery("#p"+name+'\r'+password+'\r',true,true);
    }

    public void logout(String name, String password) throws FiscalException {
       // Same checks and framing as login, with a different command.
       if(name==null || name.length()<=0 || name.length()>16)
           throw new Thermal102FiscalParameterException("user","String[1,20]",name);
       if(password==null) 
           throw new Thermal102FiscalParameterException("cash","String",password);
       executeQuery("#q"+name+'\r'+password+'\r',true,true);
    }

    public void openCash() throws FiscalException {
       executeQuery("1$d",true,false);    	
    }

    /**
     * The text is Mazovia-encoded and sent without a terminator.
     */
    public void setDisplayText(String txt) throws FiscalException {
       executeQuery("2$d"+txt,true,true);    	
    }

    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD) throws FiscalException {
       // Rates are fractions scaled to percent, for example 0.22*100 = 22.000000000000004, which
       // getString prints as "22".
       executeQuery("$p"+getString(ptuA*100)+'/'+getString(ptuB*100)+'/'+getString(ptuC*100)+'/'+getString(ptuD*100)+'/',true,false);	
    }

    public void setPTUTemp(double ptuA, double ptuB, double ptuC, double ptuD,
			double ptuE, double ptuF, double ptuG) throws FiscalException {
	
    	executeQuery("7$p100/101/101/101/101/101/101/",true,false);
	}
    
    public void setPTU(double ptuA, double ptuB, double ptuC, double ptuD,
                       double ptuE, double ptuF, double ptuG) throws FiscalException {
    	
       // Seven rates, scaled and '/'-terminated the same way as the four-rate variant.
       executeQuery("7$p"+getString(ptuA*100)+'/'+getString(ptuB*100)+'/'+getString(ptuC*100)+'/'+getString(ptuD*100)+'/'+
                            getString(ptuE*100)+'/'+getString(ptuF*100)+'/'+getString(ptuG*100)+'/',true,false);	
    }

    public void setHeader(String header) throws FiscalException {
        // The header must have 1 to 200 characters; ThermalUtil.getCRVersion reshapes it before
        // the FF terminator is added, and the whole query is encoded.
        if(header==null || header.length()<=0 || header.length()>200)
           throw new Thermal102FiscalParameterException("header","String[1, 200]",header);
        executeQuery("0$f"+ThermalUtil.getCRVersion(header)+ThermalConst.FF,true,true);        
    }

    public void setInspectionDate(Date date, String id) throws FiscalException {
       // Whole days from now, truncated toward zero: a date 36 hours ahead gives 1, and one a few
       // hours past gives 0 and is accepted. Only dates a full day or more in the past are
       // rejected.
       long days = (date.getTime()-new Date().getTime())/(24L*60L*60L*1000L);
       if(days<0) throw new Thermal102FiscalParameterException("date","",date.toString());
       if(id!=null)
           executeQuery("0$o"+days+'/'+id+'\r',true,true);
       else 
           executeQuery("0$o"+days+'/',true,false);
    }
    
    public void setAuthorizationCode(String authnr) throws FiscalException {
       // The code is sent CR-terminated and without Mazovia encoding.
       executeQuery("1$o"+authnr+'\r',true,false);
    }
    
    public synchronized void movePaper(int lines) throws FiscalException {
        if(lines<0 || lines>20) 
            throw new Thermal102FiscalParameterException("lines","[0, 20]",Integer.toString(lines));
        executeQuery(lines+"#l",true,false);    	
    }

    public void payInCash(double cash) throws FiscalException {
        // Zero and negative amounts are rejected before anything is sent.
        if(cash<=0.0)
           throw new Thermal102FiscalParameterException("d","(>=0)",getString(cash));
        executeQuery("#i"+getString(cash)+'/',true,false);
    }

    public void payOutCash(double cash) throws FiscalException {
        if(cash<=0.0)
           throw new Thermal102FiscalParameterException("d","(>=0)",getString(cash));
       executeQuery("#d"+getString(cash)+'/',true,false);
    }
    
    public double cashState() throws FiscalException {
       // Fetches and decodes a fresh status on each call; the cached thermalStatus is left
       // untouched.
       return ThermalUtil.decodeStatusOld(getStatus()).getCash();
    }

    public void printCashState() throws FiscalException {
        executeQuery("#t",true,false);
    }
    
    /**
     * Opens a receipt sized to the list, stores each position from index 1, then commits with the
     * sum of the rounded line totals. The doc argument is only logged.
     */
    public void storeFiscalPositions(List positions,String doc) throws FiscalException {
       try {
           int maxOperation = positions.size();
           System.out.println("System number : "+doc);
           openTransaction(maxOperation, null);
           double total=0.0;
           for (int i = 0; i < maxOperation; i++) {
               FiscalPosition p = (FiscalPosition) positions.get(i);
               storeFiscalPosition(i+1,p);
               // Summing the same rounded values that were sent per line keeps the committed total
               // equal to the printed lines.
               total+=NumberUtil.round(p.getBruttoQuantity());
           }
           System.out.println("Fiscal total brutto: "+NumberUtil.round(total));   
           commitTransaction(0.0,NumberUtil.round(total));
       } finally {
    	   // Runs after success as well as failure and rolls back whenever the printer still
    	   // reports an open receipt. An exception thrown here replaces the one being propagated.
    	   if(isActiveTransaction()){
    		rollbackTransaction();
           }
       }
    }

    public synchronized FiscalTransaction openTransaction() throws FiscalException {
        throw new FiscalMethodNotYetImplementedException();
    }

    public synchronized void closeTransaction(FiscalTransaction transaction) throws FiscalException {
       throw new FiscalMethodNotYetImplementedException();
    }

    public void reportCash(String text, String grp, String psw) throws FiscalException {
        // The password, when given, is added as a third CR-terminated field; all fields are
        // encoded.
        if(psw!=null)
           executeQuery("#k"+grp+'\r'+text+'\r'+psw+'\r',true,true);
        else 
           executeQuery("#k"+grp+'\r'+text+'\r',true,true);
    }

    public void reportCash2() throws FiscalException {
        executeQuery("#j",true,false);
    }

    public void reportDate(Date startDate, Date stopDate) throws FiscalException {
        // Both dates are formatted by ThermalUtil.getStringYMD and separated by ';' ahead of the
        // command.
        String qry = ThermalUtil.getStringYMD(startDate) + ";"+
                     ThermalUtil.getStringYMD(stopDate) +";6#o";
        System.out.println("Report Query : "+qry);
        executeQuery(qry,true,false);
    }

    public void reportDay() throws FiscalException {
        // Uses today's date, taken on the local clock at call time.
        executeQuery("1;"+ThermalUtil.getStringYMD(new Date())+"#r",true,false);
    }

    public void close() throws FiscalException {
        // Any exception from closing the port is wrapped as a FiscalException.
        try{
           serialPort.close();
        } catch(Exception e) {
           throw new Thermal102FiscalException(e);
        }
    }

    /**
     * Steps run in order: open the port, get its streams, set 9600 baud 8N1, set a 5 s receive
     * timeout, configure numberFormat, set error behaviour 1, cache the status, then raise the
     * timeout to 30 s. Failing to set a timeout only prints a stack trace. Any FiscalException
     * closes the port and is rethrown.
     */
    public Thermal102OldFiscalManager(CommPortIdentifier portId) throws FiscalException {
        this.portId = portId;
        try{
            try {
                serialPort = (SerialPort) portId.open(PORT_IDENTIFIER,2000);
            } catch(PortInUseException e) {
                throw new Thermal102FiscalException("Port in use!",e);
            }
            try { outputStream = serialPort.getOutputStream(); } catch(IOException e) {throw new Thermal102FiscalIOException(e);}
            try { inputStream = serialPort.getInputStream(); } catch(IOException e) {throw new Thermal102FiscalIOException(e);}
            try {
                serialPort.setSerialPortParams(9600, 
                                               SerialPort.DATABITS_8,
                                               SerialPort.STOPBITS_1,
                                               SerialPort.PARITY_NONE);
            } catch(UnsupportedCommOperationException e) {
                throw new Thermal102FiscalException("Unsupported Comm Operation!",e);
            }
            try {
                // readResponse treats a 0-byte read as this timeout expiring.
                serialPort.enableReceiveTimeout(5000);
            } catch(UnsupportedCommOperationException e) {
                e.printStackTrace();
            }
            numberFormat.setGroupingUsed(false);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMaximumIntegerDigits(8);
            setErrorBehaviour(1);
            // Needs the port and the error behaviour in place first, because getStatus polls the
            // error flag after reading.
            thermalStatus = ThermalUtil.decodeStatusOld(getStatus());
            try {
                serialPort.enableReceiveTimeout(30000);
            } catch(UnsupportedCommOperationException e) {
                e.printStackTrace();
            }
        } catch(FiscalException e) {
            // serialPort is still null when open failed, which the port-in-use path reaches inside
            // this try.
            if(serialPort!=null) serialPort.close();
            throw e;
        }
     }

    /**
     * Manual check against a fixed port: prints version, status, clock and online state, then
     * prints a one-position receipt.
     */
    public static void mainOld(String args[]) throws RemoteException {
    	try {
            FiscalManagerData fd = new FiscalManagerData();
            fd.setDriverName(Thermal102OldFiscalManager.THERMAL_OLD_DRIVER_NAME);          	
            fd.setPortName("COM6");
            fd.setActive(true);
            FiscalManager fm = FiscalManagerFactory.getFiscalManager(fd);
            
            String ver = fm.getVersion();
            System.out.println("Fiscal System Version : "+ver);

            String state = fm.getStatus();
            System.out.println("Fiscal System Status  : "+state);

            System.out.println("Data : "+DateFormat.getDateTimeInstance().format(fm.getDateTime()));
            System.out.println("isOnline : "+fm.isOnline());
            List posList = new ArrayList();
            posList.add(new DefaultFiscalPosition("AAA",0.22,1.0,1.0));
            fm.storeFiscalPositions(posList, null);
            fm.close();
    	} catch(FiscalException e) {
            e.printStackTrace();
    	}
    }
    
    public static void main(String args[]) throws RemoteException {
    	try {
            FiscalManagerData fd = new FiscalManagerData();
            fd.setDriverName(Thermal102OldFiscalManager.THERMAL_OLD_DRIVER_NAME);
            // The port name is taken from the first argument, with a default when none is given.
            if(args.length>0)
               fd.setPortName(args[0]);
            else
               fd.setPortName("COM4");
            fd.setActive(true);
            FiscalManager fm = FiscalManagerFactory.getFiscalManager(fd);
            
            String ver = fm.getVersion();
            System.out.println("Fiscal System Version : "+ver);

            String state = fm.getStatus();
            System.out.println("Fiscal System Status  : "+state);

            System.out.println("Data : "+DateFormat.getDateTimeInstance().format(fm.getDateTime()));
            System.out.println("isOnline : "+fm.isOnline());
            // The cast is needed to call setPTUTemp, a method of this class; it throws
            // ClassCastException if the factory returns another implementation.
            Thermal102OldFiscalManager fm2 = (Thermal102OldFiscalManager) fm;
            fm2.setPTUTemp(24.0/100.0,23.0/100.0,8.0/100.0,0.0/100.0,
            		       5.0/100.0,26.0/100.0,100/100);
           fm.close();
    	} catch(FiscalException e) {
    		e.printStackTrace();
    	}
    }
}
