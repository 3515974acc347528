package com.cylera.swing2.mdi;

/**
 * Contract for panels that the MDI menu bar can close.
 */
public interface CloseablePanel {
	
	/**
	 * Se invoca para cerrar el componente.
	 */
	public void beforeClosing();
	
	/**
	 * Indica si se debe preguntar antes de cerrar.
	 */
	public boolean askBeforeClosing();
	
	/**
	 * Indica si el componente se puede cerrar.
	 */
	public boolean isCloseable();

}
