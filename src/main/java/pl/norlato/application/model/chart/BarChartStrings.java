/*
 * Loads the bar chart labels from a ResourceLoader once and hands them out through one shared
 * object. getSharedInstance builds the object on its first call, and the constructor reads every
 * text under the barChartStrings prefix at that moment. The getters just return the cached
 * strings, so later changes to the loader's texts are not seen.
 */
package pl.norlato.application.model.chart;

import com.cylera.swing.ResourceLoader;

public class BarChartStrings {

    /**
     * Created lazily by getSharedInstance and then kept for the life of the class.
     */
    private static BarChartStrings sharedInstance;

    private ResourceLoader resourceLoader;

    /**
     * Each field holds the text for the key barChartStrings.<field name>; for example, count comes
     * from barChartStrings.count.
     */
    private String count, payment, sessionTime, bonusBonus, bonusPenalty, bonusNo, noCustomer, paidFew, paidLot, paidEqual,
            noRater, reservation, noReservation;

    private BarChartStrings(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
        // The prefix is joined with a dot and the field name to build each key.
        String location = "barChartStrings";
        count = getResourceLoader().getText(location + ".count");
        payment = getResourceLoader().getText(location + ".payment");
        sessionTime = getResourceLoader().getText(location + ".sessionTime");
        bonusBonus = getResourceLoader().getText(location + ".bonusBonus");
        bonusPenalty = getResourceLoader().getText(location + ".bonusPenalty");
        bonusNo = getResourceLoader().getText(location + ".bonusNo");
        noCustomer = getResourceLoader().getText(location + ".noCustomer");
        paidFew = getResourceLoader().getText(location + ".paidFew");
        paidLot = getResourceLoader().getText(location + ".paidLot");
        paidEqual = getResourceLoader().getText(location + ".paidEqual");
        noRater = getResourceLoader().getText(location + ".noRater");
        reservation = getResourceLoader().getText(location + ".reservation");
        noReservation = getResourceLoader().getText(location + ".noReservation");
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Only the loader passed on the first call is used; once the instance exists, the argument is
     * ignored and the same object is returned.
     */
    public static BarChartStrings getSharedInstance(ResourceLoader resourceLoader) {
        if (sharedInstance == null) {
            sharedInstance = new BarChartStrings(resourceLoader);
        }
        return sharedInstance;
    }

    public String getCount() {
        return count;
    }

    public String getPayment() {
        return payment;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public String getBonusBonus() {
        return bonusBonus;
    }

    public String getBonusPenalty() {
        return bonusPenalty;
    }

    public String getBonusNo() {
        return bonusNo;
    }

    public String getNoCustomer() {
        return noCustomer;
    }

    public String getPaidFew() {
        return paidFew;
    }

    public String getPaidLot() {
        return paidLot;
    }

    public String getPaidEqual() {
        return paidEqual;
    }

    public String getNoRater() {
        return noRater;
    }

    public String getReservation() {
        return reservation;
    }

    public String getNoReservation() {
        return noReservation;
    }
}
