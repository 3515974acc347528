/*
 * Runnable that, when run, has the WydatkiTable of the action's panel find and select the held
 * wydatek.
 */
package pl.norlato.rew.gui.wydatki;

import melrovel.pl.norlato.rew.data.IWydatek;

class SelectWydatekTask implements Runnable {

    final IWydatek wydatek;
    final WydatkiTablePanel.AddWydatekAction addWydatekAction;

    SelectWydatekTask(WydatkiTablePanel.AddWydatekAction addWydatekAction, IWydatek wydatek) {
        this.addWydatekAction = addWydatekAction;
        this.wydatek = wydatek;
    }

    @Override
    public void run() {
        // The table reports whether a row was found, but that result is ignored here.
        addWydatekAction.wydatkiTablePanel.wydatkiTable.findWydatek(wydatek);
    }
}
