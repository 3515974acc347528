// Stand-in for the passport reader SDK's pr.prDoc (vendor SDK, not served by any registry):
// the fields recognised on a document; the stand-in device reads none, so it is not valid.
package pr;

import java.util.HashMap;
import java.util.Map;

public class prDoc {

    private Map<Integer, String> fields = new HashMap<Integer, String>();
    private boolean valid;

    prDoc(boolean valid) {
        this.valid = valid;
    }

    public boolean IsValid() {
        return valid;
    }

    public String Field(int fieldId) {
        return fields.get(Integer.valueOf(fieldId));
    }

    public byte[] FieldB(int fieldId) {
        String value = fields.get(Integer.valueOf(fieldId));
        return value == null ? new byte[0] : value.getBytes();
    }
}
