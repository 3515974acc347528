/*
 * Holds a registration ID and code; the static factory builds one only after the code is checked
 * against a value computed from the ID.
 */
package pl.norlato.rew.gui.key;

public final class KeyInfo {

    private String id;

    private String code;

    protected KeyInfo() {
        super();
    }

    /**
     * The constructors are protected, so other packages cannot skip the check; they must use
     * buildKeyInfo.
     */
    protected KeyInfo(String id, String code) {
        this.id = id;
        this.code = code;
    }

    public static KeyInfo buildKeyInfo(String id, String code) throws Exception {
        checkCode(id, code);
        return new KeyInfo(id, code);
    }

    /**
     * The ID must be exactly 4 characters and the code exactly 9. Each ID digit picks a letter
     * from "ABCDEFGHIJ", and fixed letters are placed in between: ID "0123" gives "ARBE-CWDD". The
     * code is upper-cased before the comparison, so case does not matter. A non-digit in the ID is
     * reported as an incorrect ID. A sign character such as "-" also makes parsing fail, or gives
     * a negative index that charAt rejects outside this catch.
     */
    private static void checkCode(String id, String code) throws Exception {
        if (id.length() != 4)
            throw new Exception("Incorrect ID : " + id);
        if (code.length() != 9)
            throw new Exception("Incorrect Code : " + code);

        String arr = "ABCDEFGHIJ";
        try {
            StringBuffer buf = new StringBuffer();
            buf.append(arr.charAt(Integer.parseInt(id.substring(0, 1))));
            buf.append('R');
            buf.append(arr.charAt(Integer.parseInt(id.substring(1, 2))));
            buf.append('E');
            buf.append('-');
            buf.append(arr.charAt(Integer.parseInt(id.substring(2, 3))));
            buf.append('W');
            buf.append(arr.charAt(Integer.parseInt(id.substring(3, 4))));
            buf.append('D');
            code = code.toUpperCase();
            if (!code.equals(buf.toString()))
                throw new Exception("Incorrect Code : " + code);
        }catch(NumberFormatException e) {
            e.printStackTrace();
            throw new Exception("Incorrect ID : " + id);
        }
    }

    public String getID() {
        return this.id;
    }

    /**
     * The setters bypass checkCode, so an instance changed through them is no longer guaranteed to
     * hold a valid pair.
     */
    public void setID(String id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
