/*
 * Shared view of main and supplementary records: code, display text and a containment test.
 */
package pl.norlato.cpv.model;

public interface ICPVData {

    public String getCode();
    
    public String getText();
    
    public boolean contains  ( ICPVData cpvData );
    
}
