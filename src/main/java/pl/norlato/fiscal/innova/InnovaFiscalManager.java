/*
 * Drives a serial-port fiscal printer by sending short text commands and reading its replies. The
 * constructor opens and configures the port, sets the printer's error behaviour and caches a
 * decoded status whose tax rates getPTU later matches against. Most commands go through
 * executeQuery, which writes a framed command and then asks the printer with a one-byte ENQ
 * whether it failed, fetching the error text if so. Commands that return data go through
 * executeResponseQuery, which drains stale input, writes, and reads a reply bounded by
 * ThermalConst markers and tagged with a command-specific prefix. Receipts are printed by
 * storeFiscalPositions: open with a line count, store each line, commit the total, and roll back
 * in a finally block if the printer still reports an open transaction.
 */
package pl.norlato.fiscal.innova;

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
 * Each instance owns one open serial port from construction until close, and all reads and writes
 * share its single pair of streams.
 */
public class InnovaFiscalManager implements FiscalManager {
	public static final String INNOVA_DRIVER_NAME = "Innova (test)";
	/**
	 * Owner name passed to CommPortIdentifier.open when claiming the port.
	 */
	public static final String PORT_IDENTIFIER ="Innova_Manager";
	
	protected CommPortIdentifier portId;
	protected SerialPort serialPort;
	protected OutputStream outputStream;
	protected InputStream inputStream;
	protected Thermal102FiscalTransaction transaction;
	/**
	 * Assigned only in the constructor, so getPTU compares against the tax rates the printer
	 * reported at connection time.
	 */
	protected ThermalStatus thermalStatus;
	/**
	 * Configured in the constructor with no grouping, at most 2 fraction digits and at most 8
	 * integer digits; it uses the default locale, which is why getString swaps a decimal comma for
	 * a dot.
	 */
	protected NumberFormat numberFormat = NumberFormat.getNumberInstance();

	public InnovaFiscalManager(CommPortIdentifier portId) throws FiscalException {
		this.portId = portId;

        try {
			try {
				// Waits up to 2000 ms for another owner to release the port before
				// PortInUseException is raised.
				this.serialPort = (SerialPort)portId.open(PORT_IDENTIFIER,2000);
			} catch (PortInUseException e) {
				throw new Thermal102FiscalException("Port in use!",e);
			}

			try {
				this.outputStream = serialPort.getOutputStream();
			} catch (IOException e) {
				throw new Thermal102FiscalIOException(e);
			}

			try {
				this.inputStream = serialPort.getInputStream();
			} catch (IOException e) {
				throw new Thermal102FiscalIOException(e);
			}

			// 9600 baud, 8 data bits, 1 stop bit, no parity.
			try {
				this.serialPort.setSerialPortParams(9600,
					SerialPort.DATABITS_8,
					SerialPort.STOPBITS_1,
					SerialPort.PARITY_NONE);
			} catch (UnsupportedCommOperationException e) {
				throw new Thermal102FiscalException("Unsupported Comm Operation!",e);
			}

			try {
				// Short 5 s timeout while the first handshake runs; if the driver cannot set it,
				// the error is only printed and setup continues.
				serialPort.enableReceiveTimeout(5000);
			} catch (UnsupportedCommOperationException e) {
			    e.printStackTrace();
			}

			this.numberFormat.setGroupingUsed(false);
			this.numberFormat.setMaximumFractionDigits(2);
			this.numberFormat.setMaximumIntegerDigits(8);

			// The error behaviour is set and the status read before the constructor returns, so a
			// printer that does not answer fails construction rather than a later call.
			setErrorBehaviour(1);
			thermalStatus = ThermalUtil.decodeStatusInnova(getStatus());
			
			try {
				// All reads after setup may wait up to 30 s.
				serialPort.enableReceiveTimeout(30000);
			} catch (UnsupportedCommOperationException e) {
			    e.printStackTrace();
			}

		} catch (FiscalException e) {
			if( this.serialPort != null )
				this.serialPort.close();
			throw e;
		}
	}

