// Stand-in for Sun's javax.comm (Java Communications API, not served by any registry).
// The ports are not real serial ports: behind each one sits a simulated fiscal printer
// (PrinterEnd) that answers the POSNET Thermal protocol the fiscal drivers speak.
// The ports are a setting: -Djavax.comm.ports=COM1,COM2,COM4=innova (name[=model[:rates]], model
// "thermal", the default, or "innova", rates the printer's tax rates in percent, for example
// COM1=thermal:22/7/3/0; 23/8/5/0 by default); without it COM1-COM3 hold Thermal printers and
// COM4 an Innova one.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommPortIdentifier {
    private static Map<String, CommPortIdentifier> ports;

    private final String name;
    private final PrinterEnd printer;
    private String currentOwner;

    private CommPortIdentifier(String name, PrinterEnd printer) {
        this.name = name;
        this.printer = printer;
    }

    private static synchronized Map<String, CommPortIdentifier> ports() {
        if (ports == null) {
            ports = new LinkedHashMap<String, CommPortIdentifier>();
            String setting = System.getProperty("javax.comm.ports", "COM1,COM2,COM3,COM4=innova");
            for (String entry : setting.split(",")) {
                entry = entry.trim();
                if (entry.length() == 0)
                    continue;
                String portName = entry;
                String model = "thermal";
                int eq = entry.indexOf('=');
                if (eq > 0) {
                    portName = entry.substring(0, eq).trim();
                    model = entry.substring(eq + 1).trim();
                }
                String rates = null;
                int slash = model.indexOf(':');
                if (slash > 0) {
                    rates = model.substring(slash + 1);
                    model = model.substring(0, slash);
                }
                PrinterEnd printer = new PrinterEnd(model);
                if (rates != null)
                    printer.setRates(rates);
                ports.put(portName, new CommPortIdentifier(portName, printer));
            }
        }
        return ports;
    }

    public static Enumeration getPortIdentifiers() {
        List<CommPortIdentifier> list = new ArrayList<CommPortIdentifier>(ports().values());
        return java.util.Collections.enumeration(list);
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        CommPortIdentifier id = portName == null ? null : ports().get(portName);
        if (id == null)
            throw new NoSuchPortException(portName);
        return id;
    }

    public String getName() {
        return name;
    }

    /** The simulated printer on this port: what it printed can be read back. */
    public PrinterEnd getPrinter() {
        return printer;
    }

    public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
        long end = System.currentTimeMillis() + timeout;
        while (currentOwner != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                throw new PortInUseException(currentOwner);
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new PortInUseException(currentOwner);
            }
        }
        currentOwner = appName;
        return new Port();
    }

    private synchronized void release() {
        currentOwner = null;
        notifyAll();
    }

    /** The open port: bytes written go to the printer, its answers come back on the input. */
    private class Port extends SerialPort {
        private boolean closed;
        private final InputStream in = new InputStream() {
            public int read() throws IOException {
                check();
                return printer.readAnswer();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                check();
                // The printer answers at once, so an empty queue means the receive timeout
                // ran out: javax.comm then returns 0.
                return printer.readAnswer(b, off, len);
            }

            public int available() {
                return printer.available();
            }
        };
        private final OutputStream out = new OutputStream() {
            public void write(int b) throws IOException {
                check();
                printer.receive(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                check();
                printer.receive(b, off, len);
            }
        };

        Port() {
            this.name = CommPortIdentifier.this.name;
        }

        private void check() throws IOException {
            if (closed)
                throw new IOException("Port closed: " + name);
        }

        public InputStream getInputStream() {
            return in;
        }

        public OutputStream getOutputStream() {
            return out;
        }

        /**
         * The timeout is ignored, unlike javax.comm, where a read waits up to it; here reads never
         * block.
         */
        public void enableReceiveTimeout(int timeout) {
        }

        /**
         * Only the baud rate is checked and nothing is kept; javax.comm rejects any setting the
         * port's driver does not support.
         */
        public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
                throws UnsupportedCommOperationException {
            if (baudRate <= 0)
                throw new UnsupportedCommOperationException("baud rate " + baudRate);
        }

        public void close() {
            if (!closed) {
                closed = true;
                release();
            }
        }
    }
}
