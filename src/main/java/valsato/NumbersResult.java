package valsato;

/**
 * Phone book entries: numbers and names at the same index.
 */
public class NumbersResult implements java.io.Serializable {
    private int result;
    /**
     * numbers[i] and names[i] describe one entry, so both arrays must keep the same length and
     * order.
     */
    private String[] numbers;
    private String[] names;

    public NumbersResult() {
    }

    public NumbersResult(int result, String[] numbers, String[] names) {
        this.result = result;
        this.numbers = numbers;
        this.names = names;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public void setNumbers(String[] numbers) {
        this.numbers = numbers;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }
}