	/**
	 * Discards bytes already waiting so that a stale reply is not mistaken for the answer to the
	 * next command; called before every status byte request and every response query.
	 */
	protected void clearInputStream() throws IOException {
		while(inputStream.available()>0)
			inputStream.read();
	}

	/**
	 * The write and read overloads synchronize on this instance, so one call's bytes are not
	 * interleaved with another's.
	 */
	protected synchronized void write(int b) throws IOException {
		outputStream.write(b);
	}

	protected synchronized void write(byte[] buf) throws IOException {
		write(buf,0,buf.length);
	}

	protected synchronized void write(byte[] buf,int start,int len) throws IOException {
		outputStream.write(buf,start,len);
	}

	/**
	 * Text goes through char2Byte, so any non-Latin-1 characters must already be Mazovia-encoded
	 * by the caller.
	 */
	protected synchronized void write(char[] buf) throws IOException {
		write(char2Byte(buf));
	}

	protected synchronized void write(String text) throws IOException {
		write(text.toCharArray());
	}

	protected synchronized int read() throws IOException {
		return inputStream.read();
	}

	protected synchronized int read(byte[] buf) throws IOException {
		return read(buf,0,buf.length);
	}

	protected synchronized int read(byte[] buf,int start,int len) throws IOException {
		return inputStream.read(buf,start,len);
	}

	/**
	 * Reads in 256-byte chunks until the response suffix is seen; bytes before the response prefix
	 * are dropped once a prefix has been found.
	 */
	protected synchronized String readResponse() throws IOException {
		// Bytes are turned into text with the platform default charset.
		byte[] buffer = new byte[256];
		StringBuffer stringBuffer = new StringBuffer();
		int prefixIndex = -1;
		int suffixIndex = -1;
		do {
			int readed = inputStream.read(buffer);
			// A read of zero bytes is treated as the receive timeout expiring; a negative count
			// means the stream ended.
			if(readed==0)
				throw new IOException("Receive Timeout!");
			if(readed<0)
				throw new IOException("End of Stream!");
			stringBuffer.append(new String(buffer,0,readed));
			String response = stringBuffer.toString();
			// The markers are searched for in all text read so far, so a prefix or suffix split
			// between two reads is still found.
			if(prefixIndex==-1) {
				prefixIndex = response.indexOf(ThermalConst.responsePrefix);
				// A prefix at index 0 needs no trimming; until a prefix appears, all text read so
				// far is kept and searched again on the next pass.
				if(prefixIndex>0) {
					response = response.substring(prefixIndex);
					stringBuffer = new StringBuffer(response);
				}
			}
			if(prefixIndex>=0) {
				suffixIndex = response.indexOf(ThermalConst.responseSuffix);
				// When the suffix is not the last thing read, the text is cut just after it, so
				// trailing bytes are not kept in the response.
				if(suffixIndex>=0 && suffixIndex < response.length()-ThermalConst.responseSuffix.length())
					stringBuffer.setLength(suffixIndex+ThermalConst.responseSuffix.length());
			}
		} while(suffixIndex==-1);
		// Every reply is logged to standard error.
		System.err.println("Response: "+stringBuffer.toString());
		return stringBuffer.toString();
	}



	/**
	 * Assumes readResponse returned text that starts with the prefix and ends with the suffix;
	 * with prefix length p, suffix length s and reply length n, the result is substring(p, n - s).
	 */
	protected String readResponseOnly() throws IOException {
		String response = readResponse();
		return response.substring(ThermalConst.responsePrefix.length(),response.length()-ThermalConst.responseSuffix.length());
	}

	/**
	 * The prefix is the reply tag of one command, such as "1#X" for status, and is stripped from
	 * the returned text.
	 */
	protected String readResponseOnly(String prefix) throws FiscalException,IOException {
		String response = readResponseOnly();
		if(!response.startsWith(prefix))
		throw new Thermal102FiscalException("Incorrect Response Prefix {"+prefix+"} : ["+response+"]");
		return response.substring(prefix.length());
	}

