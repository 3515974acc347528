package valsato;

/**
 * Points left on the account.
 */
public class PointsResult implements java.io.Serializable {
    private int result;
    /**
     * Held as a double, so a balance may carry a fraction of a point.
     */
    private double points;

    public PointsResult() {
    }

    public PointsResult(int result, double points) {
        this.result = result;
        this.points = points;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
