/*
 * An accept filter that also tells whether empty groups should show.
 */
package pl.norlato.application.model;

import com.cylera.swing.util.AcceptFilter;

public interface EmptyGroupAcceptFilter extends AcceptFilter {
	public boolean isShowEmptyGroups();  
}