	/**
	 * Writes the command without reading any reply; success is decided afterwards by wasError,
	 * which drains the input itself. Mazovia encoding is applied before framing, so the frame is
	 * built over the encoded text.
	 */
	protected void executeQuery(String query,boolean check,boolean encodeMazovia) throws FiscalException {
		try {
			System.err.println("Query: "+query);
			if(encodeMazovia)
				query = encodeMazovia(query);
			if(check)
				write(ThermalUtil.createCheckQuery(query));
			else
				write(ThermalUtil.createSimpleQuery(query));
			if(wasError())
				throw new Thermal102FiscalPrinterException(getError());
		} catch( IOException e ) {
			throw new Thermal102FiscalIOException(e);
		}
	}

	/**
	 * The reply is read before the error check, so a printer error is reported only after a
	 * correctly tagged reply has arrived.
	 */
	protected String executeResponseQuery(String query,boolean check,boolean encodeMazovia,String responsePrefix) throws FiscalException {
		try {
			if(encodeMazovia)
				query = encodeMazovia(query);
			clearInputStream();
			if(check)
				write(ThermalUtil.createCheckQuery(query));
			else
				write(ThermalUtil.createSimpleQuery(query));
			String response = readResponseOnly(responsePrefix);
			if(wasError())
				throw new Thermal102FiscalPrinterException(getError());
			return response;
		} catch( IOException e ) {
			throw new Thermal102FiscalIOException(e);
		}
	}

	public static String encodeMazovia(String text) {
		return MazoviaEncoder.sharedInstance().encode(text);
	}

	/**
	 * Keeps only the low 8 bits of each char: '\r' (13) stays 13, while a char 0x0105 becomes
	 * 0x05.
	 */
	public byte[] char2Byte(char []charArray){
		byte [] buf = new byte[charArray.length];
		for(int i=0; i < charArray.length; i++){
			buf[i] = (byte)charArray[i];
		}
		return buf;
	}

	/**
	 * Example: 1234.5 in a comma locale formats as "1234,5" and is returned as "1234.5".
	 */
	protected String getString(double d) {
		return numberFormat.format(d).replace(',','.');
	}

	/**
	 * Works on a clone so the shared numberFormat keeps its 2-digit limit; 0.125 gives "0.125"
	 * here but "0.12" or "0.13" through getString.
	 */
	private String getQuantityString(double d) {
		NumberFormat nf = (NumberFormat) numberFormat.clone();
		nf.setMaximumFractionDigits(3);
		return nf.format(d).replace(',','.');
	}


	/**
	 * Tax is compared directly with the cached PTU rates, so both must be on the same scale. A tax
	 * of 1 or more, or below -0.001, returns "G" without any comparison. The first chain only logs
	 * the matching rate.
	 */
	protected String getPTU(double tax) throws FiscalException {
		System.out.println("Tax : "+tax);
	    if(tax >= 1. || tax < -0.001)
			return "G";
		if(Math.abs(thermalStatus.getPtuA()-tax)<0.009)
			System.out.println("A: "+thermalStatus.getPtuA());
		else if(Math.abs(thermalStatus.getPtuB()-tax)<0.009)
				System.out.println("B: "+thermalStatus.getPtuB());
		else if(Math.abs(thermalStatus.getPtuC()-tax)<0.009)
					System.out.println("C: "+thermalStatus.getPtuC());
		else if(Math.abs(thermalStatus.getPtuD()-tax)<0.009)
						System.out.println("D: "+thermalStatus.getPtuD());
					else if(Math.abs(thermalStatus.getPtuE()-tax)<0.009)
							System.out.println("E: "+thermalStatus.getPtuE());
					else if(Math.abs(thermalStatus.getPtuF()-tax)<0.009)
								System.out.println("F: "+thermalStatus.getPtuF());
						else if(Math.abs(thermalStatus.getPtuG()-tax)<0.009)
								System.out.println("G: "+thermalStatus.getPtuG());
		// Letters are tried in order A to G with a tolerance of 0.009, so when two letters hold
		// the same rate the earlier one wins; a tax of 0.22 with ptuA at 0.22 gives "A".
		if(Math.abs(thermalStatus.getPtuA()-tax)<0.009)
			return "A";
		if(Math.abs(thermalStatus.getPtuB()-tax)<0.009)
			return "B";
		if(Math.abs(thermalStatus.getPtuC()-tax)<0.009)
			return "C";
		if(Math.abs(thermalStatus.getPtuD()-tax)<0.009)
			return "D";
		if(Math.abs(thermalStatus.getPtuE()-tax)<0.009)
			return "E";
		if(Math.abs(thermalStatus.getPtuF()-tax)<0.009)
			return "F";
		if(Math.abs(thermalStatus.getPtuG()-tax)<0.009)
			return "G";
		throw new Thermal102FiscalException("Incorrect tax : "+getString(tax)+" - no suitable PTU");
	}

