/*
 * Contract for panels that reload their displayed content when refresh() is called.
 */
package pl.norlato.application.gui.base;

public interface AppRefreshablePanel  {

    public void refresh();

}
