/*
 * Adds print options to document window settings: ask before printing, auto print and always
 * print. Each is exposed as a primitive query and a nullable Boolean pair, with a typed update
 * from another instance.
 */
package melrovel.pl.norlato.data.document.config;

public interface IPrintableDocumentWindowConfigData extends IDocumentWindowConfigData{
	public void update(IPrintableDocumentWindowConfigData source);
	/**
	 * The three options are held separately, so this interface does not by itself prevent more
	 * than one from being set.
	 */
	public boolean isDocumentAskPrint();
	public boolean isDocumentAutoPrint();
	public boolean isDocumentAlwaysPrint();
	
	
	public Boolean getDocumentAskPrint();
	public void setDocumentAskPrint(Boolean bool);
	public Boolean getDocumentAlwaysPrint();
	public void setDocumentAlwaysPrint(Boolean bool);
	public Boolean getDocumentAutoPrint();
	public void setDocumentAutoPrint(Boolean bool);
}
