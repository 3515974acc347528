package pl.norlato.application.gui.update;

/**
 * Where the program looks for updates: the FTP server with its user and password, the directory
 * on the server, the name of the update description file and the local directory the files are
 * downloaded to. The server can be pointed elsewhere with the system property "update.server".
 */
public class UpdateData {

    private String server;
    private String user;
    private String password;
    private String directory;
    private String updateFile;
    private String localDirectory;

    public UpdateData(String server, String user, String password, String directory, String updateFile,
                      String localDirectory) {
        this.server = server;
        this.user = user;
        this.password = password;
        this.directory = directory;
        this.updateFile = updateFile;
        this.localDirectory = localDirectory;
    }

    public String getServer() {
        // The system property is read on every call and, when set, wins over the server given to
        // the constructor.
        return System.getProperty("update.server", server);
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getDirectory() {
        return directory;
    }

    public String getUpdateFile() {
        return updateFile;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }

    public String toString() {
        // Built from getServer, so it shows the server actually in use. The user and the password
        // are left out.
        return getServer() + "/" + directory + "/" + updateFile + " -> " + localDirectory;
    }
}
