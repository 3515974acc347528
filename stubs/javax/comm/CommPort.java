// Stand-in for Sun's javax.comm (Java Communications API, not served by any registry).
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {
    protected String name;

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException;

    public abstract void close();
}
