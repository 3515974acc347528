package pl.norlato.util.oneinstance;

/**
 * ApplicationInstanceListener<br>
 * This is event listener interface for detecting new instance of aplication.<br>
 *
 */
public interface ApplicationInstanceListener {
	
	/**
	 * This is method called when new instance of application was detected.
	 */
	public void newInstanceCreated();
}
