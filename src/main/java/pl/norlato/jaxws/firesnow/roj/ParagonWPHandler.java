/*
 * Callback that builds the WP text for a bill's source document.
 */
package pl.norlato.jaxws.firesnow.roj;

import melrovel.pl.norlato.data.facture.IBillableDocument;

public interface ParagonWPHandler {

	public String createParagonWP(IBillableDocument billableDocument)
			throws Exception;
}
