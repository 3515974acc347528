/*
 * Extends the currency dialog so that confirming a changed exchange rate or start date can also
 * rewrite the rate stored on expenses and orders from that period. The dialog reads the old values
 * from the loaded currency and the new ones from the edited form. It then queries the orders DAO
 * for the affected records and asks the user to confirm. The currency itself is saved through the
 * inherited okAction before any record is updated.
 */
package pl.norlato.rew.gui.currency;

import com.cylera.common.date.DateUtil;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;
import java.util.Date;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.currency.CurrencyDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IZamowieniaDAO;

public class REWCurrencyDialog extends CurrencyDialog {

    public REWCurrencyDialog (AppMain appMain) throws Exception {
        super(appMain);
    }

    public REWCurrencyDialog (Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

    public REWCurrencyDialog (Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

    protected void okAction () throws Exception {
        // Bulk updating applies only to an existing, non-empty currency record edited in normal
        // mode; in find mode, or with a disabled panel, the plain save runs.
        if (currencyPanel.isEnabled() && !currencyData.isNullID() && !isForFind()) {
            Double oldRate = currencyData.getRate();
            // This local variable hides the field, so from here on the field (this.currencyData)
            // supplies the old rate and dates and the local supplies the edited ones.
            ICurrencyData currencyData = getCurrencyData();
            Double newRate = currencyData.getRate();
            Date oldFrom = this.currencyData.getDate();
            Date to = this.currencyData.getDateToTransient();
            // An open-ended rate has no end date, so the range end is derived from the current
            // time through DateUtil.addDay. Time is then stripped so the range works on whole
            // days.
            if (to == null) {
                to = DateUtil.addDay(new Date());
            }
            to = DateUtil.withoutTime(to);
            IZamowieniaDAO zamowieniaDAO = (IZamowieniaDAO) DAOManager.sharedInstance(getAppMain()).
                    getDAO(IZamowieniaDAO.class);
            Date from = DateUtil.withoutTime(currencyData.getDate());
            boolean changeRate = !NumberUtil.isRoundEqual(oldRate, newRate);

            System.out.println(oldFrom);
            System.out.println(from);

            // Only the calendar day is compared, so editing just the time of the start date does
            // not count as a date change.
            boolean changeDate = !DateUtil.withoutTime(oldFrom).equals(DateUtil.withoutTime(from));
            if (!(changeRate || changeDate)) {
                super.okAction();
                return;
            }
            Collection wydatki = zamowieniaDAO.getAllWydatkiByDates(from, to);
            Collection zamowienia = zamowieniaDAO.getAllZamowieniaByDates(from, to);
            // For example, 3 expenses and 0 orders in the range give 3, so the user is asked; with
            // none at all there is nothing to update and the currency is simply saved.
            if (wydatki.size() + zamowienia.size() <= 0) {
                super.okAction();
                return;
            }
            // Changing both at once is refused and nothing is saved, because the range queried
            // above uses the new start date while the rate also changes.
            if (changeRate && changeDate) {
                getAppMain().showWarning(this, "<html><b><font color=red>Brak mo\u017cliwo\u015bci jednorazowej zmiany kursu i okresu obowi\u0105zywania!</font><br><br> Wykonaj zmian\u0119 w osobnych krokach.<b>");
                return;
            }
            StringBuffer questionBuffer = new StringBuffer();
            questionBuffer.append(
                    "<html><b><font color=red>UWAGA PRZECZYTAJ UWA\u017bNIE:</font></b><br><br>");
            questionBuffer.append("<b><font color=red>Upewnij si\u0119, \u017ce dobrze rozumiesz proces - aktualizacja mo\u017ce spowodowa\u0107 nieodwracalne zmiany.</font><b><br><br>");
            questionBuffer.append("<b>Czy aktualizowa\u0107 kurs dla wydatk\u00f3w i zam\u00f3wie\u0144 na: " +
                    FormatUtil.getCurrencyFormat().format(newRate) +
                    " ?<br><br>");

            questionBuffer.append("Aktualizowane b\u0119d\u0105 dane z okresu od: " +
                    FormatUtil.getDateFormat().format(from) +
                    " do: " +
                    FormatUtil.getDateFormat().format(to) + "<br>");
            questionBuffer.append(
                    "Aktualizacja odb\u0119dzie si\u0119 niezale\u017cnie od wybranego okresu bud\u017cetowego oraz od wcze\u015bniej ustawionego kursu.<br><br>");

            questionBuffer.append("Ilo\u015b\u0107 wydatk\u00f3w w tym okresie: " + wydatki.size() + "<br>");
            questionBuffer.append("Ilo\u015b\u0107 zam\u00f3wie\u0144 w tym okresie: " + zamowienia.size() + "<br>");
            questionBuffer.append("</b></html>");
            Boolean result = getAppMain().showConfirmCancel(this, questionBuffer.toString());
            // A null answer means cancel, so nothing is saved at all. A false answer saves the
            // currency but leaves existing expenses and orders at their old rate.
            if (result == null) {
                return;
            }
            // The currency is saved first; if this throws, the loops below never run and no record
            // gets the new rate.
            super.okAction();
            if (result) {
                // Every record found in the range is overwritten with the new rate, whatever rate
                // it held before, and each one is stored on its own.
                for (Object aWydatki : wydatki) {
                    IWydatek wydatek = (IWydatek) aWydatki;
                    wydatek.setRate(newRate);
                    zamowieniaDAO.storeWydatek(wydatek);
                }
                for (Object aZamowienia : zamowienia) {
                    IZamowienie zamowienie = (IZamowienie) aZamowienia;
                    zamowienie.setRate(newRate);
                    zamowieniaDAO.storeZamowienie(zamowienie);
                }

            }
        }
        else {
            super.okAction();
        }
    }
}
