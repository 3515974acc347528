package com.cylera.swing.progress;

/**
 * Progress of a long task: the description of its current step. The FTP transfers report their
 * steps here; nothing in the programs shows them (every caller passes no monitor).
 */
public class ProgressMonitor {

    public void setCurrent(String status, int current) {
    }
}