	/**
	 * Size is the number of lines announced for the receipt, 0 to 80. With line1 the command is
	 * Mazovia-encoded and line1 is CR-terminated; without it, nothing is encoded.
	 */
	protected void openTransaction(int size, String line1) throws FiscalException {
		if(size<0 || size>80)
			throw new Thermal102FiscalParameterException("size","[0, 80]",Integer.toString(size));
		if(line1!=null)
			executeQuery(size+";1$h"+line1+'\r',true,true);
		else
			executeQuery(size+"$h",true,false);
	}

	protected void rollbackTransaction() throws FiscalException {
		executeQuery("0$e",true,false);
	}

	/**
	 * Payment and total are each formatted to at most 2 decimals and slash-terminated after a
	 * fixed "00A" and CR.
	 */
	protected void commitTransaction(double payment,double totalBrutto) throws FiscalException {
		System.out.println("fiscal - commitTransaction");
		executeQuery("1$e00A"+'\r'+getString(payment)+'/'+getString(totalBrutto)+'/',true,false);
	}

	/**
	 * Index must be 0 to 255. The whole command string is built before executeQuery runs, so an
	 * unmatched tax makes getPTU throw before anything is sent. The name is Mazovia-encoded along
	 * with the rest, quantity is rounded to 3 places and the two prices are rounded with
	 * NumberUtil.round.
	 */
	protected void storeFiscalPosition(int index,FiscalPosition fiscalPosition) throws FiscalException {
		if(index<0 || index>255)
			throw new Thermal102FiscalParameterException("index","[0, 255]",Integer.toString(index));
		System.out.println("Fiscal position : "+NumberUtil.round(fiscalPosition.getBruttoQuantity()));
		executeQuery(index+"$l"+fiscalPosition.getName()+'\r'+
		getQuantityString(NumberUtil.round3(fiscalPosition.getQuantity()))+'\r'+
		getPTU(fiscalPosition.getTax())+'/'+
		getString(NumberUtil.round(fiscalPosition.getBrutto()))+'/'+getString(NumberUtil.round(fiscalPosition.getBruttoQuantity()))+'/',true,true);
	}

	/**
	 * Sends DLE and expects one byte whose high nibble is 0x7: 0x74 gives true and 0x70 gives
	 * false. A read of -1 masks to 0xf0 and throws the format error.
	 */
	public boolean isOnline() throws FiscalException {
		int result;
		try {
			clearInputStream();
			write(ThermalConst.DLE);
			result = read();
			if((result & 0xf0)!=0x70)
				throw new Thermal102FiscalException("Incorrect DLE Result : "+Integer.toString(result,2));
		} catch(IOException e) {
			throw new Thermal102FiscalIOException(e);
		}
		return (result & 0x04)!=0;
	}

	/**
	 * Only types 0 to 3 are sent.
	 */
	public void setErrorBehaviour(int type) throws FiscalException {
		if(type<0 || type>3)
			throw new Thermal102FiscalParameterException("type","[0, 3]",Integer.toString(type));
		executeQuery(type+"#e",true,false);
	}

	/**
	 * Sends its own ENQ; the reply's high nibble must be 0x6, and bit 0x02 marks an open
	 * transaction, so 0x66 and 0x62 are both active.
	 */
	protected boolean isActiveTransaction() throws FiscalException {
		int result;
		try {
			clearInputStream();
			write(ThermalConst.ENQ);
			result = read();
			if((result & 0xf0)!=0x60)
				throw new Thermal102FiscalException("Incorrect ENQ Result : "+Integer.toString(result,2));
		} catch(IOException e) {
			throw new Thermal102FiscalIOException(e);
		}
		return (result & 0x02)!=0;//isActive ?
	}

