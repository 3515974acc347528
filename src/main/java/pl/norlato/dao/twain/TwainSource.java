package pl.norlato.dao.twain;

/**
 * The scanner this workstation uses: whether scanning is on and the name of the TWAIN source.
 */
public class TwainSource {

    private boolean active;
    private String source;

    /**
     * Starts inactive, with no source name.
     */
    public TwainSource() {
    }

    /**
     * Copies both fields, so changing the copy leaves the source as it was.
     */
    public TwainSource(TwainSource twainSource) {
        this.active = twainSource.active;
        this.source = twainSource.source;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
