/*
 * Base window settings for documents: two confirmation options, each exposed as a primitive
 * is-form and a nullable Boolean get and set pair, plus a copy returned as Object.
 */
package melrovel.pl.norlato.data.document.config;

public interface IDocumentWindowConfigData {
	public Object createCopy();
	
	public boolean isDocumentShowCancelConfirm();
	public Boolean getDocumentShowCancelConfirm();
	public void setDocumentShowCancelConfirm(Boolean bool);
	
	public boolean isDocumentShowConfirm();
	public Boolean getDocumentShowConfirm();
	public void setDocumentShowConfirm(Boolean bool);

}
