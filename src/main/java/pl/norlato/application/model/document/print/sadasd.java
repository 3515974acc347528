/*
 * Empty class with no fields, constructors or methods.
 */
package pl.norlato.application.model.document.print;

public class sadasd {
}
