/*
 * Reports the first and last row index of a range of data.
 */
package com.cylera.swing.table;

public interface SortableData
{
    public int getFirstRowIndex();

    public int getLastRowIndex();
}
