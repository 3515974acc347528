// Stand-in for the device at the far end of a serial port (part of the javax.comm stand-in):
// a fiscal printer that speaks the POSNET Thermal protocol as the fiscal drivers use it
// (pl.norlato.fiscal.thermal102.ThermalConst): DLE and ENQ status bytes, ESC P ... ESC \ frames
// with an optional two-digit hex control byte (XOR from 0xff), replies framed the same way.
// It keeps the printer's state (clock, tax rates, receipt number, totals, cash), prints receipts,
// cash in/out and reports into a journal that can be read back.
// Error codes it reports on "#n" (texts in pl/norlato/fiscal/fiscal.properties): 2 wrong control
// byte, 3 wrong number of parameters, 4 wrong parameter, 25 command not allowed in this state
// (transaction open or not), 30 unknown command, 35 not enough cash, 36 receipt total differs
// from the sum of its lines.
package javax.comm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrinterEnd {
    private static final int ESC = 0x1b, DLE = 0x10, ENQ = 0x05;
    private static final String SIMPLE_COMMANDS = "#v #s #c #n";
    private static final String MAZOVIA = "\u0086\u008d\u0091\u0092\u00a4\u00a2\u009e\u00a6\u00a7\u008f\u0095\u0090\u009c\u00a5\u00a3\u0098\u00a0\u00a1";
    private static final String POLISH = "\u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c\u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b";
    private static final String LETTERS = "ABCDEFG";

    private final String model;
    private final ArrayDeque<Integer> answers = new ArrayDeque<Integer>();
    private StringBuffer frame;
    private boolean afterEsc;

    private final List<String> journal = new ArrayList<String>();

    private long clockOffset;
    private int lastError;
    private boolean lastTransactionOk = true;
    private double[] rates = {23, 8, 5, 0, 101, 101, 100};
    private double[] totals = new double[7];
    private double cash;
    private int receiptNumber;
    private int dailyReportNumber;
    private final List<Object[]> dailyReports = new ArrayList<Object[]>();
    private String header = "";
    private String cashier;
    private boolean transaction;
    private final List<String> lines = new ArrayList<String>();
    private double linesTotal;
    /**
     * Every simulated printer reports this same unique number; each real fiscal printer reports
     * its own.
     */
    private final String uniqueNumber = "ABC12345678";

    PrinterEnd(String model) {
        this.model = model;
    }

    /** What the printer printed, one entry a printout. */
    public synchronized List<String> getJournal() {
        return new ArrayList<String>(journal);
    }

    /** Programs the tax rates A, B, ... in percent, "/"-separated (101 = unused, 100 = exempt). */
    public synchronized void setRates(String percents) {
        String[] f = percents.split("/");
        for (int i = 0; i < f.length && i < rates.length; i++)
            rates[i] = Double.parseDouble(f[i]);
    }

    // ---------------------------------------------------------------- port side

    synchronized int available() {
        return answers.size();
    }

    synchronized int readAnswer() {
        Integer b = answers.poll();
        return b == null ? -1 : b.intValue();
    }

    synchronized int readAnswer(byte[] buf, int off, int len) {
        int n = 0;
        while (n < len && !answers.isEmpty())
            buf[off + n++] = (byte) answers.poll().intValue();
        return n;
    }

    synchronized void receive(byte[] buf, int off, int len) {
        for (int i = off; i < off + len; i++) {
            int b = buf[i] & 0xff;
            if (frame == null) {
                if (afterEsc) {
                    afterEsc = false;
                    if (b == 'P') {
                        frame = new StringBuffer();
                        continue;
                    }
                }
                if (b == ESC)
                    afterEsc = true;
                else if (b == DLE)
                    answers.add(0x70 | 0x04);
                else if (b == ENQ)
                    answers.add(0x60 | 0x08 | (lastError == 0 ? 0x04 : 0) | (transaction ? 0x02 : 0)
                            | (lastTransactionOk ? 0x01 : 0));
            } else if (afterEsc) {
                afterEsc = false;
                if (b == '\\') {
                    String body = frame.toString();
                    frame = null;
                    command(body);
                } else {
                    frame.append((char) ESC).append((char) b);
                }
            } else if (b == ESC) {
                afterEsc = true;
            } else {
                frame.append((char) b);
            }
        }
    }

    private void answer(String body, boolean withCheck) {
        if (withCheck)
            body = body + check(body);
        String text = "\u001bP" + body + "\u001b\\";
        for (int i = 0; i < text.length(); i++)
            answers.add(text.charAt(i) & 0xff);
    }

    private static String check(String s) {
        int result = 0xff;
        for (int i = 0; i < s.length(); i++)
            result ^= s.charAt(i);
        String hex = Integer.toString(result, 16);
        return hex.length() < 2 ? "0" + hex : hex;
    }

    private static String polish(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = MAZOVIA.indexOf(c);
            sb.append(k >= 0 ? POLISH.charAt(k) : c);
        }
        return sb.toString();
    }

    private static String amount(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static double round(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    private Calendar now() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return cal;
    }

    private static class CommandError extends Exception {
        final int code;

        CommandError(int code) {
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- commands

    private void command(String body) {
        int i = 0;
        while (i < body.length() - 1 && !((body.charAt(i) == '#' || body.charAt(i) == '$')
                && Character.isLetter(body.charAt(i + 1))))
            i++;
        if (i >= body.length() - 1) {
            lastError = 30;
            return;
        }
        String params = body.substring(0, i);
        String cmd = body.substring(i, i + 2);
        String data = body.substring(i + 2);
        // Status queries may come without a control byte; every other command must carry one.
        boolean checked = data.length() >= 2 && check(body.substring(0, body.length() - 2))
                .equalsIgnoreCase(data.substring(data.length() - 2));
        if (checked) {
            data = data.substring(0, data.length() - 2);
        } else if (!SIMPLE_COMMANDS.contains(cmd)) {
            lastError = 2;
            return;
        }
        String[] p = params.length() == 0 ? new String[0] : params.split(";");
        try {
            execute(cmd, p, data);
            if (!"#n".equals(cmd))
                lastError = 0;
        } catch (CommandError e) {
            lastError = e.code;
        } catch (RuntimeException e) {
            lastError = 4;
        }
    }

    private static int param(String[] p, int i) throws CommandError {
        if (p.length <= i)
            throw new CommandError(3);
        return Integer.parseInt(p[i].trim());
    }

    private static String[] fields(String data, char sep) {
        List<String> list = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == sep) {
                list.add(data.substring(start, i));
                start = i + 1;
            }
        }
        if (start < data.length())
            list.add(data.substring(start));
        return list.toArray(new String[list.size()]);
    }

    private void print(String text) {
        String date = String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM", now().getTime());
        journal.add((header.length() > 0 ? header + "\n" : "") + date + "\n" + text);
    }

    private void execute(String cmd, String[] p, String data) throws CommandError {
        boolean innova = "innova".equalsIgnoreCase(model);
        if ("#v".equals(cmd)) {
            answer("1#R" + (innova ? "INNOVA v1.00" : "THERMAL v1.02"), false);
        } else if ("#s".equals(cmd)) {
            if (p.length > 0 && param(p, 0) == 23 && !innova)
                answer("2#X" + status(7), true);
            else if (p.length == 0)
                answer("1#X" + status(innova ? 3 : 4), true);
            else
                throw new CommandError(3);
        } else if ("#c".equals(cmd)) {
            Calendar c = now();
            answer("1#C" + (c.get(Calendar.YEAR) - 2000) + ";" + (c.get(Calendar.MONTH) + 1) + ";"
                    + c.get(Calendar.DAY_OF_MONTH) + ";" + c.get(Calendar.HOUR_OF_DAY) + ";"
                    + c.get(Calendar.MINUTE) + ";" + c.get(Calendar.SECOND), false);
        } else if ("#n".equals(cmd)) {
            answer("1#E" + lastError, false);
        } else if ("#e".equals(cmd)) {
            int b = param(p, 0);
            if (b < 0 || b > 3)
                throw new CommandError(4);
        } else if ("$c".equals(cmd)) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(2000 + param(p, 0), param(p, 1) - 1, param(p, 2), param(p, 3), param(p, 4), param(p, 5));
            clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
        } else if ("#p".equals(cmd) || "#q".equals(cmd)) {
            String[] f = fields(data, '\r');
            if (f.length < 2)
                throw new CommandError(4);
            cashier = "#p".equals(cmd) ? polish(f[0]) : null;
            print(("#p".equals(cmd) ? "ZALOGOWANIE" : "WYLOGOWANIE") + "\nKasjer: " + polish(f[0]) + "\nKasa: " + f[1]);
        } else if ("$d".equals(cmd)) {
            // drawer (1) or display (2): nothing to keep
            int what = param(p, 0);
            if (what != 1 && what != 2)
                throw new CommandError(4);
        } else if ("$p".equals(cmd)) {
            if (transaction)
                throw new CommandError(25);
            String[] f = fields(data, '/');
            int count = p.length > 0 ? param(p, 0) : 4;
            if (f.length != count || count > 7)
                throw new CommandError(3);
            StringBuffer sb = new StringBuffer("ZMIANA STAWEK PTU");
            for (int i = 0; i < count; i++) {
                rates[i] = Double.parseDouble(f[i]);
                sb.append("\nPTU ").append(LETTERS.charAt(i)).append(' ').append(rateText(rates[i]));
            }
            print(sb.toString());
        } else if ("$f".equals(cmd)) {
            int end = data.indexOf('\u00ff');
            if (end < 0)
                throw new CommandError(4);
            header = polish(data.substring(0, end)).replace('\r', '\n');
        } else if ("$o".equals(cmd)) {
            int what = param(p, 0);
            if (what == 0)
                print("DATA PRZEGL\u0104DU za " + fields(data, '/')[0] + " dni");
            else if (what == 1)
                print("KOD AUTORYZACYJNY " + fields(data, '\r')[0]);
            else
                throw new CommandError(4);
        } else if ("#l".equals(cmd)) {
            // Paper feed: only the range is checked, and nothing goes to the journal, where a real
            // printer would feed paper.
            int n = param(p, 0);
            if (n < 0 || n > 20)
                throw new CommandError(4);
        } else if ("#i".equals(cmd) || "#d".equals(cmd)) {
            if (transaction)
                throw new CommandError(25);
            double value = Double.parseDouble(fields(data, '/')[0]);
            if (value <= 0)
                throw new CommandError(4);
            if ("#d".equals(cmd) && value > cash + 0.001)
                throw new CommandError(35);
            cash = round(cash + ("#i".equals(cmd) ? value : -value));
            print(("#i".equals(cmd) ? "WP\u0141ATA DO KASY " : "WYP\u0141ATA Z KASY ") + amount(value)
                    + "\nSTAN KASY " + amount(cash));
        } else if ("#t".equals(cmd)) {
            print("STAN KASY " + amount(cash));
        } else if ("$h".equals(cmd)) {
            if (transaction)
                throw new CommandError(25);
            int size = param(p, 0);
            if (size < 0 || size > 80)
                throw new CommandError(4);
            transaction = true;
            lines.clear();
            linesTotal = 0;
            if (p.length > 1 && param(p, 1) == 1)
                lines.add(polish(fields(data, '\r')[0]));
        } else if ("$l".equals(cmd)) {
            if (!transaction)
                throw new CommandError(25);
            String[] f = fields(data, '\r');
            if (f.length < 3)
                throw new CommandError(3);
            String[] v = fields(f[2], '/');
            int letter = LETTERS.indexOf(v[0]);
            double quantity = Double.parseDouble(f[1]);
            double price = Double.parseDouble(v[1]);
            double value = Double.parseDouble(v[2]);
            if (letter < 0 || rates[letter] > 100.5 || f[0].length() == 0
                    || Math.abs(round(price * quantity) - value) > 0.011)
                throw new CommandError(4);
            lines.add(polish(f[0]) + " " + f[1] + " x " + amount(price) + " = " + amount(value) + " " + v[0]);
            linesTotal = round(linesTotal + value);
            totals[letter] = round(totals[letter] + value);
        } else if ("$e".equals(cmd)) {
            if (!transaction)
                throw new CommandError(25);
            if (param(p, 0) == 0) {
                undoLines();
                transaction = false;
                lastTransactionOk = false;
                print("PARAGON ANULOWANY");
                return;
            }
            String[] f = fields(data, '\r');
            String[] v = fields(f[f.length - 1], '/');
            double payment = Double.parseDouble(v[0]);
            double total = Double.parseDouble(v[1]);
            if (Math.abs(total - linesTotal) > 0.005) {
                lastTransactionOk = false;
                throw new CommandError(36);
            }
            receiptNumber++;
            cash = round(cash + total);
            transaction = false;
            lastTransactionOk = true;
            StringBuffer sb = new StringBuffer("PARAGON FISKALNY");
            for (String line : lines)
                sb.append('\n').append(line);
            sb.append("\nSUMA PLN ").append(amount(total));
            if (payment > 0)
                sb.append("\nGOT\u00d3WKA ").append(amount(payment)).append("\nRESZTA ").append(amount(round(payment - total)));
            sb.append("\nNR PARAGONU ").append(receiptNumber);
            if (cashier != null)
                sb.append("\nKasjer: ").append(cashier);
            print(sb.toString());
        } else if ("#k".equals(cmd)) {
            String[] f = fields(data, '\r');
            if (f.length < 2)
                throw new CommandError(3);
            print("RAPORT ZMIANOWY\nZmiana: " + polish(f[0]) + "\nKasjer: " + polish(f[1])
                    + "\nSTAN KASY " + amount(cash));
        } else if ("#j".equals(cmd)) {
            print("RAPORT KASY\nSTAN KASY " + amount(cash));
        } else if ("#r".equals(cmd)) {
            if (transaction)
                throw new CommandError(25);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(2000 + param(p, 1), param(p, 2) - 1, param(p, 3));
            dailyReportNumber++;
            StringBuffer sb = new StringBuffer("RAPORT DOBOWY FISKALNY NR " + dailyReportNumber);
            double sum = 0;
            for (int i = 0; i < 7; i++) {
                if (totals[i] != 0)
                    sb.append("\nSPRZ. OPOD. ").append(LETTERS.charAt(i)).append(' ').append(amount(totals[i]));
                sum += totals[i];
            }
            sb.append("\nRAZEM ").append(amount(sum));
            dailyReports.add(new Object[] {c.getTime(), Double.valueOf(round(sum))});
            totals = new double[7];
            print(sb.toString());
        } else if ("#o".equals(cmd)) {
            if (p.length < 7 || param(p, 6) != 6)
                throw new CommandError(3);
            Calendar from = Calendar.getInstance();
            from.clear();
            from.set(2000 + param(p, 0), param(p, 1) - 1, param(p, 2));
            Calendar to = Calendar.getInstance();
            to.clear();
            to.set(2000 + param(p, 3), param(p, 4) - 1, param(p, 5));
            if (to.before(from))
                throw new CommandError(4);
            double sum = 0;
            int count = 0;
            for (Object[] r : dailyReports) {
                Date d = (Date) r[0];
                if (!d.before(from.getTime()) && !d.after(to.getTime())) {
                    sum += ((Double) r[1]).doubleValue();
                    count++;
                }
            }
            print(String.format("RAPORT OKRESOWY %1$tY-%1$tm-%1$td - %2$tY-%2$tm-%2$td", from.getTime(), to.getTime())
                    + "\nRAPORTY DOBOWE " + count + "\nRAZEM " + amount(sum));
        } else {
            throw new CommandError(30);
        }
    }

    private void undoLines() {
        // The lines of a cancelled receipt do not count in the totals.
        for (String line : lines) {
            int eq = line.lastIndexOf(" = ");
            if (eq < 0)
                continue;
            String[] tail = line.substring(eq + 3).split(" ");
            int letter = LETTERS.indexOf(tail[1]);
            totals[letter] = round(totals[letter] - Double.parseDouble(tail[0]));
        }
        lines.clear();
        linesTotal = 0;
    }

    private static String rateText(double rate) {
        if (rate > 100.5)
            return "---";
        if (rate > 99.5)
            return "zw";
        return amount(rate) + "%";
    }

    private String status(int rateCount) {
        Calendar c = now();
        StringBuffer sb = new StringBuffer();
        sb.append(lastError).append(';').append(1).append(';').append(transaction ? 1 : 0).append(';')
                .append(lastTransactionOk ? 1 : 0).append(';').append(0).append(';').append(0).append(';')
                .append(c.get(Calendar.YEAR) - 2000).append(';').append(c.get(Calendar.MONTH) + 1).append(';')
                .append(c.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < rateCount; i++)
            sb.append('/').append(amount(rates[i]));
        sb.append('/').append(receiptNumber);
        for (int i = 0; i < rateCount; i++)
            sb.append('/').append(amount(totals[i]));
        if (rateCount < 7)
            sb.append('/').append(amount(totals[6]));
        sb.append('/').append(amount(cash));
        sb.append('/').append(uniqueNumber);
        return sb.toString();
    }
}
