package com.cylera.swing.util;

import javax.swing.SwingUtilities;

/**
 * Praca wykonywana w osobnym watku: {@link #construct()} poza watkiem zdarzen, potem
 * {@link #finished()} w watku zdarzen. Watek rusza po {@link #start()}.
 */
public abstract class SwingWorker {

    private Object value;
    private Thread thread;
    private boolean done = false;

    public SwingWorker() {
    }

    /**
     * Praca do wykonania w osobnym watku; zwraca wynik dla {@link #get()}.
     */
    public abstract Object construct();

    /**
     * Wywolywane w watku zdarzen po zakonczeniu {@link #construct()}.
     */
    public void finished() {
    }

    protected synchronized Object getValue() {
        return value;
    }

    private synchronized void setValue(Object value) {
        this.value = value;
    }

    public synchronized void start() {
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    synchronized (SwingWorker.this) {
                        done = true;
                        thread = null;
                        SwingWorker.this.notifyAll();
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    public synchronized void interrupt() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Czeka na zakonczenie pracy i zwraca jej wynik (null, gdy czekanie przerwano).
     */
    public synchronized Object get() {
        while (!done) {
            if (thread == null) {
                return null;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return value;
    }
}
