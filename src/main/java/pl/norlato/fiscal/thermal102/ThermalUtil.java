/*
 * Static helpers for the printer's text protocol. They frame a command between ESC P and ESC \,
 * compute an XOR check value written as two hex digits, round amounts to two decimals, format
 * dates and version text, and hand status decoding to the ThermalStatus parsers.
 */
package pl.norlato.fiscal.thermal102;

import java.util.Calendar;
import java.util.Date;

import pl.norlato.fiscal.FiscalException;

public class ThermalUtil {

    private ThermalUtil() {
        super();
    }

    /**
     * Starts from 0xff and XORs each char in buffer[offset, offset+len), so the single char 'A'
     * (0x41) gives 0xbe and len 0 returns 0xff. The result stays within 0 to 255 only while every
     * char is below 256.
     */
    public static int controlByte(char[] buffer, int offset, int len) {
        int result=0xff;
        for (int i=offset; i<offset+len; i++) {
            result=result^buffer[i];
        }
        return (result);
    }

    public static int controlByte(char[] buffer, int offset) {
        return (controlByte(buffer, offset, (buffer.length-offset)));
    }

    public static int controlByte(char[] buffer) {
        return (controlByte(buffer, 0, buffer.length));
    }

    public static String getStringCheck(char[] buffer, int offset, int len) {
        return (getStringCheck(controlByte(buffer, offset, len)));
    }

    public static String getStringCheck(char[] buffer, int offset) {
        return (getStringCheck(controlByte(buffer, offset)));
    }

    public static String getStringCheck(char[] buffer) {
        return (getStringCheck(controlByte(buffer)));
    }

    /**
     * Formats in lower-case hex padded to two digits, so 10 gives '0a' and 0xbe gives 'be'; values
     * above 0xff give more than two digits.
     */
    public static String getStringCheck(int controlByte) {
        String result=Integer.toString(controlByte, 16);
        if (result.length()<2) {
            return ("0"+result);
        } else {
            return (result);
        }
    }

    public static String createSimpleQuery(String query) {
        return ((ThermalConst.queryPrefix+query+ThermalConst.querySuffix));
    }

    /**
     * The check value covers only the query text, not the frame, and is appended before the
     * suffix, so 'A' becomes ESC P A be ESC \.
     */
    public static String createCheckQuery(String query) {
        return (createSimpleQuery(query+getStringCheck((query.toCharArray()))));
    }

    /**
     * Rounds to two decimals through Math.round on the value times 100, so 23.456 gives 2345.6,
     * then 2346, then 23.46.
     */
    public static double round(double value) {
        value*=100.0d;
        value=(double) Math.round(value);
        value/=100.0d;
        return (value);
    }

    public static ThermalStatus decodeStatus(String data) throws FiscalException {
        return (ThermalStatus.createFromString(data));
    }

    public static ThermalStatus decodeStatusOld(String data) throws FiscalException {
        return (ThermalStatus.createFromStringOld(data));
    }


    public static ThermalStatus decodeStatusInnova(String data) throws FiscalException {
        return (ThermalStatus.createFromStringInnova(data));
    }

    public static String getStringYMD(Date date) {
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        // Produces year minus 2000, month plus 1 and day, joined by ';', in the same order the
        // status header holds them.
        return ((cal.get(Calendar.YEAR)-2000)+";"+(cal.get(Calendar.MONTH)+1)+";"+cal.get(Calendar.DATE));
    }

    /**
     * Rejoins lines split on '\n' with '\r'; split drops trailing empty strings, so 'a\nb\n'
     * becomes 'a\rb'.
     */
    public static String getCRVersion(String versionTx) {
        String[] txSplit=versionTx.split("\n");
        StringBuffer sb=new StringBuffer();
        for (int i=0; i<txSplit.length; i++) {
            sb.append(txSplit[i]);
            if (i!=txSplit.length-1) {
                sb.append('\r');
            }
        }
        return (sb.toString());
    }

    public static void main(String[] args) {
        char[] ch=new char[9];
        ch[0]=ThermalConst.ESC;
        ch[1]=ThermalConst.P;
        ch[2]='1';
        ch[3]='#';
        ch[4]='e';
        ch[5]='8';
        ch[6]='8';
        ch[7]=ThermalConst.ESC;
        ch[8]='\\';
        // Covers "1#e": 0xff^0x31^0x23^0x65 = 0x88, printed as 136 and "88".
        int cont=controlByte(ch, 2, 3);
        System.out.println("controlByte : "+cont);
        System.out.println("controlByte Hex : "+getStringCheck(cont));

        // 'z' is 122, which is below 128, so the byte and int casts print the same number.
        char b='z';
        System.out.println("Byte : "+(byte) b);
        System.out.println("Byte : "+(int) b);
    }
}