	/**
	 * Separate ENQ from isActiveTransaction. A clear bit 0x04 means an error: 0x62 reports an
	 * error, while 0x66 does not.
	 */
	public boolean wasError() throws FiscalException {
		int result;
		try {
			clearInputStream();
			write(ThermalConst.ENQ);
			result = read();
			if((result & 0xf0)!=0x60)
				throw new Thermal102FiscalException("Incorrect ENQ Result : "+Integer.toString(result,2));
		} catch(IOException e) {
			throw new Thermal102FiscalIOException(e);
		}
		return (result & 0x04)==0;//was error ?
	}

	/**
	 * Writes directly instead of through executeQuery, so fetching the error text does not trigger
	 * another error check; the reply must carry the "1#E" tag.
	 */
	public String getError() throws FiscalException {
		try {
			clearInputStream();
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
	 * Year is sent as an offset from 2000 and month as Calendar.MONTH plus 1, because Calendar
	 * numbers the first month 0. Fields are not zero-padded.
	 */
	public void setDateTime(Date date) throws FiscalException {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTime(date);
		StringBuffer query = new StringBuffer();
		query.append(calendar.get(Calendar.YEAR)-2000);
		query.append(";");
		query.append(calendar.get(Calendar.MONTH)+1);
		query.append(";");
		query.append(calendar.get(Calendar.DAY_OF_MONTH));
		query.append(";");
		query.append(calendar.get(Calendar.HOUR_OF_DAY));
		query.append(";");
		query.append(calendar.get(Calendar.MINUTE));
		query.append(";");
		query.append(calendar.get(Calendar.SECOND));
		executeQuery(query.toString()+"$c",true,false);
	}

	/**
	 * Expects six semicolon-separated numbers. Any failure, including a printer error from
	 * executeResponseQuery, is rewrapped with this format message; in that case the message shows
	 * a null response.
	 */
	public Date getDateTime() throws FiscalException {
		String response = null;
		try {
			response = executeResponseQuery("#c",false,false,"1#C");
			//{year;month;day;hour;minute;0}
			String []split = response.split(";");
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(Integer.parseInt(split[0])+2000,Integer.parseInt(split[1])-1,Integer.parseInt(split[2]),Integer.parseInt(split[3]),Integer.parseInt(split[4]),Integer.parseInt(split[5]));
			return calendar.getTime();
		} catch(Exception e) {
			throw new Thermal102FiscalException("Incorrect response format {year;month;day;hour;minute;0} : ["+response+"]", e);
		}
	}

	/**
	 * User must be 1 to 16 characters and cash non-null. Both are Mazovia-encoded and
	 * CR-terminated.
	 */
	public void login(String user,String cash) throws FiscalException {
		if(user==null || user.length()<=0 || user.length()>16)
			throw new Thermal102FiscalParameterException("user","String[1,20]",user);
		if(cash==null)
			throw new Thermal102FiscalParameterException("cash","String",cash);
		executeQuery("#p"+user+'\r'+cash+'\r',true,true);
	}

	public void logout(String user,String cash) throws FiscalException {
		if(user==null || user.length()<=0 || user.length()>16)
			throw new Thermal102FiscalParameterException("user","String[1,20]",user);
		if(cash==null)
			throw new Thermal102FiscalParameterException("cash","String",cash);
		executeQuery("#q"+user+'\r'+cash+'\r',true,true);
	}

	public void openCash() throws FiscalException {
		executeQuery("1$d",true,false);
	}

	/**
	 * Text is appended unchecked and Mazovia-encoded.
	 */
	public void setDisplayText(String text) throws FiscalException {
		executeQuery("2$d"+text,true,true);
	}

	/**
	 * Rates are passed as fractions and sent as percentages: 0.22 times 100 is 22.000000000000004,
	 * which getString formats as "22".
	 */
	public void setPTU(double ptuA,double ptuB,double ptuC,double ptuD) throws FiscalException {
		executeQuery("$p"+getString(ptuA*100)+'/'+getString(ptuB*100)+'/'+getString(ptuC*100)+'/'+getString(ptuD*100)+'/',true,false);
	}

	/**
	 * Set new Tax settings.
	 * We pass tax in format 0<sub>tax</sub><1 ie. 0.22
	 */
	public void setPTU(double ptuA,double ptuB,double ptuC,double ptuD,double ptuE,double ptuF,double ptuG) throws FiscalException {
		// Same as the four-rate form, but with a "7" prefix and seven slash-terminated rates.
		executeQuery("7$p"+getString(ptuA*100)+'/'+getString(ptuB*100)+'/'+getString(ptuC*100)+'/'+getString(ptuD*100)+'/'+getString(ptuE*100)+'/'+getString(ptuF*100)+'/'+getString(ptuG*100)+'/',true,false);
	}

	/**
	 * Header must be 1 to 200 characters; it is passed through ThermalUtil.getCRVersion, followed
	 * by a form feed, and the command is Mazovia-encoded.
	 */
	public void setHeader(String header) throws FiscalException {
		if(header==null || header.length()<=0 || header.length()>200)
			throw new Thermal102FiscalParameterException("header","String[1, 200]",header);
		executeQuery("0$f"+ThermalUtil.getCRVersion(header)+ThermalConst.FF,true,true);
	}

	public void setInspectionDate(Date date,String description) throws FiscalException {
		// Whole days from now; long division truncates toward zero, so 36 hours ahead gives 1 and
		// 12 hours in the past gives 0 and is accepted.
		long day=(date.getTime()-new Date().getTime())/(24L*60L*60L*1000L);
		if(day<0)
			throw new Thermal102FiscalParameterException("date","",date.toString());
		if(description!=null)
			executeQuery("0$o"+day+'/'+description+'\r',true,true);
		else
			executeQuery("0$o"+day+'/',true,false);
	}

	/**
	 * Code is sent as given, without encoding.
	 */
	public void setAuthorizationCode(String code) throws FiscalException {
		executeQuery("1$o"+code+'\r',true,false);
	}

	public synchronized void movePaper(int lines) throws FiscalException {
		if(lines<0 || lines>20)
			throw new Thermal102FiscalParameterException("lines","[0, 20]",Integer.toString(lines));
		executeQuery(lines+"#l",true,false);
	}

	/**
	 * Amount must be greater than zero and is sent with at most 2 decimals.
	 */
	public void payInCash(double d) throws FiscalException {
		if(d<=0.0)
			throw new Thermal102FiscalParameterException("d","(>=0)",getString(d));
		executeQuery("#i"+getString(d)+'/',true,false);
	}

	public void payOutCash(double d) throws FiscalException {
		if(d<=0.0)
			throw new Thermal102FiscalParameterException("d","(>=0)",getString(d));
		executeQuery("#d"+getString(d)+'/',true,false);
	}

	/**
	 * Requests and decodes a fresh status on each call, unlike the cached thermalStatus.
	 */
	public double cashState() throws FiscalException {
		return ThermalUtil.decodeStatusInnova(getStatus()).getCash();
	}

	public void printCashState() throws FiscalException {
		executeQuery("#t",true,false);
	}

	/**
	 * systemNumber is only logged. Positions are numbered from 1. The total is the sum of the
	 * rounded line totals, rounded again before commit with a payment of 0.0.
	 */
	public void storeFiscalPositions(List fiscalPositions,String systemNumber) throws FiscalException {
		try {
			int positionCount = fiscalPositions.size();
			FiscalPosition fiscalPosition;
			System.out.println("System number : "+systemNumber);
			openTransaction(positionCount,null);
			double totalBrutto=0;
			for(int i=0;i<positionCount;i++) {
				fiscalPosition = (FiscalPosition)fiscalPositions.get(i);
				storeFiscalPosition(i+1,fiscalPosition);
				totalBrutto+=NumberUtil.round(((FiscalPosition)fiscalPositions.get(i)).getBruttoQuantity());
			}
			System.out.println("Fiscal total brutto: "+NumberUtil.round(totalBrutto));
			commitTransaction(0.0,NumberUtil.round(totalBrutto));
		} finally {
			if(isActiveTransaction())
				rollbackTransaction();
		}
	}

	public synchronized FiscalTransaction openTransaction() throws FiscalException {
		throw new FiscalMethodNotYetImplementedException();
	}

	public synchronized void closeTransaction(FiscalTransaction tx) throws FiscalException {
		throw new FiscalMethodNotYetImplementedException();
	}
	/**
	 * Group is sent before user, and cash is added only when non-null; all of it is
	 * Mazovia-encoded.
	 */
	public void reportCash(String user,String group,String cash) throws FiscalException {
		if(cash!=null)
			executeQuery("#k"+group+'\r'+user+'\r'+cash+'\r',true,true);
		else
			executeQuery("#k"+group+'\r'+user+'\r',true,true);
	}

	public void reportCash2() throws FiscalException {
		executeQuery("#j",true,false);
	}

	/**
	 * Both dates are formatted with ThermalUtil.getStringYMD and followed by the fixed "6#o"
	 * suffix.
	 */
	public void reportDate(Date startDate,Date stopDate) throws FiscalException {
		String query =ThermalUtil.getStringYMD(startDate)+";"+ThermalUtil.getStringYMD(stopDate)+";6#o";
		System.out.println("Report Query : "+query);
		executeQuery(query,true,false);
	}

	/**
	 * Daily report for the host's current date.
	 */
	public void reportDay() throws FiscalException {
		executeQuery("1;"+ThermalUtil.getStringYMD(new Date())+"#r",true,false);
	}

	/**
	 * Any exception from closing the port is wrapped in a FiscalException.
	 */
	public void close() throws FiscalException {
		try {
			serialPort.close();
		} catch ( Exception e ) {
			throw new Thermal102FiscalException(e);
		}
	}

	/**
	 * Manual test run through FiscalManagerFactory, with the same driver name as
	 * INNOVA_DRIVER_NAME: it prints version, status, clock and online state, then prints a
	 * one-line receipt.
	 */
	public static void mainOld(String[] args) throws RemoteException {
		try {
			FiscalManagerData fiscalManagerData= new FiscalManagerData();

			fiscalManagerData.setDriverName("Innova (test)");
			fiscalManagerData.setPortName("COM6");
			fiscalManagerData.setActive(true);
			FiscalManager fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);

			String version = fm.getVersion();
			System.out.println("Fiscal System Version : "+version);
			String status = fm.getStatus();
			System.out.println("Fiscal System Status  : "+status);
			System.out.println("Data : "+DateFormat.getDateTimeInstance().format(fm.getDateTime()));
			System.out.println("isOnline : "+fm.isOnline());
			
			java.util.List list = new ArrayList();
			list.add(new DefaultFiscalPosition("AAA", 0.22 ,1.0, 1.0));
			
			fm.storeFiscalPositions(list, null);
			
			
			fm.close();
		} catch ( FiscalException e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same sequence as mainOld on another port, but first sets the printer clock from the host
	 * time and reads it back.
	 */
	public static void main(String[] args) throws RemoteException{
		try {
			FiscalManagerData fiscalManagerData= new FiscalManagerData();

			fiscalManagerData.setDriverName("Innova (test)");
			fiscalManagerData.setPortName("COM4");
			fiscalManagerData.setActive(true);
			FiscalManager fm;
			fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);
			
			fm.setDateTime(new Date());
			
			System.out.println ("After setting date");
			
			System.out.println ("Date time: "+fm.getDateTime());
			


			String version = fm.getVersion();
			System.out.println("Fiscal System Version : "+version);
			String status = fm.getStatus();
			System.out.println("Fiscal System Status  : "+status);
			System.out.println("Data : "+DateFormat.getDateTimeInstance().format(fm.getDateTime()));
			System.out.println("isOnline : "+fm.isOnline());
			
			java.util.List list = new ArrayList();
			list.add(new DefaultFiscalPosition("AAA", 0.22 ,1.0, 1.0));
			
			fm.storeFiscalPositions(list, null);
			
			
			fm.close();
		} catch ( FiscalException e ) {
			e.printStackTrace();
		}
	
	
	}

	
}
